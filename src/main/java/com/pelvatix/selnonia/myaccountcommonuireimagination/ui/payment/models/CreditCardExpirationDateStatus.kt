package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.models

/**
 * An enum representing the different states of a credit card's expiration date.
 *
 * The status can be calculated on the client side by checking the credit card against the
 * user's system date & time, see [CreditCardPayment.getCreditCardExpirationDateStatus].
 */
enum class CreditCardExpirationDateStatus {
    VALID,
    /**
     * Returned only when the expiration month and year equal the current ones.
     */
    EXPIRING_SOON,
    EXPIRED
}
