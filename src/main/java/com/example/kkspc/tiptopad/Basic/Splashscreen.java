/*
 * Shows a full-screen splash while it asks for four permissions, then after about 2.5 seconds a
 * background thread hands off to SessionManager.checkLogin. Once PermissionUtils reports the grant
 * for REQUEST_PERMISSION, the device identifiers are stored in the shared Globalvariables object,
 * where Signup later reads them, and the lock screen is initialised and activated. The activity
 * finishes itself on every pause, so it never stays behind the next screen.
 */
package com.example.kkspc.tiptopad.Basic;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.view.WindowManager;

import com.example.kkspc.tiptopad.Globalvariable.Globalvariables;
import com.example.kkspc.tiptopad.R;
import com.example.kkspc.tiptopad.Widget.lock_screen.LockScreen;
import com.example.kkspc.tiptopad.sessionData.SessionManager;
import com.example.kkspc.tiptopad.utilities.PermissionUtils;
import com.example.kkspc.tiptopad.utilities.Util;

public class Splashscreen extends PermissionUtils {

    SessionManager session;
    private int REQUEST_PERMISSION = 1001;
    Globalvariables global;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or Android throws an
        // exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splashscreen);
        session = new SessionManager(getApplicationContext());
        global = (Globalvariables)getApplicationContext();
        requestAppPermissions(new String[]{
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE},
                R.string.please_enable_all_permission, REQUEST_PERMISSION);
        thread();


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause, including the move to the next screen, ends the splash.
        finish();
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        // Only results for this screen's own request code read the identifiers and start the lock
        // screen.
        if (requestCode == REQUEST_PERMISSION){
            getIMEI();
            LockScreen.getInstance().init(this,true);
            // Active LockScreen
            LockScreen.getInstance().active();
        }
    }

    private void thread() {

        // Sleeping on a separate thread keeps the UI thread free while the splash is shown.
        Thread splashThread = new Thread(){

            @Override
            public void run() {

                try {

                    sleep(2500);

                }catch (InterruptedException e){
                    e.printStackTrace();
                }finally {

                    // Because checkLogin sits in finally, it runs even if the sleep is
                    // interrupted.
                    session.checkLogin();

                }

            }
        };
        splashThread.start();

    }

    /**
     * Same steps as Signup's getIMEI: without READ_PHONE_STATE it returns early, and otherwise it
     * stores the device id, or the MAC address fallback, plus ANDROID_ID in Globalvariables.
     */
    private void getIMEI() {

        String imeiNo;
        String deviceKey;

        TelephonyManager telephonyManager = ((TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE));
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return ;
        }

        imeiNo = telephonyManager.getDeviceId();

        deviceKey = Settings.Secure.getString(Globalvariables.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        // Fall back to the MAC address when no IMEI is available
        if (imeiNo == null || imeiNo.equals("")) {
            imeiNo = Util.getMacAddr();
        }

        global.setImeiNo(imeiNo);
        global.setDeviceid(deviceKey);

    }
}
