// Stand-in for the Callator ad SDK class BrowserActivity (not served here): only the members this app calls. See README.
package com.callator.mobile.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.callator.sdk.R;

/** In-app browser: loads the URL given as the intent data; the close button finishes it. */
public class BrowserActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.callator_activity_browser);
        findViewById(R.id.callator_browser_close).setOnClickListener(new CloseClickListener(this));
        WebView webView = findViewById(R.id.callator_browser_web_view);
        webView.setWebViewClient(new PageFinishedClient(this));
        webView.loadUrl(getIntent().getDataString());
    }
}
