/*
 * Receives the outcome of protecting a CVV string through the secure-data SDK callback. On success
 * it stores the protected result on PaymentViewModel, builds a PieEncryptedCreditCard in
 * redemptionRequestDataHolder, then calls onSuccess. A null result, an empty ciphertext, an empty
 * key id, or a protectFailed call instead reports a message through onFailure. The card-protection
 * callbacks do nothing.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment

import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.PieEncryptedCreditCard
import com.voltage.securedatamobile.sdw.IVPCallback
import com.voltage.securedatamobile.sdw.VPException
import com.voltage.securedatamobile.sdw.VPProtectedCardEmbeddedResult
import com.voltage.securedatamobile.sdw.VPProtectedCardExternalResult
import com.voltage.securedatamobile.sdw.VPProtectedStringResult

internal class MakeCvvPieEncryptedCallback(
    private val onFailure: (msg: String) -> Unit,
    private val model: PaymentViewModel,
    private val onSuccess: () -> Unit
) : IVPCallback {
    override fun protectStringSucceeded(result: VPProtectedStringResult?, id: Int) {
        // The encrypted card needs both ciphertext and key id, so a missing one counts as failure.
        if (result == null || result.ciphertext.isNullOrEmpty() || result.keyIdAsHexString.isNullOrEmpty()) {
            val msg = "Unable to complete the transaction using CVV masked flow as the result is null"
            onFailure(msg)
        } else {
            model.vPProtectedStringResult = result
            // The type comes from the first non-null source, in this order: the payment method
            // card type, then the stored card's ccType, then the guest card type. For example,
            // with no payment method but a stored card, the stored ccType is used.
            var paymentMethodCardType = if (model.redemptionRequestDataHolder.paymentMethod?.paymentMethodCC?.type != null)
                model.redemptionRequestDataHolder.paymentMethod?.paymentMethodCC?.type
            else if (model.redemptionRequestDataHolder.storedCreditCard?.ccType != null)
                model.redemptionRequestDataHolder.storedCreditCard?.ccType
            else
                model.redemptionRequestDataHolder.guestCreditCard?.creditCard?.type
            if (paymentMethodCardType == null)
                // This is the fallback when all three sources are null, so type is never null.
                paymentMethodCardType = "UNKNOWN"
            model.redemptionRequestDataHolder.pieEncryptedCreditCard = PieEncryptedCreditCard().apply {
                this.encryptedCVV = result.ciphertext
                this.pieKeyId = result.keyIdAsHexString
                this.piePhase = result.phase
                this.type = paymentMethodCardType
            }
            // This is called only after the holder is filled, so any follow-up work can read
            // pieEncryptedCreditCard.
            onSuccess()
        }

    }

    override fun protectCardUsingEmbeddedModeSucceeded(
        result: VPProtectedCardEmbeddedResult?,
        id: Int
    ) {
        // NOOP the request is made with protectString(), so the result is sent to
        // protectStringSucceeded not this method
    }

    override fun protectCardUsingExternalModeSucceeded(result: VPProtectedCardExternalResult?, id: Int) {
        // NOOP the request is made with protectString(), so the result is sent to
        // protectStringSucceeded not this method
    }

    override fun protectFailed(e: VPException?, i: Int) {
        // The same fixed message is used when the exception or its message is null.
        val msg = e?.message
            ?: "Unable to complete the transaction using CVV masked flow as the result is null"
        onFailure(msg)
    }

}
