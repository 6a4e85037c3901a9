/*
 * Shows the rewards enrollment landing screen with only a title and an up arrow; the arrow
 * finishes the activity, so the user returns to whatever screen opened it.
 */
package com.selnonia.generic.myaccountcommonui.activity.miscmenus;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selnonia.generic.myaccountcommonui.R;

/**
 * Landing page of the rewards program for users not enrolled in it.
 */
public class RewardsEnrollLandingPageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.rewards_enroll_title);
        // The null check keeps the screen from crashing under a theme that has no action bar.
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
