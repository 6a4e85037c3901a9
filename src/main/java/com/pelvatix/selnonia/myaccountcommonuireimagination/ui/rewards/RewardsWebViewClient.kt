package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.rewards

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView

import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.exception.InvalidTokenTypeException
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.activation.tokens.TokenManager
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.WebViewCommonClient

import java.net.URL

class RewardsWebViewClient constructor(
    private val context: Context,
    viewModel: RewardsViewModel): WebViewCommonClient<RewardsViewModel>(viewModel)
{

    @Throws(InvalidTokenTypeException::class)
    override fun getCookiePayload(): String{
        // With no current tokens the payload is an empty string. If viewModel is null, the !! on
        // the next line throws a NullPointerException.
        val current = TokenManager.getCurrentTokens() ?: return ""
        return current.toRewardsToken(viewModel?._augeoRedirectUrl!!).toJson()
    }

    override fun isInitialPage(url: String?):Boolean{
        if (url == null)
            return false
        try{
            val parsed_url = URL(url)
            // This is a case-insensitive substring test on the path only. For example, a path of
            // "/a/B/c" with SSO path "b" returns true. A malformed URL throws, the exception is
            // swallowed, and the method returns false.
            if (parsed_url.path.trim().contains(GlobalLibraryValues.getAugeoRewardsSSOPath()!!, ignoreCase = true))
                return true
        }catch (error: Exception) {
        }
        return false
    }
    override fun getCurrentFlow(): String = "rewardswebview"
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
        val url = request.url
        return this.manageUri(url)
    }

    private fun manageUri(url: Uri): Boolean{
        val string = url.toString()
        // uaship links are checked first. Those containing enrolAutoRefill stay in the app; the
        // rest go to an external activity. A failed startActivity is swallowed, but the link still
        // counts as handled.
        if (string.contains("myaccount://uaship", true)){
            if(string.contains("enrolAutoRefill", true)){
                //navigateTo enrollAutoRefill screen
                viewModel?.navigateToEnrollAutoRefill()
            } else {
                try {
                    val intent = Intent(Intent.ACTION_VIEW, url)
                    context.startActivity(intent)
                } catch (error: Exception){
                }
            }
            return true
        }else if (string.contains("myaccount://augeo", true)){
            try {
                val intent = Intent(Intent.ACTION_VIEW, url)
                context.startActivity(intent)
            } catch (error: Exception){
            }
            return true
        }else if(string.contains("myaccount://generic/nativebrowser/", true)){
            try {
                val new_url = string.substring(string.indexOf("myaccount://generic/nativebrowser/", 0, true) + "myaccount://generic/nativebrowser/".length)
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(new_url))
                context.startActivity(intent)
            } catch (error: Exception){

            }
            return true
        }
        // Unmatched URLs return false, so the WebView loads them normally.
        return false
    }
}
