/*
 * Maps action messages from a rewards web page to app navigation: only "request" actions count,
 * and the first of close, dashboard or ro found in types picks the destination.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.rewards

import androidx.lifecycle.viewModelScope
import com.google.gson.JsonElement
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.NavigatorDest
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.WebViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RewardsWebViewModel :
    WebViewModel<RewardsViewModel, RewardsWebViewClient>() {

    override fun onProcess(action: String, types: ArrayList<String>, payload: JsonElement?) {
        // Launched on the main dispatcher in viewModelScope, so navigation runs on the UI thread.
        viewModelScope.launch(Dispatchers.Main) {
            if(action.equals("request", ignoreCase = true)) {

                // Types with none of these three keys are ignored.
                if(types.contains("close")){
                    navigateTo(NavigatorDest("rewardswebview_close"))
                }
                else if(types.contains("dashboard")) {
                    routeTo(NavigatorDest("dashboard"))
                }
                else if(types.contains("ro")){
                    routeTo(NavigatorDest("loginf", "rewardswebview"))
                }
            }
        }
    }
}
