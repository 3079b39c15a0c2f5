/*
 * Checks the three player screens. The TV screen's choice of media source comes from the URL's
 * form, the YouTube screen loads the embed page for the id in its intent, and the RTMP screen
 * prepares and starts the stream it is given and then releases the player when destroyed.
 */
package com.briritia.tv.lk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import app.strings.StringTable;

import com.briritia.tv.lk.activities.ActivityRtmpPlayer;
import com.briritia.tv.lk.activities.ActivityTvScreen;
import com.briritia.tv.lk.activities.ActivityYoutubePlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The player screens. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    @Test
    public void tvScreenPicksTheSourceFromTheUrl() {
        // Built without setup, so createMediaSource2 is called without the activity's lifecycle
        // running.
        ActivityTvScreen screen = Robolectric.buildActivity(ActivityTvScreen.class).get();
        assertTrue(screen.createMediaSource2(Uri.parse("https://example.com/live/a.mpd"), null) instanceof DashMediaSource);
        assertTrue(screen.createMediaSource2(Uri.parse("https://example.com/live/a.ism/Manifest"), null) instanceof SsMediaSource);
        // The uppercase .M3U8 still gives an HLS source, so the extension match ignores case.
        assertTrue(screen.createMediaSource2(Uri.parse("https://example.com/live/a.M3U8"), null) instanceof HlsMediaSource);
        // A URL matching none of the streaming forms falls back to the extractor source.
        assertTrue(screen.createMediaSource2(Uri.parse("https://example.com/vod/a.mp4"), null) instanceof ExtractorMediaSource);
    }

    @Test
    public void youtubePlayerLoadsTheEmbedPageOfItsVideo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityYoutubePlayer.class)
                .putExtra(StringTable.decodeString(804729454629862504L), "Xa1bC2dE3fG");
        ActivityYoutubePlayer player = Robolectric.buildActivity(ActivityYoutubePlayer.class, intent).setup().get();
        // The last URL the web view loaded must contain the embed path for the given video id.
        assertTrue(shadowOf(player.webView).getLastLoadedUrl().contains("/embed/Xa1bC2dE3fG"));
    }

    @Test
    public void rtmpPlayerPreparesTheStreamItIsGiven() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityRtmpPlayer.class)
                .putExtra(StringTable.decodeString(804729407385222248L), "rtmp://rtmp.example.com/live/sport2");
        ActivityController<ActivityRtmpPlayer> screen = Robolectric.buildActivity(ActivityRtmpPlayer.class, intent).setup();
        ActivityRtmpPlayer player = screen.get();
        // Reads back the media source, state and play flag from the screen's player to check that
        // the given stream was prepared and set to play.
        assertEquals("rtmp://rtmp.example.com/live/sport2", player.player.mediaSource.uri.toString());
        assertEquals(Player.STATE_READY, player.player.playbackState);
        assertTrue(player.player.playWhenReady);
        // Drives the screen through pause, stop and destroy, so the release check below sees the
        // state the screen leaves behind.
        screen.pause().stop().destroy();
        assertTrue("leaving releases the player", player.player.released);
    }
}
