/*
 * Holds one OAuth token set: an access token, its expiry value and a refresh token.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.activation.tokens

data class BaseToken (
    var access_token : String,
    var expires_in: Long,
    var refresh_token: String
)
