/*
 * Moves the pager to a tapped pagination dot and highlights that dot.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState

suspend fun scrollToPaginationDot(
    index: Int,
    pagerState: PagerState,
    selectedPaginationDot: MutableIntState
)
{
    // Set first, because animateScrollToPage suspends until the scroll finishes.
    selectedPaginationDot.intValue = index
    pagerState.animateScrollToPage(index)

}
