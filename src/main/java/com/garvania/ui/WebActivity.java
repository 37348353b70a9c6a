package com.garvania.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.garvania.R;

/**
 * Shows the page of the "url" extra that MainActivity and ModelsActivity pass on.
 */
public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        WebView webView = findViewById(R.id.web_view);
        // Keeps links and redirects inside this WebView instead of handing them to a browser.
        webView.setWebViewClient(new WebViewClient());
        // The url extra is read on every onCreate and no WebView state is saved, so a recreated
        // activity loads the page again from the start.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
