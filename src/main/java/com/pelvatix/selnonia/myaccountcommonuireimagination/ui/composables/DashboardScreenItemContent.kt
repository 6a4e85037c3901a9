/*
 * Builds the dashboard banner that warns about inactive plans or an overdue payment, as one entry
 * of a lazy list. The list extension adds a single item that hosts the content composable, which
 * reads its inputs from Compose State holders and from queries on the view model. The content
 * picks a bold headline and a medium-weight detail line and builds them into one annotated string
 * with clickable spans that open the activation flow, the pay-now flow or the phone dialer. The
 * result goes to a dismissible snackbar. If the view model says not to show it, an overdue payment
 * can bring up a simpler banner in its place. Both banners report dismissal back to the view
 * model, and the top-level guard then hides them.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle

import com.pelvatix.theme.deepBlue
import com.pelvatix.theme.myPlansInActiveStatusBackground
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.VerizonTotalWirelessSnackBar
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.CardType
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.DashboardViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.MyPlan
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.PayNow
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.openPhoneCallDialer
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

/**
 * Second section of the dashboard: the banner about lines that are not active, or about an
 * overdue payment.
 */
internal fun LazyListScope.dashboardItem2(
    dashboardViewModel: DashboardViewModel,
    isDeviceStatusErrorSnackBarShown: State<Boolean>,
    showDeviceStatusSnackBar: State<Boolean>,
    multipleMyPlansUiState: State<List<MyPlan>>,
    payNowUiState: State<PayNow>,
) {
    // Wraps the content in exactly one lazy item, so the whole banner scrolls as one unit and
    // takes no space when the content draws nothing.
    item {
        DashboardScreenItemContent(
            dashboardViewModel,
            isDeviceStatusErrorSnackBarShown,
            showDeviceStatusSnackBar,
            multipleMyPlansUiState,
            payNowUiState
        )
    }
}

/**
 * Draws nothing unless the device-status banner is requested and has not already been dismissed.
 * Its snapshot State parameters are read during composition, so a change to any of them recomposes
 * the banner.
 */
@Composable
internal fun LazyItemScope.DashboardScreenItemContent(
    dashboardViewModel: DashboardViewModel,
    isDeviceStatusErrorSnackBarShown: State<Boolean>,
    showDeviceStatusSnackBar: State<Boolean>,
    multipleMyPlansUiState: State<List<MyPlan>>,
    payNowUiState: State<PayNow>,
) {
    // Read once and used twice below: as the visible text of the dialer link and as the number
    // passed to the dialer.
    val customerServicePhoneNumber = dashboardViewModel.customerServicePhoneNumber
    // Both flags must agree. Once the dismiss handler below flips the "shown" flag to true, the
    // whole banner disappears even if the request flag stays on.
    if (!isDeviceStatusErrorSnackBarShown.value && showDeviceStatusSnackBar.value) {
        val context = LocalContext.current
        // Filled in by whichever branch adds a link and passed on as the snackbar's accessibility
        // suffix. It stays empty when the detail text has no link.
        var hyperLinkAccessibilityInfo = ""
        // buildAnnotatedString is inline, so stringResource and remember can be called inside the
        // builder lambda during composition.
        val buildAnnotatedString = buildAnnotatedString {
            withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                // A list of exactly one plan takes the single-plan wording. An empty list falls
                // through to the multi-plan checks, like any other size.
                if (multipleMyPlansUiState.value.size == 1) {
                    append(stringResource(R.string.your_plan_inactive))
                } else {
                    // Mixed multi-line is checked before mixed device status. When both are true,
                    // the generic "one or more inactive plans" headline wins.
                    if (dashboardViewModel.hasMixedMultiLine()) {
                        append(stringResource(R.string.ci_you_have_one_or_more_inactive_plans))
                    } else if (dashboardViewModel.hasMixedDeviceStatus()) {
                        append(
                            if(dashboardViewModel.hasStolenOrRiskAssessment()) {
                                stringResource(R.string.your_plan_inactive)
                            } else {
                                stringResource(R.string.ci_you_have_one_or_more_inactive_plans)
                            }
                        )
                    } else {
                        append(stringResource(R.string.ci_one_or_more_plans_inactive))
                    }
                }
                // The newline inside the bold span puts the detail text on its own line below the
                // headline.
                append("\n")
            }
            withStyle(
                style = SpanStyle(
                    fontWeight = FontWeight.Medium
                )
            ) {
                if (multipleMyPlansUiState.value.size == 1) {
                    // first() is reached only when the size check above saw exactly one plan, so
                    // it cannot throw on an empty list here.
                    when (multipleMyPlansUiState.value.first().cardType) {
                        CardType.New, CardType.Used, CardType.Refurbish -> {
                            append(stringResource(R.string.activate_your_device_to_continue))
                            // Receives the same builder, so its output lands inside the
                            // medium-weight span. remember keyed on the view model keeps one
                            // lambda instance across recompositions.
                            GetActivateNowLink(
                                this,
                                remember(dashboardViewModel) {
                                    {
                                        dashboardViewModel.navigateTo("activateDevice")
                                    }
                                },
                                true
                            )
                            hyperLinkAccessibilityInfo =
                                stringResource(R.string.link_comma_text_for_contentdescription)
                        }

                        CardType.RiskAssessment,CardType.Stolen -> {
                            append(stringResource(R.string.risk_assessment_or_stolen_start))
                            append(" ")
                            // Wraps only the phone number in a clickable span tagged
                            // "dialer_link", styled deep blue and underlined. The start and end
                            // sentences around it stay plain text.
                            withLink(
                                LinkAnnotation.Clickable(
                                    "dialer_link",
                                    TextLinkStyles(
                                        style = SpanStyle(
                                            color = deepBlue,
                                            textDecoration = TextDecoration.Underline
                                        )
                                    ),
                                    linkInteractionListener = remember(
                                        context,
                                        customerServicePhoneNumber
                                    ) {
                                        // Keyed on context and number, so the listener is rebuilt
                                        // whenever either changes and never dials a stale number.
                                        LinkInteractionListener {
                                            openPhoneCallDialer(
                                                context,
                                                customerServicePhoneNumber
                                            )
                                        }
                                    }
                                )
                            ) {
                                append(customerServicePhoneNumber)
                            }
                            append(" ")
                            append(
                                stringResource(R.string.risk_assessment_or_stolen_end)
                            )
                            hyperLinkAccessibilityInfo =
                                stringResource(id = R.string.risk_assessment_stolen_accessibility_suffix)
                        }

                        else -> {
                            // Any other card type gets the plain reactivation notice with no link.
                            // The accessibility suffix then stays empty.
                            append(stringResource(R.string.reactive_within_90_days))
                        }
                    }
                } else if (dashboardViewModel.hasMixedDeviceStatus()) {
                    // Only the first plan with an actionable status contributes a message.
                    for (myPlan in multipleMyPlansUiState.value) {
                        // Example: with plans whose card types are Stolen and then New, the Stolen
                        // plan appends the dialer text and breaks, so the New plan adds nothing. A
                        // plan of any unlisted type is skipped.
                        when (myPlan.cardType) {
                            CardType.New, CardType.Used, CardType.Refurbish -> {
                                // Unlike the single-plan case, no activation sentence is appended
                                // before the link here.
                                GetActivateNowLink(
                                this,
                                    remember(dashboardViewModel) {
                                        {
                                            dashboardViewModel.navigateTo("activateDevice")
                                        }
                                    },
                                    true
                                )
                                hyperLinkAccessibilityInfo =
                                    stringResource(id = R.string.link_comma_text_for_contentdescription)
                                break
                            }

                            CardType.RiskAssessment,CardType.Stolen -> {
                                append(stringResource(R.string.risk_assessment_or_stolen_start))
                                append(" ")
                                withLink(
                                    LinkAnnotation.Clickable(
                                        "dialer_link",
                                        TextLinkStyles(
                                            style = SpanStyle(
                                                color = deepBlue,
                                                textDecoration = TextDecoration.Underline
                                            )
                                        ),
                                        linkInteractionListener = remember(
                                            context,
                                            customerServicePhoneNumber
                                        ) {
                                            LinkInteractionListener {
                                                openPhoneCallDialer(
                                                    context,
                                                    customerServicePhoneNumber
                                                )
                                            }
                                        }
                                    )
                                ) {
                                    append(customerServicePhoneNumber)
                                }
                                append(" ")
                                append(
                                    stringResource(R.string.risk_assessment_or_stolen_end)
                                )
                                hyperLinkAccessibilityInfo =
                                    stringResource(id = R.string.risk_assessment_stolen_accessibility_suffix)
                                break
                            }

                            CardType.PastDue -> {
                                // A past-due plan reuses the link helper but points it at the
                                // pay-now flow and passes false instead of true.
                                GetActivateNowLink(
                                this,
                                    remember(dashboardViewModel) {
                                        {
                                            dashboardViewModel.navigateTo("payNowFlow")
                                        }
                                    },
                                    false
                                )
                                hyperLinkAccessibilityInfo =
                                    stringResource(R.string.link_comma_text_for_contentdescription)
                                break
                            }

                            else -> {
                                // Appends nothing, so the loop moves on to the next plan. If no
                                // plan matches, the detail line stays empty.
                                append("")
                            }
                        }
                    }
                } else {
                    // Several plans without mixed device status share the generic reactivation
                    // notice.
                    append(stringResource(R.string.reactive_within_90_days))
                }
            }
        }

        // The annotated text above is always built but shown only when this returns true.
        // Otherwise only the overdue-payment banner can appear.
        if (dashboardViewModel.showDeviceStatusErrorSnackBar()) {
            VerizonTotalWirelessSnackBar(
                "",
                annotatedMessage = buildAnnotatedString,
                iconRes = R.drawable.ic_snackbar_error,
                backgroundColor = myPlansInActiveStatusBackground,
                crossIconClick = remember(dashboardViewModel) {
                    {
                        // Dismissing records the banner as shown in the view model. When that
                        // reaches the "shown" State, the guard at the top stops drawing both
                        // banners.
                        dashboardViewModel.updateDeviceStatusErrorSnackBarShown(true)
                    }
                },
                onLinkClick = remember { {} },
                showCrossIcon = true,
                useAnnotatedMessage = true,
                descriptionSuffix = hyperLinkAccessibilityInfo
            )
        }
        else {
            // The fallback banner depends only on the payment state, not on plan card types.
            val payNow = payNowUiState.value
            if (payNow.isPaymentOverDue) {
                // Fixed wording: the single-plan inactive headline over the reactivation notice,
                // with no inline links.
                val annotatedString = buildAnnotatedString {
                    withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                        append(stringResource(R.string.your_plan_inactive))
                        append("\n")
                    }
                    withStyle(
                        style = SpanStyle(
                            fontWeight = FontWeight.Medium
                        )
                    ) {
                        append(stringResource(R.string.reactive_within_90_days))
                    }
                }
                // Here the action is a separate link text handled through onLinkClick. In the
                // first banner that handler is a no-op, because its links sit inside the annotated
                // message.
                VerizonTotalWirelessSnackBar(
                    "",
                    annotatedMessage = annotatedString,
                    iconRes = R.drawable.ic_snackbar_error,
                    backgroundColor = myPlansInActiveStatusBackground,
                    crossIconClick = remember(dashboardViewModel) {
                        {
                            dashboardViewModel.updateDeviceStatusErrorSnackBarShown(true)
                        }
                    },
                    linkText = stringResource(R.string.reactivate_now),
                    onLinkClick = remember(dashboardViewModel) {
                        {
                            // Opens the same pay-now route that the past-due case above uses.
                            dashboardViewModel.navigateTo("payNowFlow")
                        }
                    },
                    showCrossIcon = true,
                    useAnnotatedMessage = true,
                    descriptionSuffix = ", Button"
                )
            }
        }
    }
}
