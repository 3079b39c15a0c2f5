/*
 * Full-screen landscape TV player screen: onCreate reads the stream URL, channel name, user agent,
 * image URL, list flag and start position from the launching intent, builds an ExoPlayer whose
 * media source type is inferred from the URL, and starts playback at once. Beside the player, a
 * channel list is filled page by page through Retrofit: loadWithDelay posts fetchChannels on the
 * handler, and the adapter's load-more callback asks for the next page until totalCount is
 * reached. Picking a channel stops the player, finishes this screen and starts a fresh instance
 * for the new channel. Remote-control keys go through dispatchKeyEvent, and onDestroy cancels the
 * pending fetch and delayed callbacks before releasing the player.
 */
package com.briritia.tv.lk.activities;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiClient;
import app.strings.StringTable;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.Util;
import com.briritia.tv.lk.R;
import com.briritia.tv.lk.adapters.AdapterChannel_exo;
import com.briritia.tv.lk.callbacks.CallbackChannel;
import com.briritia.tv.lk.models.Channel;
import com.briritia.tv.lk.utils.NetworkCheck;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import listeners.MxDialogNoListener;
import listeners.MxDialogYesListener;

import dialog.AppDialog;

import images.ImageLoader;
import images.ImageRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityTvScreen extends AppCompatActivity {

    /**
     * Holds the most recent page request so onDestroy can cancel it; it stays null until the first
     * delayed fetch runs, which is why onDestroy checks for null.
     */
    public Call<CallbackChannel> channelCall = null;
    public String streamUrl;
    public String channelName;
    public String userAgent;
    public String imageUrl;
    public boolean showList;
    public TextClock clockView;
    public TextView statusView;
    public ImageView channelImageView;
    public TextView dateView;
    public ProgressBar progressBar;
    public LinearLayout progressLayout;
    public TextView channelNameView;
    public Button mxButton;
    public Button listButton;
    public Button hideListButton;
    /**
     * Server-reported total number of channels, set on each accepted page; the load-more callback
     * stops paging once the adapter holds at least this many. It stays 0 until a page arrives, so
     * any load-more before then just marks the adapter loaded.
     */
    public int totalCount = 0;
    /**
     * List index from the launching intent; the first layout pass scrolls to this index plus
     * three.
     */
    public int startPosition;
    public View customControlsView;
    public LinearLayout overlayLayout;
    public LinearLayout controlsLayout;
    public LinearLayout channelListLayout;
    public ViewTreeObserver layoutObserver;
    /**
     * True until the global layout listener has done its one initial scroll; later layout passes
     * leave the scroll position alone.
     */
    public boolean initialScroll = true;
    public RecyclerView channelList;
    public AdapterChannel_exo channelAdapter;
    public Button backButton;
    /**
     * Static, so every instance of this screen shares it, and bandwidth estimates gathered for one
     * channel carry over to the next instance started from the channel list.
     */
    public static final DefaultBandwidthMeter bandwidthMeter;
    public AppDialog dialog;
    public DataSource.Factory dataSourceFactory;
    public PlayerView playerView;
    public ExoPlayer player;
    public Parcelable listState;
    /**
     * Created while the activity is built on the main thread, so runnables posted here run on the
     * main thread; onDestroy clears everything still queued.
     */
    public final Handler handler = new Handler();

    static {
        StringTable.decodeString(804706893166656616L);
        bandwidthMeter = new DefaultBandwidthMeter();
    }

    /**
     * Picks the source class from the type that ExoPlayer's Util.inferContentType reports: 0 is
     * DASH, 1 SmoothStreaming, 2 HLS, and 3 any other progressive file. When s is null or empty,
     * as in the call from onCreate, the type comes from the URI itself, so a URL ending in .m3u8
     * gives 2 and an HLS source. Otherwise a StringTable prefix plus s is inspected instead, so
     * the caller can force the type while the same uri is loaded.
     */
    public final MediaSource createMediaSource2(final Uri uri, final String s) {
        int a1;
        if (TextUtils.isEmpty(s)) {
            a1 = Util.inferContentType(uri);
        } else {
            a1 = Util.inferContentType(StringTable.decodeString(804706983360969832L) + s);
        }
        switch (a1) {
            case 0: {
                // DASH and SmoothStreaming load segments with the metered dataSourceFactory but
                // load manifests through a factory with no bandwidth listener, so manifest
                // downloads don't feed the estimate.
                return new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(this.dataSourceFactory), this.createFactoryFor(false)).createMediaSource(uri);
            }
            case 1: {
                return new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(this.dataSourceFactory), this.createFactoryFor(false)).createMediaSource(uri);
            }
            case 2: {
                return new HlsMediaSource.Factory(this.dataSourceFactory).createMediaSource(uri);
            }
            case 3: {
                return new ExtractorMediaSource.Factory(this.dataSourceFactory).createMediaSource(uri);
            }
            default: {
                // Any type outside 0 to 3 aborts with an exception whose message ends with the
                // type number.
                throw new IllegalStateException(StringTable.decodeString(804706974771035240L) + a1);
            }
        }
    }

    /**
     * HTTP source using this screen's userAgent, with 8000 ms connect and read timeouts and
     * redirects allowed to cross between http and https; when the meter isn't null it is told
     * about each transfer.
     */
    public DataSource.Factory createHttpFactory(final DefaultBandwidthMeter defaultBandwidthMeter) {
        return new DefaultHttpDataSourceFactory(this.userAgent, defaultBandwidthMeter, 8000, 8000, true);
    }

    /**
     * true attaches the shared static meter and false attaches none; onCreate uses true for the
     * main dataSourceFactory.
     */
    public final DataSource.Factory createFactoryFor(final boolean b) {
        return this.createHttpFactory(b ? ActivityTvScreen.bandwidthMeter : null);
    }

    /**
     * Appends one fetched page to the list adapter.
     */
    public final void addChannels(final List<Channel> list) {
        this.channelAdapter.insertData(list);
    }

    /**
     * Returns true when the package manager knows the given package name; when it doesn't, returns
     * false and also shows the retry dialog, so callers get the dialog without showing their own.
     */
    public final boolean isAppInstalled(final String s) {
        final PackageManager packageManager = this.getPackageManager();
        boolean b = true;
        try {
            packageManager.getPackageInfo(s, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            b = false;
            this.showRetryDialog();
        }
        return b;
    }

    /**
     * Ends the adapter's loading state after a failed or rejected page, then runs
     * NetworkCheck.isConnect on this screen.
     */
    public final void finishLoading(final int n) {
        this.channelAdapter.setLoaded();
        NetworkCheck.isConnect(this);
    }

    /**
     * Page 1 is the first load and shows no loading row; later pages mark the adapter as loading
     * first. The fetch runs 250 ms later on the main thread, unless the screen is destroyed first.
     */
    public final void loadWithDelay(final int n) {
       if (n != 1) {
            this.channelAdapter.setLoading();
        }
        this.handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        ActivityTvScreen.this.fetchChannels(n);
                    }
                }, 250L);
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent keyEvent) {
        // The player view sees every key first, and its result is returned unchanged, so the
        // checks below add actions without consuming keys. The platform calls this for both key
        // down and key up, and no check looks at the action, so each branch runs on both events.
        final boolean handled = this.playerView.dispatchKeyEvent(keyEvent);
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACKSLASH) {
            this.onBackPressed();
        }
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            // Home stops playback, closes this screen and opens MainActivity.
            this.player.stop();
            this.finish();
            this.startActivity(new Intent(this , MainActivity.class));
        }
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ESCAPE) {
            this.player.stop();
            this.finish();
        }
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Escape and Back both stop playback and close the screen directly, without going
            // through onBackPressed.
            this.player.stop();
            this.finish();
        }
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BUTTON_SELECT) {
            // Select and D-pad center open the channel list and the overlay; 0 is View.VISIBLE.
            this.channelListLayout.setVisibility(0);
            this.overlayLayout.setVisibility(0);
        }
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
            this.channelListLayout.setVisibility(0);
            this.overlayLayout.setVisibility(0);
        }
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            // Left only marks the list button selected and shows the overlay; it does not open the
            // list.
            this.listButton.setSelected(true);
            this.overlayLayout.setVisibility(0);
        }
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP_RIGHT) {
            this.mxButton.setSelected(true);
            this.overlayLayout.setVisibility(0);
        }
        return handled;
    }

    /**
     * Requests page n with 500 channels per page and keeps the Call in channelCall so onDestroy
     * can cancel it. On Android, Retrofit delivers both callbacks on the main thread, so they can
     * touch the adapter directly.
     */
    public final void fetchChannels(final int n) {
        (this.channelCall = ApiClient.createService().getPosts(n, 500)).enqueue(new Callback<CallbackChannel>() {
            @Override
            public void onFailure(final Call<CallbackChannel> call, final Throwable t) {
                // A call cancelled by onDestroy ends here without touching the adapter of a closed
                // screen; any other failure ends the loading state.
                if (!call.isCanceled()) {
                    ActivityTvScreen.this.finishLoading(n);
                }
            }

            @Override
            public void onResponse(final Call<CallbackChannel> call, final Response<CallbackChannel> response) {
                final CallbackChannel callbackChannel = response.body();
                // A page counts only if the body parsed and its status equals the expected
                // StringTable value; then the total is stored and the posts appended. An empty
                // body, such as from an HTTP error, or any other status ends loading instead.
                if (callbackChannel != null && callbackChannel.status.equals(StringTable.decodeString(804688845714078824L))) {
                    ActivityTvScreen.this.totalCount = callbackChannel.count_total;
                    ActivityTvScreen.this.addChannels(callbackChannel.posts);
                } else {
                    ActivityTvScreen.this.finishLoading(n);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Playback is stopped here so it ends before onDestroy releases the player.
        super.onBackPressed();
        this.player.stop();
        this.finish();
    }

    @Override
    @SuppressLint({"SourceLockedOrientationActivity"})
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Locks landscape (0) and sets the full-screen window flag (1024) before the layout is
        // inflated.
        this.setRequestedOrientation(0);
        this.getWindow().setFlags(1024, 1024);
        this.setContentView(R.layout.activity_streaming);
        this.backButton = (Button) this.findViewById(R.id.exo_dil);
        this.overlayLayout = (LinearLayout) this.findViewById(R.id.dil_exo);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                ActivityTvScreen.this.onBackPressed();
            }
        });
        this.overlayLayout.setVisibility(0);
        this.controlsLayout = (LinearLayout) this.findViewById(R.id.kontroll_exo);
        this.listButton = (Button) this.findViewById(R.id.list_exo);
        this.streamUrl = this.getIntent().getStringExtra(StringTable.decodeString(804707765045017704L));
        this.channelName = this.getIntent().getStringExtra(StringTable.decodeString(804707747865148520L));
        this.userAgent = this.getIntent().getStringExtra(StringTable.decodeString(804707726390312040L));
        this.imageUrl = this.getIntent().getStringExtra(StringTable.decodeString(804707679145671784L));
        // showList defaults to true and startPosition to 0 when those extras are missing; int1 is
        // a stored list index from the default shared preferences, 0 if none was saved.
        this.showList = this.getIntent().getBooleanExtra(StringTable.decodeString(804707661965802600L), true);
        this.startPosition = this.getIntent().getIntExtra(StringTable.decodeString(804707644785933416L), 0);
        final int int1 = PreferenceManager.getDefaultSharedPreferences(this).getInt(StringTable.decodeString(804707627606064232L), 0);
        this.channelListLayout = (LinearLayout) this.findViewById(R.id.kanalet_n);
        // showList true keeps the controls and hides the channel list (8 is View.GONE); false
        // hides the controls and opens with the list shown.
        if (this.showList) {
            this.channelListLayout.setVisibility(8);
        } else {
            this.controlsLayout.setVisibility(8);
            this.channelListLayout.setVisibility(0);
        }
        (this.hideListButton = (Button) this.findViewById(R.id.mbyll_listen_exo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Closing the list always brings the controls back, so one of the two panels is
                // visible after each button press.
                ActivityTvScreen.this.channelListLayout.setVisibility(8);
                ActivityTvScreen.this.controlsLayout.setVisibility(0);
            }
        });
        this.channelList = (RecyclerView) this.findViewById(R.id.kanalet_exo);
        this.listButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Scrolls to the stored index plus three; for example, a stored 5 brings row 8
                // into view. It then swaps the controls for the list.
                ActivityTvScreen.this.channelList.scrollToPosition(int1 + 3);
                ActivityTvScreen.this.controlsLayout.setVisibility(8);
                ActivityTvScreen.this.channelListLayout.setVisibility(0);
            }
        });
        // Fixed size lets RecyclerView skip measuring itself again when pages are appended.
        this.channelList.setHasFixedSize(true);
        this.channelList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));


        // Starts empty; every page arrives later through addChannels.
        this.channelAdapter = new AdapterChannel_exo(this, this.channelList, new ArrayList<Channel>());


        this.channelList.setAdapter(this.channelAdapter);
        this.layoutObserver = this.channelList.getViewTreeObserver();
        // Scrolls once to the start position after the list has laid out its first items
        this.layoutObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Global layout fires on every layout pass; the child count check waits until rows
                // exist, and clearing initialScroll first makes the scroll happen once. With
                // startPosition 10 it scrolls to row 13.
                if (ActivityTvScreen.this.channelList.getChildCount() > 0 && ActivityTvScreen.this.initialScroll) {
                    ActivityTvScreen.this.initialScroll = false;
                    ActivityTvScreen.this.channelList.scrollToPosition(ActivityTvScreen.this.startPosition + 3);
                }
            }
        });
        this.channelAdapter.setOnItemClickListener(new AdapterChannel_exo.OnItemClickListener() {
            @Override
            public void onItemClick(final View view, final Channel channel, final int n) {
                // Switching channels stops the current player and finishes this screen, then
                // starts a new instance with the chosen channel's name, image and URL, the index n
                // under two keys, a false flag and the same user agent.
                ActivityTvScreen.this.player.stop();
                ActivityTvScreen.this.finish();
                final Intent intent = new Intent(ActivityTvScreen.this , ActivityTvScreen.class);
                intent.putExtra(StringTable.decodeString(804709835219254376L), channel.channel_name);
                intent.putExtra(StringTable.decodeString(804709813744417896L), n);
                intent.putExtra(StringTable.decodeString(804709796564548712L), n);
                intent.putExtra(StringTable.decodeString(804709779384679528L), false);
                intent.putExtra(StringTable.decodeString(804709762204810344L), channel.channel_image);
                intent.putExtra(StringTable.decodeString(804709745024941160L), channel.channel_url);
                intent.putExtra(StringTable.decodeString(804709727845071976L), ActivityTvScreen.this.userAgent);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ActivityTvScreen.this.startActivity(intent);
            }
        });
        this.channelAdapter.setOnLoadMoreListener(new AdapterChannel_exo.OnLoadMoreListener() {
            @Override
            public void onLoadMore(final int n) {
                // Stops paging when the adapter already holds totalCount items or when n is 0;
                // otherwise it requests page n + 1 after the usual delay. For example, totalCount
                // 1200 with 500 items and n 1 loads page 2; at 1200 items it stops.
                if (ActivityTvScreen.this.totalCount <= ActivityTvScreen.this.channelAdapter.getItemCount() || n == 0) {
                    ActivityTvScreen.this.channelAdapter.setLoaded();
                } else {
                    ActivityTvScreen.this.loadWithDelay(n + 1);
                }
            }
        });
        this.mxButton = (Button) this.findViewById(R.id.mx_exo);
        this.mxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Builds a dialog that can't be dismissed without an answer; the two answers go to
                // MxDialogYesListener and MxDialogNoListener, and the shown dialog is kept in the
                // dialog field.
                final ActivityTvScreen screen = ActivityTvScreen.this;
                final AppDialog.Builder builder = new AppDialog.Builder(screen);
                builder.setIcon(android.R.drawable.ic_dialog_info);
                builder.setTitle(screen.getResources().getString(R.string.mx_player));
                builder.setCancelable(false);
                builder.setMessage(screen.getResources().getString(R.string.mx_req));
                builder.setPositiveButton(screen.getResources().getString(R.string.po), new MxDialogYesListener(screen));
                builder.setNegativeButton(screen.getResources().getString(R.string.jo), new MxDialogNoListener(screen));
                screen.dialog = builder.show();
            }
        });
        // The first page is requested before the remaining views are looked up, but it runs at
        // least 250 ms later on the main thread, so never before onCreate has returned.
        this.loadWithDelay(1);
        this.progressLayout = (LinearLayout) this.findViewById(R.id.progresi);
        this.clockView = (TextClock) this.findViewById(R.id.ora);
        this.statusView = (TextView) this.findViewById(R.id.textView14);
        this.statusView.setText(StringTable.decodeString(804707610426195048L));
        this.clockView.setFormat12Hour(StringTable.decodeString(804707588951358568L));
        // When the stream URL contains a StringTable substring, the progress layout is shown and
        // the list button hidden.
        if (this.streamUrl.contains(StringTable.decodeString(804707563181554792L))) {
            this.progressLayout.setVisibility(0);
            this.listButton.setVisibility(8);
        }
        // statusView now points at a second view; from here on, including inside the player
        // listener, it means this view and no longer the one set above.
        this.statusView = (TextView) this.findViewById(R.id.emrik);
        this.channelNameView = (TextView) this.findViewById(R.id.emri_kanalit);
        this.channelNameView.setText(this.channelName);
        this.channelImageView = (ImageView) this.findViewById(R.id.foto_kanalit);
        final TextView statusView = this.statusView;
        final StringBuilder sb = new StringBuilder();
        sb.append(StringTable.decodeString(804707541706718312L));
        sb.append(this.channelName);
        sb.append(StringTable.decodeString(804707490167110760L));
        statusView.setText(sb.toString());
        final Calendar instance = Calendar.getInstance();
        new SimpleDateFormat(StringTable.decodeString(804707472987241576L)).format(instance.getTime());
        // The date is shown in the default locale's medium style (2), after a StringTable prefix.
        final String format = DateFormat.getDateInstance(2).format(instance.getTime());
        this.dateView = (TextView) this.findViewById(R.id.calendar_data);
        this.dateView.setText(StringTable.decodeString(804707447217437800L) + format);
        // The image address is a StringTable prefix plus imageUrl with one substring replaced; the
        // drawer icon is shown while it loads.
        final ImageRequest request = ImageLoader.with(this).load(StringTable.decodeString(804707417152666728L) + this.imageUrl.replace(StringTable.decodeString(804707185224432744L), StringTable.decodeString(804707176634498152L)));
        request.placeholder(R.drawable.drawer_icon);
        request.into(this.channelImageView);
        this.progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
        // Main segment factory, metered so adaptive track selection sees real throughput.
        this.dataSourceFactory = this.createFactoryFor(true);

        final DefaultRenderersFactory defaultRenderersFactory = new DefaultRenderersFactory(this);
        // Track selection adapts using the static bandwidthMeter, which the chunk requests feed.
        final DefaultTrackSelector defaultTrackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(ActivityTvScreen.bandwidthMeter));
            // Player built from the default renderers, the adaptive selector and the default load
            // control; the click and key handlers set up earlier use it safely because they can
            // only fire after onCreate returns.
            this.player = ExoPlayerFactory.newSimpleInstance(this, defaultRenderersFactory, defaultTrackSelector, new DefaultLoadControl());
            this.customControlsView = ((LayoutInflater) this.getSystemService(StringTable.decodeString(804707159454628968L))).inflate(R.layout.custom_controls, null);
            this.playerView = (PlayerView) this.findViewById(R.id.exoPlayerView);
            // The controller appears automatically and hides after 4000 ms or on touch; focus goes
            // to the player view so D-pad keys reach it first.
            this.playerView.setPlayer(this.player);
            this.playerView.setUseController(true);
            this.playerView.setControllerShowTimeoutMs(4000);
            this.playerView.setControllerAutoShow(true);
            this.playerView.setControllerHideOnTouch(true);
            this.playerView.requestFocus();
            // A null override means the content type is inferred from the stream URL itself.
            final MediaSource mediaSource2 = this.createMediaSource2(Uri.parse(this.streamUrl), null);
            this.player.prepare(mediaSource2);
            // Playback starts as soon as enough has buffered.
            this.player.setPlayWhenReady(true);

            player.addListener(new Player.EventListener() {
                @Override
                public void onSeekProcessed() {

                }

                @Override
                public void a(boolean value) {
                    Log.a(StringTable.decodeString(804708503779392616L), StringTable.decodeString(804708413585079400L) + value);
                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    Log.a(StringTable.decodeString(804708331980700776L), StringTable.decodeString(804708241786387560L) + playWhenReady);
                    // Once the player is ready, the spinner and the status text are hidden; other
                    // states leave them as they are, so they don't reappear while rebuffering.
                    if(playbackState == ExoPlayer.STATE_READY) {
                        progressBar.setVisibility(View.GONE);
                        statusView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void b(int value) {
                    Log.a(StringTable.decodeString(804707984088349800L), StringTable.decodeString(804707893894036584L));
                }

                @Override
                public void b(boolean value) {

                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    Log.a(StringTable.decodeString(804708143002139752L), StringTable.decodeString(804708052807826536L), error);
                    // On a playback error the player is only stopped; nothing is retried here, and
                    // the spinner and status keep whatever visibility they had.
                    player.stop();
                }

                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                    Log.a(StringTable.decodeString(804708847376776296L), StringTable.decodeString(804708757182463080L));

                }

                @Override
                public void e(int value) {

                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                    Log.a(StringTable.decodeString(804708671283117160L), StringTable.decodeString(804708581088803944L) + trackGroups.length);

                }
            });
            Log.a(StringTable.decodeString(804707090735152232L), StringTable.decodeString(804707069260315752L));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The list's layout state is captured into listState as the screen goes away.
        this.listState = this.channelList.getLayoutManager().onSaveInstanceState();
        // The pending page request and the delayed fetch end with the screen, and so does the player.
        this.handler.removeCallbacksAndMessages(null);
        if (this.channelCall != null) this.channelCall.cancel();
        this.player.release();
    }

    @Override
    public void onWindowFocusChanged(final boolean b) {
        super.onWindowFocusChanged(b);
        // Applied each time the window regains focus, for example after a dialog closes, so the
        // system bars are hidden again; below KitKat nothing is set.
        if (b && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Immersive sticky full screen with hidden system bars
            this.getWindow().getDecorView().setSystemUiVisibility(5895);
        }
    }

    /**
     * Builds a dialog that can't be dismissed without an answer: retry goes to
     * MxDialogYesListener, and no closes this screen. isAppInstalled shows it when a package is
     * missing.
     */
    public void showRetryDialog() {
        final AppDialog.Builder builder = new AppDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setTitle(this.getResources().getString(R.string.mx_title));
        builder.setCancelable(false);
        builder.setMessage(this.getResources().getString(R.string.mx_msg));
        builder.setPositiveButton(this.getResources().getString(R.string.option_retry), new MxDialogYesListener(this));
        builder.setNegativeButton(this.getResources().getString(R.string.option_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, final int n) {
                ActivityTvScreen.this.finish();
            }
        });
        builder.show();
    }
}
