/*
 * Opens MainActivity through the splash screen against the shared test server and checks what
 * startup and the user's actions lead to. These are the settings dialogs, drawer navigation and
 * rotation, back handling, the search menu, device token registration and notification clearing.
 * Settings flags are changed in the server's data before startup and restored after each test. The
 * HttpTask log tag shows whether a registration post was tried.
 */
package com.briritia.tv.lk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.strings.StringTable;

import backend.BackendServer;

import com.briritia.tv.lk.activities.ActivitySearch;
import com.briritia.tv.lk.activities.MainActivity;
import com.briritia.tv.lk.databases.DatabaseHandlerFavorite;
import com.briritia.tv.lk.models.Channel;

import fragments.AboutFragment;
import fragments.FavoriteFragment;

import java.net.MalformedURLException;
import java.util.TimerTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** MainActivity as the start opens it: settings, drawer, back, menu and the device registration. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * Set up for each test instance, so the server is running and api.url points at it before any
     * activity opens.
     */
    final BackendServer server = Backend.start();

    /**
     * The flags live in the server's shared data. Without this reset, a later test's startup would
     * show a dialog.
     */
    @After
    public void resetSettings() {
        server.data.getAsJsonObject("settings").addProperty("popup", false);
        server.data.getAsJsonObject("settings").addProperty("force_update", false);
    }

    @Test
    public void bothSettingsOffShowNoDialog() {
        Backend.startMain();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void popupSettingShowsThePopupWithItsCountdown() {
        server.data.getAsJsonObject("settings").addProperty("popup", true);
        ActivityController<MainActivity> main = Backend.startMain();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // The countdown text reaching a value ending in 39 shows that the popup's timer is
        // updating it.
        Backend.await(() -> ((TextView) popup.findViewById(R.id.counttime)).getText().toString().endsWith("39"));

        main.pause().stop().destroy();
        assertFalse("leaving closes the popup", popup.isShowing());
        // java.util.Timer.schedule throws IllegalStateException once the timer is cancelled, which
        // shows that leaving the screen stopped it.
        assertThrows("and ends its timer", IllegalStateException.class, () -> main.get().timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 1));
    }

    @Test
    public void forceUpdateSettingShowsTheUpdateDialog() {
        server.data.getAsJsonObject("settings").addProperty("force_update", true);
        Backend.startMain();
        assertTrue(ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    Fragment shown(MainActivity activity) {
        // The always-true condition only runs the looper, so pending fragment transactions commit
        // before the lookup.
        Backend.await(() -> true);
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    void select(MainActivity activity, int id) {
        // Opens the drawer first, so callers can check that a selection closes it.
        activity.drawerLayout.openDrawer(Gravity.START);
        assertTrue(activity.onNavigationItemSelected(activity.navigationView.getMenu().findItem(id)));
    }

    @Test
    public void drawerItemsReplaceTheFragmentAndCloseTheDrawer() {
        MainActivity activity = Backend.startMain().get();
        select(activity, R.id.drawer_favorite);
        FavoriteFragment favorites = (FavoriteFragment) shown(activity);
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));
        assertEquals(View.VISIBLE, favorites.rootView.findViewById(R.id.lyt_no_item).getVisibility());

        select(activity, R.id.drawer_about);
        Fragment about = shown(activity);
        assertTrue(about instanceof AboutFragment);
        select(activity, R.id.drawer_about);
        // The same instance after a second tap shows that no new transaction replaced the
        // fragment.
        assertSame("a second tap on the checked item does nothing", about, shown(activity));

        new DatabaseHandlerFavorite(activity).AddtoFavorite(new Channel("News", "3", "News Three", "ch3.png", "https://example.com/3.m3u8", "", "url", ""));
        select(activity, R.id.drawer_favorite);
        assertEquals(1, ((FavoriteFragment) shown(activity)).adapter.getItemCount());

        // Share, rate and more each start an outside activity instead of changing the fragment.
        for (int id : new int[]{R.id.drawer_share, R.id.drawer_rate, R.id.drawer_more}) {
            select(activity, id);
            assertNotNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void rotationKeepsTheCheckedDrawerItemAndTheNotificationReceiver() {
        ActivityController<MainActivity> main = Backend.startMain();
        select(main.get(), R.id.drawer_favorite);
        shown(main.get());
        // Rebuilds the activity as a configuration change does, with saved state passed to the new
        // instance.
        main.recreate();
        MainActivity activity = main.get();
        // The drawer view restores its own checked item after onCreate.
        assertTrue(shown(activity) instanceof FavoriteFragment);
        assertTrue(activity.navigationView.getMenu().findItem(R.id.drawer_favorite).isChecked());
        assertFalse(activity.navigationView.getMenu().findItem(R.id.kryefaqa).isChecked());

        // A notification broadcast reaches the recreated screen's receiver.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(StringTable.decodeString(804698887347616872L)));
        // Runs the looper so the receiver handles the broadcast. The test fails if that handling
        // throws.
        shown(activity);
    }

    @Test
    public void backClosesTheDrawerThenNeedsTwoPressesToExit() {
        MainActivity activity = Backend.startMain().get();
        activity.drawerLayout.openDrawer(Gravity.START, false);
        // An x position of 0 means the drawer has fully slid in from the start edge.
        Backend.await(() -> activity.navigationView.getX() == 0);
        activity.onBackPressed();
        // The drawer slides shut as it is drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        Backend.await(() -> {
            activity.getWindow().getDecorView().draw(canvas);
            return !activity.drawerLayout.isDrawerOpen(Gravity.START);
        });
        assertNull(ShadowToast.getLatestToast());

        // With the drawer shut, the first press only shows the exit toast and the second press
        // finishes the activity.
        activity.onBackPressed();
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchMenuItemOpensTheSearch() {
        MainActivity activity = Backend.startMain().get();
        shadowOf(activity).clickMenuItem(R.id.search);
        assertEquals(ActivitySearch.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void userStatusReachesTheServerAndRegistrationNeedsAStoredToken() {
        server.requests.clear();
        Backend.startMain();
        // Startup asks the server for the user's token. An empty HttpTask log shows that no post
        // was tried while no token was stored.
        Backend.await(() -> server.requests.stream().anyMatch(r -> r.startsWith("/api/get_user_token")));
        assertTrue(ShadowLog.getLogsForTag("HttpTask").isEmpty());

        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // With a token stored under the key the app reads, the next startup goes on to post it,
        // and that attempt logs under HttpTask.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(StringTable.decodeString(804700948931918952L), "token-x").commit();
        Backend.startMain();
        Backend.await(() -> !ShadowLog.getLogsForTag("HttpTask").isEmpty());
    }

    @Test
    public void knownDeviceRegistersItsTokenUnlessTheServerHasItAlready() {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), StringTable.decodeString(804704896006863976L), "device-0001");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString(StringTable.decodeString(804699870895127656L), "token-x").commit();
        server.requests.clear();
        Backend.startMain();
        Backend.await(() -> !ShadowLog.getLogsForTag("HttpTask").isEmpty());
        assertTrue(server.requests.contains("/api/get_user_token?user_unique_id=\"device-0001\""));
        assertTrue("the hidden URL stops the post", ShadowLog.getLogsForTag("HttpTask").get(0).throwable instanceof MalformedURLException);

        ShadowLog.clear();
        // Stores the token the server already holds for this device. Startup then logs under a
        // different tag and tries no post, so HttpTask stays empty.
        prefs.edit().putString(StringTable.decodeString(804706317641038952L), "token-aaaa-1111").commit();
        Backend.startMain();
        Backend.await(() -> !ShadowLog.getLogsForTag(StringTable.decodeString(804706274691365992L)).isEmpty());
        assertTrue(ShadowLog.getLogsForTag("HttpTask").isEmpty());
    }

    @Test
    public void resumingClearsTheAppsNotifications() {
        ActivityController<MainActivity> main = Backend.startMain();
        NotificationManager manager = (NotificationManager) main.get().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(1, new Notification.Builder(main.get(), "news").setSmallIcon(R.drawable.ic_thumbnail).build());
        assertEquals(1, shadowOf(manager).size());
        // Pausing and resuming must clear the notification posted above, leaving the manager with
        // none.
        main.pause().resume();
        assertEquals(0, shadowOf(manager).size());
    }
}
