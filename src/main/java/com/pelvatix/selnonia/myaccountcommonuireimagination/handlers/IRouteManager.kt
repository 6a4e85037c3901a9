/*
 * Attaches a RouteManager and reads it back; the getter is nullable.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.handlers

interface IRouteManager {
    fun setRouteManager(routeManager: RouteManager)

    fun getRouteManager(): RouteManager?
}
