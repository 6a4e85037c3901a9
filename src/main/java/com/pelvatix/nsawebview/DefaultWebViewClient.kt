/*
 * Injects a script into each loaded page so that window message events are passed to the app
 * bridge, and tells an optional IPageState listener to hide its loader once the page first becomes
 * visible.
 */
package com.pelvatix.nsawebview

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModel

open class DefaultWebViewClient<T: ViewModel>(var viewModel: T) : WebViewClient() {

    public var pageListener: IPageState? = null

    // Forwards the page's same-origin 'message' events to the app bridge, registering the listener only once per page
    private fun registerPostMessageEvent(view: WebView?) {
        // Injected on both start and finish because it runs in whatever document is current then.
        // The window flag stops a second injection into the same document from adding a duplicate
        // listener. Messages from other origins are dropped. The script calls android.postMessage
        // literally, so it depends on the bridge being exposed under the default name rather than
        // the configurable one.
        view?.loadUrl(
            "javascript:" +
                    "if(window.wv_hasMessageEventAdded === undefined) {" +
                    "    window.wv_hasMessageEventAdded = false;" +
                    "}" +
                    "if(!window.wv_hasMessageEventAdded) {" +
                    "   window.addEventListener('message', function(postMessage) {" +
                    "        if (postMessage.origin !== window.location.origin) { return; }" +
                    "        android.postMessage(postMessage.data); console.log('web to app');" +
                    "});" +
                    "window.wv_hasMessageEventAdded = true;" +
                    "}"
        )
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        registerPostMessageEvent(view)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        registerPostMessageEvent(view)
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)
        // Only ever passes false, so nothing in this class shows the loader again.
        pageListener?.onShowLoader(false)
    }
}
