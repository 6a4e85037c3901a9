/*
 * Holds the current navigation destination in LiveData and passes each non-blank route to
 * onRouteHandler while the owner is active. It then resets to a default NavigatorDest, so the same
 * destination can fire again.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.handlers

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

abstract class RouteManager(var owner: LifecycleOwner) {
    private val _route = MutableLiveData(NavigatorDest())
    val route: LiveData<NavigatorDest> = _route

    // Central function for updating values
    fun navigateTo(navDest: NavigatorDest) {
        // LiveData.setValue must run on the main thread; calling it from another thread throws.
        _route.value = navDest
    }

    fun observeRouteUpdate() {
        route.observe(owner) { route ->
            if (!route.route.isBlank()) {
                onRouteHandler(route)
                // The reset also stops the handled route from being delivered again when the
                // observer becomes active anew.
                navigateTo(NavigatorDest())
            }
        }
    }

    abstract fun onRouteHandler(route: NavigatorDest)
}
