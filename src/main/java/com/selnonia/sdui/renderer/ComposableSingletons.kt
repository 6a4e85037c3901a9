package com.selnonia.sdui.renderer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.selnonia.sdui.models.UIComponent

// Shared slot lambdas that render each layout child through [DynamicRenderer].
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$DynamicUiRendererKt` {
  /**
   * Held in a singleton object, so each slot lambda is one shared instance across all calls and
   * recompositions. Each child is cast to UIComponent, so a child of any other type throws
   * ClassCastException.
   */
  internal val lambda69858365: @Composable (Any) -> Unit = composableLambdaInstance(
    69858365,
    false,
    @Composable { child: Any -> DynamicRenderer(child as UIComponent) }
  ) as @Composable (Any) -> Unit

  /**
   * Every lambda here renders a child the same way. Only the integer key differs, and no two keys
   * are the same.
   */
  internal val lambda557479171: @Composable (Any) -> Unit = composableLambdaInstance(
    557479171,
    false,
    @Composable { child: Any -> DynamicRenderer(child as UIComponent) }
  ) as @Composable (Any) -> Unit

  internal val lambdaNeg1599657742: @Composable (Any) -> Unit = composableLambdaInstance(
    -1599657742,
    false,
    @Composable { child: Any -> DynamicRenderer(child as UIComponent) }
  ) as @Composable (Any) -> Unit

  internal val lambdaNeg1995055090: @Composable (Any) -> Unit = composableLambdaInstance(
    -1995055090,
    false,
    @Composable { child: Any -> DynamicRenderer(child as UIComponent) }
  ) as @Composable (Any) -> Unit

  internal val lambdaNeg476099068: @Composable (Any) -> Unit = composableLambdaInstance(
    -476099068,
    false,
    @Composable { child: Any -> DynamicRenderer(child as UIComponent) }
  ) as @Composable (Any) -> Unit

  internal val lambda1803960791: @Composable (Any) -> Unit = composableLambdaInstance(
    1803960791,
    false,
    @Composable { child: Any -> DynamicRenderer(child as UIComponent) }
  ) as @Composable (Any) -> Unit

  internal val lambda1661446793: @Composable (Any) -> Unit = composableLambdaInstance(
    1661446793,
    false,
    @Composable { child: Any -> DynamicRenderer(child as UIComponent) }
  ) as @Composable (Any) -> Unit

  internal val lambda1660766262: @Composable (Any) -> Unit = composableLambdaInstance(
    1660766262,
    false,
    @Composable { child: Any -> DynamicRenderer(child as UIComponent) }
  ) as @Composable (Any) -> Unit
}
