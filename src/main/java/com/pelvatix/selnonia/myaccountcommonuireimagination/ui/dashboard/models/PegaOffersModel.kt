/*
 * Splits offer details into exclusive and commercial lists next to a deviceMin string; every field
 * defaults to empty, so a default model holds no offers.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models

import com.pelvatix.selnonia.myaccountcommonuireimagination.data.model.PegaOfferDetailsModel

data class PegaOffersModel(
    val exclusive: List<PegaOfferDetailsModel> = listOf(),
    val commercial: List<PegaOfferDetailsModel> = listOf(),
    val deviceMin: String = ""
)
