/*
 * Holds a fixed, read-only list of four bottom navigation entries, each pairing a string resource
 * title and a drawable icon with a route string.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models

import com.pelvatix.selnonia.myaccount_reimag_commonui.R

object NSABottomNavItems {
    /**
     * The list keeps the order written here; each route is a distinct lowercase string.
     */
    val items = listOf(
        BottomNavItem(
            title = R.string.home,
            icon = R.drawable.ic_dash_board,
            route = "home"
        ),
        BottomNavItem(
            title = R.string.my_lines,
            icon = R.drawable.ic_plans,
            route = "my_lines"
        ),
        BottomNavItem(
            title = R.string.support,
            icon = R.drawable.ic_support,
            route = "support"
        ),
        BottomNavItem(
            title = R.string.more,
            icon = R.drawable.ic_more,
            route = "more"
        ),
    )
}
