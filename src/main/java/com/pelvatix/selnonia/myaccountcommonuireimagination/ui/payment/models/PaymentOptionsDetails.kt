/*
 * Describes one payment option by PaymentType, defaulting to credit card with the add-card icon,
 * plus voucher and first-time-user data.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.models

import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.PaymentType

data class PaymentOptionsDetails(
    val paymentType : PaymentType = PaymentType.CREDIT_CARD,
    override val logo : Int = R.drawable.ic_addcard_icon,
    val rewardPoint : Int?=0,
    val isFirsTimeUser :Boolean= false,
    val voucherPIN : String = ""
):Payment
