package com.selnonia.generic.myaccountlibrary.networking

/**
 * Body of GET /api/customer-mgmt/customer/{id}/promotion: the customer's reward promotions, one
 * product each.
 */
data class ZeldaRewardsResponse(
    val status: Status? = null,
    val customer: Customer? = null
) {
    data class Customer(
        val id: String? = null,
        val product: List<Product> = emptyList()
    ) {
        /**
         * One promotion: its name and status, and the months redeemed so far out of the voucher
         * steps.
         */
        data class Product(
            val id: String? = null,
            val name: String? = null,
            val status: String? = null,
            val redemptionMonths: Int = 0,
            val sixMonthsVoucherValue: Int = 0,
            val twelveMonthsVoucherValue: Int = 0,
            val availablePoints: Int = 0,
            val pendingPoints: Int = 0
        )
    }
}
