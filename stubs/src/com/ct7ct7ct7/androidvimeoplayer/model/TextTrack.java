// Stand-in for the androidvimeoplayer library's TextTrack (a subtitle track); the stand-in player
// has none, so ready listeners get an empty array.
package com.ct7ct7ct7.androidvimeoplayer.model;

public class TextTrack {
}
