// Stand-in for ExoPlayer 2.9's ExtractorsFactory (container parsers); nothing is parsed here.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
