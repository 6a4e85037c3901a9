/*
 * Renders one line's plan card on the multi-line dashboard, together with the smaller composables
 * the card is built from. DashboardMultilineMyPlansContent picks a background by CardType and
 * reports its measured height through onHeightChanged. It fills a fixed-height upper column with
 * an optional change-plan link, the device identifier, the nickname and a status-specific body,
 * then adds a lower action area. Navigation requests leave as route strings through callbacks,
 * retries hand the line's DeviceInfo to onRetry, and the view model is read for the
 * customer-service number. The enabled flag fades the card and hides its parts from screen
 * readers, while showActions switches between the full card and a compact one ending in one
 * button.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.pelvatix.theme.textColor
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.DeviceStatusErrorSnackBar
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.CardType
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.DashboardViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.UBICallStatus
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.DeviceInfo
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.MyPlan
import android.content.Context
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import com.pelvatix.theme.appBackground
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.theme.myPlansBackground
import com.pelvatix.theme.myPlansInActiveStatusBackground
import com.pelvatix.theme.myPlansPendingStatusBackground
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.openPhoneCallDialer
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.focused
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.text.AnnotatedString
import com.pelvatix.theme.getGalanoGrotesqueFont
import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.hideFromAccessibility
import com.pelvatix.theme.deepBlue
import com.pelvatix.theme.verizonNhgedsFont
import android.view.accessibility.AccessibilityManager
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs

/**
 * Plan card for one line on the multi-line dashboard; the content below the device
 * identifier depends on the line's card type.
 */
@Composable
fun DashboardMultilineMyPlansContent(
    myPlan: MyPlan,
    onNavigateTo: (String) -> Unit,
    onRetry: (DeviceInfo) -> Unit,
    enabled: Boolean,
    modifier: Modifier,
    showActions: Boolean,
    minHeight: Dp = 0.dp,
    onHeightChanged: ((Dp) -> Unit)? = null,
    nickNameLabel: String = "",
    planLabel: String = "",
    showNickName: Boolean = false,
    model: DashboardViewModel = hiltViewModel()
) {
    // Last measured card height in dp, written by onGloballyPositioned on every layout pass; it
    // starts at 0.dp until the first layout.
    var height by remember { mutableStateOf(0.dp) }
    // Captured once here so the layout callback can convert pixel sizes to dp without reading a
    // CompositionLocal outside composition.
    val density = LocalDensity.current
    Column(
        modifier = modifier
            .clickable(){}
            .onGloballyPositioned { coordinates ->
                height = with(density) { coordinates.size.height.toDp() }
                // Fires after each positioning, not only when the value changes, so the parent may
                // get the same height repeatedly; a parent can use it to equalise card heights
                // through minHeight.
                onHeightChanged?.invoke(height)
            }
            .heightIn(min = minHeight)
            .semantics {
                // Makes screen readers visit all of this card's children before moving to the next
                // card, so cards in a row are not read interleaved.
                isTraversalGroup = true
                if (!enabled) {
                    // A disabled card is removed from the accessibility tree as a whole; the
                    // children also receive enabled and hide themselves, so both layers agree.
                    invisibleToUser()
                }
            }
            .background(
                color = getColorByCardType(myPlan.cardType)
                    .copy(alpha = if (enabled) 1f else 0.38f),
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.space_12dp))
            )
            .padding(bottom = dimensionResource(R.dimen.space_24dp)),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Upper content has a fixed 250dp height with SpaceBetween, so the identifier, nickname
        // and status body spread over the same space on every card, whatever the card type.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(id = R.dimen.space_250dp))
                .padding(
                    start = dimensionResource(id = R.dimen.space_24dp),
                    top = dimensionResource(id = R.dimen.space_24dp),
                    end = dimensionResource(id = R.dimen.space_24dp)
                )
                .semantics {
                },
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            // The change-plan link appears only on full cards, and only for Pending and Active
            // lines; every other card type leaves this slot empty.
            if (showActions) {
                when (myPlan.cardType) {
                    CardType.Pending,
                    CardType.Active -> {
                        // isFocused is the card's enabled flag, so a disabled card's link is also
                        // hidden from screen readers.
                        ChangePlanCtaButton(
                            onNavigateTo = onNavigateTo,
                            modifier = Modifier.align(Alignment.End),
                            isFocused = enabled
                        )
                    }

                    // These card types list no action here; the branches are spelled out instead
                    // of using else, so adding a CardType forces a choice.
                    CardType.New,
                    CardType.Used,
                    CardType.Inactive,
                    CardType.Refurbish,
                    CardType.RiskAssessment,
                    CardType.Stolen,
                    CardType.PastDue -> {
                    }
                }

            }

            // A non-empty nickname decides two things: the identifier is drawn as a filled chip
            // (passed as isDropDownEnable) and the nickname row is shown below it.
            val showNicknameIncludedOrNot = (myPlan.nickName.isNotEmpty())
            // Positional arguments map to isInAccessible = showActions, isDropDownEnable =
            // nickname present and shouldEnforceFocus = enabled.
            MyPlanDeviceIdentifier(
                showActions,
                myPlan.phoneNumberOrESN,
                showNicknameIncludedOrNot,
                enabled,
                modifier = Modifier.align(Alignment.Start)
            )

            // Without a nickname, a 16dp spacer takes its place so the status body starts below a
            // gap similar to the nickname's bottom padding.
            if (showNicknameIncludedOrNot)
                MyPlanNickName(
                    text = myPlan.nickName,
                    isAccessible = enabled
                )
            else Spacer(modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.space_16dp)))


            // Status body, chosen by card type: an inactive notice with a message, an inactive or
            // pending status row, or the active plan's name, details and usage.
            when (myPlan.cardType) {
                CardType.New,
                CardType.Used,
                CardType.Refurbish,
                CardType.RiskAssessment,
                CardType.Stolen -> {
                    // Shows the status row; visibility to screen readers follows enabled.
                    MyPlanNewUsedRefurbishRiskAssessmentStolenDevice(isVisible = enabled)
                    // 16dp gap between the status row and the message below it.
                    Spacer(modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.space_16dp)))
                    // Taken in composition so the link's click listener, which runs later outside
                    // composition, can start the dialer activity.
                    val context = LocalContext.current
                    // Filled in while buildAnnotatedString runs below. buildAnnotatedString runs
                    // at once while the annotatedMessage argument is evaluated, before
                    // accessibilitySuffix is read, so the suffix already holds the branch's text.
                    var accessibilityText = ""
                    DeviceStatusErrorSnackBar(
                        message = "",
                        title = "",
                        annotatedMessage = buildAnnotatedString {
                            // One medium-weight span wraps the whole message, including the link,
                            // so the link styles only add color and underline on top.
                            withStyle(SpanStyle(fontWeight = FontWeight.Medium)) {
                                when (myPlan.cardType) {
                                    // Device not yet activated: two paragraphs separated by a
                                    // blank line, with a link-style accessibility suffix.
                                    CardType.New, CardType.Used, CardType.Refurbish -> {
                                        append(stringResource(R.string.your_plan_inactive))
                                        append("\n\n")
                                        append(stringResource(R.string.activate_your_device_to_continue))
                                        accessibilityText = stringResource(R.string.link_comma_text_for_contentdescription)
                                    }

                                    // Blocked device: the message embeds the customer-service
                                    // number as a tappable link between two fixed text parts.
                                    CardType.RiskAssessment, CardType.Stolen -> {
                                        append(stringResource(R.string.risk_assessment_or_stolen_start))
                                        append(" ")
                                        // A Clickable link annotation runs the listener on tap
                                        // instead of opening a URL, so the dial intent can be
                                        // built here.
                                        withLink(
                                            link = LinkAnnotation.Clickable(
                                                tag = "dialer_link",
                                                linkInteractionListener = {
                                                    context.startActivity(
                                                        Intent(
                                                            Intent.ACTION_DIAL,
                                                            Uri.parse("tel:" + model.customerServicePhoneNumber)
                                                        )
                                                    )
                                                },
                                                styles = TextLinkStyles(
                                                    SpanStyle(
                                                        color = textColor,
                                                        textDecoration = TextDecoration.Underline
                                                    )
                                                )
                                            )
                                        ) {
                                            // The visible link text is the same number the intent
                                            // dials, so both stay in step when the view model's
                                            // number changes.
                                            append(model.customerServicePhoneNumber)
                                        }
                                        append(" ")
                                        append(stringResource(R.string.risk_assessment_or_stolen_end))
                                        // Suffix read by screen readers after the message,
                                        // describing the embedded phone link.
                                        accessibilityText = stringResource(R.string.risk_assessment_stolen_accessibility_suffix)
                                    }
                                    else -> {
                                        append("")
                                    }
                                }
                            }
                        },
                        iconRes = R.drawable.ic_snackbar_error,
                        showIcon = false,
                        backgroundColor = Color.Transparent,
                        crossIconClick = {},
                        actionClick = {},
                        showCloseIcon = false,
                        isAnnotated = true,
                        isAccessible = enabled,
                        textColor = textColor,
                        accessibilitySuffix = accessibilityText
                    )
                }

                // Inactive and past-due lines share one status row; they differ only in the bottom
                // button's label and route.
                CardType.Inactive, CardType.PastDue -> {
                    MyPlanInactiveDevice(isActive = enabled)
                }

                CardType.Pending -> {
                    // Pending lines show only the transaction-pending status row; their
                    // change-plan link and bottom action come from the showActions branches.
                    MyPlanTransactionPendingDevice(isActive = enabled)
                }

                // Active lines show the plan name, then on full cards the bullet details, then the
                // usage area chosen by the data call status.
                CardType.Active -> {
                    // A plan card carries no price, so the price column stays hidden.
                    MyPlanName(
                        myPlan.dataUsage.isUnlimitedPlan,
                        myPlan.myPlanName,
                        myPlan.myPlanNameAccessibility,
                        enabled,
                        hideCrossedPrice = true
                    )
                    // 16dp gap under the plan name before the details or the usage area.
                    Spacer(modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.space_16dp)))
                    if (showActions) {
                        // Each detail string becomes one checkmark row; an empty list adds no
                        // rows, but the following 16dp spacer is still added.
                        myPlan.planDetails.forEach { detail: String ->
                            PlanDetailsWithBulletPoints(item = detail, visibleForScreenReader = enabled)
                        }
                        Spacer(modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.space_16dp)))
                    }

                    // Usage area follows the state of this line's usage call: nothing before it
                    // starts, an indeterminate 48dp bar while queued, a retry row on failure and
                    // usage bars on success.
                    when (myPlan.dataUsage.callStatus) {
                        UBICallStatus.NOT_STARTED -> {}
                        UBICallStatus.IN_QUEUE -> {
                            // With no progress value, the material3 LinearProgressIndicator
                            // animates indefinitely, which fits a call with no known completion
                            // fraction.
                            LinearProgressIndicator(
                                modifier = Modifier
                                    .width(dimensionResource(id = R.dimen.space_48dp))
                                    .align(Alignment.CenterHorizontally)
                                    .semantics(mergeDescendants = true) {
                                        // The bar merges its semantics and is hidden from screen
                                        // readers on disabled cards, like the card's other parts.
                                        if (!enabled) {
                                            invisibleToUser()
                                        }
                                    }
                            )
                        }

                        UBICallStatus.FAILURE -> {
                            // Retry hands back this line's DeviceInfo, so the caller can
                            // re-request usage for just this line.
                            MyPlanDataCallFailure(
                                onRetry = onRetry,
                                deviceInfo = myPlan.deviceInfo,
                                enabled = enabled
                            )
                        }

                        UBICallStatus.SUCCESS -> {
                            val dataUsage = myPlan.dataUsage
                            // The high-speed data bar appears only for limited plans; an unlimited
                            // plan shows no main usage bar after a successful call.
                            if (myPlan.isLimitedPlan) {
                                DataUsageProgressBar(
                                    title = stringResource(R.string.high_speed_data),
                                    totalData = dataUsage.totalData,
                                    usedData = dataUsage.usedData,
                                    progress = dataUsage.progressBarValue,
                                    showDescription = enabled
                                )
                            }
                            // The hotspot bar needs both a hotspot plan and a full card, so
                            // compact cards never show it; spacers on both sides separate it from
                            // the main bar and the card bottom.
                            if (myPlan.isHotspotPlan && showActions) {
                                Spacer(modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.space_16dp)))
                                DataUsageProgressBar(
                                    title = stringResource(R.string.hotspot_data),
                                    totalData = dataUsage.hotspotTotalData,
                                    usedData = dataUsage.hotspotUsedData,
                                    progress = dataUsage.hotspotProgressBarValue,
                                    showDescription = enabled
                                )
                                Spacer(modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.space_16dp)))
                            }
                        }

                    }

                }
            }

        }
        // Bottom area. Full cards show the broadband-facts link only for the types that fall
        // through to else (Pending and Active). Compact cards show one call-to-action button.
        if (showActions) {
            when (myPlan.cardType) {
                CardType.New,
                CardType.Used,
                CardType.Inactive,
                CardType.Refurbish,
                CardType.RiskAssessment,
                CardType.Stolen,
                CardType.PastDue -> {}

                else -> {
                    // The Modifier passed as topPadding carries the column alignment, and the
                    // button adds its own padding after it.
                    BroadBandFactsButton(
                        viewBroadbandFactsClick = onNavigateTo,
                        topPadding = Modifier.align(Alignment.Start),
                        visibleForScreenReader = enabled
                    )
                }
            }

        } else
            if (listOf(CardType.RiskAssessment, CardType.Stolen).contains(myPlan.cardType).not())
                // Compact cards for RiskAssessment and Stolen get no button; their inline dialer
                // link in the message is the action instead.
                MyPlanGetPlanDetailsButton(
                    myPlan.cardType,
                    onNavigateTo,
                    enabled
                )
    }

}

/**
 * Reads the stored Dp from the state; reading value inside composition subscribes the caller to
 * later writes.
 */
private fun MutableState<Dp>.readWidth(): Dp = value

/**
 * Writes a new Dp into the state, which triggers recomposition of any composable that read it.
 */
private fun MutableState<Dp>.writeWidth(dp: Dp) {
    this.value = dp
}

// Stores the measured height of the laid-out content and reports it to the optional callback.
private fun Density.onWidthMeasured(onWidthMeasured: ((Dp) -> Unit)?, paddingWidthState: MutableState<Dp>, coordinates: LayoutCoordinates) {
    // toDp converts with the receiver Density, so the caller must call this inside with(density)
    // or on a Density.
    val height = coordinates.size.height.toDp()
    // State is updated before the callback, so a listener that reads the same state sees the new
    // value.
    paddingWidthState.writeWidth(height)
    onWidthMeasured?.invoke(height)
}

/**
 * Opens the phone dialer with the view model's customer-service number through the shared
 * openPhoneCallDialer utility.
 */
private fun onCustomerServiceLinkClick(context: Context, model: DashboardViewModel, annotation: LinkAnnotation) {
    openPhoneCallDialer(context, model.customerServicePhoneNumber)
}

/**
 * Maps a card type to its card background. Active and Pending each have their own color, and every
 * other type uses the inactive background; for example, PastDue and Stolen both return
 * myPlansInActiveStatusBackground. The caller then sets alpha to 0.38 on disabled cards.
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

/**
 * One plan detail row: a decorative checkmark followed by the detail text with any HTML removed.
 */
@Composable
private fun PlanDetailsWithBulletPoints(item: String, visibleForScreenReader: Boolean) {
    Row(
        modifier = Modifier
            .padding(bottom = dimensionResource(id = R.dimen.space_6dp))
            .semantics(
                mergeDescendants = true,
                properties = {
                    if (!visibleForScreenReader) {
                        // Hidden on disabled cards; because descendants are merged, the whole row
                        // is one screen-reader item otherwise.
                        invisibleToUser()
                    }
                }
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // contentDescription is null, so the merged row is announced by its text alone and the
        // checkmark adds nothing to speech.
        Icon(
            painter = painterResource(id = R.drawable.ic_checkmark),
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(id = R.dimen.space_22dp))
                .padding(end = dimensionResource(id = R.dimen.space_8dp)),
            tint = Color.Black
        )
        // FROM_HTML_MODE_LEGACY parses the markup and toString drops all spans, so "<b>5G</b>
        // access" is shown as plain "5G access" in the row's single style.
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

/**
 * Link-style row that asks the caller to open the broadband facts flow by passing the
 * "viewBroadbandFactsFlow" route string to the callback.
 */
@Composable
private fun BroadBandFactsButton(
    viewBroadbandFactsClick: (String) -> Unit,
    topPadding: Modifier,
    visibleForScreenReader: Boolean
) {
    // Semantics are merged before the clickable, so the text and arrow are announced as one button
    // whose label is the text.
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
                        // Hidden from screen readers on disabled cards. The clickable has no
                        // enabled flag, so it still responds to touch.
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
        // The label keeps the theme's default text color because no color is passed here.
        Text(
            text = stringResource(R.string.show_broadband_facts),
            fontSize = 14.sp,
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.Bold,
            fontFamily = galanoGrotesqueFont,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp
        )
        // Decorative arrow; null contentDescription keeps the merged label to the text only.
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

/**
 * Edit link row that reports the "reactWeb" route string to onEditClick when tapped.
 */
@Composable
private fun EditButton(onEditClick: (String) -> Unit, modifier: Modifier) {
    // Merges text and arrow into one button node for screen readers before adding the click
    // handler.
    Row(
        modifier = modifier
            .wrapContentWidth()
            .semantics(mergeDescendants = true) {}
            .clickable(onClick = { onEditClick("reactWeb") }, role = Role.Button),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.edit_button),
            color = appBackground,
            fontSize = 14.sp,
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.Bold,
            fontFamily = galanoGrotesqueFont,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp
        )
        Icon(
            painterResource(R.drawable.right_arrow_blk),
            contentDescription = null,
            modifier = Modifier
                .width(dimensionResource(R.dimen.space_20dp))
                .height(dimensionResource(R.dimen.space_20dp))
                .padding(start = dimensionResource(R.dimen.space_5dp))
        )
    }

}

/**
 * Large bold device identifier. The chip style follows isDropDownEnable, and accessibility
 * handling follows isInAccessible and shouldEnforceFocus.
 */
@Composable
fun MyPlanDeviceIdentifier(
    isInAccessible: Boolean,
    accountPhoneNumber: String, isDropDownEnable: Boolean,
    shouldEnforceFocus: Boolean,
    modifier: Modifier
) {
    // Colors invert when isDropDownEnable is true: white text on an appBackground chip. Otherwise
    // appBackground text sits on a transparent background.
    val textColor = if (isDropDownEnable) Color.White else appBackground
    val textBackgroundColor = if (isDropDownEnable) appBackground else Color.Transparent

    Text(
        text = accountPhoneNumber,
        modifier = modifier
            .background(
                color = textBackgroundColor,
                shape = RoundedCornerShape(dimensionResource(R.dimen.space_3dp))
            )
            .padding(
                start = dimensionResource(R.dimen.space_2dp),
                top = dimensionResource(R.dimen.space_2dp),
                end = dimensionResource(R.dimen.space_4dp)
            )
            .then(
                // Conditional modifier for focus and semantics
                if (isInAccessible) {
                    Modifier
                        .semantics(mergeDescendants = true) {}
                        .clearAndSetSemantics {
                            if (shouldEnforceFocus) {
                                // Dashes are removed and the string is split into characters; for
                                // "12-34" the list prints as "[, 1, 2, 3, 4, ]", so screen readers
                                // read each digit separately.
                                contentDescription =
                                    accountPhoneNumber.replace("-", "").split("").toString()
                            } else {
                                // With shouldEnforceFocus false, the identifier is hidden from
                                // screen readers in this branch.
                                invisibleToUser()
                            }
                        }
                } else {
                    // With isInAccessible false, the Text keeps its own semantics, and the
                    // description and focused flag are added on top of them.
                    Modifier
                        .semantics(mergeDescendants = true) {
                            // Marks the node as focused when shouldEnforceFocus is true; the
                            // caller passes the card's enabled flag for it.
                            focused = shouldEnforceFocus
                            if (shouldEnforceFocus) {
                                contentDescription =
                                    accountPhoneNumber.replace("-", "").split("").toString()
                            } else {
                                invisibleToUser()
                            }
                        }
                }
            ),
        color = textColor,
        fontSize = 24.sp,
        fontStyle = FontStyle.Normal,
        fontWeight = FontWeight.Bold,
        fontFamily = galanoGrotesqueFont,

        textAlign = TextAlign.Center,
        lineHeight = 20.sp
    )

}

/*
 * Draws a plan's nickname as centered text and exposes it to accessibility
 * services, or hides it from them when the flag is off.
 */
@Composable
fun MyPlanNickName(text: String, isAccessible: Boolean) {
    // The nickname is drawn with 6dp padding above and 16dp below, matching the spacer used when
    // there is no nickname.
    Text(
        modifier = Modifier
            .padding(top = dimensionResource(id = R.dimen.space_6dp), bottom = dimensionResource(id = R.dimen.space_16dp))
            .semantics(mergeDescendants = true) {}
            .clearAndSetSemantics {
                // clearAndSetSemantics drops the Text's own semantics, so the description is set
                // back to the same text for visible cards.
                if (isAccessible) {
                    contentDescription = text
                } else {
                    invisibleToUser()
                }
            },
        text = text,
        color = appBackground,
        fontSize = 24.sp,
        fontStyle = FontStyle.Normal,
        fontWeight = FontWeight.Bold,
        fontFamily = galanoGrotesqueFont,
        textAlign = TextAlign.Center,
        lineHeight = 32.sp,
    )
}

// Lays out the plan name and the price column inside the dashboard plan card.
// When the amount differs from the list price, the amount is shown above the
// struck-through list price.
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun MyPlanName(
    plan: Boolean,
    servicePlanName: String,
    servicePlanNameAccessibility: String,
    planDescription: Boolean,
    listPriceValue: String = "",
    amountValue: String = "",
    hideCrossedPrice: Boolean = false
) {
    // Builder that puts the plan name, with HTML removed, into one medium-weight span; it is
    // applied through buildAnnotatedString below.
    val spanStyles: AnnotatedString.Builder.() -> Unit = {
        withStyle(SpanStyle(fontWeight = FontWeight.Medium, fontFamily = getGalanoGrotesqueFont())) {
            // fromHtml turns markup and entities into plain text, so "A &amp; B" displays as "A &
            // B".
            append(
                HtmlCompat.fromHtml(
                    servicePlanName,
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                ).toString()
            )
        }
    }
    // The row fills the card width so SpaceBetween can push the price column to the right edge.
    val modifier = Modifier.fillMaxWidth()

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) gives the name all width left after the price column, so long names wrap
        // instead of pushing the price off the card.
        Text(
            buildAnnotatedString(spanStyles),
            modifier = Modifier
                .semantics(mergeDescendants = true) {}
                .clearAndSetSemantics {
                    // planDescription acts as the accessibility switch: it either sets the
                    // separate accessibility name or hides the name from screen readers.
                    if (planDescription) {
                        contentDescription = servicePlanNameAccessibility
                    } else {
                        invisibleToUser()
                    }
                }
                .weight(1f),
            color = appBackground,
            fontSize = 16.sp,
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Left,
            lineHeight = 24.sp,
            fontFamily = getGalanoGrotesqueFont()
        )

        // The price column is skipped when the list price is "0" or when hideCrossedPrice is set,
        // as the dashboard card does for every call shown here.
        if (listPriceValue != "0" && !hideCrossedPrice) {
            Spacer(modifier = Modifier.width(8.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End,
                modifier = Modifier
            ) {
                when {
                    // For a discount, for example amount "30" and list "40", "$30/mo" is shown
                    // bold and announced as a discount, with "$40/mo" struck through beneath it.
                    amountValue != listPriceValue -> {
                        AmountText(amountValue, planDescription, true)
                        Spacer(modifier = Modifier.height(2.dp))
                        // Read here in composition, because stringResource cannot be called inside
                        // the semantics lambda below.
                        val mPlanPrice = stringResource(R.string.full_plan_price_amount_accessibility, listPriceValue)
                        Text(
                            '$' + listPriceValue + "/mo",
                            modifier = Modifier
                                .semantics(mergeDescendants = true) {}
                                .clearAndSetSemantics {
                                    if (planDescription) {
                                        contentDescription = mPlanPrice
                                    } else {
                                        invisibleToUser()
                                    }
                                },
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                            textDecoration = TextDecoration.LineThrough,
                            lineHeight = 20.sp,
                            fontFamily = getGalanoGrotesqueFont()
                        )
                    }

                    else -> {
                        // When amount and list price are equal, only one bold "$40/mo" style price
                        // is shown, announced as the full plan price.
                        AmountText(listPriceValue, planDescription, false)
                    }
                }
            }
        }
    }
}

@Composable
fun AmountText(
    value: String,
    isVisible : Boolean,
    isDiscounted: Boolean = false,
) {
    // The spoken text depends on isDiscounted: the discount template or the full-price template,
    // each filled with the raw value, for example "30".
    val amntAccDescription = if (isDiscounted) stringResource(R.string.discount_amount_accessibility, value) else stringResource(R.string.full_plan_price_amount_accessibility, value)
    // In "$$value/mo" the first $ is a literal and $value is the template, so "30" becomes
    // "$30/mo".
    val formattedValue = "$$value/mo"
    Text(
        modifier = Modifier
            .semantics(mergeDescendants = true) {
            }
            .then(
                Modifier.clearAndSetSemantics {
                    // The semantics are replaced so screen readers hear the description instead of
                    // the symbol-laden "$30/mo".
                    if (isVisible) {
                        contentDescription = amntAccDescription
                    } else {
                        invisibleToUser()
                    }
                }
            ),
        text = formattedValue,
        fontSize = 14.sp,
        lineHeight = 20.sp,
        fontFamily = galanoGrotesqueFont,
        fontWeight = FontWeight.Bold
    )
}

/**
 * Full-width outlined button for compact cards. The label, spoken description and route each come
 * from a separate when on the card type, so all three must stay aligned.
 */
@Composable
fun MyPlanGetPlanDetailsButton(cardType: CardType, onNavigateTo: (String) -> Unit, isVisible: Boolean) {

    // Inactive and PastDue both say "reactivate now", but their routes differ below:
    // activateDevice for Inactive, payNowFlow for PastDue.
    val btnText = when(cardType){
        CardType.New, CardType.Used -> stringResource(R.string.activate_now)
        CardType.Refurbish -> stringResource(R.string.activate_now)
        CardType.Pending, CardType.Active -> stringResource(R.string.get_plan_details)
        CardType.Inactive, CardType.PastDue -> stringResource(R.string.reactivate_now)
        CardType.RiskAssessment, CardType.Stolen -> ""
    }
    // 16dp gap between the card's upper content and the button.
    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_16dp)))

    // Spoken description for each card type; RiskAssessment and Stolen get empty text, like their
    // label.
    val btnContentDesc = when(cardType) {
        CardType.New, CardType.Used, CardType.Refurbish -> stringResource(R.string.activate_new_accessibility)
        CardType.Active, CardType.Pending -> stringResource(R.string.get_plan_details_accessibility)
        CardType.Inactive,  CardType.PastDue -> stringResource(R.string.inactive_card_manage_redirect_button_accessibility)
        CardType.RiskAssessment, CardType.Stolen -> ""
    }

    Button(
        onClick = {
            when (cardType) {
                // Devices that need activation, and inactive lines, share the "activateDevice"
                // route.
                CardType.New, CardType.Used, CardType.Inactive, CardType.Refurbish -> {
                    onNavigateTo("activateDevice")
                }
                CardType.PastDue-> {
                    onNavigateTo("payNowFlow")
                }
                CardType.Pending, CardType.Active -> {
                    onNavigateTo("my_plans")
                }
                CardType.RiskAssessment, CardType.Stolen -> {
                    // Don't do anything - disabled button
                }
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.space_48dp))
            .padding(start = dimensionResource(R.dimen.space_24dp), end = dimensionResource(R.dimen.space_24dp))
            .semantics(mergeDescendants = true) {
                // The role is set again inside clearAndSetSemantics below, because clearing drops
                // the Button semantics, including the role set here.
                role = Role.Button
            }
            .then(
                Modifier.clearAndSetSemantics {
                    // The button is announced by this description, not by its visible label.
                    contentDescription = btnContentDesc
                    role = Role.Button
                    if (!isVisible) {
                        // On disabled cards the button is hidden from screen readers, but it still
                        // responds to touch unless the card type disables it.
                        invisibleToUser()
                    }
                }
            ),
        enabled = cardType !in listOf(CardType.RiskAssessment, CardType.Stolen),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = Color.Transparent
        ),
        border = BorderStroke(1.dp, appBackground)
    ) {
        // Transparent container and content colors, so this appBackground text color and the 1dp
        // border are all that is drawn.
        Text(
            text = btnText,
            color = appBackground,
            fontSize = 16.sp,
            lineHeight = 18.sp,
            fontFamily = galanoGrotesqueFont,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            textAlign = TextAlign.Center,
        )
    }
}

// Device status rows for the dashboard's multi-line plans: inactive,
// new/used/refurbished/risk assessment/stolen, and transaction pending.
// Each row shows an icon and a label, and hides itself from accessibility
// when its flag is false.

@Composable
fun MyPlanInactiveDevice(isActive: Boolean) {
    // remember keyed on isActive rebuilds the semantics lambda only when the flag changes, so
    // recompositions with the same flag reuse it.
    val accessibilityData =
        remember(isActive) {
            {
                    modifier : SemanticsPropertyReceiver ->
                if (!isActive)
                    // Inactive-status row is removed from the accessibility tree when the card is
                    // disabled.
                    modifier.invisibleToUser()
            }
        }

    // The positional true is mergeDescendants, so the icon and text are read as one item. The
    // 120dp bottom padding holds vertical space under the status inside the fixed-height column.
    Row(
        modifier = Modifier
            .padding(bottom = dimensionResource(id = R.dimen.space_120dp))
            .semantics(true, accessibilityData),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Null contentDescription: the merged row is announced by the "inactive" text alone.
        Icon(
            painter = painterResource(id = R.drawable.ic_inactive),
            contentDescription = null
        )

        Text(
            text = stringResource(id = R.string.in_active),
            color = appBackground,
            fontSize = 16.sp,
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.Bold,
            fontFamily = verizonNhgedsFont,
            letterSpacing = 0.5.sp,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp,
        )
    }
}

@Composable
fun MyPlanNewUsedRefurbishRiskAssessmentStolenDevice(isVisible: Boolean) {

    // Same pattern as the other status rows, but disabled cards use hideFromAccessibility instead
    // of invisibleToUser.
    val accessibilityData =
        remember(isVisible) { { modifier: SemanticsPropertyReceiver -> if (!isVisible) modifier.hideFromAccessibility() } }
    // Unlike the inactive and pending rows, this row has no 120dp bottom padding, because the
    // message and spacer follow it in the card.
    Row(
        modifier = Modifier.semantics(true, accessibilityData),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Error icon tinted deepBlue to match the text; it ends 6dp before the label.
        Icon(
            painter = painterResource(id = R.drawable.ic_snackbar_error),
            contentDescription = null, modifier = Modifier.padding(end = dimensionResource(id = R.dimen.space_6dp)),
            tint = deepBlue
        )
        // Uses the same "inactive" label as MyPlanInactiveDevice, but in galanoGrotesqueFont and
        // deepBlue.
        Text(
            text = stringResource(id = R.string.in_active),
            color = deepBlue,
            fontSize = 16.sp,
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.Bold,
            fontFamily = galanoGrotesqueFont,
            letterSpacing = 0.5.sp,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp
        )
    }
}

@Composable
fun MyPlanTransactionPendingDevice(isActive: Boolean) {

    // Rebuilt only when isActive changes; a false value hides the pending row from screen readers.
    val accessibilityData =
        remember(isActive) {
            {
                    modifier : SemanticsPropertyReceiver ->
                if (!isActive)
                    modifier.invisibleToUser()
            }
        }
    // Merged, padded row matching MyPlanInactiveDevice, so pending and inactive cards lay out
    // alike.
    Row(
        modifier = Modifier
            .padding(bottom = dimensionResource(id = R.dimen.space_120dp))
            .semantics(true, accessibilityData),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_transaction_pending),
            contentDescription = null
        )

        Text(
            text = stringResource(id = R.string.transaction_pending),
            color = appBackground,
            fontSize = 16.sp,
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.Bold,
            fontFamily = verizonNhgedsFont,
            letterSpacing = 0.5.sp,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp
        )
    }
}

/**
 * Shown in place of the usage bars when the line's usage could not be fetched: a retry that asks
 * for this line's usage again.
 */
@Composable
fun MyPlanDataCallFailure(onRetry: (DeviceInfo) -> Unit, deviceInfo: DeviceInfo, enabled: Boolean) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = true) {
                // Merging makes the message and the retry control one screen-reader item, and
                // disabled cards hide both.
                if (!enabled) invisibleToUser()
            },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.something_went_wrong),
            color = appBackground,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = galanoGrotesqueFont,
            lineHeight = 20.sp
        )
        // Only the retry text is clickable; enabled = false turns off taps as well, so a disabled
        // card cannot start a new request.
        Text(
            text = stringResource(R.string.retry),
            modifier = Modifier.clickable(enabled = enabled, role = Role.Button) { onRetry(deviceInfo) },
            color = appBackground,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = galanoGrotesqueFont,
            textDecoration = TextDecoration.Underline,
            lineHeight = 20.sp
        )
    }
}

/**
 * Route string that the change-plan click passes to onNavigateTo.
 */
const val CHANGE_PLAN_SCREEN = "change_plan"

@Composable
private fun ChangePlanCtaButton(
    onNavigateTo: (String) -> Unit,
    modifier: Modifier,
    isFocused: Boolean
) {
    val context = LocalContext.current
    // AccessibilityManager.isEnabled is true when any accessibility service is on. It is read
    // during composition, so a change takes effect only on the next recomposition.
    val isTalkbackEnabled = (context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager).isEnabled
    // Built once and applied to exactly one of the two rows below, so the card never has two click
    // targets for the same action.
    val linkModifier = Modifier.getClickModifierForChoosePlan(onNavigateTo)
    // With TalkBack on, the whole row is clickable; otherwise only the inner link row is
    Row(
        modifier = modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = true) {
                // The card's enabled flag drives both the focused state and the hiding; a disabled
                // card's link is neither focused nor announced.
                focused = isFocused
                if (!isFocused) invisibleToUser()
            }.then(if (isTalkbackEnabled) linkModifier else Modifier),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Without accessibility, the tap area shrinks to the text and arrow, so touches on the
        // empty part of the row do nothing.
        Row(
            modifier = Modifier
                .wrapContentWidth()
                .then(if (isTalkbackEnabled) Modifier else linkModifier),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.change_plan_cta),
                fontFamily = galanoGrotesqueFont,
                fontWeight = FontWeight.Bold,
                fontStyle = FontStyle.Normal,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                textDecoration = TextDecoration.Underline,
                lineHeight = 20.sp
            )
            // Decorative arrow; the merged row is announced by the underlined label.
            Icon(
                painter = painterResource(id = R.drawable.right_arrow_blk),
                contentDescription = null,
                modifier = Modifier
                    .width(dimensionResource(R.dimen.space_20dp))
                    .height(dimensionResource(R.dimen.space_20dp))
                    .padding(start = dimensionResource(R.dimen.space_5dp)),
            )
        }
    }
}

/**
 * Appends a button-role clickable to the receiver. The click navigates first and then logs the
 * change-plan button press to the analytics library.
 */
fun Modifier.getClickModifierForChoosePlan(onNavigateTo: (String) -> Unit) = then(
    Modifier.clickable(
        role = Role.Button
    ) {
        // Navigation is requested before the log call, so a logging failure would come only after
        // the route had been handed off.
        onNavigateTo(CHANGE_PLAN_SCREEN)

        MyAccountFirebaseLogs.setEventLogs(
            "AppRe_MyPlans_ChangePlanCTA",
            "",
            "",
            "Button_Press"
        )
    },
)

/**
 * Calls a preview composable for an active, unlimited line whose usage call failed, as the name
 * states.
 */
@Composable
fun previewDashboard() {
    DashboardMultiLineMyPlansActiveUnLimitedFailedPreview()
}
