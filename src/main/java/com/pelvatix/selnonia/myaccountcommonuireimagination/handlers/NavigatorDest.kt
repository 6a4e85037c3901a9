/*
 * Route plus extra data string; both default to empty, as reset sets.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.handlers

data class NavigatorDest(
    var route: String = "",
    var extraData: String = "",
)
