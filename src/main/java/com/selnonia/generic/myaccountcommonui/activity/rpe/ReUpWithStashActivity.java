/*
 * Shows the reserve screen for one line. The title comes from manage_reserve, and the only view is
 * a TextView holding the name RedemptionOrderLine.of reads from the Intent's DATA_HOLDER order, or
 * an empty string when there is none.
 */
package com.selnonia.generic.myaccountcommonui.activity.rpe;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selnonia.generic.myaccountcommonui.R;

/**
 * The reserve (stash) of the line in the "DATA_HOLDER" order.
 */
public class ReUpWithStashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.manage_reserve);
        TextView line = new TextView(this);
        line.setText(RedemptionOrderLine.of(getIntent()));
        setContentView(line);
        // getSupportActionBar() returns null when the theme has no action bar; the up arrow is
        // then skipped.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up only finishes this activity. Returning true marks the event as handled.
        finish();
        return true;
    }
}
