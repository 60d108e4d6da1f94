/*
 * Shows the withdrawal amount handed over by the launching screen and lets the user choose a PayTM
 * or a bank payout, then forwards to the matching next screen. On creation it parses the amount
 * extra and fetches the payout limits from the server behind a progress dialog that cannot be
 * cancelled. The limits land in fields that the two forwarding methods later read, so tapping a
 * card before the reply arrives forwards null limits. A separate rewarded-video flow shows an ad
 * as soon as it loads, and a granted reward opens the amount screen.
 */
package com.example.kkspc.tiptopad.Activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kkspc.tiptopad.Models.PaymentDetail;
import com.example.kkspc.tiptopad.R;
import com.example.kkspc.tiptopad.Responce.NotificationResponce;
import com.example.kkspc.tiptopad.retrofit.ApiCallback;
import com.example.kkspc.tiptopad.retrofit.ApiInterface;
import com.example.kkspc.tiptopad.retrofit.ApiResponse;
import com.example.kkspc.tiptopad.retrofit.RetrofitClient;
import com.example.kkspc.tiptopad.retrofit.retrofitnew.ApiClientnew;
import com.example.kkspc.tiptopad.retrofit.retrofitnew.ApiInterfacenew;
import com.example.kkspc.tiptopad.utilities.AppPreferences;
import com.example.kkspc.tiptopad.utilities.Constants;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener for both payout cards and as the listener for rewarded-video ad
 * events.
 */
public class WDSecondActivity extends AppCompatActivity implements View.OnClickListener, RewardedVideoAdListener {
    private Toolbar toolbar;
    private TextView title;
    private CardView cvPayTM, cvBank;
    /**
     * Stays null until getPaymentDetail's reply assigns it, and is put as-is into every forwarding
     * intent.
     */
    private PaymentDetail paymentDetail;
    private String userInfo, withdrawType;
    private TextView tvWithdrawal;
    /**
     * Limit values exactly as the server sends them; they stay null unless the limits reply has at
     * least one element.
     */
    private String minPaytm,minBank,maxPaytm,maxBank;
    private InterstitialAd mInterstitialAd;
    private RewardedVideoAd mRewardedVideoAd;
    private AdView mAdView;
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_withdraw_second);
        initialize();
    }

    @SuppressLint("SetTextI18n")
    private void initialize() {
        toolbar = findViewById(R.id.toolbar);
        title = toolbar.findViewById(R.id.ActivityTitle);
        setSupportActionBar(toolbar);
        mAdView = findViewById(R.id.adView);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        cvPayTM = findViewById(R.id.cvPayTM);
        cvBank = findViewById(R.id.cvBank);
        tvWithdrawal = findViewById(R.id.tvWithdrawal);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        title.setText(getString(R.string.withdraw));

        cvPayTM.setOnClickListener(this);
        cvBank.setOnClickListener(this);

        // Throws if the amount extra is missing or not numeric. Formatting keeps two decimals, so
        // "150" is shown as "150.00" and "99.5" as "99.50" after the rupee string and a space.
        Double amount = Double.parseDouble(getIntent().getStringExtra(Constants.WITHDRAW_AMOUNT));
        tvWithdrawal.setText(getString(R.string.rupee) + " " + String.format("%.2f", amount));
        userInfo = getIntent().getStringExtra(Constants.WITHDRAW_USER_PASSWORD);
        loadminWithdrawAmont();
    }
    private void loadminWithdrawAmont() {
        // The dialog blocks the screen until onResponse or onFailure dismisses it, since neither
        // Back nor an outside touch can cancel it.
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        ApiInterfacenew apiService = ApiClientnew.getClient().create(ApiInterfacenew.class);
        Call<ArrayList<NotificationResponce>> call = apiService.getMinwithdrawresponse();
        call.enqueue(new Callback<ArrayList<NotificationResponce>>() {
            private static final String TAG = "services";

            @Override
            public void onResponse(Call<ArrayList<NotificationResponce>> call, Response<ArrayList<NotificationResponce>> response) {


                Log.i(TAG, "Number of movies received: " + "complete" + response);

                Log.i(TAG, "Number of movies received: " + response.toString());
                // A null body (for example an unsuccessful HTTP reply) leaves all four limits
                // null, and the user can still pick a card.
                if (response.body() == null) {
                    progressDialog.dismiss();
                    Toast.makeText(WDSecondActivity.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                progressDialog.dismiss();
                // Only the first element supplies the limits; an empty list leaves them null
                // without any message.
                if (response.body().size() > 0) {
                    minPaytm= response.body().get(0).getMinPaytmAmt();
                    minBank= response.body().get(0).getMinBankAmt();
                    maxPaytm= response.body().get(0).getMaxPaytmAmt();
                    maxBank= response.body().get(0).getMaxBankAmt();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<NotificationResponce>> call, Throwable t) {
                Log.i(TAG, t.toString());

                progressDialog.dismiss();
                Toast.makeText(WDSecondActivity.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onClick(View v) {

        // Only the two cards are registered with this listener in initialize.
        switch (v.getId()) {
            case R.id.cvPayTM:
                withdrawType = Constants.WITHDRAW_TYPE_PAYTM;
                goToPaytmWithdrawScreen();

                break;
            case R.id.cvBank:
                withdrawType = Constants.WITHDRAW_TYPE_BANK;
                goToPaymentDetail();
                break;
            case R.id.btnCancel:
                updatePaymentStatus(v.getTag());
                break;
            default:
        }
    }

    /**
     * Forwards the original amount string rather than the formatted text, together with the PayTM
     * limits under the "minPaytm" and "maxPaytm" keys.
     */
    private void goToPaytmWithdrawScreen() {
        Intent intent = new Intent();
        intent.putExtra(Constants.WITHDRAW_PAYMENT_DETAIL, paymentDetail);
        intent.putExtra(Constants.WITHDRAW_TYPE, withdrawType);
        intent.putExtra(Constants.WITHDRAW_AMOUNT, getIntent().getStringExtra(Constants.WITHDRAW_AMOUNT));
        intent.putExtra(Constants.WITHDRAW_USER_PASSWORD, userInfo);
        intent.putExtra("minPaytm",minPaytm);
        intent.putExtra("maxPaytm",maxPaytm);
        intent.setClass(WDSecondActivity.this, PaytmWithdraw.class);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so Back on the next screen skips it.
        finish();
    }

    /**
     * Mirrors goToPaytmWithdrawScreen but sends the bank limits under "minBank" and "maxBank" and
     * opens Paymentdetails.
     */
    private void goToPaymentDetail() {

        Intent intent = new Intent();
        intent.putExtra(Constants.WITHDRAW_PAYMENT_DETAIL, paymentDetail);
        intent.putExtra(Constants.WITHDRAW_TYPE, withdrawType);
        intent.putExtra(Constants.WITHDRAW_AMOUNT, getIntent().getStringExtra(Constants.WITHDRAW_AMOUNT));
        intent.putExtra(Constants.WITHDRAW_USER_PASSWORD, userInfo);
        intent.putExtra("minBank",minBank);
        intent.putExtra("maxBank",maxBank);
        intent.setClass(WDSecondActivity.this, Paymentdetails.class);
        startActivity(intent);
        finish();
    }

    /**
     * Carries no limits; it is reached from onRewarded and also finishes this screen.
     */
    private void showPaymentDetail() {
        Intent intent = new Intent();
        intent.putExtra(Constants.WITHDRAW_PAYMENT_DETAIL, paymentDetail);
        intent.putExtra(Constants.WITHDRAW_TYPE, withdrawType);
        intent.putExtra(Constants.WITHDRAW_AMOUNT, getIntent().getStringExtra(Constants.WITHDRAW_AMOUNT));
        intent.putExtra(Constants.WITHDRAW_USER_PASSWORD, userInfo);
        intent.setClass(WDSecondActivity.this, WDAmountActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * The request is keyed by the stored user id plus userInfo. Because paymentDetail is set
     * asynchronously, any intent built before the reply arrives carries its earlier value.
     */
    private void getPaymentDetail() {
        ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
        Call<ApiResponse> responseCall = apiInterface.getPaymentDetail(AppPreferences.getInstance().getUserId(), userInfo);
        ApiCallback<ApiResponse> apiCallback = new ApiCallback<>(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                paymentDetail = response.body().getPaymentDetail();
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                Toast.makeText(WDSecondActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        responseCall.enqueue(apiCallback);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home maps to the normal back behaviour; true is returned for every item, so no item
        // falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * The ad unit id comes from a string resource; the result arrives in onRewardedVideoAdLoaded
     * or onRewardedVideoAdFailedToLoad.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(getResources().getString(R.string.video_ad),
                new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Shows the ad immediately on load, so the user never triggers playback separately.
        mRewardedVideoAd.show();
    }

    @Override
    public void onRewardedVideoAdOpened() {
        // Hides the app's own static Widget.ProgressDialog, not the progressDialog field used for
        // the limits request.
        com.example.kkspc.tiptopad.Widget.ProgressDialog.hideDialog();
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Navigation happens before the ad is destroyed, and showPaymentDetail finishes this
        // activity.
        showPaymentDetail();
        mRewardedVideoAd.destroy();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
    }

    private void showRewardVideoAlert(String message) {
        // Confirming dismisses the dialog and only then starts loading the ad, which then plays as
        // soon as it loads.
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.app_name))
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        loadRewardedVideoAd();
                    }
                })
                .setIcon(R.mipmap.ic_launcher)
                .show();
    }

    private void updatePaymentStatus(Object tag) {
        // A null tag ends the method immediately.
        if (tag == null) {
            return;
        }
    }
}
