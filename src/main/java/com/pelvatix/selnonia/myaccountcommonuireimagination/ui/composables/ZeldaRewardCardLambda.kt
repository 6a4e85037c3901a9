package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.ZeldaRewardModel

/**
 * Shows the rewards card for the current value of [zeldaRewardModel].
 */
internal class ZeldaRewardCardLambda(
    private val zeldaRewardModel: State<ZeldaRewardModel?>
) : Function2<Composer, Int, Unit> {
    /**
     * Passes the current, possibly null reward model to ZeldaRewardsCard.
     */
    override fun invoke(composer: Composer, changed: Int) {
        sourceInformation(composer, "C460@26813L106:DashboardScreen.kt#vbq05b")
        // Skips only when the flags show no change and the composer allows it.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(531227196, changed, -1, "com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.DashboardScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DashboardScreen.kt:460)")
        }
        // Reading .value here limits recomposition on a new reward model to this card.
        ZeldaRewardsCard(this.zeldaRewardModel.value, composer, 0)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
