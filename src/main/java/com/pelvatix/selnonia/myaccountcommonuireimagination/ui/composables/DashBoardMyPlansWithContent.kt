/*
 * Draws a dashboard section: an optional uppercase heading, or a top gap when there is no title,
 * followed by caller-supplied content. The caller's `expanded` flag is passed to that content
 * lambda and is not read anywhere else. The preview builds four sample plans that differ only in
 * card type and call status. It renders them through `DashboardMultiLineMyPlansMultiple` inside
 * this section.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import com.pelvatix.theme.appBackground
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.CardType
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.UBICallStatus
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.DataUsage
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.MyPlan

import java.util.Locale

/**
 * An empty title swaps the heading for a full-width Spacer with 24dp top padding, so the content
 * still starts below a gap.
 */
@Composable
fun MyPlansWithContent(
    title: String,
    content: @Composable (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    expanded: Boolean
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top
    ) {
        // Only the exact empty string skips the heading; a whitespace-only title such as " "
        // passes `isNotEmpty` and renders as an empty-looking heading with its 20dp top and bottom
        // padding.
        if (title.isNotEmpty())
            // Uppercasing with `Locale.ROOT` gives the same result on every device locale, so a
            // title like "my plans" always becomes "MY PLANS" rather than following
            // locale-specific casing rules.
            Text(
                text = title.uppercase(Locale.ROOT),
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.space_16dp),
                        top = dimensionResource(id = R.dimen.space_20dp),
                        bottom = dimensionResource(id = R.dimen.space_20dp),
                    )
                    .semantics(mergeDescendants = true) {}
                    .clearAndSetSemantics {
                        // `clearAndSetSemantics` drops the Text's own semantics and exposes only
                        // what is set here. Accessibility services therefore see this node as a
                        // heading.
                        heading()
                        // The description uses the original-case title, so screen readers read the
                        // caller's text rather than the uppercased string shown on screen.
                        contentDescription = title
                    },
                color = Color.White,
                fontSize = 14.sp,
                fontStyle = FontStyle.Normal,
                fontWeight = FontWeight.Bold,
                fontFamily = galanoGrotesqueFont,
                letterSpacing = 1.sp,
                lineHeight = 16.sp
            )
        else
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(id = R.dimen.space_24dp))
            )
        // Content is composed after the heading or spacer and receives `expanded` unchanged; how
        // it is used is up to the lambda.
        content.invoke(expanded)
    }
}

@Preview(showBackground = true)
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MyPlansWithContentMultiplePlans() {

    // The usage figures are identical in all four plans. This isolates the combinations shown:
    // Active/SUCCESS, Active/FAILURE, Inactive/FAILURE and Pending/SUCCESS.
    val myPlans = listOf(
        MyPlan(
            phoneNumberOrESN = "XXXXXXXXXXXXXXXX",
            nickName = "Android",
            myPlanName = "15 GB Plan",
            cardType = CardType.Active,
            dataUsage = DataUsage(
                callStatus = UBICallStatus.SUCCESS,
                isUnlimitedPlan = false,
                usedData = "6.4",
                totalData = "15 GB",
                progressBarValue = 0.30f,
            ),
        ),
        MyPlan(
            phoneNumberOrESN = "XXXXXXXXXXXXXXXX",
            nickName = "Android",
            myPlanName = "15 GB Plan",
            cardType = CardType.Active,
            dataUsage = DataUsage(
                callStatus = UBICallStatus.FAILURE,
                isUnlimitedPlan = false,
                usedData = "6.4",
                totalData = "15 GB",
                progressBarValue = 0.30f,
            ),
        ),
        MyPlan(
            phoneNumberOrESN = "XXXXXXXXXXXXXXXX",
            nickName = "Android",
            myPlanName = "15 GB Plan",
            cardType = CardType.Inactive,
            dataUsage = DataUsage(
                callStatus = UBICallStatus.FAILURE,
                isUnlimitedPlan = false,
                usedData = "6.4",
                totalData = "15 GB",
                progressBarValue = 0.30f,
            ),
        ),
        MyPlan(
            phoneNumberOrESN = "XXXXXXXXXXXXXXXX",
            nickName = "Android",
            myPlanName = "15 GB Plan",
            cardType = CardType.Pending,
            dataUsage = DataUsage(
                callStatus = UBICallStatus.SUCCESS,
                isUnlimitedPlan = false,
                usedData = "6.4",
                totalData = "15 GB",
                progressBarValue = 0.30f,
            ),
        ),
    )
    // The content lambda ignores its Boolean argument, so `expanded = false` does not change this
    // preview. The modifier paints `appBackground` behind the column, which sits under the white
    // heading text.
    MyPlansWithContent(
        title = stringResource(id = R.string.my_plans),
        content = {
            DashboardMultiLineMyPlansMultiple(
                onNavigateTo = { _, _ -> },
                onRetry = { },
                multipleMyPlans = myPlans,
                screenSize = false
            )
        },
        modifier = Modifier
            .background(appBackground),
        expanded = false
    )
}
