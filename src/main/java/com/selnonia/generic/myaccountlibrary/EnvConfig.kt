/*
 * Supplies the URLs and paths the library opens. Most are read by a fixed key from one private
 * shared-preferences file and come back empty when the key is missing. The landing page, service
 * base and RO root are built instead from values in GlobalRestRequestValues. Each preference read
 * opens the file through the context from GlobalLibraryValues.getAppContext(), and nothing here
 * caches a result, so a value written later is seen on the next call.
 */
package com.selnonia.generic.myaccountlibrary

import android.content.Context
import com.selnonia.generic.myaccountlibrary.restrequest.GlobalRestRequestValues

/**
 * Fallback root, used whenever getServerUrl() returns null.
 */
private const val WEB_SITE_ADDRESS = "https://www.wireless-carrier.example"
/**
 * Every preference reader in this file opens this one file, so all the keys live side by side in
 * it.
 */
private const val PREFS_NAME = "APPWIDEPREFS"
private const val REWARDS_LINK = "REWARDS_LINK"
/**
 * Site root (the server that the server setting names, when it names one) plus the rewards SSO
 * path, joined with no separator, so the path must begin with a slash.
 */
fun getWebViewLandingPageUrl(): String = (GlobalRestRequestValues.getServerUrl() ?: WEB_SITE_ADDRESS) + GlobalLibraryValues.getAugeoRewardsSSOPath()
fun getWebActivationUrl(): String {
    // The elvis only satisfies getString's nullable return type; a missing key already yields the
    // empty default. The same pattern recurs in every reader below.
    return GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        .getString("WEBVIEW_ACTIVATION_ENTRY_ENDPOINT", "") ?: ""
}

fun getWebProfileUrl(): String {
    return GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        .getString("WEBVIEW_PROFILE_ENTRY_ENDPOINT", "") ?: ""
}

fun getWebRORoot(): String {
    // Appends the client id as a query string, so the production URL must not already carry a
    // query of its own; for example, a URL ending in /web with id 7 gives /web?client_id=7.
    val rorootFullString =  GlobalRestRequestValues.getProductionWebUrl() +
            "?client_id=" +
            GlobalRestRequestValues.getProductionWebUrlClientID()
    return rorootFullString
}

fun getAugeoRewardsLink(): String {
    return GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        .getString(REWARDS_LINK, "") ?: ""
}

fun getPegaContainerApiUrl(): String {
    return GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        .getString("PEGA_CONTAINER_API_URL", "") ?: ""
}

fun getPegaCaptureResponseUrl(): String {
    return GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        .getString("PEGA_CAPTURE_RESPONSE_URL", "") ?: ""
}

fun getForgotPasswordPath(): String {
    return GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        .getString("NSA_DO_FORGOT_PASSWORD_URL", "") ?: ""
}
/**
 * Same fixed root as the landing page, with no path added, unless the server setting names
 * another server.
 */
fun getSduiBaseUrl(): String {
    return GlobalRestRequestValues.getServerUrl() ?: WEB_SITE_ADDRESS
}
fun getNsaDoProfileUrl(): String {
    return GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        .getString("WEBVIEW_PROFILE_NSA_DO_ENTRY_ENDPOINT", "") ?: ""
}
fun getNsaDoWebActivationUrl(): String {
    return GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        .getString("WEBVIEW_ACTIVATION_NSA_DO_ENTRY_ENDPOINT", "") ?: ""
}
