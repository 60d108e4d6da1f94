/*
 * Application subclass that starts crash reporting and the Fresco image pipeline at process start.
 * Through lifecycle callbacks it keeps a static application context and the most recent activity,
 * and it holds per-session user values in instance fields. getAppContext is null until onCreate
 * runs, and showInterstitialAd depends on it. showInterstitialAd builds a fresh interstitial on
 * each call, and its listener shows the ad once loaded unless another one is open, using
 * isAdShowing as the guard.
 */
package com.example.kkspc.tiptopad.Globalvariable;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.example.kkspc.tiptopad.Models.UserDetail;
import com.example.kkspc.tiptopad.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import io.fabric.sdk.android.Fabric;

public class Globalvariables extends Application implements Application.ActivityLifecycleCallbacks {
    public static final String SMS_ORIGIN = "HP-motana";
    private static UserDetail userDetail;
    public static boolean methodCheck=true;
    private static Context mAppContext;
    public boolean lockScreenShow = false;
    public int notificationId = 1989;
    /**
     * Plain instance fields with no persistence; the values live only as long as this Application
     * object and are lost when the process ends.
     */
    private String mobile, deviceid, ImeiNo, Balance, Refrel, Password, Uplink, Downlink;
    private static InterstitialAd mInterstitialAd;
    private static Activity mCurrActivity = null;
    private static boolean isAdShowing;

    public String getMobile() {
        return mobile;
    }

    /**
     * Returns this so calls can be chained, unlike the other setters.
     */
    public Globalvariables setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getImeiNo() {
        return ImeiNo;
    }

    public void setImeiNo(String imeiNo) {
        ImeiNo = imeiNo;
    }

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String balance) {
        Balance = balance;
    }

    public String getRefrel() {
        return Refrel;
    }

    public void setRefrel(String refrel) {
        Refrel = refrel;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getUplink() {
        return Uplink;
    }

    public void setUplink(String uplink) {
        Uplink = uplink;
    }

    public String getDownlink() {
        return Downlink;
    }

    public void setDownlink(String downlink) {
        Downlink = downlink;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Crash reporting is started before the rest of the setup, so failures in the lines below
        // can be reported.
        Fabric.with(this, new Crashlytics());
        // Fresco must be initialized before any of its views are inflated; doing it here covers
        // every activity.
        Fresco.initialize(this);
        mAppContext = getApplicationContext();
        // From here on, lifecycle events of every activity reach the callbacks below, which keep
        // mCurrActivity and mAppContext up to date.
        registerActivityLifecycleCallbacks(this);
    }
    public static Context getAppContext() {
        return mAppContext;
    }

    /**
     * Holds the last activity that was created, started, resumed or paused, until that activity is
     * destroyed.
     */
    public static Activity getCurrentActivity() {
        return mCurrActivity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Created, started, resumed and paused each record the activity, so during a switch the
        // activity with the latest of these events becomes current.
        mCurrActivity = activity;
        mAppContext = activity.getApplicationContext();

    }
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mCurrActivity = activity;
        mAppContext = activity.getApplicationContext();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mCurrActivity = activity;
        mAppContext = activity.getApplicationContext();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        mCurrActivity = activity;
        mAppContext = activity.getApplicationContext();
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the reference only if it still points at the destroyed activity, so destroying an
        // older activity after a newer one became current leaves the newer one in place.
        if (mCurrActivity == activity) {
            mCurrActivity = null;
        }

    }
    public static void showInterstitialAd()
    {
          // Each call replaces mInterstitialAd with a new ad and request. It needs getAppContext
          // to be non-null, which holds only after onCreate.
          mInterstitialAd = new InterstitialAd(getAppContext());
        mInterstitialAd.setAdUnitId(getAppContext().getString(R.string.interstitial_full_screen));

        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                if(Globalvariables.mInterstitialAd==null){
                    return;
                }
                // isAdShowing is true between onAdOpened and onAdClosed, so an ad that finishes
                // loading while another is on screen is not shown.
                if (!isAdShowing && Globalvariables.mInterstitialAd.isLoaded()) {
                    Globalvariables.mInterstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }


            @Override
            public void onAdOpened() {
               isAdShowing = true;
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                isAdShowing = false;
            }


        });
    }
}
