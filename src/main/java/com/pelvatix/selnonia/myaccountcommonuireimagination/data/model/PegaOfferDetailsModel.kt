package com.pelvatix.selnonia.myaccountcommonuireimagination.data.model

/**
 * Represents the details of a PEGA offer.
 */
data class PegaOfferDetailsModel(
    val id: String,
    val title: String,
    val bodyText: String,
    val iconRes: String,
    val offerDetailsUrl: String? = null,
    val ctaButton: OfferCtaButton? = null,
    val termsAndConditionsUrl: String? = null,
    val isDismissible: Boolean = true,
    val rank: Int = 0,
    val captureName: String = "",
    val captureIssue: String = "",
    val captureGroup: String = "",
    val captureInteractionID: String = "",
    val captureTreatment: String = "",
    val captureCampaignID: String = "",
    val isEmptyState: Boolean = false
)
