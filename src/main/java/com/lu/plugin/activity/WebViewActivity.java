/*
 * Builds a page from its intent extras and loads the given URL into the WebView.
 */
package com.lu.plugin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lu.plugin.R;

/**
 * Shows a page: extras url, Title and isShowClose (a close button that finishes the activity).
 */
public class WebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // A missing extras bundle is replaced by an empty one, so each lookup falls back to its
        // default: an empty title, a hidden close button and an empty URL.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        ((TextView) findViewById(R.id.web_title)).setText(extras.getString("Title", ""));
        View close = findViewById(R.id.web_close);
        close.setVisibility(extras.getBoolean("isShowClose", false) ? View.VISIBLE : View.GONE);
        close.setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.web_view);
        webView.loadUrl(extras.getString("url", ""));
    }
}
