/*
 * Builds an account-specific URL, sends it as a GET with the OAUTH_TYPE_RO type and no body
 * through SetupHttpURLConnection, and returns the response text; RoboSpice runs
 * loadDataFromNetwork and can cache the result under cacheKey.
 */
package com.selnonia.generic.myaccountlibrary.restsyncrequest;

import com.octo.android.robospice.request.SpiceRequest;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restrequest.RestfulURL;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection;

public class RetrievePaymentMethodRequestV2 extends SpiceRequest<String> {
    private String accountId;

    public RetrievePaymentMethodRequestV2(String accountId) {
        super(String.class);
        this.accountId = accountId;
    }

    @Override
    public String loadDataFromNetwork() throws Exception {
        String scidURL = RestfulURL.getUrl(113, GlobalLibraryValues.getBrand());
        // String.format puts accountId into the template's placeholder, so a null id is written as
        // the text null.
        final String url = String.format(scidURL, accountId);
        SetupHttpURLConnection setupHttpURLConnection = new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_RO, url,"GET", null, this.getClass().toString());
        return setupHttpURLConnection.executeRequest();
    }

    public String cacheKey() {
        // The key differs per account, so results for different accounts are cached apart; for
        // example, id 42 gives RETRIEVE_PAYMENT_SOURCE42.
        return "RETRIEVE_PAYMENT_SOURCE" + accountId;
    }
}
