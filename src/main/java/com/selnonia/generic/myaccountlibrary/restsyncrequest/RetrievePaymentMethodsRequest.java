package com.selnonia.generic.myaccountlibrary.restsyncrequest;

import com.octo.android.robospice.request.SpiceRequest;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restrequest.RestfulURL;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection;

/**
 * Fetches the saved payment methods of an account and returns the raw response string; callers
 * run it themselves and may keep the answer in the cache under cacheKey.
 */
public class RetrievePaymentMethodsRequest extends SpiceRequest<String> {
    private final String accountId;

    public RetrievePaymentMethodsRequest(String accountId) {
        super(String.class);
        this.accountId = accountId;
    }

    @Override
    public String loadDataFromNetwork() throws Exception {
        String url = String.format(RestfulURL.getUrl(113, GlobalLibraryValues.getBrand()), accountId);
        return new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_RO, url, "GET", null, this.getClass().toString()).executeRequest();
    }

    public String cacheKey() {
        return "RETRIEVE_PAYMENT_METHODS" + accountId;
    }
}
