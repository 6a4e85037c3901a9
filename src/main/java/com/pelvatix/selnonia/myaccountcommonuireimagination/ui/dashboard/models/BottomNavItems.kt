/*
 * Holds the fixed, ordered list of four bottom navigation entries, each linking a title and icon
 * from the commonui R class to a route.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models

import com.pelvatix.selnonia.myaccount_reimag_commonui.R

object  BottomNavItems {
    /**
     * The list is built once, when the object is first accessed, and each route string here is
     * distinct, so a route identifies exactly one entry.
     */
    val bottomNavItems = listOf(
        BottomNavItem(
            title = R.string.dashboard,
            icon = R.drawable.ic_dash_board,
            route = "dashboard"
        ),
        BottomNavItem(
            title = R.string.my_plans,
            icon = R.drawable.ic_plans,
            route = "my_plans"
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
        )
    )
}
