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
    // Holds the card's last measured height in dp. Each global positioning converts the pixel
    // height with the current density and passes it to onHeightChanged, so the caller can feed a
    // value back through minHeight.
    var height by remember { mutableStateOf(0.dp) }
    val density = LocalDensity.current
    Column(
        modifier = modifier
            .clickable(){}
            .onGloballyPositioned { coordinates ->
                height = with(density) { coordinates.size.height.toDp() }
                onHeightChanged?.invoke(height)
            }
            .heightIn(min = minHeight)
            .semantics {
                // Makes screen readers treat the card as one group. When disabled, the whole card
                // is also hidden from accessibility, matching the 0.38 alpha applied to its
                // background.
                isTraversalGroup = true
                if (!enabled) {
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
        // The upper section has a fixed 250dp height, and its children are spread with
        // SpaceBetween. The broadband facts and plan details buttons sit outside it, below, in the
        // outer column.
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
            // Only Pending and Active lines offer a change-plan action, and only when showActions
            // is set.
            if (showActions) {
                when (myPlan.cardType) {
                    CardType.Pending,
                    CardType.Active -> {
                        ChangePlanCtaButton(
                            onClick = onNavigateTo,
                            modifier = Modifier.align(Alignment.End),
                            enabled = enabled
                        )
                    }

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

            // The nickname row appears only for a non-empty nickname. Otherwise a 16dp spacer
            // keeps the vertical rhythm.
            val showNicknameIncludedOrNot = (myPlan.nickName.isNotEmpty())
            MyPlanDeviceIdentifier(
                showActions,
                myPlan.phoneNumberOrESN,
                showNicknameIncludedOrNot,
                enabled,
                modifier = Modifier.align(Alignment.Start)
            )

            if (showNicknameIncludedOrNot)
                MyPlanNickName(
                    nickName = myPlan.nickName,
                    enabled = enabled
                )
            else Spacer(modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.space_16dp)))


            // The body under the identifier depends on card type. Only Active shows the plan name,
            // details and usage.
            when (myPlan.cardType) {
                CardType.New,
                CardType.Used,
                CardType.Refurbish,
                CardType.RiskAssessment,
                CardType.Stolen -> {
                    MyPlanNewUsedRefurbishRiskAssessmentStolenDevice(enabled = enabled)
                    Spacer(modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.space_16dp)))
                    // Read here because the link's click listener runs outside composition and
                    // cannot read LocalContext itself.
                    val context = LocalContext.current
                    // This plain var is written inside the buildAnnotatedString block. That block
                    // runs eagerly while the argument is built, before DeviceStatusErrorSnackBar
                    // is called. The value passed below is therefore the one set by the matching
                    // branch.
                    var accessibilityText = ""
                    DeviceStatusErrorSnackBar(
                        title = "",
                        secondaryText = buildAnnotatedString {
                            withStyle(SpanStyle(fontWeight = FontWeight.Medium)) {
                                when (myPlan.cardType) {
                                    CardType.New, CardType.Used, CardType.Refurbish -> {
                                        append(stringResource(R.string.your_plan_inactive))
                                        append("\n\n")
                                        append(stringResource(R.string.activate_your_device_to_continue))
                                        accessibilityText = stringResource(R.string.link_comma_text_for_contentdescription)
                                    }

                                    CardType.RiskAssessment, CardType.Stolen -> {
                                        append(stringResource(R.string.risk_assessment_or_stolen_start))
                                        append(" ")
                                        // The phone number is both the visible link text and the
                                        // dial target. ACTION_DIAL only opens the dialer with the
                                        // number filled in; it places no call.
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
                                            append(model.customerServicePhoneNumber)
                                        }
                                        append(" ")
                                        append(stringResource(R.string.risk_assessment_or_stolen_end))
                                        accessibilityText = stringResource(R.string.risk_assessment_stolen_accessibility_suffix)
                                    }
                                    else -> {
                                        // The outer branch admits only New, Used, Refurbish,
                                        // RiskAssessment and Stolen, all matched above. This
                                        // branch adds no text.
                                        append("")
                                    }
                                }
                            }
                        },
                        leadingIconsId = R.drawable.ic_snackbar_error,
                        showIcon = false,
                        bgColor = Color.Transparent,
                        onDismiss = {},
                        onClickCApp = {},
                        showDismissButton = false,
                        nudgeWarning = true,
                        dynamicColour = true,
                        color = textColor,
                        accessibilityText = accessibilityText
                    )
                }

                // Inactive and PastDue share the same inactive-device body.
                CardType.Inactive, CardType.PastDue -> {
                    MyPlanInactiveDevice(enabled = enabled)
                }

                CardType.Pending -> {
                    MyPlanTransactionPendingDevice(enabled = enabled)
                }

                CardType.Active -> {
                    MyPlanName(
                        myPlan.dataUsage.isUnlimitedPlan,
                        myPlan.myPlanName,
                        myPlan.myPlanNameAccessibility,
                        enabled,
                        nickNameLabel,
                        planLabel,
                        showNickName
                    )
                    Spacer(modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.space_16dp)))
                    // The bullet list of plan details and its trailing spacer appear only when
                    // actions are shown.
                    if (showActions) {
                        myPlan.planDetails.forEach { detail: String ->
                            PlanDetailsWithBulletPoints(detail = detail, enabled = enabled)
                        }
                        Spacer(modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.space_16dp)))
                    }

                    // The usage area follows the data call state. It shows nothing before the call
                    // starts and a small indeterminate bar while queued. On failure it shows a
                    // retry that passes this line's deviceInfo, and on success it shows the usage
                    // bars.
                    when (myPlan.dataUsage.callStatus) {
                        UBICallStatus.NOT_STARTED -> {}
                        UBICallStatus.IN_QUEUE -> {
                            LinearProgressIndicator(
                                modifier = Modifier
                                    .width(dimensionResource(id = R.dimen.space_48dp))
                                    .align(Alignment.CenterHorizontally)
                                    .semantics(mergeDescendants = true) {
                                        // Hidden from accessibility when the card is disabled,
                                        // consistent with the card-level semantics.
                                        if (!enabled) {
                                            invisibleToUser()
                                        }
                                    }
                            )
                        }

                        UBICallStatus.FAILURE -> {
                            MyPlanDataCallFailure(
                                onRetry = onRetry,
                                deviceInfo = myPlan.deviceInfo,
                                enabled = enabled
                            )
                        }

                        UBICallStatus.SUCCESS -> {
                            val dataUsage = myPlan.dataUsage
                            // The high-speed bar appears only for limited plans. The hotspot bar
                            // below also requires showActions, so a hotspot-only plan without
                            // actions shows no bar at all.
                            if (myPlan.isLimitedPlan) {
                                DataUsageProgressBar(
                                    text = stringResource(R.string.high_speed_data),
                                    totalData = dataUsage.totalData,
                                    usedData = dataUsage.usedData,
                                    progress = dataUsage.progressBarValue,
                                    enabled = enabled
                                )
                            }
                            // The spacers around the hotspot bar appear only with it, so a plan
                            // without hotspot gets no extra gap.
                            if (myPlan.isHotspotPlan && showActions) {
                                Spacer(modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.space_16dp)))
                                DataUsageProgressBar(
                                    text = stringResource(R.string.hotspot_data),
                                    totalData = dataUsage.hotspotTotalData,
                                    usedData = dataUsage.hotspotUsedData,
                                    progress = dataUsage.hotspotProgressBarValue,
                                    enabled = enabled
                                )
                                Spacer(modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.space_16dp)))
                            }
                        }

                    }

                }
            }

        }
        // With actions shown, only Pending and Active reach the else branch and get the broadband
        // facts button. Without actions, every type except RiskAssessment and Stolen gets the plan
        // details button instead.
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
                    BroadBandFactsButton(
                        onClick = onNavigateTo,
                        modifier = Modifier.align(Alignment.Start),
                        enabled = enabled
                    )
                }
            }

        } else
            if (listOf(CardType.RiskAssessment, CardType.Stolen).contains(myPlan.cardType).not())
                // The card type is passed on, so the button can vary per type.
                MyPlanGetPlanDetailsButton(
                    myPlan.cardType,
                    onNavigateTo,
                    enabled
                )
    }

}
