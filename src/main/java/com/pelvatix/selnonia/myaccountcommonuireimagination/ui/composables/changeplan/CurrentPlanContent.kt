/*
 * Draws a card for the user's current plan: a chip with the plan's mdn, the plan name with its
 * HTML markup stripped, and a large price followed by a per-line-month suffix, all on the
 * active-card color. A small badge with the current-plan string is the outer Box's second child,
 * and an offset moves it over the card's top edge. Accessibility is set explicitly. The price row
 * is merged into one node, the suffix is read aloud with a fuller label, and the badge is marked
 * as a heading. A preview composable builds a sample Plan to render it.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.changeplan

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat

import com.selnonia.generic.myaccountlibrary.plans.model.Plan
import com.pelvatix.theme.appBackground
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.theme.myPlansLinearCircleIndicatorBox
import com.pelvatix.theme.onPrimaryLight
import com.pelvatix.theme.onTertiaryContainerLight
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.getColorByCardType
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.CardType

/**
 * Reads only mdn, name and price from the given Plan and keeps no state of its own.
 */
@Composable
fun CurrentPlanContent(currentPlan: Plan) {
    // The Box stacks its children at TopStart, so the badge Box declared after the Column is drawn
    // on top of the card rather than beside or below it.
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // Modifier order matters here. The background comes before the padding, so the rounded
        // colored shape also covers the padded area. The width comes after the padding, so the
        // card's outer width is that dimension plus the start and end padding. The larger top
        // padding leaves room under the overlapping badge.
        Column(
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .background(
                    color = getColorByCardType(CardType.Active),
                    shape = RoundedCornerShape(dimensionResource(id = R.dimen.space_12dp)),
                )
                .padding(
                    start = dimensionResource(id = R.dimen.space_24dp),
                    top = dimensionResource(id = R.dimen.space_48dp),
                    end = dimensionResource(id = R.dimen.space_24dp),
                    bottom = dimensionResource(id = R.dimen.space_24dp)
                )
                .width(width = dimensionResource(id = R.dimen.space_343dp))
        ) {
            // Padding is applied before the background, so the bottom gap lies outside the chip's
            // rounded fill and separates the chip from the plan name.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .padding(bottom = dimensionResource(id = R.dimen.space_12dp))
                    .background(
                        appBackground,
                        RoundedCornerShape(dimensionResource(id = R.dimen.space_3dp))
                    )
            ) {
                Text(
                    text = currentPlan.mdn,
                    color = onPrimaryLight,
                    fontSize = 14.sp,
                    fontStyle = FontStyle.Normal,
                    fontWeight = FontWeight.Bold,
                    fontFamily = galanoGrotesqueFont,
                    textAlign = TextAlign.Left,
                    lineHeight = 20.sp,
                    modifier = Modifier.padding(
                        top = dimensionResource(id = R.dimen.space_2dp),
                        bottom = dimensionResource(id = R.dimen.space_2dp),
                        start = dimensionResource(id = R.dimen.space_4dp),
                        end = dimensionResource(id = R.dimen.space_4dp)
                    )
                )
            }
            // The plan name may contain HTML. Legacy-mode parsing turns tags and entities into
            // text, and toString discards the resulting spans, so styling such as bold is lost and
            // only plain characters are shown.
            Text(
                text = HtmlCompat.fromHtml(currentPlan.name, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null)
                    .toString(),
                color = appBackground,
                fontSize = 16.sp,
                fontStyle = FontStyle.Normal,
                fontWeight = FontWeight.Bold,
                fontFamily = galanoGrotesqueFont,
                textAlign = TextAlign.Left,
                lineHeight = 24.sp,
            )
            // Merging descendants with an empty semantics block makes a screen reader announce the
            // price and its suffix as one item.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .padding(top = dimensionResource(id = R.dimen.space_4dp))
                    .semantics(mergeDescendants = true) { },
            ) {
                // The label is resolved here because stringResource is composable and cannot be
                // called inside the clearAndSetSemantics block below.
                val lineMonthLabel = stringResource(id = R.string.line_month_label)
                // The template escapes the first dollar sign, so a price of "65.00" becomes
                // "$65.00" before it is passed as the argument to the change_plan_price format
                // string.
                Text(
                    text = stringResource(R.string.change_plan_price, "$${currentPlan.price}"),
                    color = appBackground,
                    fontSize = 60.sp,
                    fontStyle = FontStyle.Normal,
                    fontWeight = FontWeight.Bold,
                    fontFamily = galanoGrotesqueFont,
                    textAlign = TextAlign.Left,
                    lineHeight = 72.sp,
                )
                // clearAndSetSemantics replaces this Text's own spoken text with lineMonthLabel,
                // so the short visible suffix is read aloud as that label inside the merged row.
                Text(
                    text = stringResource(id = R.string.line_month),
                    color = appBackground,
                    fontSize = 14.sp,
                    fontStyle = FontStyle.Normal,
                    fontWeight = FontWeight.Bold,
                    fontFamily = galanoGrotesqueFont,
                    textAlign = TextAlign.Left,
                    lineHeight = 20.sp,
                    modifier = Modifier
                        .padding(
                            top = dimensionResource(id = R.dimen.space_16dp),
                            start = dimensionResource(id = R.dimen.space_8dp),
                            bottom = dimensionResource(id = R.dimen.space_16dp)
                        )
                        .clearAndSetSemantics { contentDescription = lineMonthLabel }
                )
            }
        }
        // The offset moves the badge when drawn without changing layout. The second, positional
        // argument is the y offset. Because the outer Box aligns at TopStart, both offsets are
        // measured from the card's top-left corner.
        Box(
            modifier = Modifier
                .offset(
                    x = dimensionResource(id = R.dimen.space_116dp),
                    dimensionResource(id = R.dimen.space_m18dp)
                )
                .background(
                    color = myPlansLinearCircleIndicatorBox,
                    shape = RoundedCornerShape(dimensionResource(id = R.dimen.space_20dp))
                ),

            ) {
            // Marking the badge as a heading lets screen-reader users jump to this card by heading
            // navigation.
            Text(
                text = stringResource(R.string.cp_current_plan),
                color = onTertiaryContainerLight,
                fontSize = 14.sp,
                fontStyle = FontStyle.Normal,
                fontWeight = FontWeight.Medium,
                fontFamily = galanoGrotesqueFont,
                textAlign = TextAlign.Left,
                modifier = Modifier
                    .padding(
                        top = dimensionResource(id = R.dimen.space_8dp),
                        start = dimensionResource(id = R.dimen.space_16dp),
                        end = dimensionResource(id = R.dimen.space_16dp),
                        bottom = dimensionResource(id = R.dimen.space_8dp)
                    )
                    .semantics { heading() },
                lineHeight = 20.sp
            )
        }
    }
}

/**
 * The sample Plan sets only id, mdn and price, so the name shown in the preview is whatever
 * default Plan's constructor supplies.
 */
@Preview
@Composable
fun CurrentPlanContentPreview() {
    CurrentPlanContent(
        Plan(
            id = 200,
            mdn = "123-654-999",
            price = "65.00",
        )
    )
}
