/*
 * Holds account details as a data class. Only devicesList has no default, so every construction
 * must supply it. Unset fields fall back to null, false, accountId "0" and an OTP login action.
 */
package com.selnonia.generic.myaccountlibrary.login.models

import android.os.Bundle

import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.Devices
import com.selnonia.generic.myaccountlibrary.utils.AccountRecoveryParser

import java.util.ArrayList

data class DummyAccountDataHolder(
        val isNotMessageCapable: Boolean = false,
        val devicesList: ArrayList<Devices>,
        val min: String? = null,
        val bundle: Bundle? = null,
        val isHelpNeeded: Boolean = false,
        val email: String? = null,
        val accountId: String = "0",
        val loginAction: AccountRecoveryParser.LoginActionType = AccountRecoveryParser.LoginActionType.OTP
)
