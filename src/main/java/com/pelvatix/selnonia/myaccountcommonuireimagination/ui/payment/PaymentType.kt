package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment

/**
 * An enum representing the different types of payment we support.
 */
@Deprecated(
"We will slowly migrate to data classes that implement Payment interface" +
        "for each payment type as we migrate to the new AddFunds api. Do not add more types here," +
        "instead use data class + Payment interface. i.e. CreditCardPayment, WalletBalancePayment"
)
/**
 * Every when over this enum that is used as an expression must handle all of these constants.
 */
enum class PaymentType {
    CREDIT_CARD,
    REWARDS,
    PAYMENT_PIN,

}
