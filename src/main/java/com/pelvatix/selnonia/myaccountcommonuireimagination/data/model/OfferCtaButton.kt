package com.pelvatix.selnonia.myaccountcommonuireimagination.data.model

/**
 * Represents the Call To Action button details.
 */
data class OfferCtaButton(
    val text: String? = null,
    val actionUrl: String? = null,
    val actionType: CtaActionType = CtaActionType.EXTERNAL_LINK
)
