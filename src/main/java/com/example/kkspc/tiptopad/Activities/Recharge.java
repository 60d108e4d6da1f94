package com.example.kkspc.tiptopad.Activities;

import android.os.Bundle;

import com.example.kkspc.tiptopad.R;

/**
 * The API has no recharge call yet, so this is the coming-soon screen under the recharge title.
 */
public class Recharge extends ComingSoon {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is put before super.onCreate, so the title is already in the intent when
        // ComingSoon's onCreate runs.
        getIntent().putExtra("title", getString(R.string.recharge));
        super.onCreate(savedInstanceState);
    }
}
