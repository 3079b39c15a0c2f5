/*
 * Plays a video by loading the video site's embed page in a WebView built in code. JavaScript is
 * enabled for the page's player, and the video id comes from the launching intent.
 */
package com.briritia.tv.lk.activities;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import app.strings.StringTable;

/**
 * Plays a video by its id in the video site's embed page.
 */
public class ActivityYoutubePlayer extends AppCompatActivity {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        String videoId = getIntent().getStringExtra(StringTable.decodeString(804729454629862504L));
        // The id is placed into the path as given. autoplay=1 asks the embed page to start
        // playback on load.
        webView.loadUrl("https://www.youtube.com/embed/" + videoId + "?autoplay=1");
    }
}
