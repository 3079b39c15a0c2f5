package com.briritia.tv.lk.activities;

import android.app.Application;

import f3.m4_2;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        m4_2.b builder = m4_2.o(this);
        builder.a(true);
        builder.a();
    }
}
