/*
 * Sends the contact form as a JSON PUT for one account to endpoint 136 under a RONS user token,
 * together with the caller's flow string, and returns the unparsed answer. The constructor fills
 * the Gson body once, so loadDataFromNetwork only formats the URL and sends.
 */
package com.selnonia.generic.myaccountlibrary.restrequest;

import com.google.gson.JsonObject;
import com.octo.android.robospice.request.SpiceRequest;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection;

/**
 * Saves the account holder's name, address and contact phone; the email address identifies the
 * account's sign-in and is sent unchanged. Returns the raw answer (ResponseEmpty).
 */
public class ContactInformationRequest extends SpiceRequest<String> {

    private final String accountId;
    /**
     * Filled completely in the constructor. Gson's addProperty stores a null String as a JSON null
     * rather than omitting the key, so every form field is present in the body.
     */
    private final JsonObject body = new JsonObject();
    private final String flow;

    public ContactInformationRequest(String accountId, String firstName, String lastName, String address1,
                                     String address2, String city, String state, String zip, String phone,
                                     String phoneType, String existingEmail, String flow) {
        super(String.class);
        this.accountId = accountId;
        this.flow = flow;
        body.addProperty("firstName", firstName);
        body.addProperty("lastName", lastName);
        body.addProperty("address1", address1);
        body.addProperty("address2", address2);
        body.addProperty("city", city);
        body.addProperty("state", state);
        // The zip parameter is sent under the key zipcode.
        body.addProperty("zipcode", zip);
        body.addProperty("phone", phone);
        body.addProperty("phoneType", phoneType);
        body.addProperty("email", existingEmail);
    }

    @Override
    public String loadDataFromNetwork() throws Exception {
        // The account id fills the single %s of /api/customer-mgmt/customer/%s/contact-info as
        // given, without URL encoding.
        String url = String.format(RestfulURL.getUrl(136, GlobalLibraryValues.getBrand()), accountId);
        // Uses the connection variant that also takes flow, unlike the order requests.
        return new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_RONS, url, "PUT", body.toString(),
                this.getClass().toString(), flow).executeRequest();
    }
}
