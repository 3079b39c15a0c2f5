// Stand-in for the player library's track group array: only its length.
package com.google.android.exoplayer2.source;

public class TrackGroupArray {
    public final int length;

    public TrackGroupArray(int length) {
        this.length = length;
    }
}
