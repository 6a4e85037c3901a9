package com.selnonia.generic.myaccountcommonui.activity.activation;

import android.os.Bundle;

import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;
import com.selnonia.generic.myaccountlibrary.restpojos.ActivationRequestDataHolder;

/**
 * Activates the device the user picked in the device-type list (its SIM or serial number is in the data holder).
 */
public class ActivateDeviceActivity extends BaseUIActivity {

    private ActivationRequestDataHolder activationRequestDataHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_toolbar);
        setActionBarToolBar(getResources().getString(R.string.activate_device_title));
        activationRequestDataHolder = getIntent().getParcelableExtra("DATA_HOLDER");
    }
}
