/*
 * Names the selectable navigation icons, with None meaning no icon.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

enum class NavigationIcon {
    Home,
    Back,
    None
}
