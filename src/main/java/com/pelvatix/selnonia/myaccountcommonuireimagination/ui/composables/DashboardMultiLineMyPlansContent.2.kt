package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import com.pelvatix.theme.appBackground
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.theme.myPlansBackground
import com.pelvatix.theme.myPlansInActiveStatusBackground
import com.pelvatix.theme.myPlansPendingStatusBackground
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.CardType
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.DashboardViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.openPhoneCallDialer

private fun MutableState<Dp>.readWidth(): Dp = value

private fun MutableState<Dp>.writeWidth(dp: Dp) {
    this.value = dp
}

// Stores the measured height of the laid-out content and reports it to the optional callback.
private fun Density.onWidthMeasured(onWidthMeasured: ((Dp) -> Unit)?, paddingWidthState: MutableState<Dp>, coordinates: LayoutCoordinates) {
    // The size arrives in pixels and is converted with this Density; 300 px at density 2.0 gives
    // 150.dp. The state is written before the callback runs, so the callback sees the same value
    // already stored.
    val height = coordinates.size.height.toDp()
    paddingWidthState.writeWidth(height)
    onWidthMeasured?.invoke(height)
}

/**
 * Dials the view model's customer service number whatever the clicked annotation holds.
 */
private fun onCustomerServiceLinkClick(context: Context, model: DashboardViewModel, annotation: LinkAnnotation) {
    context.openPhoneCallDialer(model.customerServicePhoneNumber)
}

/**
 * This `when` has no else branch, so adding a CardType value will not compile until it is mapped
 * here. Every state except Active and Pending uses the inactive background.
 */
fun getColorByCardType(cardType: CardType): Color {
    return when(cardType) {
        CardType.Active -> myPlansBackground
        CardType.Pending -> myPlansPendingStatusBackground
        CardType.Inactive -> myPlansInActiveStatusBackground
        CardType.PastDue,
        CardType.Stolen,
        CardType.RiskAssessment,
        CardType.New,
        CardType.Used,
        CardType.Refurbish -> myPlansInActiveStatusBackground
    }
}

@Composable
private fun PlanDetailsWithBulletPoints(item: String, visibleForScreenReader: Boolean) {
    // Merging descendants makes the checkmark and text read as one node. When the flag is false,
    // the whole row is hidden from screen readers.
    Row(
        modifier = Modifier
            .padding(bottom = dimensionResource(id = R.dimen.space_6dp))
            .semantics(
                mergeDescendants = true,
                properties = {
                    if (!visibleForScreenReader) {
                        invisibleToUser()
                    }
                }
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_checkmark),
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(id = R.dimen.space_22dp))
                .padding(end = dimensionResource(id = R.dimen.space_8dp)),
            tint = Color.Black
        )
        // The HTML is parsed and then flattened to a plain string, so tags and links are dropped.
        // Legacy mode separates block elements with blank lines.
        val text = HtmlCompat.fromHtml(
            item,
            HtmlCompat.FROM_HTML_MODE_LEGACY
        ).toString()
        Text(
            text = text,
            color = appBackground,
            fontSize = 12.sp,
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.Normal,
            fontFamily = galanoGrotesqueFont,
            textAlign = TextAlign.Left,
            lineHeight = 18.sp
        )
    }
}

@Composable
private fun BroadBandFactsButton(
    viewBroadbandFactsClick: (String) -> Unit,
    topPadding: Modifier,
    visibleForScreenReader: Boolean
) {
    // The caller's modifier is applied before the fixed padding, semantics and click handling.
    // Role.Button makes the row announce itself as a button.
    Row(
        modifier = topPadding
            .wrapContentWidth()
            .padding(
                start = dimensionResource(id = R.dimen.space_24dp),
                top = dimensionResource(id = R.dimen.space_6dp)
            ).semantics(
                mergeDescendants = true,
                properties = {
                    if (!visibleForScreenReader) {
                        invisibleToUser()
                    }
                }
            )
            .clickable(role = Role.Button, onClick = {
                viewBroadbandFactsClick("viewBroadbandFactsFlow")
            }),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.show_broadband_facts),
            fontSize = 14.sp,
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.Bold,
            fontFamily = galanoGrotesqueFont,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp
        )
        // The arrow is decorative. Its 5dp start padding sits inside the 20dp box, which leaves
        // 15dp for the drawable.
        Icon(
            painter = painterResource(id = R.drawable.right_arrow_blk),
            contentDescription = null,
            modifier = Modifier
                .width(dimensionResource(id = R.dimen.space_20dp))
                .height(dimensionResource(id = R.dimen.space_20dp))
                .padding(start = dimensionResource(id = R.dimen.space_5dp))
        )
    }
}
