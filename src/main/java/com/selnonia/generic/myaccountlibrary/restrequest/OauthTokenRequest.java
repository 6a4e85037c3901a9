package com.selnonia.generic.myaccountlibrary.restrequest;

import com.octo.android.robospice.request.SpiceRequest;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.OAuth;

/**
 * Signs the user in: gets and stores the user token of the given kind (OauthConstants) for the
 * user name and password, and returns the token answer (ResponseOauthRO).
 */
public class OauthTokenRequest extends SpiceRequest<String> {

    private final String username;
    private final String password;
    private final String tokenType;

    public OauthTokenRequest(String username, String password, String tokenType) {
        super(String.class);
        this.username = username;
        this.password = password;
        this.tokenType = tokenType;
    }

    @Override
    public String loadDataFromNetwork() throws Exception {
        return new OAuth(RestfulURL.getUrl(100, GlobalLibraryValues.getBrand()))
                .requestToken(username, password, tokenType);
    }
}
