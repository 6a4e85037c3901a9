/*
 * Jackson reads the billing account block of an order answer: the customer bill and two payment
 * blocks, each telling only whether the payment recurs.
 */
package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Billing account part of an order answer: its bill and how it is paid (recurring or once).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BillingAccountResponseV2 {
    private CustomerBill customerBill;
    private Payment payment;
    /**
     * Two keys, payment and customerPayment, map to the same Payment shape; either may be absent
     * and then stays null.
     */
    private Payment customerPayment;

    public CustomerBill getCustomerBill() { return customerBill; }
    public void setCustomerBill(CustomerBill customerBill) { this.customerBill = customerBill; }
    public Payment getPayment() { return payment; }
    public void setPayment(Payment payment) { this.payment = payment; }
    public Payment getCustomerPayment() { return customerPayment; }
    public void setCustomerPayment(Payment customerPayment) { this.customerPayment = customerPayment; }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Payment {
        private boolean isRecurring;
        /**
         * Jackson names the property from the getter, so getIsRecurring gives the key
         * "isRecurring"; a missing key leaves false.
         */
        public boolean getIsRecurring() { return isRecurring; }
        public void setIsRecurring(boolean isRecurring) { this.isRecurring = isRecurring; }
    }
}
