/*
 * Callbacks for moving to the password screen, logging in, and new-user navigation.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.handlers

interface ILoginNetworkListener {
    fun onNavigateToPasswordScreen(username: String)
    fun onLogin(username: String, password: String)
    fun onNavigateToNewUser(resCode: Int, resDescr: String)
}
