/*
 * Shows a dialog by handing its current page config to DynamicPage.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.selnonia.sdui.models.PageConfig
import com.selnonia.sdui.renderer.DynamicPage

@Composable
internal fun DialogPageContent(
    dialogPageState: MutableState<PageConfig>,
) {
        // Reading value here recomposes the page whenever the state holder is given a new config.
        DynamicPage(dialogPageState.value)
}
