/*
 * Relays local broadcasts to an observer: onReceive forwards each received intent, whatever its
 * action or extras, as a bare onFiltering callback.
 */
package com.example.kkspc.tiptopad.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationReciver extends BroadcastReceiver {
    public static final String ACTION_PUSH_NOTIFICATION = "push_notification";
    public static final String ACTION_PUSH_NOTIFICATION1 = "push_notification1";

    private final PushNotificationObserver pushNotificationObserver;

    public NotificationReciver(PushNotificationObserver pushNotificationObserver) {
        this.pushNotificationObserver = pushNotificationObserver;
    }


    /**
     * The no-argument constructor leaves the observer null, so broadcasts received by such an
     * instance are ignored.
     */
    public NotificationReciver() {
        pushNotificationObserver = null;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's contents are never read; only the arrival is reported.
        if (null != pushNotificationObserver) {
            pushNotificationObserver.onFiltering();
        }
    }

    /**
     * Notify the new motification arrived
     */
    public interface PushNotificationObserver {
        void onFiltering();
    }
}
