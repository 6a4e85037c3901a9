/*
 * Renders the top app bar for a web view screen. It shows a bold, single-line title and a back
 * button that steps through the web view's own history before handing off to the caller. Its
 * action icons are a mini cart, a chat entry and an always-present close button. When isNSA is
 * true and the view model's client is a WebViewCommonClient, the view model is queried as an
 * IWebBridge for chat and mini cart availability. Those answers flow into two remembered flags
 * that decide which action icons appear; otherwise chat stays visible and the cart stays hidden.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.activation

import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Badge
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelvatix.nsawebview.WebViewViewModel
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.IWebBridge
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.WebViewCommonClient

/**
 * The header for the WebView section.
 *
 * @param wvModel web view model
 * @param title header title
 * @param flowName flow name
 * @param isNSA nsa flow
 * @param navigateBackToDefaultEntry navigate back to default entry
 * @param chatEntry chat entry
 * @param miniCartEntry mini cart entry
 * @param onClose on close call back
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WebActivationHeader(
    wvModel: WebViewViewModel<*>,
    title: String,
    flowName: String,
    isNSA: Boolean,
    navigateBackToDefaultEntry: () -> Unit,
    chatEntry: () -> Unit,
    miniCartEntry: () -> Unit,
    onClose: () -> Unit
) {

    // These defaults hold unless the NSA bridge branch below overwrites them, so non-NSA screens
    // always get chat and never get the cart.
    var showChatIcon by remember { mutableStateOf(true) }
    var showMiniCartIcon by remember { mutableStateOf(false) }
    if (isNSA) {
        if (wvModel._webViewClient is WebViewCommonClient<*>) {
            // The type check is made on the client, but the cast is made on wvModel itself, so in
            // this branch the view model must implement IWebBridge or the unchecked cast throws.
            val commonClient = wvModel as IWebBridge
            val isAgenticAvailable = commonClient.isAgenticAvailable()
            val isMiniCartAvailable = commonClient.isMiniCartAvailable()
            // Keyed on both availability values, the effect reruns only when one of them changes.
            // Because the flags are assigned inside the effect, the first frame still draws with
            // the defaults before they update.
            LaunchedEffect(isAgenticAvailable, isMiniCartAvailable) {
                showChatIcon = isAgenticAvailable
                showMiniCartIcon = isMiniCartAvailable
            }
        }
    }

    CenterAlignedTopAppBar(
        title = {
            Text(
                text = title,
                modifier = Modifier.semantics {
                    // Marks the title as a heading for accessibility services, so screen reader
                    // users can jump to it.
                    heading()
                },
                fontSize = 14.sp,
                fontStyle = FontStyle.Normal,
                fontWeight = FontWeight.Bold,
                fontFamily = galanoGrotesqueFont,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        },
        navigationIcon = {
            IconButton(
                onClick = {
                    wvModel._webView?.let {
                        // Back is consumed by web history first; navigateBackToDefaultEntry runs
                        // only when the page has nowhere to go back to. If _webView is null the
                        // tap does nothing at all.
                        if (it.canGoBack()) {
                            it.goBack()
                        } else {
                            navigateBackToDefaultEntry()
                        }
                    }
                },
                modifier = Modifier.width(100.dp)
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = stringResource(R.string.nsa_webview_back)
                )
            }
        },
        actions = {
            if (showMiniCartIcon) {
                // This is a safe cast, unlike the one above, so a view model that is not an
                // IWebBridge simply shows no cart button.
                val commonClient = wvModel as? IWebBridge
                commonClient?.let {
                    val totalItemCount = commonClient.getTotalItemCountInShopCart()
                    var iconContentDescription = stringResource(R.string.nsa_webview_cart)
                    val itemLabel = stringResource(R.string.nsa_webview_item)
                    // Append item count to the content description
                    if (totalItemCount > 0) {
                        // For example, a count of 3 yields the cart label followed by ", 3" and
                        // the item label. A count of zero or less keeps the plain cart label.
                        iconContentDescription += ", $totalItemCount $itemLabel"
                    }
                    IconButton(
                        onClick = { miniCartEntry() },
                        modifier = Modifier
                            .clearAndSetSemantics {
                                // Clearing child semantics makes screen readers announce one
                                // button with the combined description, instead of also reading
                                // the inner icon's own cart label.
                                role = Role.Button
                                contentDescription = iconContentDescription
                            }
                    ) {
                    BadgedBox(
                        badge = {
                                if (totalItemCount > 0) {
                            // The badge is drawn only for a positive count, so an empty cart shows
                            // the bare icon.
                            Badge(
                                containerColor = Color.Red,
                                contentColor = Color.White
                            ) {
                                    Text(text = totalItemCount.toString())
                            }
                                }
                        }
                    ) {
                        Icon(
                            imageVector = Icons.Filled.ShoppingCart,
                                contentDescription = stringResource(R.string.nsa_webview_cart)
                                )
                            }
                        }
                    }
                }
            if (showChatIcon) {
                IconButton(
                    onClick = { chatEntry() }
                ) {
                    // isNSA only swaps the drawable here, AI chat versus customer support; both
                    // variants share the same content description and the chatEntry callback.
                    if (isNSA) {
                        Icon(
                            imageVector = ImageVector.vectorResource(R.drawable.ic_nav_ai_chat_24x24),
                            contentDescription = stringResource(R.string.nsa_webview_chat)
                        )
                    } else {
                        Icon(
                            imageVector = ImageVector.vectorResource(R.drawable.ic_app_support_customer_icon),
                            contentDescription = stringResource(R.string.nsa_webview_chat)
                        )
                    }

                }
            }
            IconButton(
                onClick = { onClose() }
            ) {
                // Close is always shown, whatever the flags, and only forwards the tap to onClose.
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = stringResource(R.string.nsa_webview_close)
                )
            }
        }
    )
}
