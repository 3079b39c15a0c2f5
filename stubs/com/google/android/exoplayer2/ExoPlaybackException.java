// Stand-in for the player library's playback error.
package com.google.android.exoplayer2;

public class ExoPlaybackException extends Exception {
}
