/*
 * Fetches an account's details as a Robospice request and returns the response body untouched for
 * the caller to parse. The account id goes into both the URL and the cache key.
 */
package com.selnonia.generic.myaccountlibrary.restrequest;

import com.octo.android.robospice.request.SpiceRequest;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection;

/**
 * Fetches the account's details with its devices and returns the raw response string.
 */
public class AccountDetailsRequest extends SpiceRequest<String> {

    private final String accountId;

    public AccountDetailsRequest(String accountId) {
        super(String.class);
        this.accountId = accountId;
    }

    @Override
    public String loadDataFromNetwork() throws Exception {
        // String.format puts accountId into the URL template that slot 2 returns for the current
        // brand.
        String url = String.format(RestfulURL.getUrl(2, GlobalLibraryValues.getBrand()), accountId);
        // A GET with no body, authorized as OAUTH_TYPE_RO and tagged with this class's name.
        return new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_RO, url, "GET", null, this.getClass().toString()).executeRequest();
    }

    /**
     * For example, accountId "123" gives "ACCOUNT_DETAILS123", and a null id gives
     * "ACCOUNT_DETAILSnull".
     */
    public String createCacheKey() {
        return "ACCOUNT_DETAILS" + accountId;
    }
}
