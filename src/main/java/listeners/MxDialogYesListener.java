/*
 * Launches another installed app on the current stream when a dialog button is pressed, reading
 * streamUrl, userAgent and channelName from the screen given at construction and passing them as
 * intent data and extras; if any exception is thrown, a string table entry is passed to the
 * screen's isAppInstalled instead.
 */
package listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import app.strings.StringTable;

import com.briritia.tv.lk.activities.ActivityTvScreen;

/**
 * Opens the screen's stream in the external player, with its channel name and user agent.
 */
public class MxDialogYesListener implements DialogInterface.OnClickListener {
    public final ActivityTvScreen screen;

    public MxDialogYesListener(ActivityTvScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final PackageManager packageManager = screen.getPackageManager();
        try {
            // getLaunchIntentForPackage gives null when no such package is installed, so the next
            // call throws and control goes straight to the catch.
            final Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage(StringTable.decodeString(804710681327811688L));
            launchIntentForPackage.setDataAndType(Uri.parse(screen.streamUrl) , StringTable.decodeString(804710569658661992L));
            // A string table entry followed by the user agent, handed over together as a single
            // array extra.
            final String[] headers = {StringTable.decodeString(804710475169381480L), screen.userAgent};
            launchIntentForPackage.putExtra(StringTable.decodeString(804710427924741224L), true);
            launchIntentForPackage.putExtra(StringTable.decodeString(804710380680100968L), screen.channelName + StringTable.decodeString(804710354910297192L));
            launchIntentForPackage.putExtra(StringTable.decodeString(804710281895853160L), headers);
            launchIntentForPackage.setClassName(StringTable.decodeString(804710247536114792L), StringTable.decodeString(804710135866965096L));
            if (launchIntentForPackage != null) {
                screen.startActivity(launchIntentForPackage);
            }
        } catch (Exception ex) {
            // Also reached on any other exception thrown while the intent is built or started.
            screen.isAppInstalled(StringTable.decodeString(804709959773305960L));
        }
    }
}
