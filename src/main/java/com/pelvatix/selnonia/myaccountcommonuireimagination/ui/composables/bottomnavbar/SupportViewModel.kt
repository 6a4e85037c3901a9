/*
 * Keeps the support screen's current route in LiveData, starting as an empty string, and exposes
 * two values read from the injected global settings. navigateTo sets the value directly, so it
 * must be called on the main thread.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.CommonUIGlobalValuesV2Interface

import javax.inject.Inject

class SupportViewModel @Inject constructor(
    private val commonUIGlobalValues: CommonUIGlobalValuesV2Interface
) : ViewModel() {
    private val _route = MutableLiveData<String>("")
    val route: LiveData<String> = _route

    fun navigateTo(route: String) {
        _route.value = route
    }

    fun getWebsiteUrl(): String = commonUIGlobalValues.websiteUrl.replace("https://", "")

    fun isQualtrics(): Boolean = commonUIGlobalValues.isQualtrics
}
