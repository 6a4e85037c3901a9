package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelvatix.theme.appBackground
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.CardType

@Composable
fun AmountText(
    value: String,
    isVisible : Boolean,
    isDiscounted: Boolean = false,
) {
    val amntAccDescription = if (isDiscounted) stringResource(R.string.discount_amount_accessibility, value) else stringResource(R.string.full_plan_price_amount_accessibility, value)
    // Kotlin reads "$$value" as a literal dollar sign followed by the value, so "25.00" displays
    // as "$25.00/mo".
    val formattedValue = "$$value/mo"
    Text(
        modifier = Modifier
            .semantics(mergeDescendants = true) {
            }
            .then(
                Modifier.clearAndSetSemantics {
                    // clearAndSetSemantics drops the Text's own semantics, so screen readers
                    // announce the localized description instead of the raw "$25.00/mo" string.
                    if (isVisible) {
                        contentDescription = amntAccDescription
                    } else {
                        // When not visible, the amount is still drawn but is hidden from
                        // accessibility services.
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

@Composable
fun MyPlanGetPlanDetailsButton(cardType: CardType, onNavigateTo: (String) -> Unit, isVisible: Boolean) {

    // This when is an expression, so it must cover every CardType; a new card type fails to
    // compile here until it is given a label.
    val btnText = when(cardType){
        CardType.New, CardType.Used -> stringResource(R.string.activate_now)
        CardType.Refurbish -> stringResource(R.string.activate_now)
        CardType.Pending, CardType.Active -> stringResource(R.string.get_plan_details)
        CardType.Inactive, CardType.PastDue -> stringResource(R.string.reactivate_now)
        // These card types get an empty label and a disabled button.
        CardType.RiskAssessment, CardType.Stolen -> ""
    }
    // The Spacer is placed in the caller's layout, 16dp above the button.
    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_16dp)))

    val btnContentDesc = when(cardType) {
        CardType.New, CardType.Used, CardType.Refurbish -> stringResource(R.string.activate_new_accessibility)
        CardType.Active, CardType.Pending -> stringResource(R.string.get_plan_details_accessibility)
        CardType.Inactive,  CardType.PastDue -> stringResource(R.string.inactive_card_manage_redirect_button_accessibility)
        CardType.RiskAssessment, CardType.Stolen -> ""
    }

    Button(
        onClick = {
            when (cardType) {
                // Inactive shares the activateDevice route, while PastDue goes to the payment flow
                // even though both show the reactivate label.
                CardType.New, CardType.Used, CardType.Inactive, CardType.Refurbish -> {
                    onNavigateTo("activateDevice")
                }
                CardType.PastDue-> {
                    onNavigateTo("payNowFlow")
                }
                CardType.Pending, CardType.Active -> {
                    onNavigateTo("my_plans")
                }
                // This branch does nothing, and the button is disabled for these types anyway.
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
                role = Role.Button
            }
            .then(
                Modifier.clearAndSetSemantics {
                    // The role is set again because clearAndSetSemantics discards the role set in
                    // the semantics block above.
                    contentDescription = btnContentDesc
                    role = Role.Button
                    if (!isVisible) {
                        // The button stays visible and clickable; only its accessibility node is
                        // hidden.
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
