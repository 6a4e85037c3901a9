/*
 * Callback with one method that receives a hide flag for visibility changes.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

interface IWebviewPreloaderReceiver {
    fun onVisibility(hide: Boolean)
}
