/*
 * Callback for toggling a loading indicator while pages load.
 */
package com.pelvatix.nsawebview

interface IPageState {
    fun onShowLoader(result: Boolean)
}
