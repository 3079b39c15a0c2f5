// Stand-in for the player library's bandwidth meter: measures nothing.
package com.google.android.exoplayer2.upstream;

public class DefaultBandwidthMeter implements TransferListener {
}
