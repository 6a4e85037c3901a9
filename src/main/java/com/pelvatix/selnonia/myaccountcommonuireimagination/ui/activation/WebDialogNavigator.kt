/*
 * Holds a DeviceActivateViewModel supplied after construction; dismissal just defers to
 * DialogNavigator.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.activation

import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.DialogNavigator

class WebDialogNavigator : DialogNavigator() {

    /**
     * Null until setViewModel is called.
     */
    private var _viewModel: DeviceActivateViewModel? = null

    fun setViewModel(vieModel: DeviceActivateViewModel) {
        _viewModel = vieModel
    }

    override fun onDismiss() {
        super.onDismiss()
    }
}
