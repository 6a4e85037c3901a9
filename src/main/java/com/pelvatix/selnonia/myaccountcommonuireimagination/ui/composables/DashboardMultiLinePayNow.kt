/*
 * Renders a dashboard payment card whose layout depends on the PayNow's payNowType.
 * DashboardMultiLinePayNow draws a white outlined card and picks the content: AutoRenew and
 * SufficientFund go to DashBoardMultilineAutoPay with a title string, and every other type goes to
 * PayNowRegularAndInsufficientFundComposableState. That state composable reads the
 * enablePaymentOption flow from DashboardViewModel, and the value decides whether the pay button
 * is enabled and whether the auto-pay enrollment link appears. Navigation leaves this code only as
 * route strings passed to onNavigateTo, either "payNowFlow" or "enrollInAutoRenewFlow". The three
 * previews cover the auto-pay path, the insufficient fund path and an empty due date.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs
import com.pelvatix.theme.appBackground
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.theme.red
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.DashboardViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.PayNowType
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.PayNow

/**
 * Composable for payment-related actions and information.
 *
 * This composable presents payment details, initiates payment actions, and provides options to enroll in auto-renewal.
 * It handles various payment situations, including sufficient funds, insufficient funds, and regular payments.
 *
 * @param onNavigateTo Lambda function that handles navigation events, such as initiating payment or enrolling in auto-renewal.
 * @param account Payment information to be displayed, including payment due date, balance, and payment type.
 * @param model ViewModel responsible for managing payment-related data and actions.
 */
@Composable
fun DashboardMultiLinePayNow(
    onNavigateTo: (String) -> Unit,
    account: PayNow,
    model: DashboardViewModel = hiltViewModel(),
) {

    // This 3dp dimension is used below as the card's default elevation as well as being named as a
    // corner radius.
    val defaultCornerRadius = dimensionResource(id = R.dimen.space_3dp)

    val cardElevation = CardDefaults
        .cardElevation(
            defaultElevation = defaultCornerRadius
        )

    val cardColor = CardDefaults
        .outlinedCardColors(
            contentColor = Color.Black,
        )

    // The card fills the width and paints a white background clipped to a 12dp rounded shape,
    // while cardColor sets black content color for text and icons inside.
    OutlinedCard(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = Color.White,
                shape = RoundedCornerShape(dimensionResource(R.dimen.space_12dp))
            ),
        colors = cardColor,
        elevation = cardElevation,
    ) {
        // The background is applied before the padding, so the whole box is white and the 24dp
        // inset only moves the content inward.
        Box(
            modifier = Modifier
                .background(color = Color.White)
                .padding(dimensionResource(R.dimen.space_24dp))
                .fillMaxWidth()
        ) {
            // For example, the InSufficientFund preview does not match either listed case, so it
            // falls to the else branch.
            when (account.payNowType) {

                PayNowType.AutoRenew,
                PayNowType.SufficientFund -> {

                    // Only the title differs between the two matched types: AutoRenew shows
                    // manage_auto_pay and SufficientFund shows payment_details.
                    val pnType = if (account.payNowType == PayNowType.AutoRenew) {
                        stringResource(id = R.string.manage_auto_pay)
                    } else {
                        stringResource(id = R.string.payment_details)
                    }

                    DashBoardMultilineAutoPay(onNavigateTo, pnType, account)
                }
                else -> {
                    // The model is passed on so this composable reads the same ViewModel instance
                    // instead of falling back to its own hiltViewModel default.
                    PayNowRegularAndInsufficientFundComposableState(
                        onNavigateTo = onNavigateTo,
                        account = account,
                        model = model
                    )
                }
            }
        }
    }
}

/**
 * Stacks a due-date line, the balance with a taxes-and-fees suffix, a pay button and, under some
 * conditions, the auto-pay enrollment link.
 */
@Composable
fun PayNowRegularAndInsufficientFundComposableState(
    onNavigateTo: (String) -> Unit,
    account: PayNow,
    model: DashboardViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED. When the
    // value is true, the pay button is disabled and the enrollment link is hidden.
    val showSomethingWentWrong by model.enablePaymentOption.collectAsStateWithLifecycle()

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {

        // Shown text: if the payment is not overdue and a date is present, this is plan_ends, a
        // space and the date in bold appBackground color. If the payment is overdue or the date is
        // empty, it is only plan_ends_today.
        val dueDateMessage = buildAnnotatedString {
            if (!account.isPaymentOverDue) {
                if (account.paymentDueDate.isNotEmpty()) {
                    append(stringResource(id = R.string.plan_ends))
                    append(" ")
                    withStyle(
                        SpanStyle(
                            color = appBackground,
                            fontWeight = FontWeight.Bold
                        )
                    ) {
                        append(account.paymentDueDate)
                    }
                } else {
                    append(stringResource(id = R.string.plan_ends_today))
                }
            } else {
                append(stringResource(id = R.string.plan_ends_today))
            }
        }

        // Follows the same branches as dueDateMessage but appends paymentDueDateAccessibility as
        // plain text, so screen readers get that form of the date instead of the displayed one.
        val descriptiveDate = buildAnnotatedString {
            if (!account.isPaymentOverDue) {
                if (account.paymentDueDate.isNotEmpty()) {
                    append(stringResource(id = R.string.plan_ends))
                    append(" ")
                    append(account.paymentDueDateAccessibility)
                } else {
                    append(stringResource(id = R.string.plan_ends_today))
                }
            } else {
                append(stringResource(id = R.string.plan_ends_today))
            }
        }

        Text(
            text = dueDateMessage,
            modifier = Modifier
                .padding(bottom = dimensionResource(id = R.dimen.space_5dp))
                .align(Alignment.CenterHorizontally)
                .semantics {
                    // toString on an AnnotatedString returns only the plain characters, so the
                    // description carries no styling.
                    contentDescription = descriptiveDate.toString()
                },
            fontSize = 14.sp,
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.Medium,
            fontFamily = galanoGrotesqueFont,
            lineHeight = 18.sp
        )

        // A single label for the whole balance row, built as the balance, a space and the
        // taxes_fees text.
        val contentString = account.balance + " " + stringResource(id = R.string.taxes_fees)
        // clearAndSetSemantics replaces the semantics of both child Texts, so accessibility
        // services treat the row as one node announced with contentString.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = dimensionResource(R.dimen.space_16dp))
                .semantics(mergeDescendants = true) {}
                .clearAndSetSemantics {
                    contentDescription = contentString
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically

        ) {
            // The balance string is displayed exactly as supplied, with no formatting or currency
            // handling here.
            Text(
                text = account.balance,
                modifier = Modifier
                    .padding(
                        top = dimensionResource(id = R.dimen.space_5dp),
                        bottom = dimensionResource(id = R.dimen.space_5dp)
                    ),
                fontSize = 48.sp,
                fontStyle = FontStyle.Normal,
                fontWeight = FontWeight.Bold,
                fontFamily = galanoGrotesqueFont,
                textAlign = TextAlign.Center,
                lineHeight = 60.sp
            )

            Text(
                text = stringResource(id = R.string.taxes_fees),
                modifier = Modifier
                    .padding(start = dimensionResource(id = R.dimen.space_8dp)),
                fontSize = 10.sp,
                fontStyle = FontStyle.Normal,
                fontWeight = FontWeight.Medium,
                fontFamily = galanoGrotesqueFont,
                lineHeight = 12.sp
            )
        }

        // Accounts enrolled in auto-renew see pay_early; all others see pay_now.
        val buttonContent = if (account.isEnrolledInAutoRenew) {
            stringResource(id = R.string.pay_early)
        } else {
            stringResource(id = R.string.pay_now)
        }

        // The Button's enabled flag and the clickable modifier are both tied to the negated state,
        // and both handlers send the same "payNowFlow" route.
        Button(
            onClick = { onNavigateTo("payNowFlow") },
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(id = R.dimen.space_48dp))
                .clickable(
                    enabled = !showSomethingWentWrong,
                    role = Role.Button,
                    onClick = {
                        onNavigateTo("payNowFlow")
                    }
                ),
            enabled = !showSomethingWentWrong, // Disable the button when showSomethingWentWrong is true
            colors = ButtonDefaults.buttonColors(
                containerColor = red,
            )
        ) {
            Text(
                text = buttonContent,
                color = Color.White,
                fontSize = 16.sp,
                fontStyle = FontStyle.Normal,
                fontWeight = FontWeight.Bold,
                fontFamily = galanoGrotesqueFont,
                textAlign = TextAlign.Center,
                lineHeight = 18.sp
            )
        }

        // All three conditions must hold for the link: not enrolled, state false and payment not
        // overdue. For example, an overdue account that is not enrolled sees only the pay button.
        if (!account.isEnrolledInAutoRenew && !showSomethingWentWrong) {
            if (!account.isPaymentOverDue) {
                PayNowNotEnrolledInAutoRenew(onNavigateTo)
            }
        }
    }
}

/**
 * Draws an underlined, centered call to action that starts auto-pay enrollment.
 */
@Composable
fun PayNowNotEnrolledInAutoRenew(onNavigateTo: (String) -> Unit) {

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {

        // wrapContentWidth and center alignment keep the tap target no wider than the text plus
        // icon, and merged semantics make the row a single button. A tap navigates first, then
        // logs an analytics event with the button-press type and two empty middle arguments.
        Row(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .wrapContentWidth()
                .padding(top = dimensionResource(id = R.dimen.space_24dp))
                .semantics(mergeDescendants = true) {}
                .clickable(
                    role = Role.Button,
                    onClick = {
                        onNavigateTo("enrollInAutoRenewFlow")
                        MyAccountFirebaseLogs
                            .setEventLogs(
                                "AppRe_Dashboard_AutoPaySetupCTA",
                                "",
                                "",
                                "Button_Press"
                            )
                    }
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ){
            // The underline and appBackground color mark this text as a link.
            Text(
                text = stringResource(id = R.string.save_with_auto_pay),
                color = appBackground,
                fontSize = 14.sp,
                fontStyle = FontStyle.Normal,
                fontWeight = FontWeight.Bold,
                fontFamily = galanoGrotesqueFont,
                textDecoration = TextDecoration.Underline,
                textAlign = TextAlign.Center,
                lineHeight = 16.sp
            )

            // The caret is decorative with a null contentDescription, so only the text is
            // announced.
            Icon(
                painter = painterResource(R.drawable.ic_pagination_right_caret_small),
                contentDescription = null,
                modifier = Modifier.padding(start = dimensionResource(id = R.dimen.space_5dp))
            )
        }
    }
}

@Preview(
    name = "1. Portrait Mode",
    showSystemUi = true,
    showBackground = true,
    widthDp = 380,
)
/**
 * Uses SufficientFund, so this preview renders the auto-pay layout titled payment_details, not the
 * pay button.
 */
@Composable
fun DashboardMultiLinePayNowPreview() {
    DashboardMultiLinePayNow(
        onNavigateTo = {},
        account = PayNow(
            paymentDueDate = "[14/06/2024]:",
            balance = "$80.00",
            payNowType = PayNowType.SufficientFund,
        )
    )
}

@Preview(
    name = "1. Portrait Mode",
    showSystemUi = true,
    showBackground = true,
    widthDp = 380,
)
/**
 * InSufficientFund goes through the else branch, so this preview shows the due-date line, the
 * balance and the pay button.
 */
@Composable
fun DashboardMultiLinePayNowInSufficientFundsPreview() {
    DashboardMultiLinePayNow(
        onNavigateTo = {},
        account = PayNow(
            paymentDueDate = "[14/06/2024]:",
            balance = "$80.00",
            payNowType = PayNowType.InSufficientFund,
        )
    )
}

@Preview(
    name = "1. Portrait Mode",
    showSystemUi = true,
    showBackground = true,
    widthDp = 380,
)
/**
 * With an empty paymentDueDate both branches of dueDateMessage show plan_ends_today, so the
 * overdue flag does not change this text.
 */
@Composable
fun DashboardMultiLinePayNowPaymentDueDateEmptyPreview() {
    DashboardMultiLinePayNow(
        onNavigateTo = {},
        account = PayNow(
            paymentDueDate = "",
            balance = "$80.00",
            payNowType = PayNowType.InSufficientFund,
        )
    )
}
