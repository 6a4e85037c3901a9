/*
 * Launches the app's main screens from a given Context and builds the long-press menu for a
 * WebView. Each navigate method fills an Intent with string-keyed extras that the target activity
 * reads, so the key names must match what WebViewActivity, HomeActivity and LoginPopupActivity
 * read. showContextMenu wires Reload and Back items to one listener, which dispatches on the two
 * item ids held as fields. When the WebView has no history, Back falls back to a callback supplied
 * by the caller.
 */
package com.selnonia.generic.myaccountcommonui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.ContextMenu
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebView

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues
import com.selnonia.generic.myaccountcommonui.activity.dashboard.HomeActivity
import com.selnonia.generic.myaccountcommonui.activity.deeplinks.DeepLink
import com.selnonia.generic.myaccountcommonui.activity.login.LoginPopupActivity
import com.selnonia.generic.myaccountcommonui.activity.miscmenus.WebViewActivity
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

class CommonWebView(private val ctx: Context) {
    /**
     * These ids are shared between the items added in showContextMenu and its click listener, so
     * the two values must stay distinct.
     */
    private val CONTEXT_MENU_WEBVIEW_RELOAD = 1
    private val CONTEXT_MENU_WEBVIEW_GOBACK = 2

    fun navigateToChatSupport() {
        var eventName = "Viewed_Chat"
        // An analytics event is logged before the chat page opens.
        MyAccountFirebaseLogs.setEventLogs(eventName, "", "", "")

        val intent = Intent(ctx, WebViewActivity::class.java)
        // PARENT_CLASS carries this helper's class name, not the name of the calling activity.
        intent.putExtra("PARENT_CLASS", this.javaClass.name)
        intent.putExtra("Title", ctx.resources.getString(R.string.ci_chat_support))
        intent.putExtra("web view url", CommonUIGlobalValues.getChatLink("support"))
        intent.putExtra("WEBVIEW_ACTIONBAR", true)
        ctx.startActivity(intent)
    }

    fun navigateToHomeActivity(deepLink: DeepLink? = null, payload: String? = null) {
        val intent = Intent(ctx, HomeActivity::class.java)
        // CLEAR_TOP removes the activities above an existing HomeActivity, and NEW_TASK lets a
        // context that is not an activity start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        deepLink?.let {
            intent.putExtra("deep_link", deepLink)
        }
        payload?.let {
            //Mark the flow as web based activation when the payload says so
            var flowType = ""
            try {
                // Parse failures, such as a payload that is not JSON, are swallowed and leave
                // flowType empty; a missing flowType key also gives an empty string. Either way
                // the raw payload is still passed on as "flow".
                val jso = Gson().fromJson(payload, JsonObject::class.java)
                flowType = jso["flowType"]?.asString ?: ""
            } catch (e: Exception) {
            }
            intent.putExtra("flow", payload)
            // The comparison ignores case, so "WebActivation" also sets the flag.
            if (flowType.equals("webactivation", ignoreCase = true)) {
                intent.putExtra("IS_COMING_FROM_WEBACTIVATION", true)
            }
        }
        ctx.startActivity(intent)
    }

    fun navigateToLoginScreen(dest: String) {
        val intent = Intent(ctx, LoginPopupActivity::class.java)
        // These are flags read by LoginPopupActivity; dest is passed to it as
        // Next_Action_Upon_Login.
        intent.putExtra("Login_Full_Screen", true)
        intent.putExtra("Retrun_result", false)
        intent.putExtra("is_jump_to_password", true)
        intent.putExtra("Next_Action_Upon_Login", dest)
        // The page's flow, which opens again once signed in.
        intent.putExtra("flow", (ctx as? Activity)?.intent?.getStringExtra("flow"))
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        ctx.startActivity(intent)
    }

    fun showContextMenu(v: View?, menu: ContextMenu?, goEntry: () -> Unit) {
        // v must be a WebView, and menu must be non-null when the hit type is UNKNOWN_TYPE;
        // otherwise the casts throw.
        val view = (v as WebView)

        val htMenuWebviewReloadTitle = "Reload"
        // The localized titles fall back to the English literals only when the view's context is
        // null.
        val CONTEXT_MENU_WEBVIEW_RELOAD_STRING = view.context?.resources?.getString(R.string.nsa_webview_reload)
            ?: htMenuWebviewReloadTitle

        val htMenuWebviewGoBackTitle = "Back"
        val CONTEXT_MENU_WEBVIEW_GOBACK_STRING = view.context?.resources?.getString(R.string.nsa_webview_back)
            ?: htMenuWebviewGoBackTitle

        val listener = MenuItem.OnMenuItemClickListener { item ->
            val i = item.itemId
            when (i) {
                CONTEXT_MENU_WEBVIEW_RELOAD -> {
                    view.reload()
                    return@OnMenuItemClickListener true
                }
                CONTEXT_MENU_WEBVIEW_GOBACK -> {
                    // Back walks the WebView's history first and calls goEntry only when no
                    // history is left.
                    if (view.canGoBack()) {
                        view.goBack()
                    } else {
                        goEntry()
                    }
                    // Returning true marks the click as handled; an unknown id returns false,
                    // leaving the click to other handlers.
                    return@OnMenuItemClickListener true
                }
                else -> return@OnMenuItemClickListener false
            }
        }

        val result = view.hitTestResult

        when (result.type) {
            // Items are added only when the long press hits nothing that the WebView classifies;
            // links, images and every other hit type get no items here.
            WebView.HitTestResult.UNKNOWN_TYPE -> run {

                (menu as ContextMenu).add(
                    Menu.NONE, CONTEXT_MENU_WEBVIEW_RELOAD, Menu.NONE, CONTEXT_MENU_WEBVIEW_RELOAD_STRING
                ).setOnMenuItemClickListener(listener)
                // The order value Menu.FIRST (1), against Menu.NONE (0) for Reload, places Back
                // after Reload.
                menu.add(
                    Menu.NONE, CONTEXT_MENU_WEBVIEW_GOBACK, Menu.FIRST, CONTEXT_MENU_WEBVIEW_GOBACK_STRING
                ).setOnMenuItemClickListener(listener)

            }
            else -> {
            }
        }

    }
}
