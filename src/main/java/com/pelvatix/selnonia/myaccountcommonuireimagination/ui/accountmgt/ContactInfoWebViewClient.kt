/*
 * Decides whether a URL is the initial page of the contact-info profile flow and reports its flow
 * name as "contactinfoprofileview".
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.accountmgt

import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.WebViewCommonClient

import java.net.URL

class ContactInfoWebViewClient (viewModel: ContactInfoProfileViewModel): WebViewCommonClient<ContactInfoProfileViewModel>(viewModel){
    override fun isInitialPage(url: String?): Boolean
    {
        // With NSA enabled the base class decides; otherwise a page is initial only when its URL
        // path contains mobile-profile-flow.html, ignoring case, and a null or malformed URL gives
        // false.
        if (viewModel?.isNSA() == true)
        {
            return super.isInitialPage(url)
        }

        return url?.let {
            try {
                val jurl = URL(url)
                // Only the path is tested, so a path like /a/Mobile-Profile-Flow.html with a query
                // string still matches.
                jurl.path?.run { return trim().contains("mobile-profile-flow.html", true) }
            }
            catch (_: Exception) {

            }
            false
        } ?: false
    }

    override fun getCurrentFlow(): String = "contactinfoprofileview"

}
