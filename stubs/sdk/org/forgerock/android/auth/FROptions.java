// Stand-in for the ForgeRock Android SDK class FROptions (not served here): only the members this app calls. See README.
package org.forgerock.android.auth;

/** SDK configuration built by FROptionsBuilder.build { server { } oauth { } urlPath { } }: a plain data holder. */
public class FROptions {
    private final String url;
    private final String realm;
    private final String cookieName;
    private final int timeout;
    private final String oauthClientId;
    private final String oauthRedirectUri;
    private final String oauthScope;
    private final long oauthThresholdSeconds;
    private final String authorizeEndpoint;
    private final String authenticateEndpoint;
    private final String tokenEndpoint;
    private final String revokeEndpoint;
    private final String endSessionEndpoint;
    private final String userinfoEndpoint;

    public FROptions(String url, String realm, String cookieName, int timeout,
                     String oauthClientId, String oauthRedirectUri, String oauthScope,
                     long oauthThresholdSeconds,
                     String authorizeEndpoint, String authenticateEndpoint, String tokenEndpoint,
                     String revokeEndpoint, String endSessionEndpoint, String userinfoEndpoint) {
        this.url = url;
        this.realm = realm;
        this.cookieName = cookieName;
        this.timeout = timeout;
        this.oauthClientId = oauthClientId;
        this.oauthRedirectUri = oauthRedirectUri;
        this.oauthScope = oauthScope;
        this.oauthThresholdSeconds = oauthThresholdSeconds;
        this.authorizeEndpoint = authorizeEndpoint;
        this.authenticateEndpoint = authenticateEndpoint;
        this.tokenEndpoint = tokenEndpoint;
        this.revokeEndpoint = revokeEndpoint;
        this.endSessionEndpoint = endSessionEndpoint;
        this.userinfoEndpoint = userinfoEndpoint;
    }

    public String getUrl() { return url; }
    public String getRealm() { return realm; }
    public String getCookieName() { return cookieName; }
    public int getTimeout() { return timeout; }
    public String getOauthClientId() { return oauthClientId; }
    public String getOauthRedirectUri() { return oauthRedirectUri; }
    public String getOauthScope() { return oauthScope; }
    public long getOauthThresholdSeconds() { return oauthThresholdSeconds; }
    public String getAuthorizeEndpoint() { return authorizeEndpoint; }
    public String getAuthenticateEndpoint() { return authenticateEndpoint; }
    public String getTokenEndpoint() { return tokenEndpoint; }
    public String getRevokeEndpoint() { return revokeEndpoint; }
    public String getEndSessionEndpoint() { return endSessionEndpoint; }
    public String getUserinfoEndpoint() { return userinfoEndpoint; }
}
