/*
 * Inflates a layout holding a WebView and loads the URL passed in the starting intent's "url"
 * extra.
 */
package com.peltano.lakalle.webview;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.peltano.lakalle.R;

/**
 * Shows the page named by the "url" extra.
 */
public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        WebView webView = findViewById(R.id.webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
