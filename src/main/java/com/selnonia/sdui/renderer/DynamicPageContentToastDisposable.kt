package com.selnonia.sdui.renderer

import androidx.compose.runtime.DisposableEffectResult
import com.selnonia.sdui.navigation.SduiActionManager

public class DynamicPageContentToastDisposable : DisposableEffectResult {
  /**
   * Clears only the dismiss-toast hook; other SduiActionManager callbacks keep their values.
   */
  override fun dispose() {
    SduiActionManager.onDismissToast = null
  }
}
