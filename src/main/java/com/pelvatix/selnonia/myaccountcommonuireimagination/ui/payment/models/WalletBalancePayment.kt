/*
 * Payment entry for a wallet balance: a BigDecimal amount, with the savings drawable as its
 * default logo.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.models

import com.pelvatix.selnonia.myaccount_reimag_commonui.R

import java.math.BigDecimal

data class WalletBalancePayment(override val logo: Int = R.drawable.ic_savings,
                                val amount: BigDecimal
) : Payment
