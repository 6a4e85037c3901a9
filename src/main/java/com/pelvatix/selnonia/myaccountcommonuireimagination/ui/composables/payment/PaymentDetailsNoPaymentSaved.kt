/*
 * Renders the payment section shown when no payment method is saved: a "Payment method" heading
 * with a Select link, a card icon beside a "none selected" line, and a pay button that cannot be
 * pressed. The outer composable places the content inside BottomComponentContent, and the content
 * composable stacks the heading row, the status row and the button in a single column. The only
 * interaction is the Select link, which invokes the navigation callback supplied by the caller.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.payment

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

@Composable

fun PaymentDetailsNoPaymentSavedComponent(
    textButton:String,
    onNavigateToSelectPaymentMethod: () -> Unit,
    enabled: Boolean = true,
    showBorder: Boolean = false,
    color: Color
) {
    // Arguments are passed by position, so their order must match the content's parameters: color,
    // showBorder, textButton, then the callback.
    BottomComponentContent(
        content = {
            PaymentDetailsNoPaymentSavedComponentContent(
                color,
                showBorder,
                textButton,
                onNavigateToSelectPaymentMethod
            )
        }
    )
}

/**
 * The payment section with nothing selected: the Select link, the "none selected" row and a
 * disabled pay button.
 */
@Composable
fun PaymentDetailsNoPaymentSavedComponentContent(
    color: Color,
    showBorder: Boolean,
    textButton: String,
    onNavigateToSelectPaymentMethod: () -> Unit
) {
    // Background and border come before padding in the chain, so both cover the full width,
    // including the 16dp inset. When showBorder is false, then() receives an empty Modifier and
    // the chain is left unchanged.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color)
            .then(if (showBorder) Modifier.border(dimensionResource(R.dimen.space_1dp), Color.LightGray) else Modifier)
            .padding(dimensionResource(R.dimen.space_16dp))
    ) {
        // SpaceBetween pins the heading to the start and the Select link to the end. The 12dp
        // bottom padding separates this row from the status row below it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = dimensionResource(R.dimen.space_12dp)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The heading semantics let screen-reader users jump straight to this section title.
            Text(
                text = stringResource(R.string.payment_method),
                style = TextStyle(
                    color = com.pelvatix.theme.textColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontStyle = FontStyle.Normal,
                    fontFamily = galanoGrotesqueFont,
                    lineHeight = 20.sp,
                ),
                modifier = Modifier.semantics { heading() }
            )
            NoPaymentSavedSelectCta(onNavigateToSelectPaymentMethod)
        }
        NoPaymentSaved()
        // The button is always built disabled here because no method has been chosen to pay with,
        // and textButton supplies only its label.
        PayNowButton(textButton, enabled = false)
    }
}

@Composable
fun NoPaymentSavedSelectCta(onNavigateToSelectPaymentMethod:() -> Unit) {
    // Reuses the shared ChangeOrSelectCta with the Select label, so tapping it runs the navigation
    // callback unchanged.
    ChangeOrSelectCta(stringResource(R.string.select), onNavigateToSelectPaymentMethod)
}

@Composable
fun NoPaymentSaved() {
    // The 20dp padding above and below sets this status line apart from both the heading and the
    // button.
    Row(
        modifier = Modifier
            .padding(
                top = dimensionResource(R.dimen.space_20dp),
                bottom = dimensionResource(R.dimen.space_20dp)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // A null contentDescription marks the icon as decorative, because the text next to it
        // already tells screen-reader users that nothing is selected.
        Image(
            painter = painterResource(R.drawable.ic_credit_card),
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(R.dimen.space_24dp)),
            contentScale = ContentScale.Fit
        )
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.space_8dp)))
        Text(
            text = stringResource(R.string.none_selected),
            color = com.pelvatix.theme.textColor,
            fontSize = 14.sp,
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.W400,
            fontFamily = galanoGrotesqueFont,
            lineHeight = 20.sp
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_20dp)))
    }
}

@Composable
@Preview(showBackground = true)
private fun NoPaymentSavedPreview() {
    // Relies on the defaults, so it renders borderless on a white background.
    PaymentDetailsNoPaymentSavedComponent("Pay Now", {}, color = Color.White)
}
