/*
 * Static helpers around LocalBroadcastManager that link a sender and an observer through the
 * ACTION_PUSH_NOTIFICATION action, keeping broadcasts inside the app process. A receiver must be
 * registered before the broadcast is sent for its observer to hear it.
 */
package com.example.kkspc.tiptopad.webview;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public class Utils {
    /**
     * Send push notification to reciver
     * @param context
     */
    public static void sendPushNotificatioBroadcast(Context context){
        // The intent carries no extras, so the observer learns only that a notification arrived.
        Intent intent = new Intent(NotificationReciver.ACTION_PUSH_NOTIFICATION);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Register push notification receiver
     * @param listener
     * @param context
     * @return
     */
    public static NotificationReciver registerPushNotificationReciver(NotificationReciver.PushNotificationObserver listener, Context context){
        NotificationReciver notificationReciver = new NotificationReciver(listener);
        IntentFilter intentFilter = new IntentFilter(NotificationReciver.ACTION_PUSH_NOTIFICATION);
        LocalBroadcastManager.getInstance(context).registerReceiver(notificationReciver,intentFilter);
        // Returned so the caller can keep it and later unregister it with the same manager.
        return notificationReciver;
    }
}
