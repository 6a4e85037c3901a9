/*
 * Opens the technical support screen, titled from resources, whose up arrow simply finishes it and
 * returns to the screen below.
 */
package com.selnonia.generic.myaccountcommonui.activity.miscmenus;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selnonia.generic.myaccountcommonui.R;

/**
 * Technical support, opened from the menu.
 */
public class TechnicalSupportActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.technical_support);
        // The action bar is null under themes without one, so the up arrow is set only when it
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
