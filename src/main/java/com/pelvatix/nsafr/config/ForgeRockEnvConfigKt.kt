/*
 * Turns the bundled environment JSON into a ForgeRockEnvConfig and then into the SDK's FROptions,
 * copying server, OAuth and endpoint values field by field. Parsing must come first, because
 * toFROptions reads the already-built config sections.
 */
package com.pelvatix.nsafr.config

import com.google.gson.Gson
import org.forgerock.android.auth.FROptions
import org.forgerock.android.auth.FROptionsBuilder

// GSON parser for converting to nsa environment config object. Can add more fields if needed
fun String.toForgeRockEnvConfig(): ForgeRockEnvConfig = Gson().fromJson(this, ForgeRockEnvConfig::class.java)

// func to build FROption object from the env config object
fun ForgeRockEnvConfig.toFROptions(): FROptions = FROptionsBuilder.build {
    // The this@toFROptions label makes each right-hand value come from the config object rather
    // than from the builder receivers in scope.
    server {
        url = this@toFROptions.server.forgerock_url
        realm = this@toFROptions.server.forgerock_realm
        cookieName = this@toFROptions.server.forgerock_cookie_name
        timeout = this@toFROptions.server.forgerock_timeout
    }
    oauth {
        oauthClientId = this@toFROptions.oauth.forgerock_oauth_client_id
        oauthRedirectUri = this@toFROptions.oauth.forgerock_oauth_redirect_uri
        oauthScope = this@toFROptions.oauth.forgerock_oauth_scope
        oauthThresholdSeconds = this@toFROptions.oauth.forgerock_oauth_threshold
    }
    // Endpoint values are copied as they are, so an endpoint missing from the JSON reaches the
    // builder as null.
    urlPath {
        authorizeEndpoint = this@toFROptions.urlPath.forgerock_authorize_endpoint
        authenticateEndpoint = this@toFROptions.urlPath.forgerock_authenticate_endpoint
        tokenEndpoint = this@toFROptions.urlPath.forgerock_token_endpoint
        revokeEndpoint = this@toFROptions.urlPath.forgerock_revoke_endpoint
        endSessionEndpoint = this@toFROptions.urlPath.forgerock_endsession_endpoint
        userinfoEndpoint = this@toFROptions.urlPath.forgerock_userinfo_endpoint
    }
}
