/*
 * Lets a signed-in user change their password. The button runs local checks on the three fields,
 * and a change request goes out with Retrofit only when they pass. The old password is compared
 * with the copy held in the application-wide Globalvariables object. On a success answer that copy
 * is replaced by the new password, so a later change in the same session compares against the
 * right value. A non-cancelable progress dialog covers the request, and every callback path
 * dismisses it.
 */
package com.example.kkspc.tiptopad.Activities;

import android.app.ProgressDialog;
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
import com.example.kkspc.tiptopad.Responce.SignupResponce;
import com.example.kkspc.tiptopad.retrofit.retrofitnew.ApiClientnew;
import com.example.kkspc.tiptopad.retrofit.retrofitnew.ApiInterfacenew;
import com.example.kkspc.tiptopad.sessionData.SessionManager;
import com.example.kkspc.tiptopad.utilities.Util;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePassActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView title;
    private EditText etOldPassword, etNewPassword, etConfirmPassword;
    private Button btnChangePassword;
    /**
     * The application object cast to Globalvariables; the cast throws ClassCastException unless
     * the application object is a Globalvariables.
     */
    Globalvariables global;
    /**
     * Created anew for each request in sendChangePassword and dismissed by that request's
     * callbacks.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass);
        // initialize() must run before click(), because click() attaches listeners to the toolbar
        // and button that initialize() looks up.
        initialize();
        click();
    }

    private void initialize() {
        setToolbar();
        global = (Globalvariables) getApplicationContext();
        etOldPassword = (EditText) findViewById(R.id.etOldPassword);
        etNewPassword = (EditText) findViewById(R.id.etNewPassword);
        etConfirmPassword = (EditText) findViewById(R.id.etConfirmPassword);
        btnChangePassword = (Button) findViewById(R.id.btnChangePassword);
    }

    private void setToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) toolbar.findViewById(R.id.ActivityTitle);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);

        title.setText("Change Password");
    }

    private void click() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePassword();
            }
        });
    }

    /**
     * The old password is checked against the one the dashboard stored, so a wrong one never
     * reaches the server.
     */
    private void changePassword() {
        String oldPassword = etOldPassword.getText().toString();
        String newPassword = etNewPassword.getText().toString();
        String confirmPassword = etConfirmPassword.getText().toString();

        // The comparison is exact, so case and spaces count; a mismatch stops here with a toast
        // and no request.
        if (!oldPassword.equals(global.getPassword())) {
            Toast.makeText(ChangePassActivity.this, "Old password is wrong", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both helpers must return true; because of the &&, the match check runs only after the
        // new password passes the validity check.
        if (Util.isValidPassword(ChangePassActivity.this, newPassword)
                && Util.isPasswordMatch(ChangePassActivity.this, newPassword, confirmPassword)) {
            sendChangePassword(oldPassword, newPassword);
        }
    }

    /**
     * newPassword is final because the anonymous callback reads it on success; oldPassword is only
     * sent, so it need not be.
     */
    private void sendChangePassword(String oldPassword, final String newPassword) {
        progressDialog = new ProgressDialog(ChangePassActivity.this, R.style.MyTheme);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Neither back nor an outside tap can close the dialog, so it stays until a callback
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        ApiInterfacenew apiService = ApiClientnew.getClient().create(ApiInterfacenew.class);

        // Sends the saved login details with the old and new passwords. enqueue runs the call off
        // the main thread, and Retrofit on Android delivers the callbacks back on the main thread,
        // where the toasts and finish() can run.
        Call<ArrayList<SignupResponce>> call = apiService.changepassword(
                new SessionManager(this).getLoginSavedDetails(), oldPassword, newPassword);
        call.enqueue(new Callback<ArrayList<SignupResponce>>() {
            private static final String TAG = "services";

            @Override
            public void onResponse(Call<ArrayList<SignupResponce>> call, Response<ArrayList<SignupResponce>> response) {
                Log.i(TAG, "Number of movies received: " + "complete" + response);
                progressDialog.dismiss();
                // Retrofit also sets body() to null for unsuccessful HTTP codes, so server errors
                // take this branch too; an empty list has no status to read.
                if (response.body() == null || response.body().isEmpty()) {
                    Toast.makeText(ChangePassActivity.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                SignupResponce answer = response.body().get(0);
                // Only the first element is read, and only a status of exactly "1" counts as
                // success; any other status shows the server's message and keeps the screen open
                // for another try.
                if (answer.getSt().equals("1")) {
                    Toast.makeText(ChangePassActivity.this, "Password changed successfully", Toast.LENGTH_SHORT).show();
                    // Keeps the local copy in step with the server, so the check at the start of
                    // changePassword accepts the new password next time.
                    global.setPassword(newPassword);
                    finish();
                } else {
                    Toast.makeText(ChangePassActivity.this, answer.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<SignupResponce>> call, Throwable t) {
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
                // Network errors and response-parsing failures end here; the fields keep their
                // text so the user can try again.
                Toast.makeText(ChangePassActivity.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
