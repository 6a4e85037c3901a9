/*
 * Renders the bottom payment panel, which shows the chosen card, its expiration status and, when
 * that status is VALID, a CVV field that decides whether the pay button is enabled.
 * PaymentDetailsCvvComponent holds the typed CVV in remembered state. Each recomposition
 * recomputes the error flag and the button's enabled flag from it, so the field, the inline error
 * row and PayNowButton all read one value. Edits pass through the field's onValueChange filter,
 * and only accepted values go back to the caller through onCVVChanged. ChangeOrSelectCta,
 * CreditCardStatusBoxUI and PayNowButton are small pieces the panel composes, and a private
 * composable builds the panel for a sample Visa card.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.payment

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelvatix.theme.borderSecondary
import com.pelvatix.theme.errorBorder
import com.pelvatix.theme.errorText
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.theme.myPlansInActiveStatusBackground
import com.pelvatix.theme.myPlansPendingStatusBackground
import com.pelvatix.theme.red
import com.pelvatix.theme.textColor
import com.pelvatix.theme.warningBorder
import com.pelvatix.theme.warningText
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.individualDigitAccessibility
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.CreditCardType
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.models.CreditCardExpirationDateStatus
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.models.CreditCardPayment

/**
 * Builds the panel for one card. The CVV lives here, not in the caller, which only hears about
 * accepted edits through onCVVChanged. isCvvValid lets the caller add a check on top of the length
 * check. It defaults to always true and affects only the pay button, not the error styling or
 * message.
 */
@Composable
fun PaymentDetailsCvvComponent(
    textButton: String,
    creditCardPayment: CreditCardPayment,
    componentBackgroundColor: Color,
    onNavigateToSelectPaymentMethod: () -> Unit,
    onCVVChanged: (String) -> Unit,
    isCvvValid: () -> Boolean = { true },
    onClickPayNow: () -> Unit,
) {
    // This one number drives the input filter, the error flag and the button. For AMEX it is 4, so
    // "123" is still an error and "1234" completes it. For VISA or any other type it is 3, so
    // "123" completes it.
    val maxCvvLength =
        if (creditCardPayment.cardType == CreditCardType.AMEX) {
            4
        } else {
            3
        }

    // remember has no key here, so the typed CVV survives recompositions, including ones where a
    // different creditCardPayment is passed in. It starts empty on first composition.
    val cvv = remember { mutableStateOf("") }
    val isCvvError = remember { mutableStateOf(false) }
    val isButtonEnabled = remember { mutableStateOf(false) }

    // Recomputed on every recomposition instead of in the change callback, so a new result from
    // isCvvValid is picked up too. With VISA, "12" leaves the button disabled, and "123" enables
    // it only if isCvvValid() also returns true.
    isButtonEnabled.value = cvv.value.length == maxCvvLength && isCvvValid()
    // An empty field is not an error, so the field starts neutral. The input filter never lets the
    // length exceed maxCvvLength, so in practice this flags only a partly typed CVV, such as "12"
    // for VISA or "123" for AMEX.
    isCvvError.value = cvv.value.isNotEmpty() && cvv.value.length != maxCvvLength

    // The whole panel is passed as one content lambda to BottomComponentContent.
    BottomComponentContent({
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(componentBackgroundColor)
                    .padding(dimensionResource(R.dimen.space_16dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Header row: SpaceBetween pushes the title to the start and the change link to the
            // end.
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(bottom = dimensionResource(R.dimen.space_12dp)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The heading semantics lets screen-reader users jump straight to this title with
                // heading navigation.
                Text(
                    text = stringResource(R.string.payment_method),
                    style =
                        TextStyle(
                            color = textColor,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            fontStyle = FontStyle.Normal,
                            fontFamily = galanoGrotesqueFont,
                            lineHeight = 20.sp,
                            textAlign = TextAlign.Left,
                        ),
                    modifier = Modifier.semantics { heading() }
                )
                // Passing the localized "change" string makes ChangeOrSelectCta choose its
                // change-payment description rather than the select one.
                ChangeOrSelectCta(stringResource(R.string.change), onNavigateToSelectPaymentMethod)
            }
            // Second row: card identity on the left, and either a status badge or the CVV field on
            // the right.
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(
                    modifier =
                        Modifier.padding(
                            top = dimensionResource(R.dimen.space_20dp),
                            bottom = dimensionResource(R.dimen.space_20dp),
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The logo is hidden from accessibility because the text beside it already
                    // names the card type.
                    Image(
                        painter = painterResource(id = creditCardPayment.logo),
                        contentDescription = "",
                        modifier = Modifier
                            .size(dimensionResource(R.dimen.space_24dp))
                            .semantics { invisibleToUser() },
                        contentScale = ContentScale.Fit
                    )
                    Spacer(Modifier.width(dimensionResource(R.dimen.space_8dp)))
                    // The spoken label joins three parts with spaces: the enum name of the card
                    // type, the localized "ending" word, and the card number passed through
                    // individualDigitAccessibility.
                    val accessibilityText = String.format(
                        "%s %s %s",
                        creditCardPayment.cardType.name,
                        stringResource(R.string.ending), creditCardPayment.cardNumber.individualDigitAccessibility()
                    )
                    // The visible text is only the type name and the number, while accessibility
                    // services get accessibilityText through the modifiers below.
                    Text(
                        text = buildAnnotatedString {
                            append(creditCardPayment.cardType.name)
                            append(" ")
                            append(creditCardPayment.cardNumber)
                        },
                        modifier = Modifier
                            .padding(dimensionResource(R.dimen.space_2dp))
                            .semantics {
                                // The node is marked as an assertive live region and made
                                // focusable. The later clearAndSetSemantics block then sets
                                // accessibilityText as the description in place of the text's own
                                // semantics.
                                liveRegion = LiveRegionMode.Assertive
                            }
                            .focusTarget()
                            .clearAndSetSemantics {
                                contentDescription = accessibilityText
                            },
                        color = textColor,
                        fontSize = 14.sp,
                        fontStyle = FontStyle.Normal,
                        fontWeight = FontWeight.W400,
                        fontFamily = galanoGrotesqueFont,
                        lineHeight = 20.sp,
                    )

                    Spacer(Modifier.height(dimensionResource(R.dimen.space_20dp)))
                }

                // Only VALID shows the CVV field. For EXPIRING_SOON or EXPIRED only a badge
                // appears, so if the field is never shown the CVV stays empty and the pay button
                // stays disabled.
                when (creditCardPayment.getCreditCardExpirationDateStatus()) {
                    // Warning colors for a card close to expiry.
                    CreditCardExpirationDateStatus.EXPIRING_SOON -> {
                        CreditCardStatusBoxUI(
                            background = myPlansPendingStatusBackground,
                            border = warningBorder,
                            text = stringResource(R.string.expiring_soon),
                            textColor = warningText
                        )
                    }

                    // Error colors for a card that has already expired.
                    CreditCardExpirationDateStatus.EXPIRED -> {
                        CreditCardStatusBoxUI(
                            background = myPlansInActiveStatusBackground,
                            border = errorBorder,
                            text = stringResource(R.string.expired),
                            textColor = errorText
                        )
                    }

                    CreditCardExpirationDateStatus.VALID -> {
                        val isFocused = remember { mutableStateOf(false) }

                        // Remembered so the pattern is not compiled again on every recomposition.
                        // It anchors both ends, so the whole value must be one or more digits 0 to
                        // 9.
                        val digitRegex = remember { Regex("^\\d+$") }

                        // Read here because stringResource is composable and cannot be called
                        // inside the semantics lambda below.
                        val labelText = stringResource(R.string.enter_a_valid_cvv_label)
                        // An edit is accepted only if it empties the field or is all digits within
                        // maxCvvLength. Any other edit is dropped whole, so the field keeps its
                        // old value. With VISA, typing "12a" or pasting "1234" changes nothing,
                        // while deleting back to "" is accepted.
                        OutlinedTextField(
                            value = cvv.value,
                            onValueChange = { newCvv ->
                                if (newCvv.isEmpty() || (newCvv.length <= maxCvvLength && digitRegex.matches(
                                        newCvv
                                    ))
                                ) {
                                    cvv.value = newCvv
                                    // Fires only for accepted values, so the caller never sees a
                                    // rejected edit.
                                    onCVVChanged(cvv.value)
                                }
                            },
                            textStyle = TextStyle(
                                color = textColor,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.W400,
                                fontStyle = FontStyle.Normal,
                                fontFamily = galanoGrotesqueFont,
                                lineHeight = 24.sp,
                            ),
                            isError = isCvvError.value,
                            label = {
                                Text(
                                    text = stringResource(R.string.cvv_label),
                                    color = Color.Gray,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.W400,
                                    fontStyle = FontStyle.Normal,
                                    fontFamily = galanoGrotesqueFont, lineHeight = 20.sp,
                                )
                            },
                            modifier =
                                Modifier
                                    .requiredWidth(dimensionResource(R.dimen.space_86dp))
                                    .padding(dimensionResource(R.dimen.space_6dp))
                                    .semantics {
                                        // Once digits are entered they are announced one by one.
                                        // An empty field announces the label text instead. The
                                        // field keeps its own actions, so it can still be edited.
                                        contentDescription = if (cvv.value.isNotEmpty()) {
                                            cvv.value.individualDigitAccessibility()
                                        } else {
                                            labelText
                                        }
                                    },
                            keyboardOptions = KeyboardOptions(
                                capitalization = KeyboardCapitalization.None,
                                autoCorrectEnabled = true,
                                keyboardType = KeyboardType.Number,
                                imeAction = ImeAction.Next,
                            ),
                            colors = OutlinedTextFieldDefaults.colors(
                                focusedBorderColor = Color.Black,
                                unfocusedBorderColor = Color.Gray,
                                errorBorderColor = if (isFocused.value) borderSecondary else errorBorder,
                            ),
                        )
                    }
                }
            }
            // Same condition as isCvvError. The message sits in its own right-aligned row under
            // the card row, so it appears only while a CVV is partly typed.
            if (cvv.value.isNotEmpty() && cvv.value.length != maxCvvLength) {
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_6dp)))
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon carries its own content description, so it is announced along with
                    // the error message.
                    Icon(
                        painter = painterResource(R.drawable.ic_info),
                        contentDescription = stringResource(R.string.error_icon_text),
                        tint = errorText,
                        modifier = Modifier.size(dimensionResource(R.dimen.space_16dp))
                    )
                    Spacer(modifier = Modifier.width(dimensionResource(R.dimen.space_4dp)))
                    Text(
                        text = stringResource(id = R.string.enter_a_valid_cvv),
                        color = errorText,
                        textAlign = TextAlign.End,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W400,
                        fontStyle = FontStyle.Normal,
                        fontFamily = galanoGrotesqueFont,
                        lineHeight = 20.sp
                    )
                }
            }
            // PayNowButton also begins with its own 16dp spacer, so the gap above the button is
            // the sum of both.
            Spacer(Modifier.height(dimensionResource(R.dimen.space_16dp)))
            // Enabled only when the CVV has full length and isCvvValid() is true, as computed on
            // this recomposition.
            PayNowButton(textButton, isButtonEnabled.value, onClickPayNow)
        }
    })
}

/**
 * Shows an underlined text link followed by an arrow. The spoken description is chosen by
 * comparing buttonText with the localized "change" string: an exact match gives the change-payment
 * description, and any other text gives the select-payment description.
 */
@Composable
fun ChangeOrSelectCta(
    buttonText: String,
    onNavigateToSelectPaymentMethod: () -> Unit,
) {
    val btnChange = stringResource(R.string.change)
    val btnDescriptionSelect = stringResource(R.string.select_payment_method)
    val btnDescriptionChange = stringResource(R.string.change_payment_method)

    // Zero content padding keeps the link flush with the edge of the row it sits in.
    TextButton(onClick = { onNavigateToSelectPaymentMethod() }, contentPadding = PaddingValues(0.dp)) {
        Text(
            text = buttonText,
            color = textColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = galanoGrotesqueFont,
            lineHeight = 20.sp,
            textDecoration = TextDecoration.Underline,
            modifier = Modifier.semantics {
                this.contentDescription =
                    if (buttonText != btnChange) {
                        btnDescriptionSelect
                    } else {
                        btnDescriptionChange
                    }
            }
        )
        Spacer(Modifier.width(dimensionResource(R.dimen.space_6dp)))
        // The arrow has a null description and empty semantics, so it is skipped and only the
        // text's description is read.
        Icon(
            painter = painterResource(R.drawable.right_arrow_blk),
            contentDescription = null,
            tint = Color.Black,
            modifier = Modifier.clearAndSetSemantics {}
        )
    }
}

@Composable
fun PayNowButton(text: String = stringResource(R.string.pay_now), enabled: Boolean = true, onClick: () -> Unit = {}) {
    Spacer(Modifier.height(dimensionResource(R.dimen.space_16dp)))
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Button(
            onClick = { onClick() },
            modifier =
                Modifier
                    .fillMaxWidth(),
            enabled = enabled,

            colors = ButtonDefaults.buttonColors(
                containerColor = red,
            )
        ) {
            Text(text = text)
        }
        Spacer(Modifier.height(dimensionResource(R.dimen.space_8dp)))
    }
}

/**
 * Pill-shaped status badge. The background and the border use the same rounded shape, so the
 * outline follows the fill. The padding comes after the border in the modifier chain, so it spaces
 * the text inside the outline.
 */
@Composable
fun CreditCardStatusBoxUI(
    background: Color,
    border: Color,
    text: String,
    textColor: Color
) {
    Box(
        modifier = Modifier
            .background(
                color = background,
                shape = RoundedCornerShape(dimensionResource(R.dimen.space_12dp))
            )
            .border(
                width = dimensionResource(R.dimen.space_1dp),
                color = border,
                shape = RoundedCornerShape(dimensionResource(R.dimen.space_12dp))
            )
            .padding(
                horizontal = dimensionResource(R.dimen.space_8dp),
                vertical = dimensionResource(R.dimen.space_4dp)
            ),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = textColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.W400,
            fontStyle = FontStyle.Normal,
            fontFamily = galanoGrotesqueFont,
            lineHeight = 18.sp,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Builds the panel with a white background and a sample VISA card, so the CVV length is 3. It
 * passes no-op lambdas and leaves isCvvValid at its default, so the button turns on as soon as
 * three digits are typed.
 */
@Composable
private fun PaymentDetailsCvvPreview() {
    val componentBackgroundColor = Color.White
    val sampleCreditCard = CreditCardPayment(
        cardType = CreditCardType.VISA,
        logo = R.drawable.visa,
        cardNumber = "xxxx",
    )
    val buttonText = "Pay Now"
    PaymentDetailsCvvComponent(
        buttonText, sampleCreditCard, componentBackgroundColor, {},
        {},
        onClickPayNow = {})
}
