/*
 * Names the navigation actions available, with None meaning no action.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

enum class NavigationAction {
    Profile,
    None
}
