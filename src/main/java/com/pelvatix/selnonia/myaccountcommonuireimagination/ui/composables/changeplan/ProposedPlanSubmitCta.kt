/*
 * A pill-shaped "select" button for a single proposed Plan: the caller's modifier gets an alpha
 * chained onto it, and the click handler hands that same Plan to the callback. A preview renders
 * it full width at a fixed height.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.changeplan

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.pelvatix.theme.appBackground
import com.pelvatix.theme.galanoGrotesqueFont
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.selnonia.generic.myaccountlibrary.plans.model.Plan
import com.pelvatix.theme.myPlansBackground
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

/**
 * The button is never disabled, so it keeps its normal touch and accessibility behaviour. Only the
 * check inside onClick keeps the current plan from reaching the callback.
 */
@Composable
fun ProposedPlanSubmitCta(
    modifier: Modifier,
    proposedPlan: Plan,
    onSelectButtonClick: (Plan) -> Unit,
) {
    // The current plan is shown dimmed and ignores clicks.
    Button(
        onClick = {
            if (!proposedPlan.currentPlan) {
                // Passes back the same Plan instance it was given, so the caller need not capture
                // it again.
                onSelectButtonClick(proposedPlan)
            }
        },
        modifier = modifier.alpha(
            if (proposedPlan.currentPlan) 0.5f else 1f
        ),
        shape = RoundedCornerShape(9999.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = myPlansBackground,
        ),
    ) {
        // The label is the R.string.select resource, drawn in appBackground on the
        // myPlansBackground container.
        Text(
            text = stringResource(R.string.select),
            color = appBackground,
            fontFamily = galanoGrotesqueFont,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Preview-only entry point.
 */
@Preview
@Composable
fun ProposedPlanSubmitCtaPreview() {
    // The height comes from the space_48dp dimension, and the Plan is built with all default
    // arguments, so whether the preview appears dimmed depends on Plan's default for currentPlan.
    ProposedPlanSubmitCta(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.space_48dp)),
        proposedPlan =
            Plan(
             ),
        onSelectButtonClick = {},
    )
}
