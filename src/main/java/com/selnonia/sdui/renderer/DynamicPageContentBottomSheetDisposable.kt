package com.selnonia.sdui.renderer

import androidx.compose.runtime.DisposableEffectResult
import com.selnonia.sdui.navigation.SduiActionManager

public class DynamicPageContentBottomSheetDisposable : DisposableEffectResult {
  /**
   * Clears the alert hooks as well, so no present or dismiss handler remains after disposal.
   */
  override fun dispose() {
    SduiActionManager.onPresentBottomSheet = null
    SduiActionManager.onDismissBottomSheet = null
    SduiActionManager.onPresentAlert = null
    SduiActionManager.onDismissAlert = null
  }
}
