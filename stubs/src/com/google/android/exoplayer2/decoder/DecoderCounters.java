// Stand-in for ExoPlayer 2.9's DecoderCounters (decoder statistics); passed to video listeners only.
package com.google.android.exoplayer2.decoder;

public final class DecoderCounters {
    public int renderedOutputBufferCount;
    public int droppedBufferCount;
}
