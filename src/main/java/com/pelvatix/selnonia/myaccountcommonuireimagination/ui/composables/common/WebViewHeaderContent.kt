package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.pelvatix.nsawebview.WebViewViewModel
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.IWebBridge

/**
 * Visibility comes from MutableState, so a composition that reads these flags updates when the
 * caller changes them.
 *
 * Declared on RowScope so it can only be called inside a parent Row, such as a header's action
 * slot.
 */
@Composable
internal fun RowScope.WebViewHeaderActions(
    wvModel: WebViewViewModel<*>,
    miniCartEntry: () -> Unit,
    isNSA: Boolean,
    chatEntry: () -> Unit,
    onClose: () -> Unit,
    showMiniCartIcon: MutableState<Boolean>,
    showChatIcon: MutableState<Boolean>
) {
    Row(
        modifier = Modifier.padding(end = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both checks are needed. The type check also smart-casts wvModel so the bridge call
        // below compiles.
        if (showMiniCartIcon.value && wvModel is IWebBridge) {
            val itemCount = wvModel.totalItemCountInShopCart
            val cartText = stringResource(R.string.nsa_webview_cart)
            val itemText = stringResource(R.string.nsa_webview_item)
            // Announce the item count together with the cart label when the cart is not empty
            val contentDescription =
                if (itemCount > 0) "$cartText, $itemCount $itemText" else cartText
            BadgedBox(
                badge = { MiniCartBadge(itemCount = itemCount) },
                modifier = Modifier
                    .padding(end = 0.dp)
                    .clearAndSetSemantics {
                        role = Role.Button
                        this.contentDescription = contentDescription
                        onClick {
                            miniCartEntry.invoke()
                            // Returning true reports the accessibility click as handled.
                            true
                        }
                    },
                content = { MiniCartIcon(onClick = miniCartEntry) }
            )
        }

        // The chat drawable depends only on isNSA and is picked even when the chat icon is
        // hidden.
        val chatRid: Int = if (isNSA) {
            R.drawable.ic_nav_ai_chat_24x24
        } else {
            R.drawable.ic_nav_chat_32x32
        }
        if (showChatIcon.value) {
            // Besides being clickable, this icon is given the Button role so it is announced
            // as a button.
            Icon(
                imageVector = ImageVector.vectorResource(chatRid),
                contentDescription = stringResource(id = R.string.nsa_webview_chat),
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .clickable(
                        onClick = { chatEntry.invoke() }
                    )
                    .semantics(
                        mergeDescendants = false, properties = {
                            role = Role.Button
                        }),
                tint = Color.Unspecified
            )
        }
        // The close action is always shown, whatever the cart and chat flags are.
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = stringResource(id = R.string.nsa_webview_close),
            modifier = Modifier
                .padding(end = 4.dp)
                .clickable(
                    onClick = { onClose.invoke() }
                )
        )
    }
}

/**
 * Back arrow of the header; the non-NSA header also says "Back".
 */
@Composable
internal fun WebViewHeaderNavIcon(isNSA: Boolean) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(id = R.string.nsa_webview_back)
        )
        if (!isNSA) {
            Text(text = stringResource(id = R.string.nsa_webview_back))
        }
    }
}

/**
 * The number of items in the cart, shown only when there are some.
 */
@Composable
internal fun MiniCartBadge(itemCount: Int) {
    if (itemCount > 0) {
        Badge { Text(text = itemCount.toString()) }
    }
}

@Composable
internal fun MiniCartIcon(onClick: () -> Unit) {
    Icon(
        imageVector = Icons.Filled.ShoppingCart,
        contentDescription = null,
        modifier = Modifier.clickable(onClick = onClick)
    )
}
