/*
 * Gathers the top app bar's hamburger, back and profile icon lambdas into one object, so each is
 * created once and shared by reference.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

import androidx.compose.runtime.Composable

object ComposableSingletonsReImaginationTopAppBarKt {
    internal val hamburgerIcon: @Composable () -> Unit = ReImaginationTopAppBarHamburgerIcon

    internal val backIcon: @Composable () -> Unit = ReImaginationTopAppBarBackIcon

    internal val profileIcon: @Composable () -> Unit = ReImaginationTopAppBarProfileIcon
}
