/*
 * Shows the bring-your-own-phone SIM step on the empty-toolbar layout. DeviceTypeLegacyActivity
 * starts it with a holder that carries the entered SIM number, with the electronic serial number
 * cleared.
 */
package com.selnonia.generic.myaccountcommonui.activity.activation;

import android.os.Bundle;

import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;
import com.selnonia.generic.myaccountlibrary.restpojos.ActivationRequestDataHolder;

/**
 * Bring your own phone: activation with the SIM card number in the data holder.
 */
public class BYOPSimCollectionActivity extends BaseUIActivity {

    private ActivationRequestDataHolder activationRequestDataHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_toolbar);
        setActionBarToolBar(getResources().getString(R.string.byop_sim_title));
        // onCreate only keeps that holder, which is null when the "DATA_HOLDER" extra is absent.
        activationRequestDataHolder = getIntent().getParcelableExtra("DATA_HOLDER");
    }
}
