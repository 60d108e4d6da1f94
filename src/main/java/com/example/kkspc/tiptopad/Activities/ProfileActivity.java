/*
 * Shows the signed-in user's profile in an editable form and saves changes back through the API.
 * onCreate binds the views and reads the user id, wires the back and save buttons, then fetches
 * the profile. getProfile fills the eight fields from the first item of the answer. Save checks
 * the name and email, then updateProfile sends every field with the same user id. Both requests
 * share the userId and progressDialog fields.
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

import com.example.kkspc.tiptopad.R;
import com.example.kkspc.tiptopad.Responce.ProfileResponce;
import com.example.kkspc.tiptopad.Responce.SignupResponce;
import com.example.kkspc.tiptopad.retrofit.retrofitnew.ApiClientnew;
import com.example.kkspc.tiptopad.retrofit.retrofitnew.ApiInterfacenew;
import com.example.kkspc.tiptopad.sessionData.SessionManager;
import com.example.kkspc.tiptopad.utilities.Util;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView title;
    /**
     * getProfile fills these eight fields and updateProfile reads them back, both in the order
     * name, email, mobile, gender, pin code, date of birth, district, state.
     */
    private EditText etName, etEmail, etMobile, etGender, etPinCode, etDob, etDistric, etState;
    private Button btnSave;
    /**
     * Read once in initialize and sent unchanged with both the load and the update request.
     */
    private String userId;
    /**
     * Each request puts a new dialog in this field, and its callback dismisses whichever dialog
     * the field holds when the answer arrives.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // initialize must run first, because click needs toolbar and btnSave, and getProfile needs
        // userId and the EditTexts.
        initialize();
        click();
        getProfile();
    }

    private void initialize() {
        setToolbar();
        userId = new SessionManager(this).getLoginSavedDetails();
        etName = (EditText) findViewById(R.id.etName);
        etEmail = (EditText) findViewById(R.id.etEmail);
        etMobile = (EditText) findViewById(R.id.etMobile);
        etGender = (EditText) findViewById(R.id.etGender);
        etPinCode = (EditText) findViewById(R.id.etPinCode);
        etDob = (EditText) findViewById(R.id.etDob);
        etDistric = (EditText) findViewById(R.id.etDistric);
        etState = (EditText) findViewById(R.id.etState);
        btnSave = (Button) findViewById(R.id.btnSave);
        // The mobile number is the login, so it is shown but not edited here.
        etMobile.setEnabled(false);
    }

    private void setToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title view is looked up inside the toolbar, not in the whole layout.
        title = (TextView) toolbar.findViewById(R.id.ActivityTitle);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Hides the action bar's own title, so the ActivityTitle text inside the toolbar is the
        // only title shown.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);

        title.setText("Profile");
    }

    private void click() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks see the untrimmed text, while updateProfile sends trimmed text.
                // Because of &&, the email is not checked once the name fails, and nothing is sent
                // unless both pass.
                if (Util.isValidName(ProfileActivity.this, etName.getText().toString())
                        && Util.isValidEmail(ProfileActivity.this, etEmail.getText().toString())) {
                    updateProfile();
                }
            }
        });
    }

    private void getProfile() {
        progressDialog = new ProgressDialog(ProfileActivity.this, R.style.MyTheme);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A dialog that can't be cancelled or touched away blocks the form until a callback
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        ApiInterfacenew apiService = ApiClientnew.getClient().create(ApiInterfacenew.class);

        // The server answers with a list, and only its first element is used.
        Call<ArrayList<ProfileResponce>> call = apiService.getprofile(userId);
        call.enqueue(new Callback<ArrayList<ProfileResponce>>() {
            private static final String TAG = "services";

            @Override
            public void onResponse(Call<ArrayList<ProfileResponce>> call, Response<ArrayList<ProfileResponce>> response) {
                Log.i(TAG, "Number of movies received: " + "complete" + response);
                // Dismissed before the empty check, so the dialog closes on every path, including
                // an empty answer.
                progressDialog.dismiss();
                // A guest or an unknown user gets an empty list, which leaves the form empty.
                if (response.body() == null || response.body().isEmpty()) {
                    return;
                }
                ProfileResponce profile = response.body().get(0);
                etName.setText(profile.getName());
                etEmail.setText(profile.getEmail());
                etMobile.setText(profile.getMobile());
                etGender.setText(profile.getGender());
                etPinCode.setText(profile.getPinCode());
                etDob.setText(profile.getDob());
                etDistric.setText(profile.getDistric());
                etState.setText(profile.getState());
            }

            @Override
            public void onFailure(Call<ArrayList<ProfileResponce>> call, Throwable t) {
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
                Toast.makeText(ProfileActivity.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void updateProfile() {
        progressDialog = new ProgressDialog(ProfileActivity.this, R.style.MyTheme);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        ApiInterfacenew apiService = ApiClientnew.getClient().create(ApiInterfacenew.class);

        // The disabled mobile field is still sent, carrying the value that getProfile loaded into
        // it.
        Call<ArrayList<SignupResponce>> call = apiService.updateprofile(userId,
                etName.getText().toString().trim(),
                etEmail.getText().toString().trim(),
                etMobile.getText().toString().trim(),
                etGender.getText().toString().trim(),
                etPinCode.getText().toString().trim(),
                etDob.getText().toString().trim(),
                etDistric.getText().toString().trim(),
                etState.getText().toString().trim());
        call.enqueue(new Callback<ArrayList<SignupResponce>>() {
            private static final String TAG = "services";

            @Override
            public void onResponse(Call<ArrayList<SignupResponce>> call, Response<ArrayList<SignupResponce>> response) {
                Log.i(TAG, "Number of movies received: " + "complete" + response);
                progressDialog.dismiss();
                // The checks are ordered null, empty, then status, so get(0) runs only on a
                // non-empty list. Only the exact string "1" counts as success.
                if (response.body() != null && !response.body().isEmpty()
                        && response.body().get(0).getSt().equals("1")) {
                    Toast.makeText(ProfileActivity.this, "Profile updated successfully", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ProfileActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<SignupResponce>> call, Throwable t) {
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
                Toast.makeText(ProfileActivity.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
