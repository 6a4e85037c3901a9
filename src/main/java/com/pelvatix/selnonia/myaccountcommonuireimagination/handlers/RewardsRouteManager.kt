package com.pelvatix.selnonia.myaccountcommonuireimagination.handlers

import androidx.lifecycle.LifecycleOwner

/**
 * Route manager of the rewards web view: forwards every route to the listener unchanged.
 */
class RewardsRouteManager(owner: LifecycleOwner, val routeListener: IRouteListener) : RouteManager(owner) {

    override fun onRouteHandler(route: NavigatorDest) {
        routeListener.onRoute(route)
    }
}
