/*
 * Jumps the given pager straight to one fixed page index, without animation, when scroll runs in a
 * coroutine.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import androidx.compose.foundation.pager.PagerState

internal class PageScroller(
    private val pagerState: PagerState,
    private val position: Int,
) {
    suspend fun scroll() {
        pagerState.scrollToPage(position)
    }
}
