package com.pelvatix.selnonia.myaccountcommonuireimagination.data.models

/**
 * Links shown with the create-account terms: privacy policy, California privacy notice, and
 * terms and conditions.
 */
data class TermUrls(
    val privacyUrl: String = "",
    val caPrivacyUrl: String = "",
    val termAndCondUrl: String = "",
)
