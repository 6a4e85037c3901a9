package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.models

import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.CreditCardType

import java.util.Calendar
import java.util.Locale

/**
 * A data class representing a credit card payment for a user.
 *
 * @property id The unique identifier of the credit card payment.
 * @property cardType The type of the credit card.
 * @property logo The drawable resource ID of the credit card logo.
 * @property cardNumber The card number of the credit card.
 * @property cvv The CVV (Card Verification Value) of the credit card.
 * @property isDefault Indicates whether the credit card is the default payment method.
 * @property expirationMonth The expiration month of the credit card.
 * @property expirationYear The expiration year of the credit card.
 * @property expirationStatus The expiration status of the credit card.
 * @property cardStatus The validity status of the credit card.
 * @property billingZipCode The Zip Code for the credit card's billing address
 */
data class CreditCardPayment(
    val id: String = "",
    val cardType: CreditCardType = CreditCardType.OTHER,
    override val logo: Int = R.drawable.ic_addcard_icon,
    val cardNumber: String = "",
    val cardStatus: String = "",
    val cvv: String = "",
    val isDefault: Boolean = false,
    val expirationMonth: String = "",
    val expirationYear: String = "",
    val expirationStatus: String = "",
    val billingZipCode: String? = null,
    val isEligibleForEnrollment: Boolean? = null,
): Payment {

    /**
     * Determine the status of the credit card's expiration. [CreditCardExpirationDateStatus]
     *
     * @return [CreditCardExpirationDateStatus] the status of the credit card's expiration date.
     */
    fun getCreditCardExpirationDateStatus(): CreditCardExpirationDateStatus {
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        // Calendar.MONTH is zero-based. For example, March reads 2 and becomes 3.
        val currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1
        // Zero-padded so 3 becomes "03", which lets it match and compare against two-digit
        // expirationMonth strings.
        val currentMonthTwoDigits = String.format(Locale.US, "%02d", currentMonth)


        // is expiration date in the current month
        if (this.expirationMonth == currentMonthTwoDigits && this.expirationYear == currentYear.toString()) {
            // This is checked before the future test, which would otherwise accept the current
            // month as VALID.
            return CreditCardExpirationDateStatus.EXPIRING_SOON
        }

        // is expiration date in the future
        if (this.expirationYear >= currentYear.toString()
            && (this.expirationYear != currentYear.toString() || this.expirationMonth >= currentMonthTwoDigits)) {
            return CreditCardExpirationDateStatus.VALID
        }

        // is expiration date in the past
        return CreditCardExpirationDateStatus.EXPIRED
    }

}
