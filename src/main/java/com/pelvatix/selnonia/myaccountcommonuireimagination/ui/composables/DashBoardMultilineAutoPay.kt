/*
 * Renders a dashboard card that shows a plan's renewal status: a green checkmark, a centred
 * sentence with the due date and balance, an outlined action button, and sometimes a link to set
 * up auto-pay. Everything shown comes from the PayNow model, and the card holds no state of its
 * own. Each tap is handed to the caller's onNavigateTo callback with a fixed route string. The
 * visible sentence and its spoken description are built separately through the same branches, so
 * screen readers hear paymentDueDateAccessibility instead of the displayed date. Two previews
 * cover a filled due date and an empty one.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs
import com.pelvatix.theme.deepBlue
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.theme.myPlansButtonText
import com.pelvatix.theme.textColor
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.PayNowType
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.PayNow

/**
 * buttonText is shown as given, but the button's route is picked from account.payNowType, so the
 * caller must keep the label consistent with that choice.
 */
@Composable
fun DashBoardMultilineAutoPay(
    onNavigateTo: (route: String) -> Unit,
    buttonText: String,
    account: PayNow
) {
    Column(
        Modifier
            .fillMaxWidth()
            .background(Color.White),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The checkmark is decorative, so its null contentDescription keeps screen readers from
        // announcing it.
        Image(
            painter = painterResource(id = R.drawable.ic_checkmark_green),
            contentDescription = null
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_16dp)))

        // Builds the visible sentence with the date and amount in bold black spans. For example,
        // with AutoRenew, date "14/06/2024" and amount "$80.00", it reads as the auto-pay renewal
        // string, a space, a bold "14/06/2024", a space, the balance_for string, a space and a
        // bold "$80.00".
        val styledText =
            buildAnnotatedString {
                // An empty due date switches to the plan_ends_today wording, and no date span is
                // added at all.
                if (account.paymentDueDate.isNotEmpty()) {
                    if (account.payNowType == PayNowType.AutoRenew) {
                        append(stringResource(id = R.string.your_plan_will_renew_on_auto_pay_on))
                        append(" ")
                    } else {
                        append(stringResource(id = R.string.your_plan_will_renew_on))
                        append(" ")
                    }
                    withStyle(SpanStyle(color = Color.Black, fontWeight = FontWeight.Bold)) {
                        append(account.paymentDueDate)
                    }
                } else {
                    append(stringResource(id = R.string.plan_ends_today))
                }

                // This separator is appended whether or not the balance clause follows. The spoken
                // variant below adds its space only inside the amount branch.
                append(" ")
                // The balance clause appears only when the model reports a total with discount and
                // tax, whatever the date branch was.
                if (account.hasTotalAmountWithDiscountAndTax) {
                    append(stringResource(id = R.string.balance_for))
                    append(" ")
                    withStyle(SpanStyle(color = Color.Black, fontWeight = FontWeight.Bold)) {
                        append(account.totalAmountWithDiscountAndTax)
                    }
                }
            }

        // Spoken variant of the text above, using the screen-reader friendly due date
        val a11yDescription =
            buildAnnotatedString {
                // This repeats the date and balance branching of styledText, so a wording change
                // in one builder has to be copied to the other.
                if (account.paymentDueDate.isNotEmpty()) {
                    if (account.payNowType == PayNowType.AutoRenew) {
                        append(stringResource(id = R.string.your_plan_will_renew_on_auto_pay_on))
                    } else {
                        append(stringResource(id = R.string.your_plan_will_renew_on))
                    }
                    append(" ")
                    // No span is applied here because the result is flattened to a plain string
                    // for semantics.
                    append(account.paymentDueDateAccessibility)
                } else {
                    append(stringResource(id = R.string.plan_ends_today))
                }
                if (account.hasTotalAmountWithDiscountAndTax) {
                    append(" ")
                    append(stringResource(id = R.string.balance_for))
                    append(" ")
                    append(account.totalAmountWithDiscountAndTax)
                }
            }

        Text(
            text = styledText,
            fontFamily = galanoGrotesqueFont,
            fontWeight = FontWeight.Medium,
            fontStyle = FontStyle.Normal,
            fontSize = 14.sp,
            lineHeight = 18.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .padding(bottom = dimensionResource(id = R.dimen.space_16dp))
                .align(Alignment.CenterHorizontally)
                .semantics {
                    // toString drops all span styling. This description replaces the visible text
                    // for accessibility services, so the bold date and the displayed date format
                    // are not what gets read aloud.
                    contentDescription = a11yDescription.toString()
                }
        )

        // Any payNowType other than AutoRenew goes to "paymentHistoryFlow", and AutoRenew goes to
        // "manageAutoPay". The same branch is repeated in the clickable modifier below, so both
        // handlers must change together. The transparent colours with a deepBlue border give the
        // outlined look.
        Button(
            onClick = {
                if (account.payNowType != PayNowType.AutoRenew) {
                    onNavigateTo("paymentHistoryFlow")
                } else {
                    onNavigateTo("manageAutoPay")
                }
            },
            colors = ButtonDefaults.buttonColors(
                Color.Transparent,
                contentColor = Color.Transparent
            ),
            border = BorderStroke(1.dp, deepBlue),
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(id = R.dimen.space_48dp))
                .clickable(role = Role.Button, onClick = {

                    if (account.payNowType != PayNowType.AutoRenew) {
                        onNavigateTo("paymentHistoryFlow")
                    } else {
                        onNavigateTo("manageAutoPay")
                    }
                })

        ) {
            Text(
                text = buttonText,
                fontWeight = FontWeight.Bold,
                fontFamily = galanoGrotesqueFont,
                fontStyle = FontStyle.Normal,
                color = myPlansButtonText,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                lineHeight = 18.sp,
            )
        }

        // The enroll link shows unless the plan is AutoRenew and not overdue. For example,
        // AutoRenew with isPaymentOverDue false hides it, while AutoRenew with isPaymentOverDue
        // true shows it.
        if (account.payNowType != PayNowType.AutoRenew || account.isPaymentOverDue) {
            // The Row merges its text and icon into one focusable node. A tap first navigates to
            // "enrollInAutoRenewFlow" and then logs the setup event with empty middle arguments.
            Row(
                modifier = Modifier
                    .wrapContentWidth()
                    .align(Alignment.CenterHorizontally)
                    .padding(top = dimensionResource(R.dimen.space_24dp))
                    .semantics(mergeDescendants = true) {}
                    .clickable(role = Role.Button, onClick = {
                        onNavigateTo("enrollInAutoRenewFlow")
                        MyAccountFirebaseLogs.setEventLogs("AppRe_Dashboard_AutoPaySetupCTA","","","Button_Press")

                    })
                ,
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center

            ) {
                // The underline and bold styling mark this text as a link, since the Row rather
                // than the text handles the click.
                Text(
                    text = stringResource(id = R.string.save_with_auto_pay),
                    color = textColor,
                    fontWeight = FontWeight.Bold,
                    fontFamily = galanoGrotesqueFont,
                    fontSize = 14.sp,
                    fontStyle = FontStyle.Normal,
                    lineHeight = 16.sp,
                    textDecoration = TextDecoration.Underline,
                    textAlign = TextAlign.Center,
                )
                // The arrow is decorative, so the merged node's description comes only from the
                // text.
                Icon(
                    modifier = Modifier.padding(start = dimensionResource(R.dimen.space_5dp)),
                    painter = painterResource(id = R.drawable.right_arrow_blk),
                    contentDescription = null
                )
            }
        }
    }
}


/**
 * Preview with a due date and an amount set. The navigation lambda does nothing and is held in
 * remember, so recomposition keeps the same instance.
 */
@Preview
@Composable
fun DashboardMultiLineAutoPayPreview() {
    DashBoardMultilineAutoPay(
        onNavigateTo = remember {
            {
            }
        },
        buttonText = "Manage Auto Pay",
        account = PayNow(
            paymentDueDate = "[14/06/2024]:",
            totalAmountWithDiscountAndTax = "\$80.00"
        )
    )
}

/**
 * Preview with an empty due date, which takes the plan_ends_today branch in both the visible and
 * spoken text while still showing the balance clause.
 */
@Preview
@Composable
fun DashboardMultiLineAutoPayPaymentDueDateEmptyPreview() {
    DashBoardMultilineAutoPay(
        onNavigateTo = remember {
            {
            }
        },
        buttonText = "Manage Auto Pay",
        account = PayNow(
            paymentDueDate = "",
            totalAmountWithDiscountAndTax = "\$80.00"
        )
    )
}
