/*
 * Keeps link navigation inside the WebView and shows WebActivity2's shared static progress dialog
 * when a load starts, dismissing it once a page finishes.
 */
package com.example.kkspc.tiptopad.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MyWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        if(!WebActivity2.pg.isShowing()){
            WebActivity2.pg.show();
        }
        // True marks the URL as handled, since loadUrl already ran.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The page has loaded: close the spinner.
        if(WebActivity2.pg.isShowing()){
            WebActivity2.pg.dismiss();
        }
    }
}
