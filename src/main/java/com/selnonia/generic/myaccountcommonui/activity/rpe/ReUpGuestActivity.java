/*
 * Shows the guest airtime screen: a title, the "Nickname" extra as its only text, and an up arrow
 * that finishes the screen.
 */
package com.selnonia.generic.myaccountcommonui.activity.rpe;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selnonia.generic.myaccountcommonui.R;

/**
 * Adding airtime as a guest, for the line named by the "Nickname" extra.
 */
public class ReUpGuestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.reup_guest_title);
        TextView nickname = new TextView(this);
        // A missing extra gives null, which TextView shows as empty text rather than failing.
        nickname.setText(getIntent().getStringExtra("Nickname"));
        setContentView(nickname);
        // Themes without an action bar return null, so the up arrow is set only when a bar exists.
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
