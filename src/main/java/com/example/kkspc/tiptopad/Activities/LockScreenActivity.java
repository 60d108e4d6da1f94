package com.example.kkspc.tiptopad.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.example.kkspc.tiptopad.R;
import com.example.kkspc.tiptopad.Widget.lock_screen.LockScreenService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Shown over the lock screen by LockScreenService when the screen turns off: an ad, the app name
 * and the time, until the user taps Unlock.
 */
public class LockScreenActivity extends AppCompatActivity {

    private AdView mAdView;
    private Button btnUnlock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flags have to be in place before the content is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.activity_lock_screen);
        initialize();
        click();
        // This comes after initialize(), which finds mAdView.
        displayAdd();
    }

    private void initialize() {
        btnUnlock = (Button) findViewById(R.id.btnUnlock);
        mAdView = (AdView) findViewById(R.id.adView);
    }

    private void click() {
        btnUnlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlock only finishes this screen, and onDestroy then clears the showing flag.
                finish();
            }
        });
    }

    private void displayAdd() {
        mAdView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onPause() {
        // findViewById gives null if the layout has no adView, hence the null checks here and
        // below.
        if (mAdView != null) {
            // The ad is paused and resumed together with the activity, so it does no work while
            // the screen is hidden.
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mAdView != null) {
            mAdView.resume();
        }
        super.onResume();
    }

    /**
     * Lets the service open this screen again at the next screen-off.
     */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        LockScreenService.isShowing = false;
        super.onDestroy();
    }
}
