/*
 * Keeps the error view's reload and logout labels as RowScope lambdas held once in this object, so
 * they fit slots that take row content.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object ComposableSingletonsNSASduiErrorViewKt {
    internal val reloadText: @Composable RowScope.() -> Unit = NSASduiErrorViewReloadText

    internal val logoutText: @Composable RowScope.() -> Unit = NSASduiErrorViewLogoutText
}
