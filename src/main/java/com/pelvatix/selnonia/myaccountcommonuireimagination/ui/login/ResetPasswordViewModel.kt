/*
 * Holds the reset-password screen's entered email-or-min text as Compose state, plus the route
 * manager used for navigation. setRouteManager must first receive a ResetPasswordRouteManager, or
 * reading getRouteManager throws because the lateinit field is still unset.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.IRouteManager
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.ResetPasswordRouteManager
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.RouteManager

import javax.inject.Inject

class ResetPasswordViewModel @Inject constructor() : ViewModel(), IRouteManager {
    lateinit var resetRouteManager: RouteManager

    var _emailOrMin by mutableStateOf("")
        private set

    fun setEmail(email: String){
        this._emailOrMin = email
    }

    override fun setRouteManager(routeManager: RouteManager) {
       // Any other RouteManager type is silently ignored, leaving the earlier value (or none) in
       // place.
       if(routeManager is ResetPasswordRouteManager){
           this.resetRouteManager = routeManager
       }
    }

    override fun getRouteManager(): RouteManager {
        return this.resetRouteManager
    }
}
