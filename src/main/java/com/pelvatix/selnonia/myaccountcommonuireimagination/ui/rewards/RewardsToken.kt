/*
 * Payload for the rewards web view: the SharedToken fields plus a flow tag and the augeo_redirect
 * target, which RewardsWebViewClient turns into JSON for its cookie payload.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.rewards

import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.activation.tokens.BaseToken
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.activation.tokens.WebToken

data class RewardsToken(
    val ro: BaseToken?,
    val rons: BaseToken?,
    val webRO: WebToken,
    val account_id: String,
    val brandName: String,
    val sourceSystem: String,
    val email: String,
    val flow: String,
    val augeo_redirect: String
)
