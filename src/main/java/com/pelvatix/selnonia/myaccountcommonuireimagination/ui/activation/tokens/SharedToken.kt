/*
 * Bundles tokens and account details for web content; of the tokens, only webRO cannot be null.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.activation.tokens

data class SharedToken(
        val ro: BaseToken?,
        val rons: BaseToken?,
        val webRO: WebToken,
        val account_id: String,
        val brandName: String,
        val sourceSystem: String,
        val email:String
)
