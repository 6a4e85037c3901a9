/*
 * Configures cookies and JavaScript hooks for a WebView whose client is tied to a view model.
 * setWebViewCookies must run first, because it records the target URL that isInitialPage later
 * compares against. It then takes one of two paths: the NSA path sets guest cookies or token
 * cookies parsed from the TokenManager payload, and the BAU path sets a single appWebCookie. When
 * the cookie paths finish, they call the completion handler with true after their last cookie
 * write. The page callbacks then use the stored URL to inject the token notification script
 * (non-NSA) or the session parameters (NSA, logged in), and only on pages whose URL equals the
 * stored one.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

import android.app.Activity
import android.graphics.Bitmap
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.selnonia.generic.myaccountcommonlib.shared.LocalWebStorage
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.exception.InvalidTokenTypeException
import com.selnonia.generic.myaccountlibrary.tealium.TealiumHelper
import com.pelvatix.nsawebview.DefaultWebViewClient
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.IViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.NavigatorDest
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.activation.tokens.TokenManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

abstract class WebViewCommonClient<T>(viewModel: T) : DefaultWebViewClient<T>(viewModel)
        where T: ViewModel, T: IViewModel  {
    /**
     * Written by setWebViewCookies before any cookie is set; until then it is empty, so no real
     * page URL matches it.
     */
    private var targetUrl = ""

    abstract fun getCurrentFlow(): String

     /**
      * Exact string comparison, so a trailing slash or an extra query string makes a page count as
      * not initial; subclasses may widen the match.
      */
     open fun isInitialPage(url: String?): Boolean {
        return url == targetUrl
    }

    @Throws(InvalidTokenTypeException::class)
    open fun  getCookiePayload() : String{
        return TokenManager.getCurrentTokensByJSON()
    }

    private fun getUTCString(date:Date): String {
        var dateString = ""
        // Produces the cookie expires format, for example Date(0) gives "Thu, 01 Jan 1970 00:00:00
        // GMT"; Locale.ENGLISH keeps day and month names in English whatever the device language.
        val sdf = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH)
        sdf.timeZone = TimeZone.getTimeZone("UTC");
        sdf.format(date)?.let {
            dateString = it
        }
        return  dateString
    }

    private fun getCookieValue(cookieString: String, cookieName: String): String? {
        return if (cookieString.isNullOrBlank() || cookieName.isNullOrBlank()) {
            null
        } else {
            // Matching on "name=" avoids a cookie whose name only starts with the same text, and
            // substringAfter keeps any later "=" inside the value; "x=1; refreshCount=2" with
            // "refreshCount" gives "2", and an absent name gives null.
            cookieString.split(";")
                .map { it.trim() }
                .find { it.startsWith("$cookieName=") }
                ?.substringAfter("=")
        }
    }

    fun setWebViewCookiesNSANoAuthenticationRequired(targetUrl: String, completionHandler: (Boolean) -> Unit) {
        CookieManager.getInstance().also {
            setWebViewCookiesNSAGuest(it, targetUrl, completionHandler)
        }
    }

    private fun setWebViewCookiesNSAGuest(cookieManager: CookieManager, targetUrl: String, completionHandler: (Boolean) -> Unit) {
        val hideWebviewHeaderFooterCookieString = "hideWebviewHeaderFooter=true; path=/"
        val tealiumVisitorIdCookieString = "tealium_visitor_id=${TealiumHelper.visitorId}; path=/"
        // Web storage is cleared first, then the two cookies are written one after the other
        // through nested callbacks, so the handler runs only after the second write.
        LocalWebStorage.deleteAll {
            cookieManager.setCookie(targetUrl, hideWebviewHeaderFooterCookieString) { flag ->
                cookieManager.setCookie(targetUrl, tealiumVisitorIdCookieString) { flag ->
                     completionHandler.invoke(true)
                }
            }
        }
    }

    open fun setWebViewCookies(targetUrl: String, completionHandler: (Boolean) -> Unit) {
        // With no view model nothing is set and the handler is not called. The URL is stored
        // before branching, so isInitialPage(targetUrl) holds in the BAU path and the page
        // callbacks can recognise this page.
        viewModel?.also {
            this.targetUrl = targetUrl
            if (it.isNSA()) {
                setWebViewCookiesNSA(targetUrl, completionHandler)
            } else {
                setWebViewCookiesBAU(targetUrl, completionHandler)
            }
        }
    }


    private fun setWebViewCookiesBAU(targetUrl: String, completionHandler: (Boolean) -> Unit) {
        try {
            // Passes for the URL just stored by setWebViewCookies unless a subclass overrides
            // isInitialPage.
            if (isInitialPage(targetUrl)) {
                val cookieString = "appWebCookie=${getCookiePayload()}"
                CookieManager.getInstance().setCookie(targetUrl, cookieString) { flag ->
                    completionHandler.invoke(true)
                }
             }
        }catch (e: InvalidTokenTypeException) {
            // A token error sends the user to the loginf route for the current flow instead of
            // setting a cookie.
            viewModel?.let {
                it.getRouteManager()?.navigateTo(
                    NavigatorDest("loginf", getCurrentFlow())
                );
            }
        }
    }

    /**
     * Guests get guest cookies. For other users, any exception while reading the token payload
     * falls back to guest cookies. An empty payload object also falls back to guest cookies.
     */
    private fun setWebViewCookiesNSA(targetUrl: String, completionHandler: (Boolean) -> Unit) {
        val cm = CookieManager.getInstance()
         if (GlobalOauthValues.isGuestUser()) {
            setWebViewCookiesNSAGuest(cm, targetUrl, completionHandler)
        } else {
            try {
                val gson = Gson()
                // The payload nests a JSON string: webRO.webROPayload is itself JSON holding the
                // token fields, so it is parsed a second time below.
                val jsonObject = gson.fromJson(getCookiePayload(), JsonObject::class.java)

                if (!jsonObject.isEmpty) {
                    val webROPayloadJson = jsonObject.getAsJsonObject("webRO").asJsonObject.get("webROPayload").asString
                    val obj = gson.fromJson(webROPayloadJson, JsonObject::class.java)
                    val accessToken = obj["access_token"].asString
                    val refreshToken = obj["refresh_token"].asString
                    // expires_in and refresh_token_expires_in are treated by Date as epoch
                    // milliseconds, so a value of 0 would become the 1970 date shown for
                    // getUTCString.
                    val createdDate = obj["expires_in"].asLong
                    val createdDateUTC = Date(createdDate)
                    val refreshTime = obj["refresh_token_expires_in"].asLong
                    val refreshTimeUTC = Date(refreshTime)
                    val createdDateExpires = getUTCString(createdDateUTC)
                    val refreshTimeExpires = getUTCString(refreshTimeUTC)
                    val cookieList = mutableListOf<String>()
                    // roToken and frToken both carry the access token with its expiry, and the two
                    // refresh cookies share the refresh expiry; tokenTime and refreshFgTokenTimer
                    // hold the raw expires_in number without an expiry.
                    cookieList.add(0, "roToken=$accessToken; expires=$createdDateExpires; path=/")
                    cookieList.add(1, "frToken=$accessToken; expires=$createdDateExpires; path=/")
                    cookieList.add(2, "refreshToken=$refreshToken; expires=$refreshTimeExpires; path=/")
                    cookieList.add(3, "refreshTokenByApp=$refreshToken; expires=$refreshTimeExpires; path=/")
                    cookieList.add(4, "tokenTime=$createdDate; path=/")
                    cookieList.add(5, "refreshFgTokenTimer=$createdDate; path=/")
                    cookieList.add(6, "hideWebviewHeaderFooter=true; path=/")
                    cookieList.add(7, "channelId=MFA-ANDROID; path=/")
                    cookieList.add(8, "tealium_visitor_id=${TealiumHelper.visitorId}; path=/")

                    // The nine writes are started together, and the counter lets whichever
                    // callback arrives last run the final step.
                    var callbackCount = 0
                    cookieList.forEach { cookie ->
                        cm.setCookie(targetUrl, cookie) {
                            callbackCount++
                            // Once every cookie is stored, make sure a refreshCount cookie exists
                            if (callbackCount == cookieList.size)  {
                                val cookieValue: String? = cm.getCookie(targetUrl)
                                if (cookieValue.isNullOrEmpty() || getCookieValue(cookieValue, "refreshCount").isNullOrEmpty()) {
                                    // refreshCount is created as 0 only when it is absent, so an
                                    // existing count survives repeated cookie setup.
                                    cm.setCookie(targetUrl, "refreshCount=0; path=/") {
                                        completionHandler.invoke(true)
                                    }
                                } else {
                                    completionHandler.invoke(true)
                                }
                            }
                        }
                    }
                } else {
                    setWebViewCookiesNSAGuest(cm, targetUrl, completionHandler)
                }
            } catch (e: Exception) {
                setWebViewCookiesNSAGuest(cm, targetUrl, completionHandler)
            }
        }
    }


    private fun callSetSessionParams(view: WebView?) {
        view?.apply {
            val accountID = GlobalOauthValues.getAccountId()
            val email = GlobalOauthValues.getOauthEmail()
            // Account ID and email are trimmed and escaped before being embedded in the script,
            // and the script's result is discarded.
            this.evaluateJavascript(setSessionParams(accountID, email))
            { response: String? -> }
        }

    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private fun escapeJsString(value: String): String {
        // Backslashes are doubled before quotes are escaped, so the backslashes added for quotes
        // are not doubled again: a'b\c becomes a\'b\\c.
        return value.replace("\\", "\\\\").replace("'", "\\'")
    }

    private fun setSessionParams(accountID: String, email: String): String {
        // The typeof guard makes the script do nothing on pages that do not define
        // setSessionParams.
        return "javascript:if(typeof setSessionParams === \"function\") { setSessionParams('${escapeJsString(accountID.trim())}','${escapeJsString(email.trim())}'); }"
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        viewModel?.also {
            // Only non-NSA sessions get the token notification script, and only when the stored
            // initial page starts loading.
            if (!it.isNSA() && isInitialPage(url) && view != null) {
                view.evaluateJavascript(TokenManager.notifyViaJS())
                { response: String? -> }
            }
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        viewModel?.also {
            // NSA sessions push session parameters after the initial page finishes, and only for
            // logged-in users.
            if (it.isNSA() && isInitialPage(url) && GlobalOauthValues.isLoggedIn()) {
                callSetSessionParams(view)
            }
        }
        // Runs for every finished page, independent of the view model check above.
        if (view != null && view.context is Activity)
            (view.context as Activity).registerForContextMenu(view);
    }

    open fun runAIChat(wv: WebView?) {
        wv?.apply {
            // The typeof guard means a page without triggerAgenticChat does nothing, and the
            // result is ignored; runMiniCart below works the same way.
            this.evaluateJavascript("javascript:if(typeof triggerAgenticChat === \"function\") { triggerAgenticChat(); }")
            { response: String? -> }
        }
    }

    open fun runMiniCart(wv: WebView?) {
        wv?.apply {
            this.evaluateJavascript("javascript:if(typeof triggerMiniCart === \"function\") { triggerMiniCart(); }")
            { response: String? -> }
        }
    }
}
