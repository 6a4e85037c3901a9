/*
 * Maps the current SharedToken into a RewardsToken and serializes it with Gson;
 * RewardsWebViewClient.getCookiePayload chains both calls to build its cookie value.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.rewards

import com.google.gson.Gson
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.activation.tokens.SharedToken

fun SharedToken.toRewardsToken(augeo_redirect: String): RewardsToken {
    return RewardsToken(
        ro = this.ro,
        rons = this.rons,
        webRO = this.webRO,
        account_id = this.account_id,
        brandName = this.brandName,
        sourceSystem = this.sourceSystem,
        email=this.email,
        flow = "augeo_redirect",
        augeo_redirect = augeo_redirect
    )
}

fun RewardsToken.toJson(): String {
    return Gson().toJson(this)
}
