/*
 * Shows the phone-number step on the shared empty-toolbar layout with its own title. onCreate
 * keeps the activation data holder passed under "DATA_HOLDER".
 */
package com.selnonia.generic.myaccountcommonui.activity.activation;

import android.os.Bundle;

import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;
import com.selnonia.generic.myaccountlibrary.restpojos.ActivationRequestDataHolder;

/**
 * Asks for the phone number to move and checks it.
 */
public class CollectAndCheckMinActivity extends BaseUIActivity {

    private ActivationRequestDataHolder activationRequestDataHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_toolbar);
        setActionBarToolBar(getResources().getString(R.string.collect_min_title));
        // The holder is null when the launching intent lacks that extra.
        activationRequestDataHolder = getIntent().getParcelableExtra("DATA_HOLDER");
    }
}
