/*
 * Lays out the core of a proposed plan card: a weighted upper area listing the plan's
 * specifications and benefits, above a bottom block holding the select button and the broadband
 * facts button. All callbacks and the card height values are forwarded unchanged to child
 * composables, and this code keeps no state of its own. A preview renders it with thirty long
 * specifications.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.changeplan

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.selnonia.generic.myaccountlibrary.plans.model.Plan
import com.selnonia.generic.myaccountlibrary.plans.model.PlanBenefits
import com.selnonia.generic.myaccountlibrary.plans.model.PlanSpecification
import com.pelvatix.theme.deepBlue
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

@Composable
fun ProposedPlanCoreContent(
    modifier: Modifier,
    proposedPlan: Plan,
    onSelectButtonClick: (Plan) -> Unit,
    onSpecInfoIconClick: (String) -> Unit,
    onCloseTooltipCTA: (Boolean) -> Unit,
    onBroadbandFactsButtonClick: (Plan) -> Unit,
    cardHeight : Dp,
    onCardHeightCalculated: (Dp) -> Unit,
    isSelected: Boolean
) {


    Column(modifier = modifier) {
        // weight(1f) gives this area whatever height is left after the button block is measured,
        // so the buttons stay at the bottom when the caller's modifier bounds the height.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(top = dimensionResource(id = R.dimen.space_24dp))
        ) {
            // cardHeight and onCardHeightCalculated are only passed through; any height measuring
            // is done by the child.
            ProposedPlanSpecificationsContent(
                proposedPlan.specifications,
                listOf(proposedPlan.benefits).filter { it != PlanBenefits() },
                onSpecInfoIconClick,
                onCloseTooltipCTA,
                cardHeight,
                onCardHeightCalculated,
                isSelected
            )
        }
        Column(
            modifier = Modifier.Companion.fillMaxWidth()
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The select button fills the width and gets a fixed height from the 48dp
                // dimension resource.
                ProposedPlanSubmitCta(
                    Modifier
                        .fillMaxWidth()
                        .height(dimensionResource(id = R.dimen.space_48dp)),
                    proposedPlan,
                    onSelectButtonClick,
                )
                // It gets a bare Modifier, so this button sizes itself.
                ShowBroadbandFactsCta(
                    Modifier,
                    proposedPlan,
                    onBroadbandFactsButtonClick,
                )
            }
        }
    }
}

@Preview
@Composable
fun ProposedPlanCoreContentPreview() {
    val specs = ArrayList<PlanSpecification>()
    // Thirty long specification strings make the weighted area overflow in the preview.
    for (number in 1..30) {
        specs.add(PlanSpecification("$number - Mobile hotspot is limited to one device.  Total 5G+ plans have unlimited hotspot data at speeds up to 5 Mbps. "))
    }
    // The preview passes no-op callbacks, a card height of 0.dp and an unselected state.
    ProposedPlanCoreContent(
        Modifier
            .fillMaxSize()
            .background(deepBlue),
        Plan(specifications = specs),
        {},
        {},
        {},
        {},
        0.dp,
        {  },
        isSelected = false
    )
}
