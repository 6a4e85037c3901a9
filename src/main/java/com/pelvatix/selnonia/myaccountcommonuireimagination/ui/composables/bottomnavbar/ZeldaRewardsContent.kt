package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.ZeldaRewardsCard
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.ZeldaRewardModel

/**
 * Reading the state's value during composition makes the card recompose whenever the rewards model
 * changes.
 */
internal class ZeldaRewardsContent(
    private val zeldaRewardsUiState: State<ZeldaRewardModel>
) {
    @Composable
    operator fun invoke() {
        ZeldaRewardsCard(
            zeldaRewardModel = zeldaRewardsUiState.value
        )
    }
}
