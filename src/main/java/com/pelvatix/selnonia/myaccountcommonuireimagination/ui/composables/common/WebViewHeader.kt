/*
 * Builds the centered top app bar for a web flow, with a one-line bold title heading, a back
 * button that walks the WebView history, and a row of actions. When isNSA is true and the model is
 * an IWebBridge whose client is a WebViewCommonClient, the bridge's chat and mini-cart
 * availability flags are copied into two remembered state holders. WebViewHeaderActions receives
 * those holders. The back button steps back past redirected or same-URL history entries. When no
 * usable entry is left, it calls navigateBackToDefaultEntry.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.common

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelvatix.nsawebview.WebViewViewModel
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.IWebBridge
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.WebViewCommonClient

/**
 * Top application bar for the web flow screen.
 *
 * Back navigation, chat, and cart call [navigateBackToDefaultEntry], [chatEntry], and
 * [miniCartEntry].
 * When [isNSA] is true, cart and chat menu items follow handler availability on the bridge (when wired).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WebViewHeader(
    wvModel: WebViewViewModel<*>,
    title: String,
    flowName: String,
    isNSA: Boolean,
    navigateBackToDefaultEntry: () -> Unit,
    chatEntry: () -> Unit,
    miniCartEntry: () -> Unit,
    onCloseClick: () -> Unit = {},
) {
    // Reactive availability of toolbar actions. Initialize to the defaults (chat: true,
    // cart: false), then update from the bridge in a `LaunchedEffect`.
    val showChatIcon = remember { mutableStateOf(true) }
    // Both holders survive recomposition and are handed to WebViewHeaderActions, so their defaults
    // show until the effect below overwrites them.
    val showMiniCartIcon = remember { mutableStateOf(false) }
    if (isNSA) {
        if (wvModel._webViewClient is WebViewCommonClient<*> && wvModel is IWebBridge) {
            // Models that are no bridge (rewards) keep the defaults.
            val nativeHandler = wvModel
            // Both flags are read again on every recomposition, while the effect only reruns when
            // one of them changes value.
            val isChatPageAvailable = nativeHandler.isAgenticAvailable()
            val isMiniCartAvailable = nativeHandler.isMiniCartAvailable()

            // Writing the state inside an effect keeps state writes out of the composition pass,
            // and each distinct pair of flags is applied once.
            LaunchedEffect(isChatPageAvailable, isMiniCartAvailable) {
                showChatIcon.value = isChatPageAvailable
                showMiniCartIcon.value = isMiniCartAvailable
            }
        }
    }


    CenterAlignedTopAppBar(
        title = {
            Text(
                text = title,

                modifier = Modifier.semantics(mergeDescendants = false) {
                    heading()
                },
                fontSize = if (isNSA) 16.sp else 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = galanoGrotesqueFont,
                overflow= TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
        },
        navigationIcon = {
            val onBackClick = remember(wvModel, navigateBackToDefaultEntry) {
                {
                    // A null WebView makes the click a no-op, with no fallback navigation.
                    val webView = wvModel._webView
                    if (webView != null) {
                        if (webView.canGoBack()) {
                            val backForwardList = webView.copyBackForwardList()
                            val currentIndex = backForwardList.currentIndex
                            // One step targets the entry just before the current one, and each
                            // skipped entry adds one more.
                            var steps = 1

                            // Skip redirected entries and entries showing the current URL
                            for (i in (currentIndex - 1) downTo 0) {
                                val historyItem = backForwardList.getItemAtIndex(i)
                                // With history [A, B redirected, C current], currentIndex is 2. B
                                // is skipped, giving steps 2, then A breaks the loop, so the jump
                                // lands on A.
                                if (historyItem.originalUrl != historyItem.url ||
                                    backForwardList.currentItem?.url == historyItem.url
                                ) {
                                    steps++
                                    continue
                                } else {
                                    break
                                }
                            }

                            // With currentIndex 1 and entry 0 skipped, steps becomes 2 and 1 - 2 <
                            // 0, so the flow is left instead of jumping.
                            if (currentIndex - steps < 0) {
                                navigateBackToDefaultEntry()
                            } else {
                                webView.goBackOrForward(-steps)
                            }
                        } else {
                            // An empty back history also leaves the web flow.
                            navigateBackToDefaultEntry()
                        }
                    }
                }
            }
            IconButton(
                onClick=onBackClick,
                modifier = if(isNSA) Modifier.padding(start = 12.dp) else Modifier.width(100.dp)
            ) {
                // The icon is chosen from isNSA alone.
                WebViewHeaderNavIcon(isNSA)
            }
        },
        actions = {
             WebViewHeaderActions(wvModel, miniCartEntry, isNSA, chatEntry, onCloseClick, showMiniCartIcon, showChatIcon)
        }
    )
}
