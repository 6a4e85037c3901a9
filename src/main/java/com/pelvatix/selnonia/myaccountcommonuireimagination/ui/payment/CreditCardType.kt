package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment

/**
 * An enum representing the different types of credit cards we support.
 */
enum class CreditCardType {
    VISA,
    MASTERCARD,
    AMEX,
    DISCOVER,
    JCB,
    DinersClub,
    /**
     * OTHER is the default cardType of CreditCardPayment.
     */
    OTHER
}
