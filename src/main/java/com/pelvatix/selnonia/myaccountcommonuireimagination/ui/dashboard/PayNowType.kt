package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard

/**
 * How the next renewal is paid: by auto pay, from a balance that covers it, or by the customer
 * (with a balance that covers part of it, or none).
 */
enum class PayNowType {
    Regular,
    AutoRenew,
    SufficientFund,
    InSufficientFund
}
