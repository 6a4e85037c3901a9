/*
 * Opens an empty PIN top-up screen whose only action is the up arrow, which closes it and returns
 * to the caller.
 */
package com.selnonia.generic.myaccountcommonui.activity.miscmenus;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selnonia.generic.myaccountcommonui.R;

/**
 * Adding a PIN on top of the service, opened from the menu.
 */
public class PinTopUpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.pin_top_up_title);
        // Themes without an action bar return null here, so the up arrow is only set when a bar
        // exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
