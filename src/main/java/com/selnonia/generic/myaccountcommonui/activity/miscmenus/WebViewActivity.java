package com.selnonia.generic.myaccountcommonui.activity.miscmenus;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the page of the "web view url" extra in a web view, under the "Title" extra. The action
 * bar shows only when "WEBVIEW_ACTIONBAR" is true; "SHOULD_USE_CHROME_CLIENT" adds a chrome client
 * for pages that ask for one (location, dialogs). Back goes back in the page's history first.
 */
public class WebViewActivity extends AppCompatActivity {

    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);

        String title = getIntent().getStringExtra("Title");
        if (title != null) {
            setTitle(title);
        }
        if (getSupportActionBar() != null) {
            if (getIntent().getBooleanExtra("WEBVIEW_ACTIONBAR", false)) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            } else {
                getSupportActionBar().hide();
            }
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        if (getIntent().getBooleanExtra("SHOULD_USE_CHROME_CLIENT", false)) {
            webView.setWebChromeClient(new WebChromeClient());
        }
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        String url = getIntent().getStringExtra("web view url");
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
