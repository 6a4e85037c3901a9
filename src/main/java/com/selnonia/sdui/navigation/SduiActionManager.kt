package com.selnonia.sdui.navigation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.selnonia.generic.myaccountlibrary.tealium.TealiumHelper
import com.selnonia.sdui.models.Action
import com.selnonia.sdui.models.ApiCallParams
import com.selnonia.sdui.models.PageConfig
import com.selnonia.sdui.models.PageTracking
import com.selnonia.sdui.models.Params
import com.selnonia.sdui.network.SduiApiCallManager

import java.util.Locale

/**
 * Centralized manager for handling SDUI actions
 * 
 * This singleton provides two main functions:
 * 1. Action Handling: Actions trigger callbacks that can be handled by UI components
 * 2. Page Tracking Context: Maintains current page configuration for action context
 */
object SduiActionManager {
    
    /**
     * Each callback stays null until a UI component installs one; while it is null, the matching
     * present or dismiss action is silently ignored.
     */
    var onPresentAlert: ((String) -> Unit)? = null

    var onPresentBottomSheet: ((String) -> Unit)? = null

    var onDismissAlert: (() -> Unit)? = null

    var onDismissBottomSheet: (() -> Unit)? = null

    var onPresentUsePage: ((String) -> Unit)? = null

    var onDismissUsePage: (() -> Unit)? = null

    /** Dismisses the toast on a "dismiss" action with flowName "toast_close". */
    var onDismissToast: (() -> Unit)? = null

    /** Current page configuration - used for action context and page tracking */
    var currentPageConfig: PageConfig? = null

    /** API call params saved when an alert is presented; used by a later api_call action that carries none. */
    var pendingDismissOfferApiCallParams: ApiCallParams? = null

    /** Pending callback for the offer-dismiss flow. */
    var pendingDismissOfferHandler: (() -> Unit)? = null

    fun getCurrentPageTracking(): PageTracking? = currentPageConfig?.pageTracking

    /**
     * Handle an SDUI action. Navigation is delegated to SduiNavigator so the SDK does not depend on the host app.
     */
    fun handleAction(context: Context, action: Action?, params: Params? = null) {
        if (action == null) return
        when (action.type) {
            "navigate" -> {
                // Tracking runs before navigation, and only for "navigate" and "phone"; it does
                // nothing when the action has no eventTracking.
                trackActionEvent(action)
                when (action.dest) {
                    "webview" -> {
                        // Unlike the browser destinations, the WebView is opened even when the URL
                        // is empty.
                        val url = action.url ?: ""
                        val urlWithSubstitution = resolvePlaceholders(url, params)
                        val title = action.flowName ?: ""
                        val flowTitle = action.flowTitle ?: ""
                        handleWebViewNavigation(urlWithSubstitution, title, flowTitle)
                    }
                    "externalWebBrowser", "internalWebBrowser" -> {
                        val navUrl = action.url ?: ""
                        val flowTitle = action.flowTitle ?: ""
                        if (navUrl.isNotEmpty()) {
                            if (action.dest == "externalWebBrowser") {
                                SduiNavigator.navigateToBrowser(navUrl)
                            } else {
                                SduiNavigator.navigateToInternalBrowser(navUrl, flowTitle)
                            }
                        }
                    }
                    "native" -> {
                        when {
                            // flowName wins over tabId; when both are null or empty, nothing
                            // happens.
                            !action.flowName.isNullOrEmpty() -> SduiNavigator.navigateToPage(action.flowName!!)
                            !action.tabId.isNullOrEmpty() -> SduiNavigator.navigateToNativeTab(action.tabId!!)
                        }
                    }
                }
            }
            "tooltip" -> { }
            "dismiss" -> {
                // Unknown or null flowName values fall through with no effect.
                when (action.flowName) {
                    "bottom_sheet_close" -> onDismissBottomSheet?.invoke()
                    "alert_close" -> onDismissAlert?.invoke()
                    "toast_close" -> onDismissToast?.invoke()
                    "page_close" -> onDismissUsePage?.invoke()
                }
            }
            "present" -> {
                when (action.dest) {
                    "alert" -> {
                        // Overwritten on every alert, even with null, so a later api_call never
                        // picks up params from an earlier alert.
                        pendingDismissOfferApiCallParams = action.params
                        if (!action.tabId.isNullOrEmpty()) onPresentAlert?.invoke(action.tabId!!)
                    }
                    "bottomSheet" -> if (!action.tabId.isNullOrEmpty()) onPresentBottomSheet?.invoke(action.tabId!!)
                    "usePage" -> if (!action.tabId.isNullOrEmpty()) onPresentUsePage?.invoke(action.tabId!!)
                }
            }
            "api_call" -> handleApiCallAction(context, action)
            "auth" -> {
                when (action.flowName) {
                    "logout", "force_logout" -> SduiNavigator.logout()
                }
            }
            "event" -> {
                if (action.flowName == "reload_data") {
                    SduiNavigator.reloadData()
                }
            }
            "phone" -> {
                trackActionEvent(action)
                val phoneUrl = normalizePhoneUrl(action.url)
                if (!phoneUrl.isNullOrEmpty()) {
                    val dialIntent = Intent(Intent.ACTION_DIAL, Uri.parse(phoneUrl))
                    // Starting an activity from a non-Activity context without
                    // FLAG_ACTIVITY_NEW_TASK throws at runtime.
                    if (context !is Activity) {
                        dialIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    // A missing dialer is not reported to the caller.
                    try {
                        context.startActivity(dialIntent)
                    } catch (_: ActivityNotFoundException) {
                        // No dialer available; ignore
                    }
                }
            }
        }
    }

    /**
     * Handle API call action
     * Uses params attached to the action. When they are null, falls back to
     * pendingDismissOfferApiCallParams (saved when an alert was presented) and clears it.
     */
    private fun handleApiCallAction(context: Context, action: Action) {
        // Params on the action take priority; with neither set, no call is made.
        val params = action.params
            ?: pendingDismissOfferApiCallParams
            ?: return
        // Cleared even when the action carried its own params, so saved alert params are used at
        // most once.
        pendingDismissOfferApiCallParams = null
        SduiApiCallManager.executeApiCallFromParams(context, params, action.url)
    }
    
    /**
     * Handle WebView navigation action
     */
    private fun handleWebViewNavigation(url: String, flowName: String, flowTitle: String) {
        SduiNavigator.onNavigateToWebView?.invoke(flowName, url, flowTitle)
    }

    /**
     * Track action event using action's eventTracking
     */
    private fun trackActionEvent(action: Action) {
        val et = action.eventTracking ?: return
        // One snapshot, so every tracked field comes from the same config even if
        // currentPageConfig is reassigned meanwhile.
        val sduiPageConfig = currentPageConfig
        TealiumHelper.trackEvent(
            sduiPageConfig?.pageTracking?.description ?: "",
            sduiPageConfig?.pageTracking?.pageName ?: "",
            sduiPageConfig?.pageTracking?.flowName ?: "",
            et.linkLocation ?: "",
            et.linkType ?: "",
            et.linkValue ?: "",
            sduiPageConfig?.pageTracking?.customerEmailHashed,
            sduiPageConfig?.pageTracking?.customerMdnHashed,
            sduiPageConfig?.pageTracking?.accountId,
            sduiPageConfig?.pageTracking?.autoPayEnrollSelected
        )
    }
    
    /**
     * Normalize a phone URL into a valid tel: URI, stripping non-dial characters.
     */
    private fun normalizePhoneUrl(rawUrl: String?): String? {
        // Null, empty or whitespace-only input returns null, which skips the dial intent.
        val withoutScheme = rawUrl?.trim().orEmpty().ifEmpty { return null }
        val stripped = if (withoutScheme.startsWith("tel:", ignoreCase = true)) {
            withoutScheme.substringAfter(':')
        } else {
            withoutScheme
        }
        // Only digits and '+' survive. For example " tel:+1 (800) 555-0100 " becomes
        // "+18005550100", giving "tel:+18005550100".
        val cleaned = stripped.replace("\\", "").replace(Regex("[^0-9+]"), "")
        if (cleaned.isEmpty()) return null
        // Only a leading '+' is kept: "+1+2" becomes "+12" and "1+2" becomes "12".
        val normalized = when {
            cleaned.startsWith("+") -> {
                val body = cleaned.drop(1).replace("+", "")
                "+$body"
            }
            else -> cleaned.replace("+", "")
        }
        // Locale.US keeps the output independent of the device locale.
        return String.format(Locale.US, "tel:%s", normalized)
    }

    /**
     * Resolve placeholders in format {place_holder_value} using Params.values.
     * e.g. {pin} -> params.values["pin"] ?: "".
     * Returns original string if regex matching fails.
     */
    private val placeholderRegex: Regex? by lazy(LazyThreadSafetyMode.NONE) {
        // With LazyThreadSafetyMode.NONE, concurrent first access may build the regex more than
        // once. A null result makes resolvePlaceholders return its input unchanged.
        try {
            Regex("\\{([^{}]+)\\}")
        } catch (_: Throwable) {
            null
        }
    }

    private fun resolvePlaceholders(text: String, params: Params?): String {
        val valuesMap = params?.values ?: emptyMap()
        val regex = placeholderRegex ?: return text
        return try {
            // Keys are trimmed and unknown keys become "". With values {pin=1234}, "a?pin={ pin
            // }&z={zip}" becomes "a?pin=1234&z=". A whitespace-only key such as "{  }" is left as
            // written.
            regex.replace(text) { match ->
                val key = match.groupValues.getOrNull(1)?.trim().orEmpty()
                if (key.isEmpty()) match.value
                else valuesMap[key] ?: ""
            }
        } catch (_: Throwable) {
            text
        }
    }
}
