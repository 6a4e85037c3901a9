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
 * The header above a WebView that the model drives: its client, its JavaScript interface (exposed
 * under the model's name) and its URL, loaded once the model has one.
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
                nsaWebView.setUrl(nsaWebView._url)
            }
        })
    }
}
