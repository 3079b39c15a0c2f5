package com.briritia.tv.lk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.network.ApiClient;
import app.recent.PageCallback;
import app.recent.RecentFragment;
import app.recent.RefreshListener;

import backend.BackendServer;

import com.briritia.tv.lk.activities.ActivityDetailCategory;
import com.briritia.tv.lk.activities.MainActivity;
import com.briritia.tv.lk.callbacks.CallbackChannel;
import com.briritia.tv.lk.models.Channel;
import com.google.android.gms.ads.InterstitialAd;

import home.FrontPageFragment;

import java.util.ArrayList;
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
        Backend.await(() -> asked("get_posts", "page=1&count=15") == 1
                && home.rootView.findViewById(R.id.lyt_failed_home).getVisibility() == View.VISIBLE);
    }

    long asked(String path, String query) {
        return server.requests.stream().filter(r -> r.contains(path) && r.endsWith(query)).count();
    }

    static List<Channel> channels(int count) {
        List<Channel> list = new ArrayList<>();
        for (int i = 0; i < count; i++) list.add(new Channel(String.valueOf(i)));
        return list;
    }

    @Test
    public void homeAsksPageOneAndShowsFailureAndRetryAndRefreshAskAgain() {
        // The answer's status is compared with a hidden word, so the failure view shows.
        home.showLoadFailure(2);
        home.rootView.findViewById(R.id.failed_retry).performClick();
        Backend.await(() -> asked("get_posts", "page=2&count=15") == 1);

        home.adapter.insertData(channels(3));
        new RefreshListener(home).onRefresh();
        assertEquals(0, home.adapter.getItemCount());
        Backend.await(() -> asked("get_posts", "page=1&count=15") == 2);
    }

    @Test
    public void loadMoreAsksTheNextPageOnlyWhileMoreItemsRemain() {
        home.adapter.insertData(channels(15));
        home.currentPage = 15;
        home.adapter.onLoadMoreListener.onLoadMore(1);
        assertEquals(15, home.adapter.getItemCount());
        home.currentPage = 40;
        home.adapter.onLoadMoreListener.onLoadMore(0);
        assertEquals(15, home.adapter.getItemCount());

        home.adapter.onLoadMoreListener.onLoadMore(1);
        assertEquals("the loading row", 16, home.adapter.getItemCount());
        Backend.await(() -> asked("get_posts", "page=2&count=15") == 1);
    }

    @Test
    public void pageCallbackIgnoresACancelledCall() {
        home.showFailedView(false, "");
        Call<CallbackChannel> call = ApiClient.createService().getPosts(3, 15);
        call.cancel();
        new PageCallback(home, 3).onFailure(call, new java.io.IOException("cancelled"));
        assertEquals(View.GONE, home.rootView.findViewById(R.id.lyt_failed_home).getVisibility());

        new PageCallback(home, 3).onFailure(ApiClient.createService().getPosts(3, 15), new java.io.IOException());
        assertEquals(View.VISIBLE, home.rootView.findViewById(R.id.lyt_failed_home).getVisibility());
        assertEquals(3, home.pendingPage);
    }

    @Test
    public void interstitialShowsOnEveryThirdTapWithAnAdLoaded() {
        home.adapter.insertData(channels(1));
        int[] counters = new int[4];
        for (int i = 0; i < 4; i++) {
            home.adapter.onItemClickListener.onItemClick(null, home.adapter.items.get(0), 0);
            counters[i] = home.adCounter;
        }
        assertEquals("[2, 3, 1, 2]", java.util.Arrays.toString(counters));
        assertTrue("a new ad is asked for after one is shown", home.interstitialAd.b());

        home.interstitialAd = new InterstitialAd(activity);
        home.showInterstitialAd();
        assertEquals(2, home.adCounter);
    }

    @Test
    public void frontPageListsCategoriesAndOpensTheTappedOne() {
        activity.onNavigationItemSelected(activity.navigationView.getMenu().findItem(R.id.kryefaqa));
        Backend.await(() -> {
            FrontPageFragment front = (FrontPageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            return front != null && front.listView.getAdapter() != null;
        });
        ListView list = ((FrontPageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).listView;
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Sports", list.getAdapter().getItem(1));

        list.performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityDetailCategory.class.getName(), intent.getComponent().getClassName());
        AppCompatActivity category = Robolectric.buildActivity(ActivityDetailCategory.class, intent).setup().get();
        assertEquals("Sports", category.getSupportActionBar().getTitle());
        Backend.await(() -> asked("get_category_posts", "id=2&page=1&count=15") == 1);
    }
}
