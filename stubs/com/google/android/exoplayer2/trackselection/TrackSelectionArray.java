// Stand-in for the player library's track selection array: holds nothing.
package com.google.android.exoplayer2.trackselection;

public class TrackSelectionArray {
}
