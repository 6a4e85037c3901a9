/*
 * Shows the PIN top-up screen. onCreate runs the generated Hilt base class's setup first, then
 * sets the toolbar title from the payment_pin string.
 */
package com.selnonia.generic.myaccountcommonui.activity.rpe;

import android.os.Bundle;

import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountlibrary.accountbalance.repository.AccountBalanceRepository;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

/**
 * Adding airtime to a line with a PIN.
 */
@AndroidEntryPoint
public class ReUpWithPinActivity extends Hilt_ReUpWithPinActivity {

    /**
     * Set by ReUpWithPinActivity_MembersInjector.injectAccountBalanceRepository. It is
     * package-private so that injector can write it.
     */
    @Inject
    AccountBalanceRepository accountBalanceRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarToolBar(getString(R.string.payment_pin));
    }
}
