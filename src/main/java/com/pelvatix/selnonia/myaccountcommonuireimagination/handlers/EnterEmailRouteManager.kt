/*
 * Relays each route given to onRouteHandler unchanged to the IRouteListener passed in at
 * construction.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.handlers

import androidx.lifecycle.LifecycleOwner

class EnterEmailRouteManager(owner: LifecycleOwner, val routeListener: IRouteListener) : RouteManager(owner) {

    override fun onRouteHandler(route: NavigatorDest) {
        routeListener.onRoute(route)
    }
}
