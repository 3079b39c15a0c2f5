/*
 * Initializes the OneSignal SDK when the application process starts, set to unsubscribe the device
 * whenever notifications are disabled.
 */
package com.briritia.tv.lk.activities;

import android.app.Application;

import com.onesignal.OneSignal;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        OneSignal.Builder builder = OneSignal.startInit(this);
        builder.unsubscribeWhenNotificationsAreDisabled(true);
        builder.init();
    }
}
