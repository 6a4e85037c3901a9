package com.selnonia.generic.myaccountcommonui.activity.paymentmgt;

/**
 * Manage credit cards, as opened from the menu ("Calling_Activity" "Credit CardList", and the
 * auto-pay card as "PAYMENT_SOURCE_ID"): the saved cards, to change or remove one or add a new one.
 */
public class ManagePaymentMethodActivity extends AddOrUpdateCreditCardActivity {
}
