/*
 * Draws one proposed-plan card in Compose. The card has an image-backed header with the plan name,
 * a large price and a per-line-per-month label. An optional best-value badge sits over the header,
 * and the core plan content appears below it. ProposedPlanContent builds a spoken price label and
 * passes it, with the focus flag, to ProposedPlanPriceContent. It hands every click callback and
 * both card-height values unchanged to ProposedPlanCoreContent. The isFocused flag is applied to
 * the semantics at each level, so an unfocused card is hidden from accessibility services.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.changeplan

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.focused
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import com.selnonia.generic.myaccountlibrary.plans.model.Plan
import com.pelvatix.theme.appBackground
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.theme.onPrimaryLight
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

@Composable
fun ProposedPlanContent(
    proposedPlan: Plan,
    onSpecInfoIconClick: (String) -> Unit,
    onSelectButtonClick: (Plan) -> Unit,
    onCloseTooltipCTA: (Boolean) -> Unit,
    onBroadbandFactsButtonClick: (Plan) -> Unit,
    cardHeight: Dp,
    onCardHeightCalculated: (Dp) -> Unit,
    isFocused: Boolean = false,
    height: Dp
) {
    // Adds a dollar sign in front of the raw price, so a price of 45 gives "$45". The same value
    // is formatted into both the spoken label and the visible price.
    val price = "$${proposedPlan.price}"
    // Spoken label for the price row, e.g. price followed by the per-line-per-month text
    val planMonthAccessibilityLabel = stringResource(
        R.string.change_plan_price,
        price
    ) + " " + stringResource(R.string.line_month_label)
    // Modifier order matters here. The top padding comes before the background, so the 24dp gap
    // stays outside the rounded background. The height is applied last, to the space left after
    // that padding.
    Column(
        modifier = Modifier
            .padding(top = dimensionResource(R.dimen.space_24dp))
            .background(
                color = appBackground,
                shape = RoundedCornerShape(dimensionResource(R.dimen.space_24dp))
            )
            .semantics {
                // Groups the card's children so a screen reader finishes this card before moving
                // to anything outside it.
                isTraversalGroup = true
                focused = isFocused
                // An unfocused card is made invisible to accessibility services, so only the
                // focused card is announced.
                if (!isFocused) invisibleToUser()
            }
            .height(height),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The badge is drawn after the price header in the same Box, so it appears on top of the
        // header at the top-start corner.
        Box(contentAlignment = Alignment.TopStart) {
            ProposedPlanPriceContent(
                proposedPlan,
                planMonthAccessibilityLabel,
                isFocused,
            )

            if (proposedPlan.bestValue) {
                PlanBadgeComponent(
                    stringResource(R.string.best_value)
                )
            }
        }

        Column(
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.space_24dp),
                end = dimensionResource(R.dimen.space_24dp)
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Arguments are positional, so their order must match the parameter list of
            // ProposedPlanCoreContent.
            ProposedPlanCoreContent(
                Modifier.fillMaxSize(),
                proposedPlan,
                onSelectButtonClick,
                onSpecInfoIconClick,
                onCloseTooltipCTA,
                onBroadbandFactsButtonClick,
                cardHeight,
                onCardHeightCalculated,
                isFocused,
            )
        }
    }
}

/**
 * lineMonthLabel becomes the single spoken description of the price row. isFocused defaults to
 * false, which leaves the header hidden from screen readers.
 */
@Composable
fun ProposedPlanPriceContent(proposedPlan: Plan, lineMonthLabel:String, isFocused : Boolean = false) {
    // The clip comes before the paint, so the card drawable is cut to the rounded top corners. The
    // padding comes after the paint, so the image fills the whole 250dp area while the text is
    // inset.
    Column(
        modifier = Modifier
            .clip(
                RoundedCornerShape(
                    topStart = dimensionResource(R.dimen.space_24dp),
                    topEnd = dimensionResource(R.dimen.space_24dp)
                )
            )
            .height(250.dp)
            .paint(
                painterResource(R.drawable.ic_change_plan_card),
                contentScale = ContentScale.FillBounds,
            )
            .padding(
                start = dimensionResource(R.dimen.space_24dp),
                end = dimensionResource(R.dimen.space_24dp),
                bottom = dimensionResource(R.dimen.space_16dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The plan name may hold HTML markup. Parsing it in legacy mode and calling toString keeps
        // only plain text, so "Plus &amp; More" becomes "Plus & More".
        val formattedText = HtmlCompat.fromHtml(proposedPlan.name, 0, null, null).toString()
        // weight(1f) lets the name take the vertical space left in the fixed-height column. This
        // pushes the price row and the auto-pay note toward the bottom.
        Text(
            text = formattedText,
            modifier = Modifier
                .semantics {
                    focused = isFocused
                    if (!isFocused) invisibleToUser()
                }
                .padding(
                    top = dimensionResource(R.dimen.space_32dp),
                    bottom = dimensionResource(R.dimen.space_24dp)
                )
                .weight(1f),
            color = appBackground,
            fontSize = 16.sp,
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.Bold,
            fontFamily = galanoGrotesqueFont,
            textAlign = TextAlign.Left,
            lineHeight = 24.sp
        )
        // clearAndSetSemantics replaces the semantics of the two Texts below with one description.
        // A screen reader then reads the whole price label once instead of in separate pieces.
        Row(
            modifier = Modifier
                .padding(
                    top = dimensionResource(R.dimen.space_4dp),
                )
                .clearAndSetSemantics {
                focused = isFocused
                if (!isFocused) invisibleToUser()
                contentDescription = lineMonthLabel
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom
        ) {
            Text(
                text = stringResource(R.string.change_plan_price, "$${proposedPlan.price}"),
                color = appBackground,
                fontSize = 96.sp,
                fontStyle = FontStyle.Normal,
                fontWeight = FontWeight.Bold,
                fontFamily = galanoGrotesqueFont,
                textAlign = TextAlign.Left,
                lineHeight = 72.sp
            )
            // The 16dp top and bottom padding, with Bottom alignment in the row, places the small
            // label against the tall 96sp price.
            Text(
                text = stringResource(R.string.line_month),
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.space_8dp),
                        top = dimensionResource(R.dimen.space_16dp),
                        bottom = dimensionResource(R.dimen.space_16dp)
                    ),
                color = appBackground,
                fontSize = 14.sp,
                fontStyle = FontStyle.Normal,
                fontWeight = FontWeight.Bold,
                fontFamily = galanoGrotesqueFont,
                textAlign = TextAlign.Unspecified,
                lineHeight = 20.sp
            )
        }

        // The underlined auto-pay note is added only for plans with withAutoPay set. It uses a
        // different color from the rest of the header text.
        if (proposedPlan.withAutoPay) {
            Text(
                text = stringResource(R.string.with_auto_pay),
                color = onPrimaryLight,
                fontSize = 12.sp,
                fontStyle = FontStyle.Normal,
                fontWeight = FontWeight.Bold,
                fontFamily = galanoGrotesqueFont,
                textDecoration = TextDecoration.Underline,
                textAlign = TextAlign.Left,
                lineHeight = 24.sp
            )
        }
    }
}
