package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos;

/**
 * A digital wallet payment method; its service names the wallet provider.
 */
public class DigitalWallet {
    /** The service of a PayPal account saved or authorized for the customer. */
    public static final String SERVICE_PAYPAL = "PayPal";
}
