/*
 * Talks to one OAuth2 token endpoint: each request builds a form, posts it through post(), parses
 * the JSON answer and writes the tokens into GlobalOauthValues. The token type string picks both
 * the client credentials (clientOf) and the storage slot (store). RONS and ROLIMITED are matched
 * explicitly, and any other value is treated as RO. A refresh needs a refresh token saved by an
 * earlier password grant or refresh, and checkRefreshToken throws before any network call when
 * there is none. Any answer other than 200 becomes a MyAccountServiceException carrying status and
 * body.
 */
package com.selnonia.generic.myaccountlibrary.oauth2serviceconnection;

import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.MyAccountServiceException;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.exception.InvalidTokenTypeException;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Client of one OAuth2 token endpoint. Every token it gets is stored in GlobalOauthValues, where
 * the request interceptors pick it up by auth-type.
 */
public class OAuth {

    private final String url;

    public OAuth(String url) {
        this.url = url;
    }

    /**
     * Client-credentials token for the calls made before sign-in (auth-type ccu).
     */
    public void requestCCUToken() throws Exception {
        HashMap<String, String> form = new HashMap<>();
        form.put("grant_type", "client_credentials");
        form.put("client_id", GlobalOauthValues.getCCU_CLIENT_ID());
        // This grant sends only the client id, no secret. A missing expires_in gives 0, so the
        // stored token is already expired for isTokenValidCCU.
        JSONObject token = new JSONObject(post(form));
        GlobalOauthValues.setAuthTokenCCU(token.getString("access_token"), token.optInt("expires_in"));
    }

    /**
     * Signs the user in with the password grant for one kind of token (OauthConstants) and stores
     * it; returns the answer as received.
     */
    public String requestToken(String username, String password, String tokenType) throws Exception {
        HashMap<String, String> form = clientOf(tokenType);
        form.put("grant_type", "password");
        form.put("username", username);
        form.put("password", password);
        String answer = post(form);
        // Storing comes before returning, so an answer without access_token throws here and the
        // caller never gets the text.
        store(tokenType, new JSONObject(answer));
        return answer;
    }

    /**
     * The refresh token kept for this kind of token. Throws when there is none, so no refresh may
     * be tried.
     */
    public String checkRefreshToken(String tokenType) throws Exception {
        String refreshToken = null;
        // ROLIMITED and any other type have no stored refresh token, so they always end in the
        // exception below.
        if (OauthConstants.RO_TOKEN.equals(tokenType)) {
            refreshToken = GlobalOauthValues.getRefreshTokenROorCCP();
        } else if (OauthConstants.RONS_TOKEN.equals(tokenType)) {
            refreshToken = GlobalOauthValues.getRefreshTokenRONS();
        }
        if (refreshToken == null || refreshToken.isEmpty()) {
            throw new InvalidTokenTypeException("No refresh token for token type '" + tokenType + "'");
        }
        return refreshToken;
    }

    /**
     * Gets a new access token of this kind with its refresh token and stores it.
     */
    public void refreshAccessToken(String tokenType) throws Exception {
        HashMap<String, String> form = clientOf(tokenType);
        form.put("grant_type", "refresh_token");
        String refreshToken = checkRefreshToken(tokenType);
        form.put("refresh_token", refreshToken);
        JSONObject token = new JSONObject(post(form));
        // When the answer omits refresh_token or sends it as null, the old one is put back, so
        // store() keeps it instead of overwriting it with an empty string.
        if (token.isNull("refresh_token")) token.put("refresh_token", refreshToken);
        store(tokenType, token);
    }

    private HashMap<String, String> clientOf(String tokenType) {
        HashMap<String, String> form = new HashMap<>();
        if (OauthConstants.RONS_TOKEN.equals(tokenType)) {
            form.put("client_id", GlobalOauthValues.getCLIENT_ID_RONS());
            form.put("client_secret", GlobalOauthValues.getCLIENT_SECRET_RONS());
        } else if (OauthConstants.ROLIMITED_TOKEN.equals(tokenType)) {
            form.put("client_id", GlobalOauthValues.getCLIENT_ID_ROLIMITED());
            form.put("client_secret", GlobalOauthValues.getCLIENT_SECRET_ROLIMITED());
        } else {
            form.put("client_id", GlobalOauthValues.getCLIENT_ID_RO());
            form.put("client_secret", GlobalOauthValues.getCLIENT_SECRET_RO());
        }
        // The caller's type string is also sent to the endpoint, unchanged, as the token_type
        // field.
        form.put("token_type", tokenType);
        return form;
    }

    private void store(String tokenType, JSONObject token) throws Exception {
        String accessToken = token.getString("access_token");
        String refreshToken = token.optString("refresh_token", "");
        if (OauthConstants.RONS_TOKEN.equals(tokenType)) {
            GlobalOauthValues.setAuthTokenRONS(accessToken);
            GlobalOauthValues.setRefreshTokenRONS(refreshToken);
        } else if (OauthConstants.ROLIMITED_TOKEN.equals(tokenType)) {
            // The limited token goes only to a static field: no refresh token or expiry is kept,
            // and it is lost on restart.
            GlobalOauthValues.setAuthTokenROLimited(accessToken);
        } else {
            GlobalOauthValues.setAuthTokenROorCCP(accessToken);
            GlobalOauthValues.setRefreshTokenROorCCP(refreshToken);
            GlobalOauthValues.setExpiryROorCCP(token.optInt("expires_in"));
        }
        // Account id and e-mail are updated only when the answer carries them, whatever the token
        // type.
        if (token.has("account_id")) GlobalOauthValues.setAccountId(token.getString("account_id"));
        if (token.has("email")) GlobalOauthValues.setOauthEmail(token.getString("email"));
    }

    private String post(HashMap<String, String> form) throws Exception {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("brandName", GlobalLibraryValues.getBrand());
        Response response = Connection.httpPostRequest(form, url, headers, false);
        // Only exactly 200 counts as success; 201, or a 3xx that is not followed, also throws.
        if (response.getResponseStatusCode() != 200) {
            throw new MyAccountServiceException(response.getResponseStatusCode(), response.getResponseString());
        }
        return response.getResponseString();
    }
}
