/*
 * Holds one plan's payment figures: the combined total is a Double, while price, discount and tax
 * parts are strings defaulting to "0.0", plus two TaxGroup breakdowns.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models

/**
 * The has-flags are separate fields and are not derived from the amounts; planName is the only
 * var.
 */
data class PaymentDetailsModel(
    val planId: String = "",
    val planTotalAmountWithDiscountAndTax: Double = 0.0,
    val planPrice: String = "0.0",
    val discount: String = "0.0",
    val totalTax: String = "0.0",
    var planName: String = "",
    val nickName: String = "",
    val salesTax: String = "0.0",
    val isZeldaPlan: Boolean = false,
    val hasDiscount: Boolean = false,
    val hasTotalTax: Boolean = false,
    val hasSalesTax: Boolean = false,
    val planPartNumber: String = "",
    val planPartClassNumber: String = "",
    val productSerialNumber: String = "",
    val planNameContentDescription: String = "",
    val category: String = "",
    val mandatoryTaxesAndFees: TaxGroup = TaxGroup(),
    val otherFeesAndSurcharges: TaxGroup = TaxGroup()
)
