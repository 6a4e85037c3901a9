package com.selnonia.sdui.navigation

/**
 * Host-installed callbacks used to execute SDUI navigation actions (native pages, WebView,
 * external/internal browsers, logout, reload). Lives in the SDK so SDUI action handling does not
 * depend on the host app module.
 */
object SduiNavigator {
    /** Navigate to a native tab. */
    var onNavigateToNativeTab: ((String) -> Unit)? = null

    /** Navigate to a page by pageKey. */
    var onNavigateToPage: ((String) -> Unit)? = null

    /** Navigate to WebView by flow name, URL and title. */
    var onNavigateToWebView: ((flowName: String, url: String, flowTitle: String) -> Unit)? = null

    /** Navigate to external browser. */
    var onNavigateToBrowser: ((url: String) -> Unit)? = null

    /** Navigate to internal browser. */
    var onNavigateToInternalBrowser: ((url: String, title: String?) -> Unit)? = null

    /** Request logout. */
    var onLogout: (() -> Unit)? = null

    /** Request SDUI data reload. */
    var onReloadData: (() -> Unit)? = null

    /**
     * Every method is a no-op until the host installs the matching callback.
     */
    fun navigateToPage(pageKey: String) {
        onNavigateToPage?.invoke(pageKey)
    }

    /**
     * Argument order is flowName, url, flowTitle, matching onNavigateToWebView.
     */
    fun navigateToWebView(flowName: String, url: String, flowTitle: String = "") {
        onNavigateToWebView?.invoke(flowName, url, flowTitle)
    }

    fun navigateToBrowser(url: String) {
        onNavigateToBrowser?.invoke(url)
    }

    /**
     * The title defaults to null here, but SduiActionManager passes "" when flowTitle is missing,
     * so callbacks can receive either.
     */
    fun navigateToInternalBrowser(url: String, title: String? = null) {
        onNavigateToInternalBrowser?.invoke(url, title)
    }

    fun navigateToNativeTab(tabId: String) {
        onNavigateToNativeTab?.invoke(tabId)
    }

    fun logout() {
        onLogout?.invoke()
    }

    fun reloadData() {
        onReloadData?.invoke()
    }
}
