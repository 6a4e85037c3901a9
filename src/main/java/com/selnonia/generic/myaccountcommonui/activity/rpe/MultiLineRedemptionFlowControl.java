package com.selnonia.generic.myaccountcommonui.activity.rpe;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selnonia.generic.myaccountcommonui.R;

/**
 * A purchase for all lines of the account ("ORDER_DEVICE_LIST"): paying for the account's services,
 * or enrolling in auto refill when "MULTILINE_FLOW_ACTION" is "Is_Enroll_In_Auto_Refill_Action".
 */
public class MultiLineRedemptionFlowControl extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ("Is_Enroll_In_Auto_Refill_Action".equals(getIntent().getStringExtra("MULTILINE_FLOW_ACTION"))) {
            setTitle(R.string.enroll_in_auto_pay);
        } else {
            setTitle(R.string.pay_account_services_title);
        }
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
