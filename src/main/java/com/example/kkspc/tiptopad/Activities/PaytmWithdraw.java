/*
 * Takes a withdrawal amount and sends it to the server for the stored mobile number in two
 * Retrofit steps. withdraw() parses the amount and checks it against the bounds read from the
 * intent. chkTodaysWithdrawStatus() then asks whether a withdrawal is allowed today. Only a
 * "false" answer leads to sendWithdrawRequest(), which opens PaytmSuccessScreen with the returned
 * status and the amount and then closes this form. Each step opens its own non-cancelable progress
 * dialog in the shared progressDialog field, and every callback path dismisses it.
 */
package com.example.kkspc.tiptopad.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kkspc.tiptopad.Globalvariable.Globalvariables;
import com.example.kkspc.tiptopad.R;
import com.example.kkspc.tiptopad.Responce.NotificationResponce;
import com.example.kkspc.tiptopad.retrofit.retrofitnew.ApiClientnew;
import com.example.kkspc.tiptopad.retrofit.retrofitnew.ApiInterfacenew;
import com.example.kkspc.tiptopad.sessionData.SessionManager;
import com.example.kkspc.tiptopad.utilities.Constants;

import java.util.ArrayList;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Withdraws to the Paytm wallet of the stored mobile number. Like Paymentdetails, it sends only
 * after the amount limits and the once-a-day server check pass; the answer's status is shown on
 * PaytmSuccessScreen.
 */
public class PaytmWithdraw extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView title;
    private EditText etAmount, etPaytmNumber;
    private Button btnWithdraw;
    /**
     * Supplies the saved login details sent with both requests.
     */
    private SessionManager sessionManager;
    /**
     * The application object cast to Globalvariables; its mobile number fills the locked number
     * field.
     */
    Globalvariables global;
    /**
     * Holds whichever dialog is current; each request method overwrites it with a new one.
     */
    ProgressDialog progressDialog;
    /**
     * Inclusive bounds for the amount, from the "minPaytm" and "maxPaytm" extras.
     */
    int minPaytm, maxPaytm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paytm_withdraw);
        initialize();
        click();
    }

    private void click() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withdraw();
            }
        });
    }

    private void initialize() {
        sessionManager = new SessionManager(this);
        global = (Globalvariables) getApplicationContext();
        setToolbar();

        etAmount = (EditText) findViewById(R.id.etAmount);
        etPaytmNumber = (EditText) findViewById(R.id.etPaytmNumber);
        btnWithdraw = (Button) findViewById(R.id.btnWithdraw);

        // The extras must be integer strings; parseInt throws on null or other text.
        minPaytm = Integer.parseInt(getIntent().getStringExtra("minPaytm"));
        maxPaytm = Integer.parseInt(getIntent().getStringExtra("maxPaytm"));

        // Pre-fills the amount from the WITHDRAW_AMOUNT extra; the user can still change it before
        // tapping withdraw.
        etAmount.setText(getIntent().getStringExtra(Constants.WITHDRAW_AMOUNT));
        // Locked to the stored mobile, so a payout can only go to that number's wallet.
        etPaytmNumber.setText(global.getMobile());
        // Disabling the field stops user edits; withdraw() still reads its text, which is the
        // stored mobile set just above.
        etPaytmNumber.setEnabled(false);
    }

    private void setToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) toolbar.findViewById(R.id.ActivityTitle);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);

        title.setText("Paytm Withdraw");
    }

    private void withdraw() {
        String amount = etAmount.getText().toString().trim();
        // An amount that is not a whole number counts as below the minimum.
        int value;
        try {
            value = Integer.parseInt(amount);
        } catch (NumberFormatException e) {
            // No int is below Integer.MIN_VALUE, so unless minPaytm is itself that value, text
            // such as "12.5" or an empty field fails the first check below and shows the minimum
            // toast.
            value = Integer.MIN_VALUE;
        }
        // With minPaytm 100 and maxPaytm 5000: "50" shows the minimum toast, "6000" shows the
        // maximum toast, and "100" or "5000" go on to the daily check.
        if (value >= minPaytm) {
            if (value <= maxPaytm) {
                // The trimmed text is sent, not the parsed value, so " 0250 " goes out as "0250"
                // even though it was checked as 250.
                chkTodaysWithdrawStatus(amount, etPaytmNumber.getText().toString().trim());
            } else {
                Toast.makeText(PaytmWithdraw.this, "max withdraw limit is Rs." + maxPaytm, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(PaytmWithdraw.this, "Withdraw amount must be above " + minPaytm, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the server whether this login has already withdrawn today, and sends the withdrawal
     * only if it has not.
     */
    private void chkTodaysWithdrawStatus(final String amount, final String paytmNo) {
        // Non-cancelable, so only this request's callbacks close it.
        progressDialog = new ProgressDialog(PaytmWithdraw.this, R.style.MyTheme);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        ApiInterfacenew apiService = ApiClientnew.getClient().create(ApiInterfacenew.class);

        Call<ArrayList<NotificationResponce>> call = apiService.getchkTodaysWithdrawresponse(sessionManager.getLoginSavedDetails());
        call.enqueue(new Callback<ArrayList<NotificationResponce>>() {
            private static final String TAG = "services";

            @Override
            public void onResponse(Call<ArrayList<NotificationResponce>> call, Response<ArrayList<NotificationResponce>> response) {
                Log.i(TAG, "Number of movies received: " + "complete" + response);
                Log.i(TAG, "Number of movies received: " + response.toString());
                // A null body, which Retrofit also gives for unsuccessful HTTP codes, or an empty
                // list stops the flow before any withdrawal is sent.
                if (response.body() == null || response.body().isEmpty()) {
                    progressDialog.dismiss();
                    Toast.makeText(PaytmWithdraw.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));

                // Dismissed before sendWithdrawRequest() opens its own dialog, so two never stack.
                progressDialog.dismiss();
                // Only the first element's status is read, and only "false" in any letter case
                // lets the withdrawal go ahead; "true" or any other text is treated as already
                // withdrawn today.
                if (response.body().get(0).getSt().equalsIgnoreCase("false")) {
                    sendWithdrawRequest(amount, paytmNo);
                } else {
                    Toast.makeText(PaytmWithdraw.this, "you can only withdraw once a day. please come tomorrow", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<NotificationResponce>> call, Throwable t) {

                // Log error here since request failed
                Log.i(TAG, t.toString());
                // No withdrawal is sent when this check fails, and the form stays open.
                progressDialog.dismiss();
                Toast.makeText(PaytmWithdraw.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * amount is final because the success callback passes it on to PaytmSuccessScreen; paytmNo is
     * only sent, so it need not be.
     */
    private void sendWithdrawRequest(final String amount, String paytmNo) {
        progressDialog = new ProgressDialog(PaytmWithdraw.this, R.style.MyTheme);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // A new order id for every request, so the payment gateway never sees one twice.
        String transId = "ORDER" + UUID.randomUUID().toString().replace("-", "");

        // transId is "ORDER" plus the UUID's 32 hex digits (its 36 characters less the four
        // hyphens), 37 characters in all.
        ApiInterfacenew apiService = ApiClientnew.getClient().create(ApiInterfacenew.class);

        // Sends the saved login details, the wallet number, the amount text and the order id, in
        // that order.
        Call<ArrayList<NotificationResponce>> call = apiService.getwithdrawresponse(sessionManager.getLoginSavedDetails(),
                paytmNo, amount, transId);
        call.enqueue(new Callback<ArrayList<NotificationResponce>>() {
            private static final String TAG = "services";

            @Override
            public void onResponse(Call<ArrayList<NotificationResponce>> call, Response<ArrayList<NotificationResponce>> response) {
                Log.i(TAG, "Number of movies received: " + "complete" + response);
                Log.i(TAG, "Number of movies received: " + response.toString());
                // Here too, a null or empty answer shows only a toast and leaves the form open; no
                // status screen is opened.
                if (response.body() == null || response.body().isEmpty()) {
                    progressDialog.dismiss();
                    Toast.makeText(PaytmWithdraw.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));

                progressDialog.dismiss();
                // The status is one of success, pending, failer or hold; PaytmSuccessScreen
                // shows each.
                Intent intent = new Intent(PaytmWithdraw.this, PaytmSuccessScreen.class);
                // The amount extra is the trimmed text from the form, not a reformatted number.
                intent.putExtra("status", response.body().get(0).getSt());
                intent.putExtra("amount", amount);
                startActivity(intent);
                // finish() takes the form off the back stack, so back from the result screen does
                // not return to it.
                finish();
            }

            @Override
            public void onFailure(Call<ArrayList<NotificationResponce>> call, Throwable t) {

                // Log error here since request failed
                Log.i(TAG, t.toString());
                // A failure here opens no status screen, and the form stays open.
                progressDialog.dismiss();
                Toast.makeText(PaytmWithdraw.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
