/*
 * Holds one shared back-icon lambda, so top bar callers reuse one reference.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

import androidx.compose.runtime.Composable

object ComposableSingletonsNSAReImaginationTopBarKt {
    internal val backIcon: @Composable () -> Unit = NSAReImaginationTopBarIcon
}
