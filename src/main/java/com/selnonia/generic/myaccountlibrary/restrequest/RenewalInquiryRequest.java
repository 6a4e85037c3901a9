/*
 * Sends a GET to endpoint 3 under a user (RO) token, filling category, billing account id and zip
 * code into its query string in that order, and returns the answer unparsed. All four inputs are
 * fixed in the constructor, and createCacheKey reuses three of them.
 */
package com.selnonia.generic.myaccountlibrary.restrequest;

import com.octo.android.robospice.request.SpiceRequest;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection;

/**
 * Asks when the lines of a billing account renew and what the renewal costs; returns the raw
 * response string.
 */
public class RenewalInquiryRequest extends SpiceRequest<String> {

    private final String category;
    private final String billingAccountId;
    private final String zipCode;
    private final boolean isRedeemNow;

    public RenewalInquiryRequest(String category, String billingAccountId, String zipCode, boolean isRedeemNow) {
        super(String.class);
        this.category = category;
        this.billingAccountId = billingAccountId;
        this.zipCode = zipCode;
        this.isRedeemNow = isRedeemNow;
    }

    @Override
    public String loadDataFromNetwork() throws Exception {
        // The values are inserted as given, without URL encoding, and a null prints as null. For
        // example, category C, account 42 and zip 33101 give
        // renewal-inquiry?category=C&billingAccountId=42&zipcode=33101.
        String url = String.format(RestfulURL.getUrl(3, GlobalLibraryValues.getBrand()), category, billingAccountId, zipCode);
        // Appended with & because the template already carries a query string. When isRedeemNow is
        // false, the parameter is absent rather than set to false.
        if (isRedeemNow) url += "&redeemNow=true";
        return new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_RO, url, "GET", null, this.getClass().toString()).executeRequest();
    }

    public String createCacheKey() {
        // isRedeemNow is not part of the key. The other three parts are joined without separators,
        // and a null prints as null.
        return "RENEWAL_INQUIRY" + category + billingAccountId + zipCode;
    }
}
