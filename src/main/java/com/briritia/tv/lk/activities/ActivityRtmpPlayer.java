/*
 * Shows one stream full screen. onCreate reads the stream url from the launching intent, builds an
 * ExoPlayer, attaches it to a PlayerView made in code and starts playback as soon as the player is
 * ready. onDestroy stops and releases that same player. The player field is set in onCreate and
 * used in onDestroy, so onDestroy depends on onCreate having run to the end.
 */
package com.briritia.tv.lk.activities;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.strings.StringTable;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

/**
 * Plays an rtmp stream full screen.
 */
public class ActivityRtmpPlayer extends AppCompatActivity {
    public PlayerView playerView;
    public ExoPlayer player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playerView = new PlayerView(this);
        setContentView(playerView);
        // The url is the string extra of the launching intent, read under the key taken from the
        // string table.
        String url = getIntent().getStringExtra(StringTable.decodeString(804729407385222248L));
        player = ExoPlayerFactory.newSimpleInstance(this, new DefaultRenderersFactory(this),
                new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter())), new DefaultLoadControl());
        playerView.setPlayer(player);
        // The HTTP factory gets no user agent and no transfer listener, 8000 ms connect and read
        // timeouts, and true to allow redirects between http and https. The extractor source picks
        // a container extractor from the data it receives.
        player.prepare(new ExtractorMediaSource.Factory(new DefaultHttpDataSourceFactory(null, null, 8000, 8000, true))
                .createMediaSource(Uri.parse(url)));
        player.setPlayWhenReady(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is stopped before it is released, so it gives up its decoders and network
        // resources when the screen goes away.
        player.stop();
        player.release();
    }
}
