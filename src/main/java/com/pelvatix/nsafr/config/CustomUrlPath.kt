/*
 * Holds optional endpoint path overrides read from the environment JSON; any field left out of the
 * JSON stays null.
 */
package com.pelvatix.nsafr.config

data class CustomUrlPath(
    val forgerock_authenticate_endpoint: String? = null,
    val forgerock_authorize_endpoint: String? = null,
    val forgerock_token_endpoint: String? = null,
    val forgerock_revoke_endpoint: String? = null,
    val forgerock_userinfo_endpoint: String? = null,
    val forgerock_session_endpoint: String? = null,
    val forgerock_endsession_endpoint: String? = null
)
