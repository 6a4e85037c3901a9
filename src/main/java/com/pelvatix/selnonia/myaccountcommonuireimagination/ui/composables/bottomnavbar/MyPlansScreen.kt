/*
 * Builds the my-plans screen as one scrolling list fed by flows from DashboardViewModel: a header,
 * the plan list, an optional rewards section and a change-plan promo. The header and plan list
 * share one selected-index state. A shared dimmed flag turns both the backdrop and the promo gray.
 * Each time the screen resumes, the list jumps back to its first item.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.DashboardChangePlan
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.DashboardSectionWithContent
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.MyPlan
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.ZeldaChangePlan
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pelvatix.theme.appBackground
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.DashboardViewModel
import kotlinx.coroutines.launch

@Composable
fun MyPlansScreen(model: DashboardViewModel = hiltViewModel(),
                  initialPlanIndex:Int,
                  onNavigateToChangePlan: () -> Unit,
                  onNavigateToMyPlan: () -> Unit){


    // Kept as a State object rather than unwrapped, so children receive it whole and read .value
    // themselves.
    val myPlans = model.multipleMyPlans.collectAsStateWithLifecycle()
    val zeldaRewardModel by model.myPlansZeldaRewardModel.collectAsStateWithLifecycle()

    // Seeded from initialPlanIndex only on first composition; because remember has no key, a later
    // initialPlanIndex is ignored. Header and plan list get this same object, so a selection made
    // in one is seen by the other.
    val selectedPlanIndex = remember {
        mutableIntStateOf(initialPlanIndex)
    }
    val changePlan by model.myPlansChangePlan.collectAsStateWithLifecycle()
    // Handed as MutableState to the plan list and the promo; while true, the backdrop and the
    // promo background are gray instead of appBackground.
    val isDimmed = remember{
        mutableStateOf(false)
    }

    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()

    // Scroll back to the top every time the screen is resumed
    LifecycleResumeEffect(Unit) {
        // scrollToItem suspends, so it runs in the screen's coroutine scope. The Unit key keeps
        // the effect from restarting on recomposition, so only resume events trigger it.
        scope.launch {
            listState.scrollToItem(0)
        }
        // Nothing to undo on pause or dispose, but the effect block must end with this call.
        onPauseOrDispose {
        }
    }

    // A separate full-size backdrop emitted before the list, whose color follows isDimmed.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(if (isDimmed.value) Color.Gray else appBackground)
    )

    LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
        item {
            MyPlansScreenHeader(model, onNavigateToChangePlan, myPlans, selectedPlanIndex)
        }
        item {
            MyPlansScreenPlans(
                model,
                onNavigateToChangePlan,
                isDimmed,
                myPlans,
                selectedPlanIndex
            )
        }
        // The rewards item exists only while the model's flag is set.
        if(zeldaRewardModel.showZeldaRewards){
            item {
                MyPlansScreenZeldaRewards(
                    zeldaRewardModel
                )
            }
        }
        // A plain call rather than a collected flow, so the promo appears or disappears only when
        // this screen recomposes for another reason.
        if(!model.isLineEligibleForSwitchToday()) {
            item {
                MyPlansScreenSwitchPrompt(
                    isDimmed,
                    myPlans,
                    onNavigateToMyPlan,
                    model,
                    onNavigateToChangePlan,
                    changePlan
                )
            }
        }
    }
}

/**
 * The change-plan promo under the plans: its button opens change plan for the chosen line (the
 * only one when there is one), or my plans while no line is listed.
 */
@Composable
private fun MyPlansScreenSwitchPrompt(
    isDimmed: MutableState<Boolean>,
    myPlans: State<List<MyPlan>>,
    onNavigateToMyPlan: () -> Unit,
    model: DashboardViewModel,
    onNavigateToChangePlan: () -> Unit,
    changePlan: ZeldaChangePlan
) {
    DashboardSectionWithContent(
        modifier = Modifier.background(if (isDimmed.value) Color.Gray else appBackground),
        content = {
            DashboardChangePlan(
                content = changePlan,
                onNavigateTo = {
                    when {
                        myPlans.value.isEmpty() -> onNavigateToMyPlan()
                        myPlans.value.size == 1 -> {
                            // Selecting index 0 before navigating means the single line is already
                            // chosen when change plan opens.
                            model.updateMyPlanSelected(0)
                            onNavigateToChangePlan()
                        }
                        else -> onNavigateToChangePlan()
                    }
                }
            )
        }
    )
}
