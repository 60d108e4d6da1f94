/*
 * Shows a fixed layout with a toolbar whose title comes from the launching intent and whose back
 * arrow just finishes the activity; no data is loaded.
 */
package com.example.kkspc.tiptopad.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.example.kkspc.tiptopad.R;

/**
 * Placeholder for a feature not built yet, titled from the "title" extra.
 */
public class ComingSoon extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coming_soon);
        initialize();
        click();
    }

    private void initialize() {
        // The only setup is the toolbar, which click() needs before it can attach the back
        // handler.
        setToolbar();
    }

    private void setToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) toolbar.findViewById(R.id.ActivityTitle);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);

        // getStringExtra returns null when the launcher put no "title" extra.
        title.setText(getIntent().getStringExtra("title"));
    }

    private void click() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
