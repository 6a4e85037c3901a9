// Stand-in for the Braintree Android SDK (v5) class PostalAddress (not served here): only the members this app calls. See README.
package com.braintreepayments.api.core;

/** A postal address (the billing address of a PayPal account): a plain data holder. */
public class PostalAddress {
    private final String streetAddress;
    private final String extendedAddress;
    private final String locality;
    private final String region;
    private final String postalCode;
    private final String countryCodeAlpha2;

    public PostalAddress(String streetAddress, String extendedAddress, String locality,
                         String region, String postalCode, String countryCodeAlpha2) {
        this.streetAddress = streetAddress;
        this.extendedAddress = extendedAddress;
        this.locality = locality;
        this.region = region;
        this.postalCode = postalCode;
        this.countryCodeAlpha2 = countryCodeAlpha2;
    }

    public String getStreetAddress() { return streetAddress; }
    public String getExtendedAddress() { return extendedAddress; }
    public String getLocality() { return locality; }
    public String getRegion() { return region; }
    public String getPostalCode() { return postalCode; }
    public String getCountryCodeAlpha2() { return countryCodeAlpha2; }
}
