// Stand-in for the Callator ad SDK class CallatorCmClickActivity (not served here): only the members this app calls. See README.
package com.callator.mobile.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Target of an ad notification click: the ad URL is the intent data, the extras are tracked. A
 * click without a URL is a raw ad event. The click is handled off the UI thread.
 */
public class CallatorCmClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String url = intent.getDataString();
        new Thread(new ClickHandlerTask(this, url == null, intent, url, intent.getExtras())).start();
    }
}
