/*
 * Requests an OAuth2 password-grant token for a user and keeps it for later use. saveRO builds the
 * token URL from the configured web root and posts the credentials as form fields with a brand
 * header. It logs the exchange through a SelnoniaLogger that it opens and closes within the call.
 * When the service answers HTTP 200, the whole response body is stored through
 * GlobalOauthValues.setWebAuthROToken.
 */
package com.selnonia.generic.myaccountlibrary.oauth2serviceconnection;

import android.net.Uri;

import com.selnonia.generic.myaccountlibrary.EnvConfigKt;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;

import java.net.HttpURLConnection;
import java.util.HashMap;

public class WebOAuth {
    /**
     * Computed once per instance and used as the tag on the log lines.
     */
    private final String className = this.getClass().toString();
    /**
     * Replaced on every saveRO call and closed in that call's finally block, so it is not kept
     * open between calls.
     */
    private SelnoniaLogger tfLogger;

    public void saveRO(String userId, String password, String brand) throws Exception {

        //--- Setup the URL parameters ---
        Uri baseUrl = Uri.parse(String.format("https://%s", EnvConfigKt.getWebRORoot()));
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append(baseUrl.getScheme());
        strBuffer.append("://");
        strBuffer.append(baseUrl.getAuthority());
        strBuffer.append(baseUrl.getPath());
        // Adds a slash only when the path lacks one, so a root ending in "/" does not produce
        // "//oauth".
        if (!strBuffer.toString().endsWith("/")) {
            strBuffer.append("/");
        } // end if
        strBuffer.append("oauth/token/ro?");

        // Taken from the root's query string. When it is missing or only whitespace, the query
        // starts directly with language=.
        String clientId = baseUrl.getQueryParameter("client_id");
        if ((clientId != null) && (!clientId.trim().isEmpty())) {
            strBuffer.append("client_id=");
            strBuffer.append(clientId.trim());
            strBuffer.append("&");
        } // end if
        strBuffer.append("language=");
        strBuffer.append(GlobalLibraryValues.getLanguage());

        //--- Setup Headers ---
        HashMap<String, String> headers = new HashMap<>();
        // The header key is sent as "brandname" in lower case.
        headers.put("brandName".toLowerCase(), brand);

        //--- Setup the Form URLEncoded Parameters ---
        HashMap<String, String> formParams = new HashMap<>();
        formParams.put("grant_type", "password");
        formParams.put("username", userId);
        formParams.put("password", password);
        formParams.put("scope", GlobalOauthValues.getWebAuthROScope());

        //--- Interface with the OAuth2 Service for the Auth Token ---
        String activityName = "webROTokenRequest";
        tfLogger = new SelnoniaLogger("MyAccount.txt");
        Response response;
        String responseString;
        // With no catch block, an exception from the POST still closes the logger but then leaves
        // saveRO, and no token is stored.
        try {
            tfLogger.add(className, activityName, "url: " + strBuffer.toString());
            // Only the parameter names are logged; values include the password
            tfLogger.add(this.getClass().toString(), activityName, " Parameters " + formParams.keySet());
            response = Connection.httpPostRequest(formParams, strBuffer.toString(), headers, false);
            responseString = response.getResponseString();
            tfLogger.add(className, activityName, " Request Status Code = " + response.getResponseStatusCode());
            // The response carries the token, so its content is not logged
            tfLogger.add(className, activityName, " Request Response = " + (responseString == null ? "null" : "<redacted>"));
        } finally {
            tfLogger.close();
        } // end try

        // Any other status, even another 2xx, stores nothing and throws nothing, so the value
        // already held in GlobalOauthValues stays in place.
        if (response.getResponseStatusCode() == HttpURLConnection.HTTP_OK) {
            GlobalOauthValues.setWebAuthROToken(responseString);
        } // end if
    } // end saveRO
}
