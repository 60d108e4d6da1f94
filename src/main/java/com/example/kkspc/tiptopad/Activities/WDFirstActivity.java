/*
 * First withdrawal screen: shows the balance held by the Globalvariables application object and
 * collects an amount and a password before moving on to WDSecondActivity. Balance and password are
 * re-read from the application object in onResume(), so they are refreshed each time the screen
 * comes to the foreground. Continue first compares the typed password with the stored one, then
 * isValidInputs() checks the amount. Only when both pass are the amount and password forwarded and
 * this screen finished.
 */
package com.example.kkspc.tiptopad.Activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.kkspc.tiptopad.Globalvariable.Globalvariables;
import com.example.kkspc.tiptopad.R;
import com.example.kkspc.tiptopad.Widget.DialogInfo;
import com.example.kkspc.tiptopad.sessionData.SessionManager;
import com.example.kkspc.tiptopad.utilities.Constants;
import com.example.kkspc.tiptopad.utilities.Util;
import com.google.android.gms.ads.AdView;

public class WDFirstActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView title, tvBalance;
    private Toolbar toolbar;
    private Button btnContinue;
    private EditText etAmount, etPassword;
    private AdView mAdView;
    private SessionManager sessionManager;
    /**
     * Loaded in onResume(). onClick and isValidInputs() rely on these being set before any tap.
     */
    String password;
    String balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_withdraw_first);
        initialize();
    }

    /**
     * init views
     */
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    private void initialize() {
        sessionManager = new SessionManager(WDFirstActivity.this);
        toolbar = findViewById(R.id.toolbar);
        title = toolbar.findViewById(R.id.ActivityTitle);
        setSupportActionBar(toolbar);
        mAdView = (AdView) findViewById(R.id.adView);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvBalance = findViewById(R.id.tvBalance);
        btnContinue = findViewById(R.id.btnContinue);
        etAmount = findViewById(R.id.etAmount);
        etPassword = findViewById(R.id.etPassword);

        toolbar.setNavigationIcon(R.drawable.ic_back);
        title.setText(getString(R.string.withdraw));
        btnContinue.setOnClickListener(this);
        // Tapping the balance opens an info dialog explaining it.
        tvBalance.setOnClickListener(this);

    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    protected void onResume() {
        // The balance is a string and must parse as a double for the comparison in
        // isValidInputs().
        balance = ((Globalvariables) this.getApplication()).getBalance();
        password = ((Globalvariables) this.getApplication()).getPassword();
        tvBalance.setText(getString(R.string.motanad_balance) + " : " + getString(R.string.rupee) + " " + balance);
        super.onResume();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnContinue:
                // The password match is checked before isValidInputs(). A wrong password therefore
                // shows the invalid-password dialog even when the amount is blank.
                if(password.equals(etPassword.getText().toString())) {
                    goToWDSecond();
                }else{
                    DialogInfo.showDialog("Invalide Password!");
                }
                break;

            case R.id.tvBalance:
                DialogInfo.showDialog(getString(R.string.m_balance));
                break;

        }
    }

    private void goToWDSecond() {
        if (isValidInputs()) {
            Intent intent = new Intent();
            intent.putExtra(Constants.WITHDRAW_AMOUNT, etAmount.getText().toString());
            intent.putExtra(Constants.WITHDRAW_USER_PASSWORD, etPassword.getText().toString());
            intent.setClass(WDFirstActivity.this, WDSecondActivity.class);
            startActivity(intent);
            // finish() removes this screen from the back stack, so going back from the next screen
            // does not return here.
            finish();
        }
    }

    private boolean isValidInputs() {
        // Checks run in order and stop at the first failure: blank amount, amount above balance,
        // then blank password. With a balance of "100", an entry of "150" shows the wrong-amount
        // dialog, while "100" passes because an equal amount is allowed.
        if (TextUtils.isEmpty(etAmount.getText().toString().trim())) {
            Util.retryAlertDialog(this, getResources().getString(R.string.app_name), getString(R.string.error_amount_blank), getResources().getString(R.string.Ok), "", null);
            return false;
        } else if (Double.parseDouble(etAmount.getText().toString()) > Double.parseDouble(balance)) {
            Util.retryAlertDialog(this, getResources().getString(R.string.app_name), getString(R.string.error_amount_wrong), getResources().getString(R.string.Ok), "", null);
            return false;
        } else if (TextUtils.isEmpty(etPassword.getText().toString())) {
            Util.retryAlertDialog(this, getResources().getString(R.string.app_name), getString(R.string.error_password_blank), getResources().getString(R.string.Ok), "", null);
            return false;
        }
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is routed to the normal back handling, and true is returned for every item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
