package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard

import com.selnonia.generic.myaccountlibrary.pega.workmanager.PegaWorkManager

import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles click or reject PEGA offer actions.
 */
internal class ClickOrRejectPegaOfferCollector(
    private val viewModel: DashboardViewModel,
    private val deviceMin: String,
    private val action: String,
    private val index: Int
) : FlowCollector<PegaWorkManager.PegaWorkResult> {
    /**
     * Action and index pass through unchanged, so the view model can tell which offer operation
     * produced each result.
     */
    override suspend fun emit(result: PegaWorkManager.PegaWorkResult) {
        viewModel.handleWorkResult(deviceMin, result, action, index)
    }
}
