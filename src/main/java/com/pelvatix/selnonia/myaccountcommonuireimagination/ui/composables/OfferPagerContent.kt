/*
 * Draws one page of an offer pager: the offer at that page index, inside a full-width box. Card,
 * CTA and terms clicks go straight to the caller's callbacks. Dismissal instead writes into two
 * caller-owned MutableStates, the selected offer and the dialog flag, which together drive a
 * confirmation dialog.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics

import com.pelvatix.selnonia.myaccountcommonuireimagination.data.model.OfferCtaButton
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.model.PegaOfferDetailsModel

@Composable
internal fun PagerScope.PagerRowContent(page: Int, pagerState: PagerState, offers: List<PegaOfferDetailsModel>, displayNickName: String, onOfferClick: (PegaOfferDetailsModel) -> Unit, onCtaClick: (PegaOfferDetailsModel, OfferCtaButton) -> Unit, onTermsClick: (PegaOfferDetailsModel) -> Unit, selectedOfferForDismiss: MutableState<PegaOfferDetailsModel?>, showDismissDialog: MutableState<Boolean>) {
    // Only the page the pager currently shows keeps its semantics; with currentPage 2, pages 1 and
    // 3 have their subtrees cleared and stay silent.
    val isCurrentPage = page == pagerState.currentPage
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (isCurrentPage) Modifier else Modifier.clearAndSetSemantics {}),
        contentAlignment = Alignment.TopStart
    ) {
        // A page index at or beyond offers.size throws IndexOutOfBoundsException.
        PegaOfferCard(
            offer = offers[page],
            emptyStateNickName = displayNickName,
            onCardClick = onOfferClick,
            onDismissClick = { offer ->
                // Only show confirmation dialog if offer is dismissible
                if (offer.isDismissible) {
                    // The offer and the flag are set together, and non-dismissible offers leave
                    // both states unchanged.
                    selectedOfferForDismiss.value = offer
                    showDismissDialog.value = true
                }
            },
            onCtaClick = onCtaClick,
            onTermsClick = onTermsClick
        )
    }
}
