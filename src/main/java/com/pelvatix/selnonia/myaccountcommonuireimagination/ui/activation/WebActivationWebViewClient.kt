/*
 * Tells the activation web view which URL counts as its starting page and names its flow, with the
 * held view model choosing between the base rule and a path check.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.activation

import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.WebViewCommonClient
import java.net.URL

class WebActivationWebViewClient(viewModel: DeviceActivateViewModel) : WebViewCommonClient<DeviceActivateViewModel>(viewModel) {
    /**
     * Outside NSA, a page is initial when its path contains mobile-activation-flow in any case,
     * for example /en/Mobile-Activation-Flow/start; a null or malformed URL yields false.
     */
    override fun isInitialPage(url: String?): Boolean {
        if(viewModel?.isNSA() == true) {
            return super.isInitialPage(url)
        }
        try {
            url?.let {
                val currentURL = URL(url)
                if(currentURL.path != null) {
                    val path = currentURL.path.trim().toString()
                    if (path.contains("mobile-activation-flow", true)) {
                        return true
                    }
                }

            }
        } catch (ex: Exception) {}
        return false
    }

    override fun getCurrentFlow(): String {
        return "webviewactivation"
    }
}
