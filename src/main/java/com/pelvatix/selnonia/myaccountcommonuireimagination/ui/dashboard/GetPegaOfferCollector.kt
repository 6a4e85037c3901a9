package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard

import com.selnonia.generic.myaccountlibrary.pega.workmanager.PegaWorkManager

import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles the result of retrieving PEGA offer details.
 */
internal class GetPegaOfferCollector(
    private val viewModel: DashboardViewModel,
    private val deviceMin: String

) : FlowCollector<PegaWorkManager.PegaWorkResult> {
    override suspend fun emit(result: PegaWorkManager.PegaWorkResult) {
        // Always tags the result with the fixed action "get_pega_offer" and passes no index
        // argument.
        viewModel.handleWorkResult(deviceMin, result, "get_pega_offer")
    }
}
