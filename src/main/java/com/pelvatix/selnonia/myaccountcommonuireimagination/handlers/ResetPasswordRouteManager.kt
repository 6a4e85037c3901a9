/*
 * Forwards each route that the base RouteManager delivers to an IRouteListener, which makes the
 * navigation decisions. Routing starts only after observeRouteUpdate is called on this instance.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.handlers

import androidx.lifecycle.LifecycleOwner

class ResetPasswordRouteManager(owner: LifecycleOwner, val routeListener: IRouteListener): RouteManager(owner) {
    // =============================================================
    // ----------------- Start Region, Behaviors -------------------
    // =============================================================
    override fun onRouteHandler(route: NavigatorDest) {
        routeListener.onRoute(route)
    }

    // =============================================================
    // ------------------ End Region, Behaviors --------------------
    // =============================================================
}
