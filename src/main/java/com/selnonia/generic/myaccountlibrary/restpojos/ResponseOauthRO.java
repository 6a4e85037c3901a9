/*
 * Holds the token answer of a sign-in as Jackson reads it, skipping keys it has no property for.
 */
package com.selnonia.generic.myaccountlibrary.restpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Token answer of the sign-in (OauthTokenRequest).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseOauthRO {
    /**
     * Jackson takes property names from the accessors: getAccess_token without "get", with its
     * first letter lowered, gives "access_token", so these snake_case keys bind as written;
     * renaming an accessor changes the key it binds.
     */
    private String access_token;
    private String refresh_token;
    /**
     * An int, so a missing expires_in reads as 0; it is a plain number as the server sends it, and
     * nothing here turns it into a point in time.
     */
    private int expires_in;
    private String token_type;
    private String account_id;
    private String email;

    public String getAccess_token() { return access_token; }
    public void setAccess_token(String access_token) { this.access_token = access_token; }

    public String getRefresh_token() { return refresh_token; }
    public void setRefresh_token(String refresh_token) { this.refresh_token = refresh_token; }

    public int getExpires_in() { return expires_in; }
    public void setExpires_in(int expires_in) { this.expires_in = expires_in; }

    public String getToken_type() { return token_type; }
    public void setToken_type(String token_type) { this.token_type = token_type; }

    public String getAccount_id() { return account_id; }
    public void setAccount_id(String account_id) { this.account_id = account_id; }

    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
}
