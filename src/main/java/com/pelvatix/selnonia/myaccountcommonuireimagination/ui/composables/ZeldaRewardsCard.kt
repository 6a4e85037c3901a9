/*
 * Renders a rewards card from a ZeldaRewardModel: a teal rounded panel holding a heading, a large
 * primary message, an optional pending-points line, an optional six/twelve-month progress bar and
 * an underlined link row. ZeldaRewardsCard draws the panel and passes the model to
 * ZeldaRewardsContent, which picks a state: joinZeldaRewards is checked first, then
 * isAnniversaryCreditSunsetNewCustomer == true for the points view, and otherwise getPrimaryText
 * and ZeldaRewardsProgressBar build a milestone view from redemptionMonths and progress. The same
 * two flags choose the link text, and ZeldaRewardsExploreButton picks which custom-scheme URL
 * AugeoWebUrl opens in a Custom Tab. Nothing is remembered between recompositions, so every frame
 * is drawn from the model alone.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelvatix.theme.appBackground
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.theme.red
import com.pelvatix.theme.twRebrandTealBlue
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.ZeldaRewardModel

/**
 * The outer card is fully transparent with a 0dp transparent border, so only the inner Box's teal
 * rounded background and image show.
 */
@Composable
fun ZeldaRewardsCard(content : ZeldaRewardModel) {
    OutlinedCard(
        modifier = Modifier
            .fillMaxWidth(),
        colors = CardDefaults.outlinedCardColors(
            containerColor = Color.Transparent, contentColor = Color.Black,
        ),
        border = BorderStroke(dimensionResource(R.dimen.space_0dp), Color.Transparent)
    ) {
        // Modifier order matters: background and paint come before padding, so the teal shape and
        // the image fill the whole panel, including the 24dp inset that keeps the content off the
        // edges.
        Box(
            modifier = Modifier
                .background(twRebrandTealBlue, RoundedCornerShape(dimensionResource(R.dimen.space_12dp), dimensionResource(R.dimen.space_12dp), dimensionResource(R.dimen.space_12dp), dimensionResource(R.dimen.space_12dp)))
                .paint(painter = painterResource(R.drawable.ic_rewards_background), sizeToIntrinsics = false, contentScale = ContentScale.FillBounds)
                .padding(dimensionResource(R.dimen.space_24dp)).fillMaxWidth()
        ) {
            ZeldaRewardsContent(content)
        }
    }
}

/**
 * Lays out the heading, primary text, optional pending points, optional progress bar and link in a
 * start-aligned column.
 */
@Composable
fun ZeldaRewardsContent(content : ZeldaRewardModel) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Color.Transparent),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // Marked as a heading so accessibility services can jump to the card by heading.
        Text(
            text = stringResource(R.string.rewards), modifier = Modifier
                .padding(bottom = dimensionResource(R.dimen.space_8dp))
                .semantics { heading() }, fontSize = 14.sp, fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal, fontFamily = galanoGrotesqueFont, letterSpacing = 1.sp, lineHeight = 16.sp
        )
        // Order decides the state: joining wins even if the points flag is also true; the flag is
        // a nullable Boolean, so only an explicit true selects the points message, and null or
        // false fall through to the milestone text.
        val primaryText = when {
            content.joinZeldaRewards -> stringResource(R.string.join_rewards_primary_message)
            (!content.joinZeldaRewards && content.isAnniversaryCreditSunsetNewCustomer == true) -> stringResource(R.string.reward_points_text, content.availablePoints)
            else -> getPrimaryText(content)
        }

        // The primary text gets 8dp bottom padding when the pending-points line follows it, and
        // 24dp otherwise.
        ZeldaRewardsPrimaryText(primaryText, if(content.isAnniversaryCreditSunsetNewCustomer == true) dimensionResource(R.dimen.space_8dp) else dimensionResource(R.dimen.space_24dp))
        if (content.isAnniversaryCreditSunsetNewCustomer == true) {
            // Only in the points state, showing pendingPoints formatted into its string resource.
            Text(
                text = stringResource(R.string.pending_points, content.pendingPoints), fontSize = 14.sp, fontWeight = FontWeight.Normal,
                fontStyle = FontStyle.Normal, fontFamily = galanoGrotesqueFont, lineHeight = 20.sp
            )
        }
        // Requires the flag to be exactly false, so a null flag shows the milestone text and link
        // but no progress bar.
        if (!content.joinZeldaRewards && content.isAnniversaryCreditSunsetNewCustomer == false) {
            ZeldaRewardsProgressBar(content)
        }
        val buttonText = when {
            content.joinZeldaRewards -> stringResource(R.string.join_today)
            // The elvis operator treats a null flag as false, so null falls through to the
            // explore-rewards text.
            content.isAnniversaryCreditSunsetNewCustomer ?: false -> stringResource(R.string.show_details)
            else -> stringResource(R.string.explore_rewards)
        }
        // Aligning the link row to Start pins it to the left edge of the column.
        ZeldaRewardsExploreButton(buttonText,  Modifier.align(Alignment.Start), content)
    }
}

/**
 * Large bold message; callers may override the 24dp default bottom padding.
 */
@Composable
fun ZeldaRewardsPrimaryText(text: String, bottomPadding: Dp = dimensionResource(R.dimen.space_24dp)) {
    Text(
        text = text, modifier = Modifier
            .padding(bottom = bottomPadding), fontSize = 24.sp, fontStyle = FontStyle.Normal,
        fontWeight = FontWeight.Bold, fontFamily = galanoGrotesqueFont, lineHeight = 32.sp, color = appBackground
    )
}

/**
 * Maps redemptionMonths to a milestone message; the count and the voucher amount, prefixed with
 * "$", are passed as format arguments.
 */
@Composable
private fun getPrimaryText(model: ZeldaRewardModel): String {
    // Example: month 2 falls in 0..5, so 6 - 2 = 4 selects the plural form and fills the count
    // with the six-month voucher value; month 9 gives 12 - 9 = 3 with the twelve-month value.
    return when (model.redemptionMonths) {
        in 0..5 -> pluralStringResource(
            R.plurals.zelda_rewards_primary_text_milestone_progress,
            6 - model.redemptionMonths,
            6 - model.redemptionMonths,
            "$" + model.sixMonthsVoucherValue.toString()
        )
        // Exactly month 6 means the six-month milestone is reached, and months 12 to 18 mean the
        // twelve-month one is; negative months or months above 18 yield an empty string.
        6 -> stringResource(R.string.zelda_rewards_primary_text_milestone_reach, "$" + model.sixMonthsVoucherValue.toString())
        in 7..11 -> pluralStringResource(
            R.plurals.zelda_rewards_primary_text_milestone_progress,
            12 - model.redemptionMonths,
            12 - model.redemptionMonths,
            "$" + model.twelveMonthsVoucherValue.toString()
        )
        in 12..18 -> stringResource(
            R.string.zelda_rewards_primary_text_milestone_reach,
            "$" + model.twelveMonthsVoucherValue.toString()
        )
        else -> ""
    }
}

/**
 * Draws milestone labels above the bar, the bar with a red fill, a month label and dashed markers,
 * and voucher amounts below it.
 */
@Composable
private fun ZeldaRewardsProgressBar(model: ZeldaRewardModel) {
    // Clamps progress to 0..1 so fill widths and paddings stay in range; for example 1.3 becomes
    // 1.0 and -0.2 becomes 0.
    val normalizedProgress = model.progress.coerceIn(0f, 1f)
    // clearAndSetSemantics with an empty block replaces the semantics of everything inside this
    // column with none.
    Column(
        modifier = Modifier.clearAndSetSemantics { },
        Arrangement.Top,
        Alignment.Start
    ) {
        // The Box centre is the halfway point of the width, matching 0.5 progress.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center){
            // The six-month label shows only while progress is at or below 0.5, the first half of
            // the bar.
            if(normalizedProgress <= 0.5){
                Text(
                    text = stringResource(R.string.six_months_text),
                    modifier = Modifier.align(Alignment.Center),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontStyle = FontStyle.Normal,
                    fontFamily = galanoGrotesqueFont,
                    lineHeight = 18.sp,
                    color = appBackground
                )
            }

            // The twelve-month label is always pinned to the end of the row.
            Text(
                text = stringResource(R.string.twelve_months_text),
                modifier = Modifier.align(Alignment.CenterEnd),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontStyle = FontStyle.Normal,
                fontFamily = galanoGrotesqueFont,
                lineHeight = 18.sp,
                color = appBackground
            )
        }
        // Stacks the white track, the red fill, the month label and the dashed markers in one Box.
        Box(
            modifier = Modifier
                .clearAndSetSemantics {
                    // Reports the clamped value against the 0..1 range.
                    progressBarRangeInfo = ProgressBarRangeInfo(normalizedProgress, 0f..1f)
                }
                .semantics(mergeDescendants = true) { },
            contentAlignment = Alignment.Center
        ) {
            // Only the white track is drawn here; the filled part is the red box below
            LinearProgressIndicator(
                progress = { normalizedProgress - 1 },
                modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(0.dp, 0.dp,
                    dimensionResource(R.dimen.space_12dp), 0.dp)).height(dimensionResource(R.dimen.space_18dp)),
                color = Color.Transparent,
                trackColor = Color.White
            )
            // The red fill takes the progress fraction of the width, so 0.25 fills a quarter; its
            // rounded bottom-end corner matches the track's clip.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .fillMaxWidth(normalizedProgress)
                    .height(dimensionResource(R.dimen.space_18dp))
                    .background(
                        red,
                        RoundedCornerShape(0.dp, 0.dp, dimensionResource(R.dimen.space_12dp), 0.dp)
                    )
            )
            // Screen width in dp feeds the month-label offsets below.
            val screenWidthDp = LocalConfiguration.current.screenWidthDp
            // Start padding for the month label by month: for months 1–3 it is 300 × progress +
            // 12, so 0.25 gives 87dp; later months divide screenWidthDp × progress by 2, 1.9, 1.6
            // or 1.8, so a 400dp screen at 0.4 with month 4 gives 80dp.
            val endPadding = when (model.redemptionMonths) {
                1, 2, 3 -> {
                    (300 * normalizedProgress).dp + 12.dp
                }
                4, 5 -> {
                    ((screenWidthDp * normalizedProgress) / 2).dp
                }
                6 -> {
                    ((screenWidthDp * normalizedProgress) / 1.9).dp
                }
                7, 8 -> {
                    ((screenWidthDp * normalizedProgress) / 1.6).dp
                }
                9, 10 -> {
                    ((screenWidthDp * normalizedProgress) / 1.8).dp
                }
                11, 12 -> {
                    ((screenWidthDp * normalizedProgress) / 1.6).dp
                }
                else -> {
                    // Month 0 or any month outside 1..12 gets no offset.
                    0.dp
                }
            }
            // The month label is drawn in appBackground for months 1–3 and in white from month 4
            // on.
            Text(
                text = getCurrentMonthText(model),
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .fillMaxWidth()
                    .padding(start = endPadding),
                color = if (model.redemptionMonths in 1..3) {
                    appBackground
                } else {
                    Color.White
                },
                fontSize = 14.sp
            )
            // A 1dp-wide canvas pinned to the end marks the twelve-month point.
            Canvas(
                modifier = Modifier
                    .height(dimensionResource(R.dimen.space_12dp))
                    .width(dimensionResource(R.dimen.space_1dp))
                    .align(Alignment.CenterEnd)
            ) {
                // The line starts at y = -18px, above the canvas top, so it extends upward past
                // its own bounds; the dash pattern is 5px on, 5px off, with a phase of 1.
                drawLine(
                    color = appBackground,
                    start = Offset(0f, -18f),
                    end = Offset(0f, size.height),
                    strokeWidth = 4f,
                    pathEffect = PathEffect.dashPathEffect(floatArrayOf(5f, 5f), 1f)
                )
            }
            // The six-month marker is unaligned, so the Box's Center alignment places it at the
            // halfway point; like the label, it shows only up to 0.5 progress.
            if (normalizedProgress <= 0.5) {
                Canvas(
                    modifier = Modifier
                        .height(dimensionResource(R.dimen.space_12dp))
                        .width(dimensionResource(R.dimen.space_1dp))
                ) {
                    drawLine(
                        color = appBackground,
                        start = Offset(0f, -18f),
                        end = Offset(0f, size.height),
                        strokeWidth = 4f,
                        pathEffect = PathEffect.dashPathEffect(floatArrayOf(5f, 5f), 1f)
                    )
                }
            }
        }
        // Mirrors the labels above: the six-month amount is centred while progress is at or below
        // 0.5, and the twelve-month amount is always at the end, each prefixed with "$".
        Box(
            modifier = Modifier.fillMaxWidth()
                .padding(top = dimensionResource(R.dimen.space_3dp)),
            contentAlignment = Alignment.Center
        ){
            if(normalizedProgress <= 0.5f){
                Text(
                    text = "$" + model.sixMonthsVoucherValue.toString(),
                    modifier = Modifier
                        .align(Alignment.Center),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontStyle = FontStyle.Normal,
                    fontFamily = galanoGrotesqueFont,
                    lineHeight = 18.sp,
                    color = appBackground
                )
            }

            Text(
                text = "$" + model.twelveMonthsVoucherValue.toString(),
                modifier = Modifier
                    .align(Alignment.CenterEnd),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontStyle = FontStyle.Normal,
                fontFamily = galanoGrotesqueFont,
                lineHeight = 18.sp,
                color = appBackground
            )
        }
    }
}

/**
 * An underlined text-and-arrow row that acts as a single button opening a rewards URL.
 */
@Composable
private fun ZeldaRewardsExploreButton(text : String, modifier: Modifier, model: ZeldaRewardModel) {
    // The context is read here in composition, because the click lambda cannot call composable
    // locals.
    val context = LocalContext.current
    // Top padding is 70dp in the join state and 44dp otherwise; mergeDescendants lets the text and
    // the arrow icon read as one button.
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .wrapContentWidth()
            .padding(top = if (model.joinZeldaRewards) dimensionResource(R.dimen.space_70dp) else dimensionResource(R.dimen.space_44dp))
            .semantics(mergeDescendants = true) { }
            .clickable(role = Role.Button) {
                // The join state opens the enrollment path; every other state opens the dashboard
                // path.
                if (model.joinZeldaRewards == true)
                    AugeoWebUrl(context, "total.myaccount://uaship/enrollAugeoRewards")
                else
                    AugeoWebUrl(context, "total.myaccount://uaship/augeoWebPath?path=/home/dashboard")
            }) {
        // Shows the text chosen by ZeldaRewardsContent.
        Text(
            text = text,
            color = appBackground,
            fontSize = 14.sp, fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal, fontFamily = galanoGrotesqueFont,
            textDecoration = TextDecoration.Underline,
            textAlign = TextAlign.Center, lineHeight = 20.sp
        )
        // The arrow is decorative; it has a null contentDescription and relies on the merged text.
        Icon(
            modifier = Modifier
                .width(dimensionResource(R.dimen.space_20dp))
                .height(dimensionResource(R.dimen.space_20dp))
                .padding(start = dimensionResource(R.dimen.space_5dp)),
            painter = painterResource(R.drawable.right_arrow_blk),
            contentDescription = null
        )
    }
}

/**
 * Builds a default CustomTabsIntent and launches the parsed URI with the given context.
 */
fun AugeoWebUrl(context: Context, url: String) {
    val intent = CustomTabsIntent.Builder().build()
    intent.launchUrl(context, Uri.parse(url))
}

/**
 * Months 1 to 12 are formatted into the month label; any other value returns a single space rather
 * than an empty string.
 */
@Composable
private fun getCurrentMonthText(model: ZeldaRewardModel): String {
    return when (model.redemptionMonths) {
        in 1..12 -> stringResource(R.string.progress_bar_month_text,model.redemptionMonths.toString())
        else -> " "
    }
}

/**
 * Month 3 with progress 0.25 and $100/$200 vouchers; if the bar is shown, the red fill covers a
 * quarter of the width and the label sits at 87dp, and if getPrimaryText is reached the count is 6
 * - 3 = 3.
 */
@Preview (showSystemUi = true)
@Composable
fun ZeldaRewardsCardPreview() {
    val content = ZeldaRewardModel(
        redemptionMonths = 3,
        progress = 0.25f,
        sixMonthsVoucherValue = 100,
        twelveMonthsVoucherValue = 200
    )
    ZeldaRewardsCard(content)
}

@Preview(showSystemUi = true)
@Composable
fun ZeldaRewardsCardJoinRewardsPreview() {
    val content = ZeldaRewardModel(
        joinZeldaRewards = true
    )
    ZeldaRewardsCard(content)
}

@Preview(showSystemUi = true)
@Composable
fun ZeldaRewardsCardPointsPreview() {
    // The points view, assuming joinZeldaRewards defaults to false: 1250 available points in the
    // primary text, a 250 pending-points line, the show-details link and no progress bar.
    val content = ZeldaRewardModel(
        isAnniversaryCreditSunsetNewCustomer = true,
        pendingPoints = 250,
        availablePoints = 1250
    )
    ZeldaRewardsCard(content)
}
