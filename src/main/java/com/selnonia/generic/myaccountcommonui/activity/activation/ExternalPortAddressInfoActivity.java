/*
 * Shows the address step of a port-in from another carrier: an empty toolbar layout titled from
 * resources, with the activation request handed on from the previous step.
 */
package com.selnonia.generic.myaccountcommonui.activity.activation;

import android.os.Bundle;

import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;
import com.selnonia.generic.myaccountlibrary.restpojos.ActivationRequestDataHolder;

/**
 * Port-in from another carrier: the address of the account there, after its account and contact details.
 */
public class ExternalPortAddressInfoActivity extends BaseUIActivity {

    private ActivationRequestDataHolder activationRequestDataHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_toolbar);
        setActionBarToolBar(getResources().getString(R.string.addressinfo_title));
        // The holder comes from the DATA_HOLDER extra and is null when the starting intent carries
        // none.
        activationRequestDataHolder = getIntent().getParcelableExtra("DATA_HOLDER");
    }
}
