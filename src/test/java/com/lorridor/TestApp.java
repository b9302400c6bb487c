package com.lorridor;

import com.facebook.soloader.SoLoader;

/** The app as Robolectric hosts it: Fresco's SoLoader in its test mode. */
public class TestApp extends XsjApp {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
