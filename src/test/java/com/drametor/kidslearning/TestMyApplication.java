package com.drametor.kidslearning;

import com.facebook.soloader.SoLoader;

/**
 * The host's part of the application under Robolectric: SoLoader finds no native library folder
 * on the JVM, so it is put in test mode before MyApplication starts Fresco.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
