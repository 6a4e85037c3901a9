/*
 * Renders the change-plan promotion block of a dashboard lazy list and decides where its button
 * leads. dashboardItem7 adds one list item that wraps DashboardChangePlan in a
 * DashboardSectionWithContent and reads the plan list only when the button is clicked.
 * DashboardChangePlan draws two headers, one BulletPoint per bullet string and an outlined button
 * that calls the supplied callback. Each BulletPoint keeps its own dialog flag and scroll state,
 * and opens a tooltip dialog from its info icon or from an accessibility click. Screen-reader text
 * is set explicitly on each text, replacing what the layout would expose by default.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.navigateToChangePlan
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.navigateToMyPlans
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.DashboardViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.MyPlan

import com.pelvatix.theme.appBackground
import com.pelvatix.theme.twRebrandTealBlue
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.ZeldaChangePlan
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.formatStringForAccessibility

import kotlin.collections.listOf
import kotlin.collections.mapOf

/**
 * Last section of the dashboard: the change-plan promo. Its button opens change plan for a single
 * line, and my plans to pick the line otherwise.
 */
internal fun LazyListScope.dashboardItem7(
    multipleMyPlansUiState: State<List<MyPlan>>,
    navController: NavHostController,
    dashboardViewModel: DashboardViewModel,
    zeldaChangePlan: State<ZeldaChangePlan>
) {
    item {
        DashboardSectionWithContent(
            modifier = Modifier.background(appBackground),
            content = {
                DashboardChangePlan(
                    content = zeldaChangePlan.value,
                    onNavigateTo = {
                        if (multipleMyPlansUiState.value.size == 1) {
                            // The plan list is read at click time, not at composition. With
                            // exactly one plan, index 0 is that plan, so it is marked selected on
                            // the view model before the change-plan route opens.
                            dashboardViewModel.updateMyPlanSelected(0)
                            navController.navigateToChangePlan()
                        } else {
                            // Both an empty list and a list of two or more plans land here, always
                            // with 0 as the argument.
                            navController.navigateToMyPlans(0)
                        }
                    }
                )
            }
        )
    }
}

/**
 * The headers, bullets and button are emitted as siblings with no layout of their own, so the
 * caller's container decides how they stack.
 */
@Composable
fun DashboardChangePlan(content: ZeldaChangePlan, onNavigateTo: () -> Unit) {

    Text(
        text = content.header1,
         modifier = Modifier
            .padding(top = 12.dp, bottom = 12.dp)
            .clearAndSetSemantics {
                // clearAndSetSemantics drops the Text's own semantics, so the heading role and
                // spoken text must be set again here, or screen readers would lose both.
                heading()
                contentDescription = content.header1
            },
        color = twRebrandTealBlue,
        fontSize = 14.sp,
        fontStyle = FontStyle.Normal,
        fontWeight = FontWeight.Bold,
        fontFamily = galanoGrotesqueFont,
        letterSpacing = 1.sp,
        textAlign = TextAlign.Left,
        lineHeight = 16.sp
    )


    Text(
        text = content.header2,
         modifier = Modifier
            .padding(bottom = 20.dp)
            .clearAndSetSemantics {
                // The spoken text is passed through formatStringForAccessibility rather than taken
                // raw from header2, which may hold line breaks, as the preview value does.
                contentDescription =
                    formatStringForAccessibility(content.header2)
            },
        color = Color.White,
        fontSize = 36.sp,
        fontStyle = FontStyle.Normal,
        fontWeight = FontWeight.Bold,
        fontFamily = galanoGrotesqueFont,
        letterSpacing = (-0.72).sp,
        textAlign = TextAlign.Left,
        lineHeight = 44.sp
    )


    // Each bullet receives the whole content so it can reach toolTipList, which means every bullet
    // opens the same tooltip list. An empty bulletPoints list shows no bullets, but the button is
    // still drawn.
    content.bulletPoints.forEach { point ->
       BulletPoint(point, content)
    }
    val border = BorderStroke(1.dp, Color.White)
    // The transparent container leaves only the white border visible. The transparent content
    // color does not hide the label, because the inner Text sets its own white color.
    val colors = ButtonDefaults.buttonColors(
        containerColor = Color.Transparent,
        contentColor = Color.Transparent,
    )
    Button(
        onClick = { onNavigateTo() },
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp)
            .height(dimensionResource(R.dimen.space_48dp)),
        colors = colors,
        border = border
    ) {
        Text(
            text = content.textButton,
            color = Color.White,
            fontSize = 16.sp,
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.Bold,
            fontFamily = galanoGrotesqueFont,
            textAlign = TextAlign.Center,
            lineHeight = 18.sp
        )
    }

}

@Composable
private fun BulletPoint(point: String, content: ZeldaChangePlan) {
    // The flag is remembered per bullet, so each bullet opens its dialog independently. The flag
    // resets when that bullet leaves composition.
    var showDialog by remember { mutableStateOf(false) }
    // Starts at the top and is handed to the dialog, so its scroll position survives
    // recompositions while the dialog is open.
    val scrollState = rememberScrollState(0)
    
    if (showDialog && content.toolTipList.isNotEmpty()) {
        // The callback lets the dialog write the flag, for example false to close. With an empty
        // toolTipList a tap still sets the flag to true, but nothing is shown.
        ChangePlanToolTipDialog(content.toolTipList, { showDialog = it }, scrollState)
    }

    Row(
        modifier = Modifier
            .padding(bottom = 6.dp)
            .semantics(mergeDescendants = true) {}, // Merge accessibility tree for the whole row
        verticalAlignment = Alignment.CenterVertically
    ) {
         // Visible text is the point, a space, then a placeholder whose key must match the
         // "imageId" key in inlineContent, or no icon is drawn.
         val finalAnnotatedString = buildAnnotatedString {
            append(point)
            append(" ")
            appendInlineContent("imageId")
        }
        // A 16 by 16 sp box centered on the text line. Because it is sized in sp, it scales with
        // the user's font size together with the text.
        val inlineContent = mapOf(
            "imageId" to InlineTextContent(
                Placeholder(
                    width = 16.sp,
                    height = 16.sp,
                    placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                )
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_circle_info_white),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = dimensionResource(R.dimen.space_1dp))
                        .clickable {
                            // Sets the flag that gates the dialog above. The icon's description is
                            // null because the Text below replaces all semantics for the row.
                            showDialog = true
                        }
                )
            }
        )

        // Combine text and image description for accessibility
        val proccedAnnotatedString = buildAnnotatedString {
            // For example, "Bullet copy" becomes "Bullet copy," followed directly by the resource
            // string, with no space after the comma.
            append(point)
            append(",")
            append(stringResource(R.string.accessibility_double_tap_button_for_more_info))
        }
        // clearAndSetSemantics on this Text also hides the clickable icon inside it. The onClick
        // action set here is therefore the only way accessibility users can open the dialog.
        Text(
            text = finalAnnotatedString,
            inlineContent = inlineContent,
            color = Color.White,
            fontSize = 16.sp,
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.Medium,
            fontFamily = galanoGrotesqueFont,
            textAlign = TextAlign.Start,
             lineHeight = 24.sp,
            modifier = Modifier
                .clearAndSetSemantics {
                    // toString on the AnnotatedString gives its plain characters. The onClick
                    // lambda returns true to report that the action was handled.
                    contentDescription = proccedAnnotatedString.toString()
                    onClick{
                        showDialog = true
                        true
                    }
                }
        )
    }
}

/**
 * Sample content with five bullets and two tooltips. The two-item toolTipList makes the info icon
 * open a dialog in the interactive preview.
 */
@Preview(apiLevel = 35, showBackground = true)
@Composable
private fun DashboardChangePlanPreview() {
    val content = ZeldaChangePlan(
        header1 = "A BETTER PLAN FOR YOU",
        header2 = "Trade up to\n unlimited & cut\n down your cost",
        bulletPoints = listOf(
            "Unlimited data, talk & text for $40/mo",
            "All on Verizon's 5G network",
            "Taxes & fees included, 5-year price lock",
            "Bullet copy",
            "Bullet copy"
        ),
        textButton= "Go unlimited",
        toolTipList = listOf(
            "Unlimited data, talk & text for $40/mo",
            "All on Verizon's 5G network"
        )
    )
   // Wrapped the same way as in dashboardItem7, with a no-op navigation callback, so the preview
   // matches the list item's background and section framing.
   DashboardSectionWithContent(
        modifier = Modifier
            .background(appBackground),
        content = {
            DashboardChangePlan(
                content = content,
                onNavigateTo = {}
            )
        }
    )
}
