/*
 * Shows the rewards card by passing the given ZeldaRewardModel straight to ZeldaRewardsCard as its
 * content, with no state or event handling of its own.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar

import androidx.compose.runtime.Composable

import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.ZeldaRewardsCard
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.ZeldaRewardModel

@Composable
internal fun MyPlansScreenZeldaRewards(
    zeldaRewardModel: ZeldaRewardModel
) {
        ZeldaRewardsCard(
            content = zeldaRewardModel
        )
}
