package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController

import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.DashboardViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.MyPlan

/**
 * Lazy list item showing the "My plans" section with [MyPlansContent] as its content.
 * Shows the "My plans" title over content that switches between shimmer, single card and list.
 */
internal fun LazyListScope.dashboardItem5(
    dashboardViewModel: DashboardViewModel,
    navController: NavHostController,
    multipleMyPlansUiState: State<List<MyPlan>>
) {
    item {
        MyPlansWithContent(
            title = stringResource(R.string.my_plans),
            content = { isLoading -> MyPlansContent(dashboardViewModel, navController, multipleMyPlansUiState, isLoading) },
            expanded = false
        )
    }
}
