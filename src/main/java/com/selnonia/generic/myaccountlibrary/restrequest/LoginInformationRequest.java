/*
 * Sends the sign-in change form as a JSON PUT for one account to endpoint 137 under a RONS user
 * token, together with the caller's flow string, and returns the unparsed answer. The constructor
 * writes all six form values into the Gson body once, so loadDataFromNetwork only fills the
 * account id into the URL and sends.
 */
package com.selnonia.generic.myaccountlibrary.restrequest;

import com.google.gson.JsonObject;
import com.octo.android.robospice.request.SpiceRequest;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection;

/**
 * Changes the sign-in of the account: its email address and/or password (each with its
 * confirmation) and the security question. Null values are left unchanged. Returns the raw answer
 * (ResponseEmpty).
 */
public class LoginInformationRequest extends SpiceRequest<String> {

    private final String accountId;
    /**
     * addProperty stores a null String as a JSON null, so every key is present in the body,
     * including those for values left unchanged.
     */
    private final JsonObject body = new JsonObject();
    private final String flow;

    public LoginInformationRequest(String accountId, String email, String confirmEmail, String password,
                                   String confirmPassword, String questionOne, String answerOne, String flow) {
        super(String.class);
        this.accountId = accountId;
        this.flow = flow;
        body.addProperty("email", email);
        body.addProperty("confirmEmail", confirmEmail);
        body.addProperty("password", password);
        body.addProperty("confirmPassword", confirmPassword);
        // Only one question/answer pair is sent, under securityQuestion and securityAnswer.
        body.addProperty("securityQuestion", questionOne);
        body.addProperty("securityAnswer", answerOne);
    }

    @Override
    public String loadDataFromNetwork() throws Exception {
        // The account id fills the single %s of /api/customer-mgmt/customer/%s/login-info as
        // given, without URL encoding.
        String url = String.format(RestfulURL.getUrl(137, GlobalLibraryValues.getBrand()), accountId);
        return new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_RONS, url, "PUT", body.toString(),
                this.getClass().toString(), flow).executeRequest();
    }
}
