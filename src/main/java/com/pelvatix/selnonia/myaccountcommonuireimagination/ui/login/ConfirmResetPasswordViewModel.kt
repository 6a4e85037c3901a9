/*
 * Keeps the route manager for the confirm-reset-password screen behind IRouteManager:
 * setRouteManager stores it only when it is a ConfirmResetPasswordRouteManager, and
 * getRouteManager hands it back.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login

import androidx.lifecycle.ViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.ConfirmResetPasswordRouteManager
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.IRouteManager
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.RouteManager
import javax.inject.Inject

class ConfirmResetPasswordViewModel @Inject constructor(
) : ViewModel() , IRouteManager {

    lateinit var confirmResetRouteManager : RouteManager

    override fun setRouteManager(routeManager: RouteManager) {
        when(routeManager){
            is ConfirmResetPasswordRouteManager -> {
                confirmResetRouteManager = routeManager
            }
        }
    }

    override fun getRouteManager(): RouteManager {
        // Throws UninitializedPropertyAccessException if no ConfirmResetPasswordRouteManager was
        // set first, because other RouteManager subtypes are ignored.
        return confirmResetRouteManager
    }
}
