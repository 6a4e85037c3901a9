package com.selnonia.sdui.renderer

import androidx.compose.runtime.Composable
import com.selnonia.sdui.components.RenderLayout
import com.selnonia.sdui.models.LayoutComponent

/**
 * Content of a presented alert: renders the alert's layout, drawing each
 * child through the dynamic renderer.
 */
internal class DynamicPageContentAlertContent(
  private val alertContent: LayoutComponent,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    // Passes the shared singleton slot, so RenderLayout receives the same lambda instance on every
    // recomposition.
    RenderLayout(alertContent, `ComposableSingletons$DynamicUiRendererKt`.lambdaNeg1599657742)
  }
}
