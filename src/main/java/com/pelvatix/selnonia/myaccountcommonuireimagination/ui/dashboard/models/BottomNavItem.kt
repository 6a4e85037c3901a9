/*
 * Pairs a bottom navigation entry's route string with the resource ids of its title string and
 * icon drawable.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class BottomNavItem(
    @StringRes val title: Int,
    @DrawableRes val icon: Int,
    val route: String,
)
