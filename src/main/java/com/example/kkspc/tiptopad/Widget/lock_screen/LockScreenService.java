/*
 * Runs a foreground service that watches for the screen turning off and, when an internet
 * connection is present and isShowing is false, starts LockScreenActivity in a new task and sets
 * the flag. onCreate makes the service foreground with an ongoing notification that opens
 * Splashscreen. onStartCommand registers the screen-off receiver, and onDestroy unregisters it and
 * cancels the notification. isShowing is public and static, so other classes can read or reset it.
 */
package com.example.kkspc.tiptopad.Widget.lock_screen;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.example.kkspc.tiptopad.Activities.LockScreenActivity;
import com.example.kkspc.tiptopad.Basic.Splashscreen;
import com.example.kkspc.tiptopad.Globalvariable.Globalvariables;
import com.example.kkspc.tiptopad.R;
import com.example.kkspc.tiptopad.connectiondectector.ConnectionDetector;

public class LockScreenService extends Service {
    //the TAG for logging
    private final String TAG = "LockScreenService";

    //context
    private Context mContext = null;

    //the notification manager
    private NotificationManager mNM;

    //flag for showing lock screen
    public static Boolean isShowing = false;

    /**
     * The broadcast receiver to receive the screen off message from the system
     */
    private BroadcastReceiver mLockScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context != null) {
                // The connection check uses mContext, the service set in onCreate, rather than the
                // receiver's context.
                ConnectionDetector connectionDetector = new ConnectionDetector(mContext);
                if (connectionDetector.isConnectingToInternet()) {
                    // While the flag is true, further screen-off events start nothing. The flag is
                    // set only after the activity start has been requested.
                    if (!isShowing) {
                        String intentAction = intent.getAction();
                        if (intentAction.equals(Intent.ACTION_SCREEN_OFF)) {
                            startLockScreenActivity();
                            isShowing = true;
                        }
                    }
                }
            }
        }
    };

    /**
     * register or unregister the lock screen receiver
     *
     * @param isRegister the action to register or unregister
     */
    private void stateReceiver(boolean isRegister) {
        // Screen-off broadcasts are only delivered to receivers registered at runtime, so the
        // receiver cannot be declared in the manifest.
        if (isRegister) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);

            this.registerReceiver(mLockScreenReceiver, filter);
        } else {
            if (mLockScreenReceiver != null) {
                this.unregisterReceiver(mLockScreenReceiver);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onCreate() {
        super.onCreate();
        // mContext is set here, before onStartCommand registers the receiver that uses it.
        mContext = this;
        mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // In the foreground the system keeps the service, and with it the screen-off receiver.
        showNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // register mLockScreenReceiver
        stateReceiver(true);
        if (intent != null) {
            Log.d(TAG, "LockScreenService onStartCommand intent  existed");
        } else {
            Log.d(TAG, "LockScreenService onStartCommand intent NOT existed");
        }
        // START_STICKY asks the system to recreate the service after it is killed, usually calling
        // this method again with a null intent, which the log branch above records.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so clients can only start the service.
        return null;
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in onStartCommand. The cancel uses the same id that
        // startForeground used.
        stateReceiver(false);
        mNM.cancel(((Globalvariables) getApplication()).notificationId);
    }

    private void startLockScreenActivity() {
        Intent intent = new Intent(mContext, LockScreenActivity.class);
        // A start from a service, which is not an activity context, needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void showNotification() {
        // Tapping the notification opens Splashscreen. The request code and flags are both 0.
        PendingIntent contentIntent =
                PendingIntent.getActivity(this, 0, new Intent(this, Splashscreen.class), 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8.1 on, a foreground notification must name an existing channel.
            mNM.createNotificationChannel(new NotificationChannel(TAG, getText(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }

        // The channel id TAG matches the channel created just above, and NotificationCompat
        // ignores the id on versions before Android 8.0.
        Notification notification =
                new NotificationCompat.Builder(this, TAG)
                        .setSmallIcon(R.mipmap.ic_launcher)  // the status icon
                        .setTicker("Running")
                        .setWhen(System.currentTimeMillis())
                        .setContentTitle(getText(R.string.app_name))  // the label of the entry
                        .setContentText("Running")  // the contents of the entry
                        .setContentIntent(contentIntent)  // The intent to send when the entry is clicked
                        .setOngoing(true)
                        .build();

        // The cast requires the app's Application class to be Globalvariables. The same
        // notificationId is cancelled in onDestroy.
        startForeground(((Globalvariables) getApplication()).notificationId, notification);
    }
}
