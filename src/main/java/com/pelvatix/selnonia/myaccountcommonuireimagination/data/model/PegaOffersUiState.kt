/*
 * Immutable screen state: the offers list, a loading flag and an optional error message.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.data.model

data class PegaOffersUiState(
    val offers: List<PegaOfferDetailsModel> = emptyList(),
    val isLoading: Boolean = false,
    val error: String? = null
)
