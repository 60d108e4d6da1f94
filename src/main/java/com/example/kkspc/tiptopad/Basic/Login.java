/*
 * Checks the mobile number and password with Util, then getLogin sends them with the IMEI and
 * device id held in Globalvariables. On a first item with status "1", it hands the user id to
 * SessionManager, stores the mobile and password in Globalvariables, opens the dashboard and
 * finishes. Any other status shows the server's message, and the form stays open for another try.
 * Sign up and Skip also finish this screen, while Forgot password opens on top of it.
 */
package com.example.kkspc.tiptopad.Basic;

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

import com.example.kkspc.tiptopad.Activities.Dashboard.DashboardActivity;
import com.example.kkspc.tiptopad.Globalvariable.Globalvariables;
import com.example.kkspc.tiptopad.R;
import com.example.kkspc.tiptopad.Responce.SignupResponce;
import com.example.kkspc.tiptopad.retrofit.retrofitnew.ApiClientnew;
import com.example.kkspc.tiptopad.retrofit.retrofitnew.ApiInterfacenew;
import com.example.kkspc.tiptopad.sessionData.SessionManager;
import com.example.kkspc.tiptopad.utilities.Util;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Root screen for a user without a session: logs in with mobile and password, or continues as a
 * guest ("Skip"), which gives the dashboard its short drawer menu.
 */
public class Login extends AppCompatActivity {
    /**
     * A single tag shared by the log calls in both network callbacks.
     */
    private static final String TAG = "services";
    private Toolbar toolbar;
    private TextView title;
    private EditText etMobile, etPassword;
    private Button btnLogin;
    private TextView tvSignup, tvForgotPassword, tvSkip;
    private SessionManager sessionManager;
    Globalvariables global;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initialize();
        click();
    }

    private void initialize() {
        setToolbar();
        sessionManager = new SessionManager(this);
        global = (Globalvariables) getApplicationContext();
        etMobile = (EditText) findViewById(R.id.etMobile);
        etPassword = (EditText) findViewById(R.id.etPassword);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        tvSignup = (TextView) findViewById(R.id.tvSignup);
        tvForgotPassword = (TextView) findViewById(R.id.tvForgotPassword);
        tvSkip = (TextView) findViewById(R.id.tvSkip);
    }

    private void setToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) toolbar.findViewById(R.id.ActivityTitle);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("Login");
    }

    private void click() {
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = etMobile.getText().toString().trim();
                // The mobile number is trimmed but the password is not, so spaces typed in a
                // password are kept.
                String password = etPassword.getText().toString();
                // The && stops at the first failed check, so getLogin runs only when both pass.
                if (Util.isValidMobileNumber(Login.this, mobile)
                        && Util.isValidPassword(Login.this, password)) {
                    getLogin(mobile, password);
                }
            }
        });

        // Signup's back and toolbar navigation start Login again, so this one finishes.
        tvSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Login.this, Signup.class));
                finish();
            }
        });

        tvForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen does not finish here, so Back from Forgotpassword returns to it.
                startActivity(new Intent(Login.this, Forgotpassword.class));
            }
        });

        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guest session is written before the dashboard starts, and finishing here
                // means Back from the dashboard does not return to this screen.
                sessionManager.createguestSession();
                startActivity(new Intent(Login.this, DashboardActivity.class));
                finish();
            }
        });
    }

    private void getLogin(final String mobile, final String password) {
        progressDialog = new ProgressDialog(Login.this, R.style.MyTheme);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // The dialog can't be cancelled, so the form stays blocked until one of the branches below
        // dismisses it.
        progressDialog.show();

        ApiInterfacenew apiService = ApiClientnew.getClient().create(ApiInterfacenew.class);
        // The IMEI and device id come from Globalvariables and are sent as they are stored there.
        Call<ArrayList<SignupResponce>> call = apiService.getlogin(mobile, password,
                global.getImeiNo(), global.getDeviceid());
        call.enqueue(new Callback<ArrayList<SignupResponce>>() {
            @Override
            public void onResponse(Call<ArrayList<SignupResponce>> call, Response<ArrayList<SignupResponce>> response) {
                Log.i(TAG, "Login response: " + response);
                // A null or empty body is treated like a network failure, and the early return
                // keeps get(0) from running on an empty list.
                if (response.body() == null || response.body().isEmpty()) {
                    progressDialog.dismiss();
                    Toast.makeText(Login.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                SignupResponce result = response.body().get(0);
                // The status match ignores case, and for the digit "1" this is the same as an
                // exact match.
                if (result.getSt().equalsIgnoreCase("1")) {
                    // The user id in the answer goes to the session, and the credentials go to
                    // Globalvariables before the dashboard opens.
                    sessionManager.createLoginSession(result.getUserId());
                    global.setMobile(mobile);
                    global.setPassword(password);
                    progressDialog.dismiss();
                    startActivity(new Intent(Login.this, DashboardActivity.class));
                    finish();
                } else {
                    progressDialog.dismiss();
                    // The server's own message is shown when it refuses the login.
                    Toast.makeText(Login.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<SignupResponce>> call, Throwable t) {
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
                Toast.makeText(Login.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
