package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models

/**
 * Taxes and fees of one kind on a plan: their total, the zip code they apply to, and each line.
 */
data class TaxGroup(
    val totalAmount: String = "",
    val zipCode: String = "",
    val taxLineItems: List<TaxLineItem> = emptyList()
)

data class TaxLineItem(
    val description: String,
    val amount: String
)

/**
 * Kind of a tax line, as its "taxSurchargeInd" extension names it.
 */
enum class TaxType(val type: String) {
    MANDATORY("M"),
    OTHER("O")
}
