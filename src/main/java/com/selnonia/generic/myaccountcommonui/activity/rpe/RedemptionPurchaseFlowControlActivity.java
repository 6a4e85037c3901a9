/*
 * Shows the purchase screen for one line. The toolbar title depends on the
 * IS_ADD_ON_PLAN_ONLY_PURCHASE boolean extra, and the only view is a TextView with the Nickname
 * string extra.
 */
package com.selnonia.generic.myaccountcommonui.activity.rpe;

import android.os.Bundle;
import android.widget.TextView;

import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.Account;
import com.selnonia.generic.myaccountcommonui.R;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

/**
 * Buying a plan or add-on for the line named by the "Nickname" extra.
 */
@AndroidEntryPoint
public class RedemptionPurchaseFlowControlActivity extends Hilt_RedemptionPurchaseFlowControlActivity {

    /**
     * Set by RedemptionPurchaseFlowControlActivity_MembersInjector.injectAccount. It is
     * package-private so that injector can write it.
     */
    @Inject
    Account account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as false, so the plan title is used. For example, true gives
        // buy_add_on_title.
        setActionBarToolBar(getString(getIntent().getBooleanExtra("IS_ADD_ON_PLAN_ONLY_PURCHASE", false)
                ? R.string.buy_add_on_title : R.string.buy_plan_title));
        TextView nickname = new TextView(this);
        // A missing Nickname extra gives null, which leaves the view empty.
        nickname.setText(getIntent().getStringExtra("Nickname"));
        setContentView(nickname);
    }
}
