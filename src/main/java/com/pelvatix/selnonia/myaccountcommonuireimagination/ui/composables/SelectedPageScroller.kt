/*
 * Records the tapped dot's page as the target before animating, so a collector reading that state
 * skips intermediate pages.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState

internal class SelectedPageScroller(
    private val position: Int,
    private val pagerState: PagerState,
    private val selectedPaginationDot: MutableIntState,
) {
    suspend fun scroll() {
        // Setting this after the animation starts would let pages passed on the way be reported.
        selectedPaginationDot.intValue = position
        pagerState.animateScrollToPage(position)
    }
}
