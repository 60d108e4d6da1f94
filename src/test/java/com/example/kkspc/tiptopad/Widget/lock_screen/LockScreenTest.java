/*
 * Drives the lock-screen flow under Robolectric. Splashscreen must start LockScreenService and
 * move on to Login, and the started service must post a foreground notification. Each screen-off
 * broadcast is then checked: while offline it must open no lock screen, while online it must open
 * exactly one, no second one may open while the first is still up, and a new one must open after
 * it is unlocked and destroyed. LockScreenService.isShowing is static, so it is reset to false
 * after each test to stop its value carrying into the next.
 */
package com.example.kkspc.tiptopad.Widget.lock_screen;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.example.kkspc.tiptopad.Activities.LockScreenActivity;
import com.example.kkspc.tiptopad.Basic.Login;
import com.example.kkspc.tiptopad.Basic.Splashscreen;
import com.example.kkspc.tiptopad.R;
import com.example.kkspc.tiptopad.ServerTestBase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LockScreenTest extends ServerTestBase {

    @After
    public void resetShowing() {
        LockScreenService.isShowing = false;
    }

    @Test
    public void screenOffOpensLockScreenOnceUntilUnlocked() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Robolectric.buildActivity(Splashscreen.class).setup();
        Intent serviceIntent = shadowOf(app).getNextStartedService();
        assertNotNull(serviceIntent);
        assertEquals(LockScreenService.class.getName(), serviceIntent.getComponent().getClassName());
        assertEquals(Login.class.getName(), nextScreen().getComponent().getClassName());
        // startCommand(0, 1) means no flags and start id 1. The service is built from the intent
        // Splashscreen actually started.
        LockScreenService service = Robolectric.buildService(LockScreenService.class, serviceIntent).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored after the offline check.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertNull(screenOff());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        Intent lock = screenOff();
        assertNotNull(lock);
        // The first lock screen has not been built or finished yet, so this screen-off must start
        // nothing.
        assertNull(screenOff());

        ActivityController<LockScreenActivity> shown = Robolectric.buildActivity(LockScreenActivity.class, lock).setup();
        shown.get().findViewById(R.id.btnUnlock).performClick();
        assertTrue(shown.get().isFinishing());
        // The activity is driven through to destroy before the last check, which expects a fresh
        // lock screen only after this one is gone.
        shown.pause().stop().destroy();
        assertNotNull(screenOff());
    }

    /** Sends screen-off and returns the lock screen it started, or null. */
    private Intent screenOff() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling the main looper runs the receivers, and anything they post, before started
        // activities are read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent found = null;
        // Drains every started activity, discarding any that are not LockScreenActivity. A second
        // lock screen from one broadcast fails the test.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(LockScreenActivity.class.getName())) {
                assertNull("started twice", found);
                found = i;
            }
        }
        return found;
    }
}
