/*
 * Shows a change-plan screen driven by a DashboardViewModel: the current plan, a pager of proposed
 * plans, a spec-description dialog, a sheet of change options and a snackbar for results. The plan
 * list is requested once on entry, and the view model's state flows feed the UI. Selecting a plan
 * stores it in the view model and fetches continuity options. Both change actions act on that
 * stored plan, so a plan must be selected first.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.changeplan

import androidx.compose.ui.res.stringResource
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.DashboardSectionWithContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.ShowSnackBar
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.payment.SnackBarWithContent
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.DashboardViewModel

/**
 * The model defaults to a Hilt-provided DashboardViewModel, so callers normally pass nothing.
 */
@Composable
fun ChangePlanScreen(
    model: DashboardViewModel = hiltViewModel()
) {

    // The Unit key runs this once when the screen enters composition, not on each recomposition.
    // It runs again only if the screen leaves composition and comes back.
    LaunchedEffect(Unit) {
        model.getPlanList()
    }

    val currentPlan by model.currentPlan.collectAsStateWithLifecycle()
    val proposedPlansList by model.proposedPlansList.collectAsStateWithLifecycle()
    // rememberSaveable keeps the chosen spec text across configuration changes, while the tooltip
    // flag below uses remember and resets to false.
    var proposedPlanSpecDesc by rememberSaveable { mutableStateOf("") }
    val changePlanOptions by model.changePlanOptions.collectAsStateWithLifecycle()
    var isTooltipCTA by remember { mutableStateOf(false) }
    val snackBarState by model.changePlanSnackBarState.collectAsStateWithLifecycle()

    SnackBarWithContent(
        content = {
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxSize(),
            ) {

                // A plan id of -1 means there is no current plan to show
                if (currentPlan.planId != -1) {
                    // The current-plan section is a single lazy item, padded at the top by the
                    // space_42dp dimension.
                    item {
                        DashboardSectionWithContent(
                            modifier = Modifier.padding(top = dimensionResource(id = R.dimen.space_42dp)),
                            content = {
                                CurrentPlanContent(currentPlan)
                            }
                        )
                    }
                }

                // With an empty proposed list the pager is left out entirely.
                if (proposedPlansList.isNotEmpty()) {
                    item {
                        ProposedPlansHorizontalPagerContent(
                            proposedPlanList = proposedPlansList,
                            onSpecInfoIconClick = {
                                proposedPlanSpecDesc = it
                            },
                            onSelectButtonClick = {
                                model.updateProposedChangePlan(it)
                                model.getContinuityOptions(it.planId.toString())
                            },
                            onCloseTooltipCTA = { isTooltipCTA = it },
                            onBroadbandFactsButtonClick = {
                                model.updateProposedChangePlan(it)
                                model.navigateToChangePlanBBFacts()
                            }
                        )
                    }
                }
            }
            if (proposedPlanSpecDesc.isNotEmpty()) {
                // The dialog is composed only once some spec text has been set. Whether it is
                // visible follows isTooltipCTA, which both the pager's close callback and
                // onDismiss can change.
                DisplayPlanSpecDescComponent(
                    specDesc = proposedPlanSpecDesc,
                    showDialog = isTooltipCTA,
                    onDismiss = { isTooltipCTA = it }
                )
            }
            ChangePlanOptionsContent(
                changePlanOptions = changePlanOptions,
                onChangePlanToday = {
                    model.proposedChangePlan?.let { plan ->
                        model.resetChangePlanOptions()
                        // If no plan has been selected, proposedChangePlan is null and this
                        // callback does nothing. Otherwise the options are reset before the change
                        // request is made.
                        model.changePlanToday(plan)
                    }
                },
                onChangePlanOnRenewableDate = {
                    model.proposedChangePlan?.let { plan ->
                        model.resetChangePlanOptions()
                        // The renewal-date change sends the plan id as a string, for example id 12
                        // becomes "12", together with the plan's part number.
                        model.changePlanOnRenewableDate(
                            selectedPlanId = plan.planId.toString(),
                            selectedOptionPartNumber = plan.partNumber
                        )
                    }
                },
                onSheetClose = { model.resetChangePlanOptions() }
            )
        },
        snackBarBlock = {
            if (snackBarState.shouldDisplayMessage) {
                // On failure the message falls back to an empty string when errorMessage is null,
                // and the link shows the retry string. On success the link shows redirectLinkText.
                // A link click dismisses the snackbar before running onNavigateTo.
                ShowSnackBar(
                    isSuccess = snackBarState.isSuccessMessage,
                    message = if (snackBarState.isSuccessMessage) snackBarState.successMessage else snackBarState.errorMessage.orEmpty(),
                    date = snackBarState.description,
                    linkText = if (!snackBarState.isSuccessMessage) stringResource(R.string.retry) else snackBarState.redirectLinkText,
                    onDismiss = { model.dismissChangePlanSnackBar() },
                    onNavigateTo = { snackBarState.onNavigateTo() },
                    onLinkClick = {
                        model.dismissChangePlanSnackBar()
                        snackBarState.onNavigateTo()
                    }
                )
            }
        }
    )
}

/**
 * Renders the screen with its default hiltViewModel() argument.
 */
@Preview
@Composable
fun PreviewChangePlan() {
    ChangePlanScreen()

}
