package com.pelvatix.selnonia.myaccountcommonuireimagination.handlers

interface IRouteManager {
    /**
     * Nullable; null means no route manager is attached.
     */
    var routeManager: RouteManager?
}
