// Stand-in for the player library's timeline: holds nothing.
package com.google.android.exoplayer2;

public class Timeline {
}
