/*
 * Publishes the current navigation destination as a StateFlow that callers set with navigate and
 * clear with reset.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.handlers

import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * Generalized Navigator that is Global
 */
@Singleton
class GeneralNavigator {
    private val _composeView = MutableStateFlow(NavigatorDest())
    val composeView: StateFlow<NavigatorDest> = _composeView

    // Method to navigate to the destination
    fun navigate(dest: NavigatorDest) {
        // Only route and extraData are copied; a destination equal to the current one emits
        // nothing new to collectors.
        _composeView.update { currentState ->
            currentState.copy(route = dest.route, extraData = dest.extraData)
        }
    }

    fun reset() {
        _composeView.update { currentState ->
            currentState.copy(route = "", extraData = "")
        }
    }
}
