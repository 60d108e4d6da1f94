/*
 * Shows the user's referral code and shares it as plain text. The code is read from the
 * Globalvariables application object, where DashBoardFragment stores it, both when the screen
 * opens and again when Share is pressed.
 */
package com.example.kkspc.tiptopad.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.kkspc.tiptopad.Globalvariable.Globalvariables;
import com.example.kkspc.tiptopad.R;

public class ReferActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView title;
    private TextView tvReferCode;
    private Button btnShare;
    Globalvariables global;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer);
        initialize();
        click();
    }

    private void initialize() {
        setToolbar();
        // The Application object holds values shared across screens, and this cast requires that
        // the app's application class is Globalvariables.
        global = (Globalvariables) getApplicationContext();
        tvReferCode = (TextView) findViewById(R.id.tvReferCode);
        btnShare = (Button) findViewById(R.id.btnShare);
        // Shows the code as it is when the screen opens, and an empty stored value gives an empty
        // label.
        tvReferCode.setText(global.getRefrel());
    }

    private void setToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) toolbar.findViewById(R.id.ActivityTitle);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);

        title.setText("Invite Friends");
    }

    private void click() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SEND with a text/plain type sends one line of text, and wrapping it in
                // createChooser lets the user pick the target app each time.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The code is read again here, so the shared text uses the value stored at the
                // moment of sharing.
                intent.putExtra(Intent.EXTRA_TEXT, "Join TipTopAd with my referral code " + global.getRefrel());
                startActivity(Intent.createChooser(intent, "Share via"));
            }
        });
    }
}
