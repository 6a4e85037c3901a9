package com.selnonia.generic.myaccountlibrary.restrequest;

import com.octo.android.robospice.request.SpiceRequest;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection;

/**
 * Fetches the customer's profile (contact information) and returns the raw response string.
 */
public class ProfileRequest extends SpiceRequest<String> {

    private final String accountId;

    public ProfileRequest(String accountId) {
        super(String.class);
        this.accountId = accountId;
    }

    @Override
    public String loadDataFromNetwork() throws Exception {
        String url = String.format(RestfulURL.getUrl(12, GlobalLibraryValues.getBrand()), accountId);
        return new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_RO, url, "GET", null, this.getClass().toString()).executeRequest();
    }
}
