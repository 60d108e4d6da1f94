/*
 * Initialises crash reporting and Fresco at startup, then registers itself for activity lifecycle
 * callbacks so that static fields track the current activity and the application context. Other
 * code reads that state through static getters and keeps the logged-in UserDetail in a static
 * field. It shows a full-screen interstitial ad through showInterstitialAd. It logs out through
 * appLogout, which clears stored login data and restarts the task at the Login screen.
 */
package com.example.kkspc.tiptopad.Adds;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.example.kkspc.tiptopad.Basic.Login;
import com.example.kkspc.tiptopad.Models.UserDetail;
import com.example.kkspc.tiptopad.R;
import com.example.kkspc.tiptopad.utilities.AppPreferences;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import io.fabric.sdk.android.Fabric;

public class AppGlobals extends Application implements Application.ActivityLifecycleCallbacks {
    public static final String SMS_ORIGIN = "HP-motana";
    private static Context mAppContext;
    public static boolean methodCheck = true;
    private  static InterstitialAd mInterstitialAd;
    private static UserDetail userDetail;
    public  boolean lockScreenShow = false;
    public int notificationId = 1989;
    private static Activity mCurrActivity;
    /**
     * Set when an interstitial opens and cleared when it closes. A load that finishes while an ad
     * is on screen therefore does not show a second one.
     */
    private static boolean isAdShowing;




    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        Fresco.initialize(this);
        // Captured here, before any activity exists, so getAppContext already works for code that
        // runs before the first lifecycle callback.
        mAppContext = getApplicationContext();
        // We register a callback for the activities credited to this Application
        registerActivityLifecycleCallbacks(this);
    }

    public static UserDetail getUserDetail() {
        return userDetail;
    }

    public static void setUserDetail(UserDetail userDetail) {
        AppGlobals.userDetail = userDetail;
    }

    public static Context getAppContext() {
        return mAppContext;
    }

    public static Activity getCurrentActivity() {
        return mCurrActivity;
    }

    public AppGlobals() {

    }

    /**
     * Created, started, resumed and paused all point mCurrActivity at the given activity. Stopped
     * leaves it unchanged; destroying that activity clears it.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        mCurrActivity = activity;
        mAppContext = mCurrActivity.getApplicationContext();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        mCurrActivity = activity;
        mAppContext = mCurrActivity.getApplicationContext();
    }

    @Override
    public void onActivityStarted(Activity activity) {

        mCurrActivity = activity;
        mAppContext = mCurrActivity.getApplicationContext();
    }

    @Override
    public void onActivityPaused(Activity activity) {

        mCurrActivity = activity;
        mAppContext = mCurrActivity.getApplicationContext();
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    ///google Ads



    public static void showInterstitialAd(){
        // Each call builds a new InterstitialAd that replaces the static one, using the
        // application context and an ad unit id from resources, then requests a fresh ad. Nothing
        // appears until the load callback below fires.
        mInterstitialAd = new InterstitialAd(getAppContext());
        mInterstitialAd.setAdUnitId(getAppContext().getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if(mInterstitialAd==null){
                    return;
                }
                // Shows the ad only when no other interstitial is open and the load has actually
                // completed.
                if(!isAdShowing&&mInterstitialAd.isLoaded()){
                    mInterstitialAd.show();
                }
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

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }
        });
    }





    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the reference only when the destroyed activity is the one being tracked.
        // Destroying an older activity in the back stack leaves the current one in place.
        if (mCurrActivity == activity) {
            mCurrActivity = null;
        }

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    public static void appLogout(){
        // Clears the stored login flag and user detail, and sets the member id to 0, before
        // navigating away.
        AppPreferences.getInstance().setLogin(false);
        AppPreferences.getInstance().setUserDetail(null);
        AppPreferences.getInstance().setMemberId(0);

        Intent backToLogin = new Intent(getAppContext(), Login.class);
        backToLogin.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // makeRestartActivityTask builds an intent for the Login component with the new-task and
        // clear-task flags. Those flags let the application context start it and remove every
        // existing activity in the task.
        Intent restartApp = Intent.makeRestartActivityTask(backToLogin.getComponent());

        getAppContext().startActivity(restartApp);
    }
}
