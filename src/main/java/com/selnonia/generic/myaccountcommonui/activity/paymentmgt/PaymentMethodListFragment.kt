/*
 * Lists the saved cards passed in its arguments, one text row per card, inside a host that must be
 * an AddOrUpdateCreditCardActivity. A tap on a row hands its position to the host's EditCard, and
 * the add button swaps in the add-card fragment on the back stack, so back returns to this list.
 * Cards arrive only through newInstance.
 */
package com.selnonia.generic.myaccountcommonui.activity.paymentmgt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.selnonia.generic.myaccountcommonui.R
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.PaymentMethod_ListEntry

/**
 * The saved cards of the account: a tap opens the card's update form, and the button opens the
 * add-card form.
 */
class PaymentMethodListFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.fragment_payment_method_list, container, false)
        // Throws ClassCastException if the fragment is placed in any other activity.
        val host = requireActivity() as AddOrUpdateCreditCardActivity
        host.setActionBarTitle(resources.getString(R.string.manage_cc))
        @Suppress("DEPRECATION")
        val cards = requireArguments().getParcelableArrayList<PaymentMethod_ListEntry>(ARG_PAYMENT_METHODS).orEmpty()
        val rows = cards.map { card ->
            val label = "${card.paymentMethodCC?.type ?: card.type} ${getString(R.string.ending)} ${card.paymentMethodCC?.cardLast4 ?: ""}"
            // Only the default card gets the "set as default" text appended in parentheses.
            if (card.isDefault) "$label (${getString(R.string.set_as_default)})" else label
        }
        val list = v.findViewById<ListView>(R.id.payment_methods_list)!!
        list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, rows)
        // EditCard receives only the row index, which matches the order of the list given to
        // newInstance.
        list.setOnItemClickListener { _, _, position, _ -> host.EditCard(position) }
        v.findViewById<Button>(R.id.add_card_button)!!.setOnClickListener {
            // The new fragment replaces the whole container and is added to the back stack, so
            // back pops it and returns here.
            host.supportFragmentManager.beginTransaction()
                .replace(R.id.container, PaymentMethodAddNewCreditCardFragment(), AddOrUpdateCreditCardActivity.CCNewFragmentTAG)
                .addToBackStack(null)
                .commit()
        }
        return v
    }

    companion object {
        private const val ARG_PAYMENT_METHODS = "PAYMENT_METHODS"

        @JvmStatic
        fun newInstance(paymentMethods: ArrayList<PaymentMethod_ListEntry>) = PaymentMethodListFragment().apply {
            arguments = Bundle().apply { putParcelableArrayList(ARG_PAYMENT_METHODS, paymentMethods) }
        }
    }
}
