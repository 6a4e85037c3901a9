/*
 * Builds login payloads for the inherited updateNetworkState and routes response actions, matched
 * case-insensitively, to the login listener. Unhandled errors become a dialog on the view model's
 * dialog navigator; onLoginError instead stores title, body and code in the view model.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.handlers

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.google.gson.JsonObject
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.LoginViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.util.Constants

class LoginNetworkManager(owner: LifecycleOwner, ctx: Context, val loginListener: ILoginNetworkListener, val vm: LoginViewModel) :
    NetworkManager(owner, ctx) {

    /**
     * Returns true when any branch matches, false from else; "login" also selects LOGIN.
     */
    override fun onNetworkHandler(state: String, respPayload: JsonObject, action: String, respCode: Int, respDescr: String): Boolean {
        // bool: true if networkHandler handled
        when {
            "NAVIGATE_TO_PASSWORD_SCREEN".equals(action, ignoreCase = true) -> {
                val username = respPayload["username"].asString
                loginListener.onNavigateToPasswordScreen(username)
            }
            "LOGIN".equals(action, ignoreCase = true) -> {
                val username = respPayload["username"].asString
                val password = respPayload["password"].asString
                loginListener.onLogin(username, password)
            }
            "INACTIVE".equals(action, ignoreCase = true) -> {
                // INACTIVE still counts as handled: it shows a dialog titled msgSorry with a
                // generic unable-to-process body.
                onUnhandledError(msgSorry, ctx.resources.getString(R.string.ci_unable_to_process))
            }
            "NEW".equals(action, ignoreCase = true) -> {
                loginListener.onNavigateToNewUser(respCode, respDescr)
            }
            "INVALID_SERVER_RESPONSE".equals(action, ignoreCase = true) && respCode == Constants.ERROR_10200_ACCOUNT_NOT_FOUND -> {
                loginListener.onNavigateToNewUser(respCode, respDescr)
            }
            else -> return false
        }
        return true
    }

    override fun onUnhandledError(title: String, body: String) {
        vm.dialogNavigator.onShowDialog(title, body)
    }

    fun onLoginError(title: String?, body: String?, errorCode: Int = 999) {
        // A null title or body falls back to the same generic something-went-wrong string, and
        // errorCode defaults to 999 when omitted.
        val title = title ?: ctx.resources.getString(R.string.error_msg_looks_like_something_went_wrong)
        val body = body ?: ctx.resources.getString(R.string.error_msg_looks_like_something_went_wrong)
        vm.setLoginError(title, body)
        vm.setLoginErrorCode(errorCode)
    }

    /**
     * Sends LOGIN with username and password; the one-argument overload below sends
     * NAVIGATE_TO_PASSWORD_SCREEN with only the username.
     */
    fun login(username: String, password: String) {
        val payload = JsonObject().apply {
            addProperty("action", "LOGIN")
            addProperty("username", username)
            addProperty("password", password)
        }.toString()
        updateNetworkState(payload)
    }

    fun login(username: String) {
        val payload = JsonObject().apply {
            addProperty("action", "NAVIGATE_TO_PASSWORD_SCREEN")
            addProperty("username", username)
        }.toString()
        updateNetworkState(payload)
    }
}
