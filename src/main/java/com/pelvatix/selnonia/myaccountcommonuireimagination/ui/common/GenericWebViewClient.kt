/*
 * Ties the common web view client to GenericViewModel under the genericwebview flow name.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

class GenericWebViewClient(viewModel: GenericViewModel) :
    WebViewCommonClient<GenericViewModel>(viewModel) {
    override fun getCurrentFlow(): String {
        return "genericwebview"
    }
}
