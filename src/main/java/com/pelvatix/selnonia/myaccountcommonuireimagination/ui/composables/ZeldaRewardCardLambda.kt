package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State

import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.MyPlan
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.ZeldaRewardModel

/**
 * Shows the rewards card for the current value of [zeldaRewardModel], once the plans are there.
 */
internal fun LazyListScope.dashboardItem6(
    zeldaRewardModel: State<ZeldaRewardModel>,
    multipleMyPlansUiState: State<List<MyPlan>>
) {
    item {
        if (multipleMyPlansUiState.value.isNotEmpty()) {
            DashboardSectionWithContent(content = {
                // Reading .value here limits recomposition on a new reward model to this card.
                ZeldaRewardsCard(zeldaRewardModel.value)
            })
        }
    }
}
