/*
 * Lists the items of the ORDER_ITEMS_ARRAY_LIST parcelable extra in a ListView built in code,
 * through PurchaseBillingDetailsListAdapter. It uses the billing-breakdown title and an up arrow
 * that finishes the activity.
 */
package com.selnonia.generic.myaccountcommonui.activity.rpe;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.selnonia.generic.myaccountcommonui.R;

/**
 * The items of a reward points order ("ORDER_ITEMS_ARRAY_LIST"): each line, what it buys and its
 * price.
 */
public class RewardsDiscountBreakdownDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.billingbreakdown_activity_title);
        ListView items = new ListView(this);
        // getParcelableArrayListExtra returns null when the extra is missing, and that null goes
        // to the adapter unchanged.
        items.setAdapter(new PurchaseBillingDetailsListAdapter(this,
                getIntent().getParcelableArrayListExtra("ORDER_ITEMS_ARRAY_LIST"), null, null, false, null));
        setContentView(items);
        // Skipped when the theme has no action bar.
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
