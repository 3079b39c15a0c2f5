// Stand-in for the player library's transfer listener.
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
}
