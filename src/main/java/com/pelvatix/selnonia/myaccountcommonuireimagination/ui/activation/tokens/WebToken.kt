/*
 * Wraps the raw web RO token payload string that SharedToken carries.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.activation.tokens

data class WebToken (
    val webROPayload: String
)
