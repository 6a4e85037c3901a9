package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard

/** Navigation asked for by an SDUI action, handed from NSADashboardViewModel to HomeActivity. */
data class NavWebViewEvent(val flowName: String, val url: String, val flowTitle: String)

data class NavBrowserEvent(val url: String)

data class NavInternalBrowserEvent(val url: String, val flowName: String?)

data class NavNativeTabEvent(val tabId: String)
