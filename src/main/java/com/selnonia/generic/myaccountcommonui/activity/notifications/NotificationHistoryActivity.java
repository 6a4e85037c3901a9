/*
 * Opens the notification history screen with its title and an up arrow that finishes it, returning
 * to the previous screen.
 */
package com.selnonia.generic.myaccountcommonui.activity.notifications;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selnonia.generic.myaccountcommonui.R;

/**
 * The messages the app has received.
 */
public class NotificationHistoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.notification_history_title);
        // Themes without an action bar give null here, so the up arrow is set only when there is
        // one.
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
