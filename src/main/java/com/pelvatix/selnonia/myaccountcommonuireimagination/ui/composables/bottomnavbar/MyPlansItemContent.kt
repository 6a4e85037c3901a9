/*
 * Renders the plans section of a dashboard lazy list and picks one of three bodies from the
 * current plan list. It shows a loading shimmer when the list is empty, a single-plan view when it
 * holds exactly one plan, and a multi-plan pager otherwise. Displayed prices come from
 * getTotalAmount and getDiscountedAmount over the view model's discountPriceByDeviceModel, looked
 * up by a device min. User events flow back into DashboardViewModel, and a "change_plan" route
 * also calls the caller's onNavigateToChangePlan. The caller owns both state holders; this code
 * reads the plan list and writes only the selected page index.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.DashboardMultiLineMyPlansMultiple
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.DashboardMultiLineMyPlansSingle
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.MyPlansWithContent
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.loadingShimmer.DashboardMyPlansShimmer
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.DashboardViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.MyPlan
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.getDiscountedAmount
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.getTotalAmount

/**
 * Both state holders are read inside the content lambda, so a new plan list or page index
 * recomposes this body. The header title is passed as an empty string, and the section is always
 * expanded.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun LazyItemScope.MyPlansScreenHeader(
    dashboardViewModel: DashboardViewModel,
    onNavigateToChangePlan: () -> Unit,
    multiplePlansState: State<List<MyPlan>>,
    selectedPositionState: MutableIntState
) {
        MyPlansWithContent(
            title = "",
            content = { isAst ->
                if (multiplePlansState.value.isNotEmpty()) {
                    // Exactly one plan takes the single layout. Two or more go to the pager, so a
                    // list of 3 plans lands in the else branch.
                    if (multiplePlansState.value.size == 1) {
                        DashboardMultiLineMyPlansSingle(
                            onPageSelectedEvent = { optionName ->
                                dashboardViewModel.updateMyPlanSelected(optionName)
                            },
                            onRouteEvent = { route ->
                                if (route == "change_plan") {
                                    // In the single-plan case, the selection is reset to index 0
                                    // and the view model is told to navigate before the caller's
                                    // callback runs.
                                    dashboardViewModel.updateMyPlanSelected(0)
                                    dashboardViewModel.navigateTo(route)
                                    onNavigateToChangePlan()
                                } else {
                                    // Any route other than "change_plan" is handed to the view
                                    // model's legacy-screen redirect.
                                    dashboardViewModel.redirectToLegacyScreens(route)
                                }
                            },
                            onDeviceEvent = { myPlan ->
                                dashboardViewModel.performDataUsageBalanceRequest(myPlan)
                            },
                            myPlan = multiplePlansState.value.first(),
                            selectFirstPage = isAst,
                            title = getTotalAmount(
                                dashboardViewModel.discountPriceByDeviceModel,
                                multiplePlansState.value[0].deviceInfo.deviceMin
                            ).toString(),
                            subtitle = getDiscountedAmount(
                                dashboardViewModel.discountPriceByDeviceModel,
                                multiplePlansState.value[0].deviceInfo.deviceMin
                            ).toString(),
                            showUsage = dashboardViewModel.discountPriceByDeviceModel.firstOrNull {
                                // The first discount entry whose deviceMinOrEsn equals the first
                                // plan's deviceMin decides showUsage. When no entry matches, the
                                // elvis operator yields false.
                                it.deviceMinOrEsn == multiplePlansState.value[0].deviceInfo.deviceMin
                            }?.shouldShowPlanPrice ?: false,
                            model = dashboardViewModel
                        )
                    } else {
                        // Here prices are keyed by the view model's selectedDevice rather than by
                        // a plan in the list, with an empty string used when no device is
                        // selected. The page index comes from selectedPositionState, and a page
                        // change writes it there and to the view model so the two stay in step.
                        DashboardMultiLineMyPlansMultiple(
                            multipleMyPlans = multiplePlansState.value,
                            screenSize = isAst,
                            position = selectedPositionState.intValue,
                            pagePosition = getTotalAmount(
                                dashboardViewModel.discountPriceByDeviceModel,
                                dashboardViewModel.selectedDevice?.deviceMin ?: ""
                            ).toString(),
                            plnIdentifier = getDiscountedAmount(
                                dashboardViewModel.discountPriceByDeviceModel,
                                dashboardViewModel.selectedDevice?.deviceMin ?: ""
                            ).toString(),
                            discountPrices = dashboardViewModel.discountPriceByDeviceModel,
                            onPageSelectedEvent = { optionName ->
                                selectedPositionState.intValue = optionName
                                dashboardViewModel.updateMyPlanSelected(optionName)
                            },
                            onNavigateTo = { route, _ ->
                                if (route == "change_plan") {
                                    // This path only calls the caller's callback, without updating
                                    // the selection or calling navigateTo as the single-plan
                                    // branch does.
                                    onNavigateToChangePlan()
                                } else {
                                    dashboardViewModel.redirectToLegacyScreens(route)
                                }
                            },
                            onRetry = { myPlan ->
                                dashboardViewModel.performDataUsageBalanceRequest(myPlan)
                            },
                            model = dashboardViewModel
                        )
                    }
                } else {
                    // Plans not loaded yet: show the loading placeholder
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = dimensionResource(R.dimen.space_16dp),
                                end = dimensionResource(R.dimen.space_16dp)
                            )
                    ) {
                        // The same flag given to the plan views as selectFirstPage or screenSize
                        // is passed to the shimmer.
                        DashboardMyPlansShimmer(isAst)
                    }
                }
            },
            expanded = true
        )
}
