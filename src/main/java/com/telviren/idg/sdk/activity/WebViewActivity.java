/*
 * Displays one web page in a WebView with a titled toolbar, both taken from the launching Intent's
 * "extra.URL" and "extra.TITLE" extras; tapping the toolbar acts as back.
 */
package com.telviren.idg.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.telviren.idg.sdk.utils.StringUtils;
import com.telviren.idg.sdk.widget.EkycToolbar;

import vnpt.it3.econtract.R;

public class WebViewActivity extends AppCompatActivity {

    private void onToolbarClick(View view) {
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ekyc_activity_webview);
        setupWebView();
    }

    public final void setupWebView() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("extra.URL");
        String title = intent.getStringExtra("extra.TITLE");
        EkycToolbar toolbar = findViewById(R.id.toolbarDecree);
        toolbar.setText(title);
        // A click anywhere on the toolbar, not just an icon, goes back.
        toolbar.setOnClickListener(this::onToolbarClick);
        WebView webView = findViewById(R.id.webviewDecree);
        webView.setVerticalScrollbarOverlay(true);
        webView.setHorizontalScrollbarOverlay(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A missing or empty URL extra loads a fixed policy page instead.
        webView.loadUrl(StringUtils.isEmpty(url) ? "https://ekyc.example/vi/policy" : url);
    }
}
