/*
 * Carries a request to switch to a native tab by tabId; defaultState builds a fresh non-navigating
 * instance on each access.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.statemodels

import androidx.compose.runtime.Stable

@Stable
data class NavigateToNativeMessage(
    val shouldNavigateTo: Boolean = false,
    val tabId: String
) {

    companion object {
        val defaultState : NavigateToNativeMessage
            get() {
                return NavigateToNativeMessage(tabId = "")
            }
    }
}
