/*
 * Shows the PIN step on the empty-toolbar layout. As a Hilt entry point it extends the generated
 * Hilt_CollectPinActivity, which fills the injected repository.
 */
package com.selnonia.generic.myaccountcommonui.activity.activation;

import android.os.Bundle;

import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountlibrary.accountbalance.repository.IAccountBalanceRepository;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Asks for the service plan PIN of an activation.
 */
@AndroidEntryPoint
public class CollectPinActivity extends Hilt_CollectPinActivity {

    /**
     * Hilt injects this during super.onCreate, so it can be read only after that call has
     * returned.
     */
    @Inject
    public IAccountBalanceRepository accountBalanceRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_toolbar);
        setActionBarToolBar(getResources().getString(R.string.collect_pin_title));
    }
}
