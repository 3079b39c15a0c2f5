// Stand-in for the player library's load control: holds nothing.
package com.google.android.exoplayer2;

public class DefaultLoadControl {
}
