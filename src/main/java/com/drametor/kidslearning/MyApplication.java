package com.drametor.kidslearning;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * The application: keeps its context for AppContentProvider and starts Fresco, which every
 * SimpleDraweeView needs before a layout holding one inflates.
 */
public class MyApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Fresco.initialize(this);
    }

    public static Context getAppContext() {
        return context;
    }
}
