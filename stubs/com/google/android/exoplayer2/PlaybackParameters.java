// Stand-in for the player library's playback parameters: holds nothing.
package com.google.android.exoplayer2;

public class PlaybackParameters {
}
