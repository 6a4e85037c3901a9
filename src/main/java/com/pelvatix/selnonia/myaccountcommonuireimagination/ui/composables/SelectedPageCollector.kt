/*
 * Forwards pager page emissions to the page-selected callback, but suppresses them while a
 * dot-driven scroll toward another page is in progress.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.flow.FlowCollector

internal class SelectedPageCollector(
    private val onPageSelectedEvent: (position: Int) -> Unit,
    private val selectedPaginationDot: MutableIntState,
) : FlowCollector<Int> {
    override suspend fun emit(position: Int) {
        // -1 means no pending target; a matching target is reported once and cleared, skipping
        // pages passed on the way.
        when (selectedPaginationDot.intValue) {
            -1 -> {
                onPageSelectedEvent(position)
            }
            position -> {
                onPageSelectedEvent(position)
                selectedPaginationDot.intValue = -1
            }
            else -> {}
        }
    }
}
