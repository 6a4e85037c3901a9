/*
 * Carries optional customer profile fields; each is a nullable String defaulting to null, so any
 * subset may be supplied.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models

data class CustomerProfileModel(
    val associatedNumberShareRelation: String? = null,
    val associatedNumberShare: String? = null,
    val productSerialNumber: String? = null,
    val futurePlanName: String? = null
)
