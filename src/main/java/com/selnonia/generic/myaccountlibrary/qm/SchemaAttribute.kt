/*
 * String constants for schema data: camel-case keys such as planName, and uppercase values such as
 * CARD.
 */
package com.selnonia.generic.myaccountlibrary.qm

object SchemaAttribute {
    val PLAN_NAME = "planName"

    val AMOUNT = "amount"

    val PAYMENT_METHOD = "paymentMethod"
    val CARD = "CARD"
    val PAYPAL = "PAYPAL"
    val WALLET = "WALLET"
    val PAYMENT_CODE = "PIN"
    val REWARDS = "REWARDS"
}
