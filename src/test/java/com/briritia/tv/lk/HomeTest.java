/*
 * Opens MainActivity through the splash screen and checks the home list and its paging, refresh
 * and failures, the interstitial counter, and the category screens. Each test starts with page one
 * loaded. Results are judged against the server's own channel data and its request log. The
 * helpers asked, served and names turn these into counts and name lists. settle lets delayed loads
 * run before a test checks that none were sent.
 */
package com.briritia.tv.lk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import app.network.ApiClient;
import app.recent.PageCallback;
import app.recent.RecentFragment;
import app.recent.RefreshListener;

import backend.BackendServer;

import com.briritia.tv.lk.activities.ActivityDetailCategory;
import com.briritia.tv.lk.activities.MainActivity;
import com.briritia.tv.lk.adapters.AdapterChannel;
import com.briritia.tv.lk.callbacks.CallbackChannel;
import com.briritia.tv.lk.models.Channel;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import fragments.AboutFragment;

import home.FrontPageFragment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;

/** The home list, its paging and ads, and the categories, through MainActivity as the start opens it. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    BackendServer server;
    MainActivity activity;
    RecentFragment home;

    @Before
    public void openMain() {
        server = Backend.start();
        server.requests.clear();
        activity = Backend.startMain().get();
        home = (RecentFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Every test starts once page one's 15 channels are in the home adapter.
        Backend.await(() -> home.adapter.getItemCount() == 15);
    }

    long asked(String path, String query) {
        // Counts logged requests whose path contains the given name and whose query string ends
        // with the given page and count, for example "page=2&count=15".
        return server.requests.stream().filter(r -> r.contains(path) && r.endsWith(query)).count();
    }

    /** The names of the server's channels, newest first, of one category or all (null). */
    List<String> served(String cid) {
        List<JsonObject> channels = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("channels")) {
            if (cid == null || e.getAsJsonObject().get("cid").getAsString().equals(cid)) channels.add(e.getAsJsonObject());
        }
        // Negating the id sorts by descending id, the order the home and category lists are
        // expected to show.
        channels.sort(Comparator.comparingInt(c -> -c.get("channel_id").getAsInt()));
        List<String> names = new ArrayList<>();
        for (JsonObject c : channels) names.add(c.get("channel_name").getAsString());
        return names;
    }

    static List<String> names(AdapterChannel adapter) {
        List<String> names = new ArrayList<>();
        for (Channel c : adapter.items) names.add(c.channel_name);
        return names;
    }

    void scrollToEnd() {
        home.recyclerView.scrollToPosition(home.adapter.getItemCount() - 1);
        // The always-true condition just runs the looper, so a load-more triggered by the scroll
        // can send its request.
        Backend.await(() -> true);
    }

    /** Lets delayed loads come due and any request that they send reach the server. */
    void settle() throws InterruptedException {
        // idleFor moves the looper clock 300 ms ahead so postponed loads come due. The real sleep
        // gives requests on network threads time to reach the server before the last looper pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Thread.sleep(500);
        Backend.await(() -> true);
    }

    @Test
    public void homeShowsPageOneAndScrollingToTheEndAppendsPageTwo() {
        // Page one must hold the first 15 of the server's channels in newest-first order.
        assertEquals(served(null).subList(0, 15), names(home.adapter));
        assertEquals(1, asked("get_posts", "page=1&count=15"));

        scrollToEnd();
        Backend.await(() -> home.adapter.getItemCount() == 20);
        assertEquals(served(null), names(home.adapter));
        scrollToEnd();
        assertEquals("all 20 are shown: nothing more is asked", 1, asked("get_posts", "page=2&count=15"));

        // Refresh empties the adapter at once and reloads from page one, so page one is asked
        // twice in all.
        new RefreshListener(home).onRefresh();
        assertEquals(0, home.adapter.getItemCount());
        Backend.await(() -> home.adapter.getItemCount() == 15);
        assertEquals(2, asked("get_posts", "page=1&count=15"));
    }

    @Test
    public void leavingHomeBeforeItsDelayedLoadAsksNothingMore() throws Exception {
        // Refresh schedules a delayed page-one load. Switching to About before it runs must leave
        // the count at the first request only.
        new RefreshListener(home).onRefresh();
        activity.onNavigationItemSelected(activity.navigationView.getMenu().findItem(R.id.drawer_about));
        settle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof AboutFragment);
        assertEquals(1, asked("get_posts", "page=1&count=15"));
    }

    @Test
    public void unreachableServerShowsTheFailureAndRetryAsksTheFailedPageAgain() throws Exception {
        // The socket closes when the block ends, so the port left in api.url refuses connections
        // and the page-two load fails.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("api.url", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        scrollToEnd();
        View failed = home.rootView.findViewById(R.id.lyt_failed_home);
        Backend.await(() -> failed.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.recyclerView.getVisibility());
        assertEquals(15, home.adapter.getItemCount());

        // Points api.url back at the live server, so retry fetches the failed page 2 exactly once.
        Backend.start();
        home.rootView.findViewById(R.id.failed_retry).performClick();
        Backend.await(() -> home.adapter.getItemCount() == 20);
        assertEquals(1, asked("get_posts", "page=2&count=15"));
        assertEquals(View.GONE, failed.getVisibility());
    }

    @Test
    public void loadMoreAsksNothingWhileNoPageIsFull() {
        // A page number far past the 20 served channels. The test expects onLoadMore to send
        // nothing and to leave loading false.
        home.currentPage = 40;
        home.adapter.onLoadMoreListener.onLoadMore(0);
        Backend.await(() -> true);
        assertEquals(15, home.adapter.getItemCount());
        assertFalse(home.adapter.loading);
        assertEquals(0, asked("get_posts", "page=2&count=15"));
    }

    @Test
    public void pageCallbackIgnoresACancelledCall() {
        // Hides the failure view first, so the cancelled call below can be seen not to show it.
        home.showFailedView(false, "");
        Call<CallbackChannel> call = ApiClient.createService().getPosts(3, 15);
        call.cancel();
        new PageCallback(home, 3).onFailure(call, new java.io.IOException("cancelled"));
        assertEquals(View.GONE, home.rootView.findViewById(R.id.lyt_failed_home).getVisibility());

        // A failure on a call that was not cancelled shows the failure view and keeps page 3 as
        // the page for retry to ask again.
        new PageCallback(home, 3).onFailure(ApiClient.createService().getPosts(3, 15), new java.io.IOException());
        assertEquals(View.VISIBLE, home.rootView.findViewById(R.id.lyt_failed_home).getVisibility());
        assertEquals(3, home.pendingPage);
    }

    @Test
    public void interstitialShowsOnEveryThirdTapWithAnAdLoaded() {
        int[] counters = new int[4];
        for (int i = 0; i < 4; i++) {
            home.adapter.onItemClickListener.onItemClick(null, home.adapter.items.get(0), 0);
            counters[i] = home.adCounter;
        }
        // Each tap moves the counter, and the third tap shows the ad and resets it. Taps go 2, 3,
        // then 1, then 2 again.
        assertEquals("[2, 3, 1, 2]", java.util.Arrays.toString(counters));
        assertTrue("a new ad is asked for after one is shown", home.interstitialAd.isLoaded());

        // A fresh ad that never loaded; showing it only advances the counter from 1 to 2.
        home.interstitialAd = new InterstitialAd(activity);
        home.showInterstitialAd();
        assertEquals(2, home.adCounter);
    }

    @Test
    public void frontPageListsCategoriesAndOpensTheTappedOne() throws Exception {
        activity.onNavigationItemSelected(activity.navigationView.getMenu().findItem(R.id.kryefaqa));
        Backend.await(() -> {
            FrontPageFragment front = (FrontPageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            return front != null && front.listView.getAdapter() != null;
        });
        ListView list = ((FrontPageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).listView;
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Sports", list.getAdapter().getItem(1));

        // Position 1 is "Sports", which the server files under category id 2, as served("2")
        // checks below.
        list.performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityDetailCategory.class.getName(), intent.getComponent().getClassName());
        ActivityDetailCategory category = Robolectric.buildActivity(ActivityDetailCategory.class, intent).setup().get();
        assertEquals("Sports", category.getSupportActionBar().getTitle());
        Backend.await(() -> category.adapter.getItemCount() == 5);
        assertEquals(served("2"), names(category.adapter));
        assertEquals(1, asked("get_category_posts", "id=2&page=1&count=15"));

        // A second category screen runs its whole lifecycle without waiting. The request count
        // staying at 1 after settle shows that its pending load was dropped.
        Robolectric.buildActivity(ActivityDetailCategory.class, intent).create().start().resume().pause().stop().destroy();
        settle();
        assertEquals("leaving at once asks nothing", 1, asked("get_category_posts", "id=2&page=1&count=15"));
    }
}
