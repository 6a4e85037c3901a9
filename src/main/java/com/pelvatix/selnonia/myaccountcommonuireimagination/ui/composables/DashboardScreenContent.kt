/*
 * Composes the dashboard's scrolling list from seven dashboardItem calls, each given only the
 * states and objects it needs. The caller passes every piece of UI state as a Compose State, plus
 * the view model, context and nav controller. A local builder turns these into a LazyListScope
 * block. That block is remembered and handed to a full-size LazyColumn that scrolls with the
 * caller's list state. Items 1, 6 and 7 are conditional, and the rest are always called, in fixed
 * order.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.semantics
import androidx.navigation.NavHostController
import com.selnonia.generic.myaccountlibrary.restpojos.Device
import com.pelvatix.theme.appBackground
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.DashboardViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.MyPlan
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.PayNow
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.PegaOffersModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.ZeldaChangePlan
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.ZeldaRewardModel
import java.util.HashMap

/**
 * Builds the scrolling content of the DashboardScreen.
 */
@Composable
internal fun DashboardScreenContent(
    listState: LazyListState,
    showMultiLineAndLegacyPlans: State<Boolean>,
    dashboardViewModel: DashboardViewModel,
    isDeviceStatusErrorSnackBarShown: State<Boolean>,
    showDeviceStatusSnackBar: State<Boolean>,
    multipleMyPlansUiState: State<List<MyPlan>>,
    payNowUiState: State<PayNow>,
    showDialog: State<Boolean>,
    selectedDashboardDevice: State<Device?>,
    pegaOffersMap: State<HashMap<String, PegaOffersModel>>,
    context: Context,
    navController: NavHostController,
    zeldaRewardModel: State<ZeldaRewardModel>,
    zeldaChangePlan: State<ZeldaChangePlan>
) {
    // Returns a lambda instead of running the calls, so the State values and the view model check
    // are read whenever LazyColumn runs the block, not when it is built. The order of these calls
    // is the order in which their items are added.
    fun createLazyContent(): LazyListScope.() -> Unit = {
        if (showMultiLineAndLegacyPlans.value) {
            // Called only while showMultiLineAndLegacyPlans is true. When it is false, the list
            // starts with dashboardItem2.
            dashboardItem1(dashboardViewModel = dashboardViewModel)
        }
        dashboardItem2(
            dashboardViewModel = dashboardViewModel,
            isDeviceStatusErrorSnackBarShown = isDeviceStatusErrorSnackBarShown,
            showDeviceStatusSnackBar = showDeviceStatusSnackBar,
            multipleMyPlansUiState = multipleMyPlansUiState,
            payNowUiState = payNowUiState
        )
        dashboardItem3(
            dashboardViewModel = dashboardViewModel,
            payNowUiState = payNowUiState
        )
        dashboardItem4(
            dashboardViewModel = dashboardViewModel,
            context = context,
            showDialog = showDialog,
            selectedDashboardDevice = selectedDashboardDevice,
            pegaOffersMap = pegaOffersMap,
            multipleMyPlansUiState = multipleMyPlansUiState
        )
        dashboardItem5(
            dashboardViewModel = dashboardViewModel,
            navController = navController,
            multipleMyPlansUiState = multipleMyPlansUiState
        )
        if (zeldaRewardModel.value.showZeldaRewards) {
            // Depends on the showZeldaRewards flag inside the current ZeldaRewardModel value, not
            // on a separate Boolean State.
            dashboardItem6(
                zeldaRewardModel = zeldaRewardModel,
                multipleMyPlansUiState = multipleMyPlansUiState
            )
        }

        if (!dashboardViewModel.isLineEligibleForSwitchToday()) {
            // Called only when isLineEligibleForSwitchToday returns false. It is a plain method
            // call, not a State, so its result is taken when the block runs.
            dashboardItem7(
                multipleMyPlansUiState = multipleMyPlansUiState,
                navController = navController,
                dashboardViewModel = dashboardViewModel,
                zeldaChangePlan = zeldaChangePlan
            )
        }
    }

        // The keys are the State holders themselves, not their values. The lambda is rebuilt only
        // when a different State object, view model, context or nav controller is passed in. Value
        // changes reach the list through the .value reads inside the lambda.
        val content = remember(
            showMultiLineAndLegacyPlans,
            dashboardViewModel,
            isDeviceStatusErrorSnackBarShown,
            showDeviceStatusSnackBar,
            multipleMyPlansUiState,
            payNowUiState,
            showDialog,
            selectedDashboardDevice,
            pegaOffersMap,
            context,
            navController,
            zeldaRewardModel,
            zeldaChangePlan
        ) {
            createLazyContent()
        }

        // Uses the caller's listState, so the caller holds the scroll position. The semantics mark
        // the list as a collection with zero rows and columns.
        LazyColumn(
            modifier = Modifier
                .semantics {
                    // Set collection semantics on the list container
                    collectionInfo = CollectionInfo(rowCount = 0, columnCount = 0)
                }
                .fillMaxWidth()
                .fillMaxSize()
                .background(appBackground),
            state = listState,
            content = content
        )
}
