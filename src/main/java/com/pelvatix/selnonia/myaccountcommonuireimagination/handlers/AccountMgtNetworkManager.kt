/*
 * Sends an ACCOUNT_CREATED event carrying the new account's email through the inherited
 * updateNetworkState, and passes the email from a matching response to the listener. Errors not
 * handled elsewhere are shown through the view model's dialog navigator.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.handlers

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.google.gson.JsonObject
import com.selnonia.generic.myaccountlibrary.accountmgt.models.NewAccount
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.accountmgt.AccountMgtViewModel

class AccountMgtNetworkManager(owner: LifecycleOwner, ctx: Context, val listener: IAccountMgtNetworkListener, val vm: AccountMgtViewModel) :
    NetworkManager(owner, ctx) {

    override fun onNetworkHandler(state: String, respPayload: JsonObject, action: String, respCode: Int, respDescr: String): Boolean {
        // bool: true if networkHandler handled
        when {
            "ACCOUNT_CREATED".equals(action, ignoreCase = true) -> {
                // A response without an email field returns false, so the listener is not called
                // for it.
                val email = respPayload["email"]?.asString ?: return false
                listener.onNewAccountCreatedHandler(email)
                return true
            }
        }
        return false
    }

    override fun onUnhandledError(title: String, body: String) {
        vm.dialogNavigator.onShowDialog(title, body)
    }

    fun onNewAccountCreated(newAccount: NewAccount) {
        val payload = JsonObject().apply {
            // The payload is serialized to a JSON string with exactly two properties, action and
            // email.
            addProperty("action", "ACCOUNT_CREATED")
            addProperty("email", newAccount.email)
        }.toString()
        updateNetworkState(payload)
    }
}
