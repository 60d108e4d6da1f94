package com.example.kkspc.tiptopad.Globalvariable;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric's application (found by name): Fresco's native loader has no library folder in
 * this host, so it runs in test mode.
 */
public class TestGlobalvariables extends Globalvariables {
    @Override
    public void onCreate() {
        // Test mode is set before super.onCreate, so it is in force for everything the parent sets
        // up.
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
