// Stand-in for the ForgeRock Android SDK class FRSession (not served here): only the members this app calls. See README.
package org.forgerock.android.auth;

import android.content.Context;

import com.google.gson.JsonObject;

import java.net.URLEncoder;

/** A journey (tree) session. */
public class FRSession {
    FRSession() {
    }

    /**
     * Runs the journey on a background thread against the server of the options given to
     * FRAuth.start: the authenticate endpoint (tagged START_AUTHENTICATE, where the registered
     * interceptors add the credentials) gives a session token, which the token endpoint (tagged
     * EXCHANGE_TOKEN) exchanges for the user's tokens. On success the user becomes
     * FRUser.getCurrentUser() and the listener gets the session; an error answer reaches
     * onException as an ApiException with the answer's body.
     */
    public static void authenticate(Context context, String serviceName, NodeListener<FRSession> listener) {
        FROptions options = FRAuth.options;
        new Thread(() -> {
            try {
                JsonObject session = Http.send(options.getUrl() + options.getAuthenticateEndpoint()
                        + "?authIndexType=service&authIndexValue=" + URLEncoder.encode(serviceName, "UTF-8"),
                        "START_AUTHENTICATE", "");
                String form = "grant_type=authorization_code"
                        + "&code=" + URLEncoder.encode(session.get("tokenId").getAsString(), "UTF-8")
                        + "&client_id=" + URLEncoder.encode(String.valueOf(options.getOauthClientId()), "UTF-8")
                        + "&redirect_uri=" + URLEncoder.encode(String.valueOf(options.getOauthRedirectUri()), "UTF-8")
                        + "&scope=" + URLEncoder.encode(String.valueOf(options.getOauthScope()), "UTF-8");
                JsonObject token = Http.send(options.getUrl() + options.getTokenEndpoint(), "EXCHANGE_TOKEN", form);
                FRUser.currentUser = new FRUser(new AccessToken(
                        token.get("access_token").getAsString(),
                        token.has("id_token") ? token.get("id_token").getAsString() : null,
                        token.has("refresh_token") ? token.get("refresh_token").getAsString() : null,
                        token.get("expires_in").getAsLong()));
                listener.onSuccess(new FRSession());
            } catch (Exception e) {
                listener.onException(e);
            }
        }).start();
    }
}
