/*
 * Holds a total and a discounted amount for the device given by deviceMinOrEsn, plus a flag for
 * showing the plan price.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models

/**
 * Amounts are Ints defaulting to zero.
 */
data class DiscountPriceByDeviceModel(
    val deviceMinOrEsn: String = "",
    val totalAmount: Int = 0,
    val discountedAmount: Int = 0,
    val shouldShowPlanPrice: Boolean = false,
)
