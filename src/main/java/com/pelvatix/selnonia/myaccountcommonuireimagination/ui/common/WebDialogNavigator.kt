/*
 * A dialog navigator that can hold one view model of type T set through setViewModel; its
 * dismissal simply defers to the parent DialogNavigator.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

import androidx.lifecycle.ViewModel

import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.DialogNavigator

class WebDialogNavigator<T:ViewModel> : DialogNavigator() {
    private var _viewModel: T? = null
    fun setViewModel(viewModel: T) {
        this._viewModel = viewModel
    }
    override fun onDismiss() {
        super.onDismiss()
    }
}
