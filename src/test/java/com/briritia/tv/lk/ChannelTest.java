/*
 * Uses the favourites table directly, then drives the search screen and the notification detail
 * screen. Searches go through the keyboard's search action. Results are awaited by running the
 * main looper in Backend.await, and the server's request log shows which queries were really sent.
 * The detail test points api.url at a socket that never answers, so it can check the screen before
 * any detail arrives.
 */
package com.briritia.tv.lk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import app.strings.StringTable;

import backend.BackendServer;

import com.briritia.tv.lk.activities.ActivityDetailChannel;
import com.briritia.tv.lk.activities.ActivityOneSignalDetail;
import com.briritia.tv.lk.activities.ActivitySearch;
import com.briritia.tv.lk.databases.DatabaseHandlerFavorite;
import com.briritia.tv.lk.models.Channel;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The favourites' rules and the search screen. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    @Test
    public void favoriteIsFoundByItsIdUntilRemoved() {
        DatabaseHandlerFavorite favorites = new DatabaseHandlerFavorite(RuntimeEnvironment.getApplication());
        favorites.AddtoFavorite(new Channel("News", "3", "News Three", "ch3.png", "https://example.com/3.m3u8", "text", "url", ""));

        assertEquals("News Three", favorites.getFavRow("3").get(0).channel_name);
        assertEquals(1, favorites.getAllData().size());
        assertTrue(favorites.getFavRow("4").isEmpty());
        // Removal needs only the id: a Channel built from "3" is enough to delete the stored row.
        favorites.RemoveFav(new Channel("3"));
        assertTrue(favorites.getFavRow("3").isEmpty());
        assertTrue(favorites.getAllData().isEmpty());
    }

    /**
     * Sets the query and fires the search action, the same path the keyboard's search key takes
     * into the screen.
     */
    void search(ActivitySearch screen, String query) {
        screen.searchText.setText(query);
        screen.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchListsEachQuerysResultsAndOpensTheDetail() {
        BackendServer server = Backend.start();
        ActivitySearch screen = Robolectric.buildActivity(ActivitySearch.class).setup().visible().get();
        // Clearing the log after setup means only requests caused by the searches below are
        // counted.
        server.requests.clear();
        search(screen, "  ");
        // A condition that is already true still idles the main looper once, so any request the
        // blank query had queued would have been sent before the check.
        Backend.await(() -> true);
        assertTrue("an empty query asks nothing", server.requests.isEmpty());

        search(screen, "sport");
        Backend.await(() -> screen.adapter.getItemCount() == 4);
        search(screen, "jazz");
        Backend.await(() -> screen.adapter.getItemCount() == 1);
        assertEquals("Jazz Lounge", screen.adapter.items.get(0).channel_name);
        search(screen, "nothing like it");
        Backend.await(() -> screen.findViewById(R.id.lyt_no_item).getVisibility() == View.VISIBLE);
        // Three non-blank queries give three requests, so the whitespace-only query added none.
        assertEquals(3, server.requests.size());

        search(screen, "jazz");
        Backend.await(() -> screen.adapter.getItemCount() == 1);
        // Measuring and laying out the list creates its view holders; without this,
        // findViewHolderForAdapterPosition has nothing to return.
        screen.recyclerView.measure(0, 0);
        screen.recyclerView.layout(0, 0, 320, 400);
        screen.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityDetailChannel.class.getName(), detail.getComponent().getClassName());
        assertEquals("Jazz Lounge", detail.getStringExtra(StringTable.decodeString(804731773912202344L)));
    }

    @Test
    public void notificationDetailKeepsItsFixedUserAgentAndWaitsForTheChannelToShareOrCollapse() throws Exception {
        Backend.start();
        // A listening socket that never replies, so any call the screen makes stays pending while
        // the test looks at its state.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("api.url", "http://127.0.0.1:" + silent.getLocalPort() + "/");
            // Opened as a notification opens it, with its media URL and post id.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityOneSignalDetail.class)
                    .putExtra(StringTable.decode(804721118098340968L), "https://example.com/live/news.m3u8")
                    .putExtra(StringTable.decode(804720710076447848L), "3");
            ActivityOneSignalDetail detail = Robolectric.buildActivity(ActivityOneSignalDetail.class, intent).setup().visible().get();
            assertNull("a URL without the marker asks the server no user agent", detail.userAgentCall);
            assertEquals(StringTable.decode(804720774500957288L), detail.userAgent);

            // The detail has not arrived yet.
            shadowOf(detail).clickMenuItem(R.id.share);
            assertNull(shadowOf(detail).getNextStartedActivity());
            // Collapses the bar without animation. After one looper pass, a top equal to minus the
            // full scroll range means the bar is fully collapsed.
            detail.appBar.setExpanded(false, false);
            Backend.await(() -> true);
            assertEquals(-detail.appBar.getTotalScrollRange(), detail.appBar.getTop());
        }
    }
}
