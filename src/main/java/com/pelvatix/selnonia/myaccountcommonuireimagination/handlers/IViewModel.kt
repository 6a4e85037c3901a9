/*
 * Combines route-manager and navigator access with dialog display and an isNSA flag.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.handlers

interface IViewModel : IRouteManager, INavigator {
    fun showDialog(title: String?, text: String?)
    fun isNSA(): Boolean
}
