/*
 * Renders the "My plans" section content from the current plan list, choosing by its size: a
 * single-plan card, a multi-plan list, or a shimmer when the list is empty. In the single-plan
 * path the card's amounts and price visibility are looked up in the view model's price list by
 * that plan's deviceMin. Both card paths build remembered callbacks that send "my_plans" to the
 * nav controller, "activateDevice" to plan selection followed by a legacy redirect, and any other
 * route to the view model. The isLoading flag is passed through unchanged to whichever child is
 * shown.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.navigation.NavHostController

import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.navigateToMyPlans
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.loadingShimmer.DashboardMyPlansShimmer
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.DashboardViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.DeviceInfo
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.MyPlan
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.getDiscountedAmount
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.getTotalAmount

/**
 * Content of the "My plans" section: a single plan card, a list of plan cards,
 * or a shimmer placeholder when the plan list is empty.
 * An empty plan list always shows the shimmer, even when isLoading is false.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun MyPlansContent(
    dashboardViewModel: DashboardViewModel,
    navController: NavHostController,
    multipleMyPlansUiState: State<List<MyPlan>>,
    isLoading: Boolean
) {
        if (!multipleMyPlansUiState.value.isEmpty()) {
            // The outer check already rules out zero plans, so the else branch below handles two
            // or more plans.
            if (multipleMyPlansUiState.value.size == 1) {
                // This runs each time this branch composes, so the dashboard card selection is
                // always index 0 while exactly one plan is shown.
                dashboardViewModel.updateDashboardPlanCardSelected(0)
                val plan: MyPlan = multipleMyPlansUiState.value.first()
                // The title and subtitle both come from the same price list keyed by the single
                // plan's deviceMin, each converted to a String with toString.
                val totalAmount: String = getTotalAmount(dashboardViewModel.discountPriceByDeviceModel, multipleMyPlansUiState.value.get(0).deviceInfo.deviceMin).toString()
                val discountedAmount: String = getDiscountedAmount(dashboardViewModel.discountPriceByDeviceModel, multipleMyPlansUiState.value.get(0).deviceInfo.deviceMin).toString()
                // The first matching entry wins, so later duplicates for the same device are
                // ignored. With no price entry for the device, the plan price stays hidden.
                val showPlanPrice: Boolean = dashboardViewModel.discountPriceByDeviceModel
                    .firstOrNull { it.deviceMinOrEsn == multipleMyPlansUiState.value.get(0).deviceInfo.deviceMin }
                    ?.shouldShowPlanPrice ?: false
                // The remember keys are navController and dashboardViewModel, so the lambda is
                // rebuilt only when one of them changes; the plan index is fixed at 0 here.
                val onRouteEvent: (String) -> Unit = remember(navController, dashboardViewModel) {
                    { route: String ->
                            if (route == "my_plans") {
                                navController.navigateToMyPlans(0)
                            } else if (route == "activateDevice") {
                                // The plan selection is set before the redirect runs, so the
                                // selected plan is already updated when redirectToLegacyScreens is
                                // called.
                                dashboardViewModel.updateMyPlanSelected(0)
                                dashboardViewModel.redirectToLegacyScreens(route)
                            } else {
                                // Any route other than the two literals is forwarded unchanged.
                                dashboardViewModel.navigateTo(route)
                            }
                    }
                }
                // This routes a DeviceInfo to the data usage balance request; the multi-plan
                // branch builds the same callback.
                val deviceFunction: (DeviceInfo) -> Unit = remember(dashboardViewModel) {
                    { deviceInfo: DeviceInfo ->
                            dashboardViewModel.performDataUsageBalanceRequest(deviceInfo)
                    }
                }
                // isLoading is used as selectFirstPage, and the price-visibility flag computed
                // above is passed as showUsage.
                DashboardMultiLineMyPlansSingle(
                    onRouteEvent = onRouteEvent,
                    onDeviceEvent = deviceFunction,
                    myPlan = plan,
                    selectFirstPage = isLoading,
                    title = totalAmount,
                    subtitle = discountedAmount,
                    showUsage = showPlanPrice,
                    model = dashboardViewModel
                )
            } else {
                val myPlansUiState: List<MyPlan> = multipleMyPlansUiState.value
                // Unlike the single-plan branch, the selected dashboard card follows whatever
                // index the list reports.
                val onPageSelected: (Int) -> Unit = remember(dashboardViewModel) {
                    { index: Int ->
                            dashboardViewModel.updateDashboardPlanCardSelected(index)
                    }
                }
                // This applies the same routing as the single-plan branch but uses the list's
                // index; for example, "activateDevice" at index 2 stores plan 2 and then
                // redirects.
                val onNavigateTo: (String, Int) -> Unit = remember(navController, dashboardViewModel) {
                    { route: String, index: Int ->
                            if (route == "my_plans") {
                                navController.navigateToMyPlans(index)
                            } else if (route == "activateDevice") {
                                dashboardViewModel.updateMyPlanSelected(index)
                                dashboardViewModel.redirectToLegacyScreens(route)
                            } else {
                                dashboardViewModel.navigateTo(route)
                            }
                    }
                }
                // In this branch the device callback is passed as onRetry.
                val deviceFunction: (DeviceInfo) -> Unit = remember(dashboardViewModel) {
                    { deviceInfo: DeviceInfo ->
                            dashboardViewModel.performDataUsageBalanceRequest(deviceInfo)
                    }
                }
                // The full price list goes to the list, which matches entries per plan itself.
                DashboardMultiLineMyPlansMultiple(
                    onPageSelectedEvent = onPageSelected,
                    onNavigateTo = onNavigateTo,
                    onRetry = deviceFunction,
                    multipleMyPlans = myPlansUiState,
                    screenSize = isLoading,
                    discountPrices = dashboardViewModel.discountPriceByDeviceModel,
                    model = dashboardViewModel
                )
            }
        } else {
            // This branch is reached only for an empty list; the column pads start and end by the
            // same dimension resource.
            Column(
                modifier = Modifier.fillMaxWidth().padding(
                    start = dimensionResource(R.dimen.space_16dp),
                    end = dimensionResource(R.dimen.space_16dp)
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The shimmer receives isLoading directly, so the loading flag is left to it.
                DashboardMyPlansShimmer(isLoading)
            }
        }
}
