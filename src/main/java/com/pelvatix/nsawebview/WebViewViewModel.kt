/*
 * A view model that holds a WebView screen's URL, bridge name, client, JavaScript interface and
 * WebView in Compose mutable state, so recomposition sees each change. Only the setters write
 * them. setUrl and callJSFunc both act through the stored WebView and do nothing to a page until
 * setWebWebView has run. Until then, setUrl only records the URL.
 */
package com.pelvatix.nsawebview

import android.content.Intent
import android.net.Uri
import android.os.Message
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

abstract class WebViewViewModel<T : DefaultWebViewClient<*>> : ViewModel() {
     /**
      * Reflects the last requested URL only and is not updated by in-page navigation.
      */
     var _url: String by mutableStateOf("")
        private set

     var _jsName: String by mutableStateOf(Constants.DEFAULT_JS_EXPOSED_NAME)
        private set

     var _webViewClient: T? by mutableStateOf(null)
        private set

     var _jsInterface: CommonWebJSInterface? by mutableStateOf(null)
        private set

    var _webView: WebView? by mutableStateOf(null)
        private set

    fun setUrl(text: String) {
        _url = text
        // A blank URL is stored but never loaded.
        if (_url.isNotBlank()) {
            _webView?.loadUrl(_url)
        }
    }

    fun setJSName(name: String) {
        _jsName = name
    }

    fun setWebViewClient(wvClient: T) {
        _webViewClient = wvClient
    }

    fun setWebJSInterface(wvJSInterface: CommonWebJSInterface?) {
        _jsInterface = wvJSInterface
    }

    fun callJSFunc(jsFuc: String) {
        if (jsFuc.isNotBlank()) {
            // Blank scripts are skipped and the evaluation result is ignored.
            _webView?.evaluateJavascript(jsFuc) {}
        }
    }

    fun setWebWebView(webView: WebView) {
        _webView = webView
        // Replaces any chrome client set earlier on this WebView.
        _webView?.webChromeClient = object : WebChromeClient() {
            // Opens new-window requests in an external viewer instead of a child WebView
            override fun onCreateWindow(
                view: WebView,
                dialog: Boolean,
                userGesture: Boolean,
                resultMsg: Message
            ): Boolean {
                // The hit-test extra is the target under the last touch. If it is null or no
                // activity handles the intent, the exception is caught and false tells the WebView
                // no window was opened.
                return try {
                    val hit: WebView.HitTestResult = view.hitTestResult
                    val url: String? = hit.extra
                    view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    true
                } catch (e: Exception) {
                    false
                }
            }
        }
    }

}
