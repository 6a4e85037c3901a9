package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentCompositeKeyHashCode
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.dimensionResource
import androidx.navigation.NavHostController

import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.navigateToMyPlans
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.loadingShimmer.DashboardMyPlansShimmer
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.DashboardViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.DeviceInfo
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.DiscountPriceByDeviceModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.MyPlan
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.getDiscountedAmount
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.getTotalAmount

/**
 * Content of the "My plans" section: a single plan card, a list of plan cards,
 * or a shimmer placeholder when the plan list is empty.
 */
internal class MyPlansContentLambda(
    private val dashboardViewModel: DashboardViewModel,
    private val navController: NavHostController,
    private val multipleMyPlansUiState: State<List<MyPlan>>
) : Function3<Boolean, Composer, Int, Unit> {
    /**
     * Chooses among a shimmer, one plan card or a plan list. An empty plan list always shows the
     * shimmer, even when isLoading is false.
     */
    override fun invoke(isLoading: Boolean, composer: Composer, changed: Int) {
        sourceInformation(composer, "C:DashboardScreen.kt#vbq05b")
        var dirty = changed
        // If the caller has not already settled whether isLoading changed, the composer compares
        // it. It records 4 when it differs and 2 when it is the same.
        if ((changed and 6) == 0) {
            dirty = dirty or (if (composer.changed(isLoading)) 4 else 2)
        }
        // Skips only when isLoading is recorded as the same (the 2 flag) and the composer allows
        // skipping. A changed isLoading sets 4 instead, so the body runs again.
        if ((dirty and 19) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // This trace start is paired with traceEventEnd at the bottom. Both check
        // isTraceInProgress, so an early return must come before this point.
        if (isTraceInProgress()) {
            traceEventStart(758636380, dirty, -1, "com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.DashboardScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DashboardScreen.kt:393)")
        }
        // Reading .value here ties this content to the state. A new plan list recomposes it.
        if (!this.multipleMyPlansUiState.value.isEmpty()) {
            composer.startReplaceGroup(418674812)
            sourceInformation(composer, "")
            if (this.multipleMyPlansUiState.value.size == 1) {
                composer.startReplaceGroup(418696419)
                sourceInformation(composer, "397@22860L639,409@23624L57,396@22776L1645")
                // With only one plan, card 0 is marked selected every time this branch composes.
                this.dashboardViewModel.updateDashboardPlanCardSelected(0)
                val plan: MyPlan = this.multipleMyPlansUiState.value.first()
                // Total and discounted prices are looked up by the first plan's deviceMin.
                val stringValue: String = getTotalAmount(this.dashboardViewModel.discountPriceByDeviceModel, this.multipleMyPlansUiState.value.get(0).deviceInfo.deviceMin).toString()
                val stringValue2: String = getDiscountedAmount(this.dashboardViewModel.discountPriceByDeviceModel, this.multipleMyPlansUiState.value.get(0).deviceInfo.deviceMin).toString()
                val discountPriceByDeviceModel: List<DiscountPriceByDeviceModel> = this.dashboardViewModel.discountPriceByDeviceModel
                val state: State<List<MyPlan>> = this.multipleMyPlansUiState
                // The first matching entry wins, so later duplicates for the same device are
                // ignored.
                val iterator: Iterator<DiscountPriceByDeviceModel> = discountPriceByDeviceModel.iterator()
                var obj: DiscountPriceByDeviceModel? = null
                // First price entry that belongs to the plan's device
                while (true) {
                    if (iterator.hasNext()) {
                        val next: DiscountPriceByDeviceModel = iterator.next()
                        if (next.deviceMinOrEsn == state.value.get(0).deviceInfo.deviceMin) {
                            obj = next
                            break
                        }
                    } else {
                        obj = null
                        break
                    }
                }
                // With no price entry for the device, the plan price stays hidden.
                val showPlanPrice: Boolean = if (obj != null) obj.shouldShowPlanPrice else false
                // This handler is rebuilt only when the navController or view model instance
                // changes. Otherwise the card gets the same function object on each pass.
                composer.startReplaceGroup(-1633490746)
                sourceInformation(composer, "CC(remember):DashboardScreen.kt#9igjgp")
                val changedInstance: Boolean = composer.changedInstance(this.navController) or composer.changedInstance(this.dashboardViewModel)
                val controller: NavHostController = this.navController
                val dashboardViewModel: DashboardViewModel = this.dashboardViewModel
                var rememberedValue: Any? = composer.rememberedValue()
                if (changedInstance || rememberedValue == Composer.Empty) {
                    val onRouteSelected: Function1<String, Unit> = object : Function1<String, Unit> {
                        override fun invoke(route: String) {
                            // The single-plan card always sends index 0.
                            if (route == "my_plans") {
                                controller.navigateToMyPlans(0)
                            } else if (route == "activateDevice") {
                                // The plan index is stored before the redirect starts, so the
                                // selection is already set when it runs.
                                dashboardViewModel.updateMyPlanSelected(0)
                                dashboardViewModel.redirectToLegacyScreens(route)
                            } else {
                                dashboardViewModel.navigateTo(route)
                            }
                        }
                    }
                    composer.updateRememberedValue(onRouteSelected)
                    rememberedValue = onRouteSelected
                }
                val function: Function1<String, Unit> = rememberedValue as Function1<String, Unit>
                composer.endReplaceGroup()
                // Same group key as the plan-list branch's handler. It is safe because each branch
                // sits in its own replace group.
                composer.startReplaceGroup(5004770)
                sourceInformation(composer, "CC(remember):DashboardScreen.kt#9igjgp")
                val changedInstance2: Boolean = composer.changedInstance(this.dashboardViewModel)
                val dashboardViewModel2: DashboardViewModel = this.dashboardViewModel
                var rememberedValue2: Any? = composer.rememberedValue()
                if (changedInstance2 || rememberedValue2 == Composer.Empty) {
                    val onDeviceSelected: Function1<DeviceInfo, Unit> = object : Function1<DeviceInfo, Unit> {
                        override fun invoke(deviceInfo: DeviceInfo) {
                            dashboardViewModel2.performDataUsageBalanceRequest(deviceInfo)
                        }
                    }
                    composer.updateRememberedValue(onDeviceSelected)
                    rememberedValue2 = onDeviceSelected
                }
                val deviceFunction: Function1<DeviceInfo, Unit> = rememberedValue2 as Function1<DeviceInfo, Unit>
                composer.endReplaceGroup()
                // Shifts isLoading's change flags into the bits that 57344 keeps. For example, a
                // dirty value of 4 becomes 16384.
                DashboardMultiLineMyPlansSingle(
                    null, function, deviceFunction,
                    plan, isLoading, stringValue, stringValue2,
                    showPlanPrice,
                    this.dashboardViewModel, composer, (dirty shl 12) and 57344, 1
                )
                // Every startReplaceGroup above needs its matching end before the branch exits.
                // Otherwise the slot table goes out of step on the next pass.
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(420472998)
                sourceInformation(composer, "418@24584L134,421@24771L654,433@25551L57,417@24491L1408")
                val myPlansUiState: List<MyPlan> = this.multipleMyPlansUiState.value
                val discountPriceByDeviceModel2: List<DiscountPriceByDeviceModel> = this.dashboardViewModel.discountPriceByDeviceModel
                composer.startReplaceGroup(5004770)
                sourceInformation(composer, "CC(remember):DashboardScreen.kt#9igjgp")
                val changedInstance3: Boolean = composer.changedInstance(this.dashboardViewModel)
                val dashboardViewModel3: DashboardViewModel = this.dashboardViewModel
                var rememberedValue3: Any? = composer.rememberedValue()
                if (changedInstance3 || rememberedValue3 == Composer.Empty) {
                    // Taps on a card in the list pass their own index, unlike the single-plan
                    // case, which is fixed at 0.
                    val onPlanCardSelected: Function1<Int, Unit> = object : Function1<Int, Unit> {
                        override fun invoke(index: Int) {
                            dashboardViewModel3.updateDashboardPlanCardSelected(index)
                        }
                    }
                    composer.updateRememberedValue(onPlanCardSelected)
                    rememberedValue3 = onPlanCardSelected
                }
                val function2: Function1<Int, Unit> = rememberedValue3 as Function1<Int, Unit>
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1633490746)
                sourceInformation(composer, "CC(remember):DashboardScreen.kt#9igjgp")
                val changedInstance4: Boolean = composer.changedInstance(this.navController) or composer.changedInstance(this.dashboardViewModel)
                val controller: NavHostController = this.navController
                val dashboardViewModel4: DashboardViewModel = this.dashboardViewModel
                var rememberedValue4: Any? = composer.rememberedValue()
                if (changedInstance4 || rememberedValue4 == Composer.Empty) {
                    // Same routing as the single-plan handler, but it carries the tapped card's
                    // index.
                    val onRouteSelected: Function2<String, Int, Unit> = object : Function2<String, Int, Unit> {
                        override fun invoke(route: String, index: Int) {
                            if (route == "my_plans") {
                                controller.navigateToMyPlans(index)
                            } else if (route == "activateDevice") {
                                dashboardViewModel4.updateMyPlanSelected(index)
                                dashboardViewModel4.redirectToLegacyScreens(route)
                            } else {
                                dashboardViewModel4.navigateTo(route)
                            }
                        }
                    }
                    composer.updateRememberedValue(onRouteSelected)
                    rememberedValue4 = onRouteSelected
                }
                val function3: Function2<String, Int, Unit> = rememberedValue4 as Function2<String, Int, Unit>
                composer.endReplaceGroup()
                composer.startReplaceGroup(5004770)
                sourceInformation(composer, "CC(remember):DashboardScreen.kt#9igjgp")
                val changedInstance5: Boolean = composer.changedInstance(this.dashboardViewModel)
                val dashboardViewModel5: DashboardViewModel = this.dashboardViewModel
                var rememberedValue5: Any? = composer.rememberedValue()
                if (changedInstance5 || rememberedValue5 == Composer.Empty) {
                    val onDeviceSelected: Function1<DeviceInfo, Unit> = object : Function1<DeviceInfo, Unit> {
                        override fun invoke(deviceInfo: DeviceInfo) {
                            dashboardViewModel5.performDataUsageBalanceRequest(deviceInfo)
                        }
                    }
                    composer.updateRememberedValue(onDeviceSelected)
                    rememberedValue5 = onDeviceSelected
                }
                val deviceFunction: Function1<DeviceInfo, Unit> = rememberedValue5 as Function1<DeviceInfo, Unit>
                composer.endReplaceGroup()
                // The full price list goes to the list, which matches entries per plan itself. The
                // isLoading flags shift by 15 into 458752. For example, 4 becomes 131072.
                DashboardMultiLineMyPlansMultiple(
                    function2, function3, deviceFunction,
                    myPlansUiState, null, isLoading, 0, null, null,
                    discountPriceByDeviceModel2, this.dashboardViewModel, composer, (dirty shl 15) and 458752, 0, 464
                )
                composer.endReplaceGroup()
            }
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(421936911)
            sourceInformation(composer, "444@26197L42,445@26287L42,440@25991L511")
            // The 16dp horizontal padding is applied only around the shimmer.
            val modifier: Modifier = Modifier.fillMaxWidth().padding(
                start = dimensionResource(R.dimen.space_16dp, composer, 0),
                end = dimensionResource(R.dimen.space_16dp, composer, 0)
            )
            val top: Arrangement.Vertical = Arrangement.Top
            val start: Alignment.Horizontal = Alignment.Start
            // The five marker starts from here are closed by the five marker ends below, innermost
            // first. An extra or missing end would corrupt the source information.
            sourceInformationMarkerStart(composer, 1341605231, "CC(Column)N(modifier,verticalArrangement,horizontalAlignment,content)87@4443L61,88@4509L134:Column.kt#2w3rfo")
            val measurePolicy: MeasurePolicy = columnMeasurePolicy(top, start, composer, 0)
            sourceInformationMarkerStart(composer, -1159599143, "CC(Layout)P(!1,2)81@3355L27,84@3521L416:Layout.kt#80mrfh")
            val hashCode: Int = currentCompositeKeyHashCode.hashCode()
            val currentCompositionLocalMap: androidx.compose.runtime.CompositionLocalMap = composer.currentCompositionLocalMap
            val materialized: Modifier = composer.materializeModifier(modifier)
            val constructor: Function0<ComposeUiNode> = ComposeUiNode.Constructor
            sourceInformationMarkerStart(composer, -553112988, "CC(ReusableComposeNode)N(factory,update,content)399@15590L9:Composables.kt#9igjgp")
            if (!(composer.applier is Applier<*>)) {
                invalidApplier()
            }
            composer.startReusableNode()
            // The layout node is created only when inserting new content. On recomposition the
            // existing node is reused and only its properties are updated.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val updater = Updater<ComposeUiNode>(composer)
            updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            updater.set(currentCompositionLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
            // init sets the key hash only when the node is new. The set calls that follow also
            // update a reused node.
            updater.init(hashCode, ComposeUiNode.SetCompositeKeyHash)
            updater.reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
            updater.set(materialized, ComposeUiNode.SetModifier)
            sourceInformationMarkerStart(composer, 2093002350, "C89@4557L9:Column.kt#2w3rfo")
            val scope: ColumnScope = ColumnScopeInstance
            sourceInformationMarkerStart(composer, -2142993319, "C448@26432L40:DashboardScreen.kt#vbq05b")
            // Passes isLoading's change flags through unshifted (dirty and 14), because the
            // shimmer takes it as its first parameter.
            DashboardMyPlansShimmer(isLoading, composer, dirty and 14)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            composer.endNode()
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            composer.endReplaceGroup()
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
