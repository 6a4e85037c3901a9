/*
 * Provides a base web view model that connects a WebView client's view model and a token
 * repository to navigation and token refresh. Both collaborators are lateinit and arrive through
 * the setters. Those setters must run before routeTo, navigateTo or a token refresh, or Kotlin
 * throws UninitializedPropertyAccessException. Token refresh runs in viewModelScope and reports
 * through IUpdateTokensResult.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selnonia.generic.myaccountlibrary.activation.repository.ITokenServiceRepository
import com.selnonia.generic.myaccountlibrary.networking.Failure
import com.selnonia.generic.myaccountlibrary.networking.Success
import com.pelvatix.nsawebview.DefaultWebViewClient
import com.pelvatix.nsawebview.IWebJS
import com.pelvatix.nsawebview.WebViewViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.IViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.NavigatorDest
import kotlinx.coroutines.launch

abstract class WebViewModel<T, U> : WebViewViewModel<U>(), IWebJS where T: ViewModel, T: IViewModel, U: DefaultWebViewClient<T> {

    lateinit var _viewModel:  T
    lateinit var _tokenServiceRepository : ITokenServiceRepository

    fun setWebViewModel(viewModel: T) {
        this._viewModel = viewModel
    }

    fun setTokenServiceRepository( tokenServiceRepository: ITokenServiceRepository) {
        this._tokenServiceRepository = tokenServiceRepository
    }

    fun routeTo(to: NavigatorDest) {
        // Goes through the route manager and does nothing when it is null; navigateTo below calls
        // the general navigator directly.
        _viewModel.getRouteManager()?.navigateTo(to);
    }

    fun navigateTo(to: NavigatorDest) {
        _viewModel.getGeneralNavigator().navigate(to);
    }

    private  fun updateTokens(action: String, iUpdateTokensResult: IUpdateTokensResult) {
        // Launched in viewModelScope, so the coroutine is cancelled when this view model is
        // cleared.
        viewModelScope.launch {
            // Only the "ro" action refreshes tokens; other actions are ignored
            when (action.lowercase()) {
                "ro" -> {
                    // The action match ignores case, so "RO" also refreshes. Success reports true
                    // and Failure false, and for any other action the callback is never invoked.
                    when (val result = _tokenServiceRepository.updateROToken()) {
                        is Success -> {
                            iUpdateTokensResult.onResult(true)
                        }
                        is Failure -> {
                            iUpdateTokensResult.onResult(false)
                        }}
                }
                else -> {/* ignore */}
            }
        }
    }

    /**
     * Callback for updateTokens: it receives true when updateROToken returns Success and false on
     * Failure.
     */
    interface IUpdateTokensResult {
        fun onResult(success:Boolean)
    }
}
