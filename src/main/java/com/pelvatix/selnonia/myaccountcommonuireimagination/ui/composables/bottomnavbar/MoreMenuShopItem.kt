package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * More menu item of a lazy list that shows the shop section.
 */
@Composable
fun LazyItemScope.MoreMenuShopItem() {
    // The whole shop section renders as one lazy list item.
    MoreMenuShopSection()
}
