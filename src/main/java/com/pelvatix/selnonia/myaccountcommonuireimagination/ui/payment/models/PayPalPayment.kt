/*
 * Holds one PayPal payment method's token, payer and billing-address data as an immutable Payment
 * value, so it can be handled alongside other Payment kinds.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.models

import com.pelvatix.selnonia.myaccount_reimag_commonui.R

data class PayPalPayment(
    val id : String = "",
    val service : String = "",
    val token : String="",
    val tokenType: String="",
    val name : String = "",
    override val logo : Int = R.drawable.ic_payment_paypal,
    val email : String = "",
    val deviceData: String = "",
    val billingZipCode: String?=null,
    val firstName: String?=null,
    val lastName: String?=null,
    val addressLine1: String?=null,
    val addressLine2: String?=null,
    val city: String?=null,
    val stateOrProvince: String?=null,
    val postalCode: String?=null,
    val country: String?=null,
    val payerPhoneNumber: String?=null
):Payment
