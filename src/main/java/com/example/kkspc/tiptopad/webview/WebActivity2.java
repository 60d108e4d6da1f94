/*
 * Opens a web page inside the app, under a toolbar whose back arrow closes the screen. onCreate
 * inflates the layout, sets up the toolbar and WebView, wires the back listener and finally starts
 * the load. That order matters because click() and loadPage() use the toolbar and webView fields
 * set in the steps before them. A blocking progress dialog is shown before the load and kept in
 * the static pg so the WebView client can close it, and onDestroy closes it if it is still up.
 */
package com.example.kkspc.tiptopad.webview;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.kkspc.tiptopad.R;
import com.example.kkspc.tiptopad.utilities.Constants;

/**
 * Shows the page from the "url" extra, or the bundled help page when there is none.
 */
public class WebActivity2 extends AppCompatActivity {

    private static final String HELP_PAGE = "file:///android_asset/help.html";

    /**
     * Read by MyWebViewClient, which shows it when a link is followed and dismisses it when the
     * page has finished loading.
     */
    public static ProgressDialog pg;

    private Toolbar toolbar;
    private TextView title;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initialize();
        click();
        loadPage();
    }

    private void initialize() {
        setToolbar();
        webView = (WebView) findViewById(R.id.webView);
        webView.setWebViewClient(new MyWebViewClient());
    }

    private void setToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) toolbar.findViewById(R.id.ActivityTitle);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);

        // The toolbar title comes from the FLD_FOR_WHICH extra; a missing or empty extra falls
        // back to the app name.
        String forWhich = getIntent().getStringExtra(Constants.FLD_FOR_WHICH);
        title.setText(TextUtils.isEmpty(forWhich) ? getString(R.string.app_name) : forWhich);
    }

    private void click() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadPage() {
        // The dialog can be cancelled neither by back nor by an outside touch, so only a dismiss
        // call ends it.
        pg = new ProgressDialog(WebActivity2.this, R.style.MyTheme);
        pg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pg.setCancelable(false);
        pg.setCanceledOnTouchOutside(false);
        pg.show();

        // An empty url would never finish loading and so never dismiss pg.
        String url = getIntent().getStringExtra("url");
        webView.loadUrl(TextUtils.isEmpty(url) ? HELP_PAGE : url);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a still-showing dialog from outliving the screen when it closes
        // before the page finishes loading.
        if (pg != null && pg.isShowing()) {
            pg.dismiss();
        }
        super.onDestroy();
    }
}
