/*
 * Lays out a plan's benefits as a row: a fixed-size image with a small caption on the left, then
 * the benefit terms handed to getInlineContent on the right. The info-icon callback, the
 * tooltip-close callback and the showTooltip flag are passed through unchanged, so the caller, not
 * this code, holds and changes the tooltip's visibility.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.changeplan

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.selnonia.generic.myaccountlibrary.plans.model.PlanBenefits
import com.selnonia.generic.myaccountlibrary.plans.model.PlanSpecification
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.theme.onPrimaryLight
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

@Composable
fun ProposedPlanBenefitsContent(
    benefits: PlanBenefits,
    onSpecInfoIconClick: (String) -> Unit,
    onCloseTooltipCTA:((Boolean) -> Unit),
    showTooltip: Boolean
) {
    Row(modifier = Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        Column(
            modifier = Modifier.padding(
                end = dimensionResource(R.dimen.space_12dp),
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // contentDescription is null and the caption below is hidden from accessibility, so
            // screen readers skip this whole column. The benefits' imageAccessibilityText is
            // instead passed on inside the PlanSpecification.
            Image(
                painter = painterResource(id = R.drawable.ic_disney_icon),
                contentDescription = null,
                modifier = Modifier.width(dimensionResource(R.dimen.space_74dp)).height(
                    dimensionResource(R.dimen.space_40dp))
            )
            Text(
                text = benefits.imageSubscript,
                modifier = Modifier.semantics{ invisibleToUser() },
                color = onPrimaryLight,
                fontSize = 10.sp,
                fontStyle = FontStyle.Normal,
                fontWeight = FontWeight(500),
                fontFamily = galanoGrotesqueFont,
            )
        }
        // The arguments are positional: the three benefit fields, then null and true. Their order
        // must follow PlanSpecification's constructor parameters, because a swap between fields of
        // the same type would still compile.
        val planBenefits = PlanSpecification(
            benefits.termsContent,
            benefits.toolTipContent,
            benefits.imageAccessibilityText,
            null,
            true
        )
        // The spec is rebuilt from the current benefits on each recomposition, so any change to
        // them shows up on the next pass.
        getInlineContent(planBenefits, onSpecInfoIconClick,onCloseTooltipCTA,showTooltip)
    }
}
