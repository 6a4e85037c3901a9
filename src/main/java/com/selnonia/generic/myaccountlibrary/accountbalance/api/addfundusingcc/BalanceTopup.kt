package com.selnonia.generic.myaccountlibrary.accountbalance.api.addfundusingcc

/**
 * The top-up that was made: its id and the amount added to the balance.
 */
data class BalanceTopup(
    val id: String? = null,
    val amount: Money = Money()
) {
    data class Money(
        val amount: Double = 0.0,
        val units: String = "USD"
    )
}
