package com.pelvatix.nsawebview.composable

import android.annotation.SuppressLint
import android.webkit.WebView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.pelvatix.nsawebview.WebViewViewModel

/**
 * The header above a WebView that shows the model's page: the WebView takes the model's client and
 * its JS interface (under the model's JS name), is handed back to the model, and loads its URL.
 */
@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
@Composable
fun NSAWebView(nsaWebView: WebViewViewModel<*>, header: @Composable () -> Unit) {
    Column(modifier = Modifier.fillMaxSize()) {
        header()
        AndroidView(modifier = Modifier.fillMaxSize(), factory = { context ->
            WebView(context).apply {
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                nsaWebView._webViewClient?.let { webViewClient = it }
                nsaWebView._jsInterface?.let { addJavascriptInterface(it, nsaWebView._jsName) }
                nsaWebView.setWebWebView(this)
                if (nsaWebView._url.isNotBlank()) loadUrl(nsaWebView._url)
            }
        })
    }
}
