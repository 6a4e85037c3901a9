// Stand-in for the Callator ad SDK class AbstractActivity (not served here): only the members this app calls. See README.
package com.callator.mobile.sdk.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Sets the layout of getLayoutId(), then calls afterViews(). */
public abstract class AbstractActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        afterViews();
    }

    protected abstract int getLayoutId();

    protected abstract void afterViews();
}
