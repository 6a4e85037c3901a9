package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Pointer input handler used by [RenderProgressBar]; it handles no events.
 */
internal object ProgressBarPointerInput : PointerInputEventHandler {
    /**
     * Returns at once, so no gesture is awaited or handled.
     */
    override suspend fun PointerInputScope.invoke() {
    }
}
