// Stand-in for the Braintree Android SDK (v5) class PayPalAccountNonce (not served here): only the members this app calls. See README.
package com.braintreepayments.api.paypal;

import com.braintreepayments.api.core.PaymentMethodNonce;
import com.braintreepayments.api.core.PostalAddress;

/** The nonce of a tokenized PayPal account with the payer's details: a plain data holder. */
public class PayPalAccountNonce extends PaymentMethodNonce {
    private final String email;
    private final String payerId;
    private final String firstName;
    private final String lastName;
    private final String phone;
    private final PostalAddress billingAddress;

    public PayPalAccountNonce(String string, String email, String payerId, String firstName,
                              String lastName, String phone, PostalAddress billingAddress) {
        super(string);
        this.email = email;
        this.payerId = payerId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.phone = phone;
        this.billingAddress = billingAddress;
    }

    public String getEmail() { return email; }
    public String getPayerId() { return payerId; }
    public String getFirstName() { return firstName; }
    public String getLastName() { return lastName; }
    public String getPhone() { return phone; }
    public PostalAddress getBillingAddress() { return billingAddress; }
}
