/*
 * Shows one saved card from its arguments, with an editable expiry and a default checkbox, and
 * passes save and delete taps to the host AddOrUpdateCreditCardActivity. Save checks the expiry
 * with isValidCreditCardExpirationDate and, only if it passes, sends the text's first two and last
 * four characters as month and year, with the checkbox state and the account id. The delete button
 * is disabled for the card whose id equals the auto-refill source id given to newInstance.
 */
package com.selnonia.generic.myaccountcommonui.activity.paymentmgt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.selnonia.generic.myaccountcommonui.R
import com.selnonia.generic.myaccountcommonui.isValidCreditCardExpirationDate
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.PaymentMethod_ListEntry

/**
 * Update form of a saved card: a new expiry ("MM/YYYY") and whether it is the default card, or
 * removal of the card. The card that pays auto pay cannot be removed.
 */
class PaymentMethodUpdateFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.fragment_update_creditcard, container, false)
        val host = requireActivity() as AddOrUpdateCreditCardActivity
        @Suppress("DEPRECATION")
        val card = requireArguments().getParcelable<PaymentMethod_ListEntry>(ARG_PAYMENT_METHOD)!!
        // A missing key gives an empty string rather than null, so the id comparison below needs
        // no null check.
        val autoRefillPaymentSourceId = requireArguments().getString(ARG_AUTO_REFILL_PAYMENT_SOURCE_ID, "")
        val cc = card.paymentMethodCC

        v.findViewById<TextView>(R.id.update_card_title)!!.text = "${cc?.type ?: card.type} ${getString(R.string.ending)} ${cc?.cardLast4 ?: ""}"
        val expirationDate = v.findViewById<EditText>(R.id.update_expiration_date)!!
        // Prefilled as month/year only when both parts exist, so month 12 and year 2027 show
        // "12/2027"; otherwise the field starts blank.
        expirationDate.setText(if (cc?.month != null && cc.year != null) "${cc.month}/${cc.year}" else "")
        val defaultCheckBox = v.findViewById<CheckBox>(R.id.update_default_checkbox)!!
        defaultCheckBox.isChecked = card.isDefault

        v.findViewById<Button>(R.id.update_save_button)!!.setOnClickListener {
            val date = expirationDate.text.toString()
            // Invalid text only puts an error on the field; no request is sent.
            if (!isValidCreditCardExpirationDate(date)) {
                expirationDate.error = getString(R.string.cc_enter_valid_expiration_date)
            } else {
                // Month and year are cut by position, so "08/2027" gives "08" and "2027". The
                // account id is read at tap time, not when the view is built.
                host.performUpdatePaymentSourceRequest(card.id, date.take(2), date.takeLast(4), "",
                    defaultCheckBox.isChecked, GlobalOauthValues.getAccountId(), cc?.type)
            }
        }
        val deleteButton = v.findViewById<Button>(R.id.update_delete_button)!!
        // The button is disabled rather than hidden, so the auto-refill card still shows delete
        // but cannot remove itself.
        deleteButton.isEnabled = card.id != autoRefillPaymentSourceId
        deleteButton.setOnClickListener { host.performDeletePaymentMethods(GlobalOauthValues.getAccountId(), card.id) }
        return v
    }

    companion object {
        private const val ARG_PAYMENT_METHOD = "PAYMENT_METHOD"
        private const val ARG_AUTO_REFILL_PAYMENT_SOURCE_ID = "AUTO_REFILL_PAYMENT_SOURCE_ID"

        @JvmStatic
        fun newInstance(paymentMethod: PaymentMethod_ListEntry, autoRefillPaymentSourceId: String) = PaymentMethodUpdateFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_PAYMENT_METHOD, paymentMethod)
                putString(ARG_AUTO_REFILL_PAYMENT_SOURCE_ID, autoRefillPaymentSourceId)
            }
        }
    }
}
