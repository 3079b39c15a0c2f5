package com.briritia.tv.lk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.recent.RecentFragment;

import com.briritia.tv.lk.activities.ActivitySplash;
import com.briritia.tv.lk.activities.MainActivity;
import com.briritia.tv.lk.models.Channel;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the backend stand-in and the app's launcher activity, as a user opens it.
 * Prints what the main screen shows and saves a screenshot as target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        System.out.println("Backend stand-in at " + Backend.start().url());
        Activity splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        Backend.await(() -> shadowOf(splash).getNextStartedActivity() != null || splash.isFinishing());
        Intent main = shadowOf(splash).peekNextStartedActivity();
        // visible() attaches the window so views get laid out; otherwise the decor view stays 0 by
        // 0 and createBitmap below throws.
        Activity activity = Robolectric.buildActivity(MainActivity.class, main).setup().visible().get();
        Thread.sleep(1500);
        // The sleep gives background threads real time to finish; idleFor then runs the
        // main-looper tasks that fall due within the next second.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
        print(root, "  ");
        MainActivity screen = (MainActivity) activity;
        System.out.println("Toolbar menu: " + titles(((androidx.appcompat.widget.Toolbar) screen.findViewById(R.id.toolbar)).getMenu()));
        System.out.println("Drawer: " + titles(screen.navigationView.getMenu()));
        StringBuilder grid = new StringBuilder();
        // Throws ClassCastException if the fragment in R.id.fragment_container is not a
        // RecentFragment, and NullPointerException if there is none.
        for (Channel channel : ((RecentFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).adapter.items) {
            // For channels A, B and C this builds "A, B, C".
            grid.append(grid.length() == 0 ? "" : ", ").append(channel.channel_name);
        }
        System.out.println("Home grid: " + grid);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder must already exist, or FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main-screen.png");
    }

    /**
     * Joins titles in menu order with ", "; an empty menu gives "".
     */
    static String titles(android.view.Menu menu) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) titles.append(i == 0 ? "" : ", ").append(menu.getItem(i).getTitle());
        return titles.toString();
    }

    /**
     * A view that is not VISIBLE is skipped along with its subtree; each level adds two spaces of
     * indent.
     */
    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
