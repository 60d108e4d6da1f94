package com.example.kkspc.tiptopad.Widget.lock_screen;

import android.content.Context;
import android.content.Intent;

/**
 * Starts {@link LockScreenService}, which opens the lock screen ad each time the screen turns off.
 */
public class LockScreen {

    private static LockScreen singleton;

    private Context context;
    private boolean enabled;

    private LockScreen() {
    }

    /**
     * Synchronized so two threads calling at once get the same instance.
     */
    public static synchronized LockScreen getInstance() {
        if (singleton == null) {
            singleton = new LockScreen();
        }
        return singleton;
    }

    /**
     * Keeps the application context, so a passed-in activity is not held after it finishes.
     */
    public void init(Context context, boolean enabled) {
        this.context = context.getApplicationContext();
        // active() reads this flag each time, so calling init again switches the lock screen on or
        // off.
        this.enabled = enabled;
    }

    /**
     * Does nothing before {@link #init} or when the lock screen is disabled.
     */
    public void active() {
        if (enabled && context != null) {
            // Starting a running service again only delivers another start command; no second
            // service is created.
            context.startService(new Intent(context, LockScreenService.class));
        }
    }
}
