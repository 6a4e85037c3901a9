package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.selnonia.sdui.models.PageConfig
import com.selnonia.sdui.renderer.DynamicPage

internal class DialogPageContent(
    private val dialogPageState: MutableState<PageConfig>,
) {
    @Composable
    fun invoke() {
        // Reading the state value here means writing a new PageConfig recomposes the dialog page.
        DynamicPage(dialogPageState.value)
    }
}
