/*
 * Receives a NavigatorDest whenever a route manager forwards a route.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.handlers

interface IRouteListener {
    fun onRoute(route: NavigatorDest)
}
