/*
 * Holds OAuth client settings: client id, scope, redirect URI, and a numeric threshold.
 */
package com.pelvatix.nsafr.config

data class OauthConfig (
    val forgerock_oauth_client_id:String,
    var forgerock_oauth_scope:String,
    var forgerock_oauth_redirect_uri:String,
    var forgerock_oauth_threshold:Long
)
