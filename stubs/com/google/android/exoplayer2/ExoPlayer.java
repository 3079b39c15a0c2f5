// Stand-in for the player library's player: keeps what it is given and reports READY, playing nothing.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

public class ExoPlayer implements Player {
    public final List<EventListener> listeners = new ArrayList<>();
    public MediaSource mediaSource;
    public boolean playWhenReady;
    public int playbackState = STATE_IDLE;
    public boolean released;

    /**
     * Becomes READY at once. Listeners hear of it from a post on the main thread, so those added
     * right after this call are told too; nothing is reported if the player was stopped meanwhile.
     */
    public void prepare(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
        playbackState = STATE_READY;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (playbackState == STATE_READY) {
                    notifyState();
                }
            }
        });
    }

    /** Sets whether to play when ready. */
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    /** Adds a listener. */
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void stop() {
        playbackState = STATE_IDLE;
        notifyState();
    }

    /** Stops for good: its listeners are dropped. */
    public void release() {
        playbackState = STATE_IDLE;
        listeners.clear();
        released = true;
    }

    private void notifyState() {
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }
}
