/*
 * Builds the quick-action row for a plans item in a lazy list and hosts the two overlays that
 * those actions can open. It picks one of three action sets from the selected device's type and
 * plan. Each tap either calls onNavigateToChangePlan or passes a flow key string to
 * dashboardViewModel.redirectToLegacyScreens. Two actions open overlays instead: manage-reserve
 * sets the caller-owned showDialog state when the device has no reserves, and the add-on action
 * opens a local options sheet when GlobalLibraryValues.isTwpAddonExtrasEnabled is true. The row is
 * hidden when the displayed plan's card type is in a fixed set; that plan is found from the
 * caller's multipleMyPlansUiState and selectedPosition.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.AddOnsAndExtrasOptionsContent
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.ManageReserveNoPinsDialog
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.QuickActions
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.QuickAction
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.CardType
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.DashboardViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.MyPlan
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.util.isZeldaPlan

/**
 * Renders the actions row, the no-reserve dialog and the add-ons sheet for the current device. The
 * caller owns showDialog, multipleMyPlansUiState and selectedPosition. This function writes
 * showDialog and only reads the other two, so the caller must keep selectedPosition inside the
 * plan list or at -1 for no selection.
 */
@Composable
internal fun LazyItemScope.MyPlansScreenPlans(
    dashboardViewModel: DashboardViewModel,
    onNavigateToChangePlan: () -> Unit,
    showDialog: MutableState<Boolean>,
    multipleMyPlansUiState: State<List<MyPlan>>,
    selectedPosition: MutableIntState,
) {
        // A null selectedDevice makes isZeldaPlan false and fails both device-type checks, so a
        // missing device falls through to the six-action default set.
        val selectedDevice = dashboardViewModel.selectedDevice
        val isZeldaPlan = selectedDevice?.isZeldaPlan() ?: false
        // The flag is remembered in this item's composition, so it survives recomposition but
        // starts again at false whenever the lazy item is recreated.
        var addOnsAndExtrasOptions by remember { mutableStateOf(false) }
        val context = LocalContext.current


        // The device-type test runs before isZeldaPlan, so a BYOT or TABLET device gets this
        // three-action set even when its plan would also pass isZeldaPlan.
        val quickActions = if (dashboardViewModel.selectedDevice?.deviceType == "BYOT"
            || dashboardViewModel.selectedDevice?.deviceType == "TABLET"
        ) {
            listOf(
                QuickAction(
                    icon = R.drawable.ic_change_plans_new_icon,
                    label = stringResource(R.string.change_plan),
                    onClick = {
                        onNavigateToChangePlan()
                    }
                ),
                QuickAction(
                    icon = R.drawable.ic_upgrade_phone_new_icon,
                    label = stringResource(R.string.upgrade_devices),
                    onClick = {
                        dashboardViewModel.redirectToLegacyScreens(
                            "upgradeDeviceFlow"
                        )
                    }
                ),

                QuickAction(
                    icon = R.drawable.ic_more_actions_new_icon,
                    label = stringResource(R.string.more_actions),
                    accessibilityLabel = stringResource(R.string.more_actions_accessibility),
                    onClick = {
                        dashboardViewModel.redirectToLegacyScreens(
                            "moreActionsFlow"
                        )
                    }
                )
            )
        } else if (isZeldaPlan) {
            // This set has four actions: change plan, upgrade phones, add-ons and more actions. It
            // has no renew or reserve actions.
            listOf(
                QuickAction(
                    icon = R.drawable.ic_change_plans_new_icon,
                    label = stringResource(R.string.change_plan),
                    onClick = {
                        onNavigateToChangePlan()
                    }
                ),
                QuickAction(
                    icon = R.drawable.ic_upgrade_phone_new_icon,
                    label = stringResource(R.string.upgrade_phones),
                    onClick = {
                        dashboardViewModel.redirectToLegacyScreens(
                            "upgradePhoneFlow",
                        )
                    }
                ),

                QuickAction(
                    icon = R.drawable.ic_add_ons_new_icon,
                    label = stringResource(R.string.buy_plan_addon),
                    onClick = {
                        if(GlobalLibraryValues.isTwpAddonExtrasEnabled) {
                            // Setting the flag recomposes this item, and the block at the end then
                            // shows the add-ons and extras sheet instead of redirecting straight
                            // away.
                            addOnsAndExtrasOptions = true
                        } else{
                            dashboardViewModel.redirectToLegacyScreens(
                                "buyAddOnFlow",
                            )
                        }
                    }
                ),

                QuickAction(
                    icon = R.drawable.ic_more_actions_new_icon,
                    label = stringResource(R.string.more_actions),
                    accessibilityLabel = stringResource(R.string.more_actions_accessibility),
                    onClick = {
                        dashboardViewModel.redirectToLegacyScreens(
                            "moreActionsFlow"
                        )
                    }
                )
            )
        } else {
            // The default set has six actions, including renew with PIN and manage reserve, which
            // only this branch offers.
            listOf(
                QuickAction(
                    icon = R.drawable.ic_renew_with_plan_pin_new_icon,
                    label = stringResource(R.string.renew_with_plan_pin),
                    onClick = {
                        dashboardViewModel.redirectToLegacyScreens(
                            "renewWithPlanPinFlow",
                        )
                    }
                ),
                QuickAction(
                    icon = R.drawable.ic_change_plans_new_icon,
                    label = stringResource(R.string.change_plan),
                    onClick = {
                        onNavigateToChangePlan()
                    }
                ),
                QuickAction(
                    icon = R.drawable.ic_upgrade_phone_new_icon,
                    label = stringResource(R.string.upgrade_phones),
                    onClick = {
                        dashboardViewModel.redirectToLegacyScreens(
                            "upgradePhoneFlow",
                        )
                    }
                ),
                QuickAction(
                    icon = R.drawable.ic_add_ons_new_icon,
                    label = stringResource(R.string.buy_plan_addon),
                    onClick = {
                        if(GlobalLibraryValues.isTwpAddonExtrasEnabled) {
                            // Same switch as in the four-action set: with the flag enabled, the
                            // choice between add-ons and extras moves into the sheet.
                            addOnsAndExtrasOptions = true
                        } else{
                            dashboardViewModel.redirectToLegacyScreens(
                                "buyAddOnFlow",
                            )
                        }

                    }
                ),
                QuickAction(
                    icon = R.drawable.ic_manage_reserve_new_icon,
                    label = stringResource(R.string.manage_reserve),
                    onClick = {
                        if (dashboardViewModel.selectedDevice?.reserveCount == 0) {
                            // Only an exact count of 0 opens the dialog. A null device gives a
                            // null count, which is not equal to 0, so that tap redirects to
                            // manageReserveFlow instead.
                            showDialog.value = true
                        } else {
                            dashboardViewModel.redirectToLegacyScreens(
                                "manageReserveFlow",
                            )
                        }

                    }
                ),
                QuickAction(
                    icon = R.drawable.ic_more_actions_new_icon,
                    label = stringResource(R.string.more_actions),
                    accessibilityLabel = stringResource(R.string.more_actions_accessibility),
                    onClick = {
                        dashboardViewModel.redirectToLegacyScreens(
                            "moreActionsFlow",
                        )
                    }
                )
            )
        }
        // Reading showDialog.value here subscribes this composable, so the click handler above
        // setting it to true causes a recomposition that shows the dialog.
        val dialogShowManageReserve = showDialog.value
        // Both onClose and onDismiss only clear the shared flag, and the caller's state then hides
        // the dialog on the next recomposition.
        ManageReserveNoPinsDialog(
            show = dialogShowManageReserve,
            onClose = {
                showDialog.value = false
            },
            onDismiss = {
                showDialog.value = false
            }
        )
        // Quick actions are hidden while the shown plan is in one of these states
        val hasErrorPlan = ((multipleMyPlansUiState.value.size == 1 ||
            (multipleMyPlansUiState.value.isNotEmpty() && selectedPosition.value != -1 && selectedPosition.value < multipleMyPlansUiState.value.size))
                && (multipleMyPlansUiState.value[
            if (multipleMyPlansUiState.value.size == 1) 0 else selectedPosition.value
        ].cardType == CardType.New
                    || multipleMyPlansUiState.value[if (multipleMyPlansUiState.value.size == 1) 0 else selectedPosition.value].cardType == CardType.Inactive
                    || multipleMyPlansUiState.value[if (multipleMyPlansUiState.value.size == 1) 0 else selectedPosition.value].cardType == CardType.Used
                    || multipleMyPlansUiState.value[if (multipleMyPlansUiState.value.size == 1) 0 else selectedPosition.value].cardType == CardType.Refurbish
                    || multipleMyPlansUiState.value[if (multipleMyPlansUiState.value.size == 1) 0 else selectedPosition.value].cardType == CardType.RiskAssessment
                    || multipleMyPlansUiState.value[if (multipleMyPlansUiState.value.size == 1) 0 else selectedPosition.value].cardType == CardType.Stolen
                    || multipleMyPlansUiState.value[if (multipleMyPlansUiState.value.size == 1) 0 else selectedPosition.value].cardType == CardType.PastDue))

        // The index checked is 0 when the list holds exactly one plan, and selectedPosition
        // otherwise. With one plan, selectedPosition is ignored, even at -1. With several plans,
        // the row is hidden only if selectedPosition is from 0 to size-1 and that plan's card type
        // is one of the listed ones. For example, with three plans and selectedPosition 1 pointing
        // at a Stolen card, the row is hidden. With selectedPosition -1 or 5, or with an empty
        // list, hasErrorPlan is false and the row is shown.
        if (!hasErrorPlan) {
            QuickActions(quickActions = quickActions)
        }
        // Each sheet callback clears the flag before any redirect, so the sheet is removed on the
        // next recomposition whichever option, if any, the user picks.
        if (addOnsAndExtrasOptions){
            // Shop add-ons uses the same buyAddOnFlow key as the disabled-flag path, and shop
            // extras uses the separate buyPlanExtrasUrl key.
            AddOnsAndExtrasOptionsContent(
                onShopAddOns = {
                    addOnsAndExtrasOptions = false
                    dashboardViewModel.redirectToLegacyScreens(
                        "buyAddOnFlow",
                    )
                },
                onShopExtras = {
                    addOnsAndExtrasOptions = false
                    dashboardViewModel.redirectToLegacyScreens(
                        "buyPlanExtrasUrl",
                    )
                },
                onSheetClose = {
                    addOnsAndExtrasOptions = false
                }
            )
        }

    }
