package com.selnonia.generic.myaccountlibrary.accountbalance.common

/** When a plan change may take effect: today, on the renewal date (renewableDate), or both. */
data class ChangePlanOptions(
    val changePlanToday: Boolean = false,
    val changePlanOnRenewalDate: Boolean = false,
    val renewableDate: String = ""
)
