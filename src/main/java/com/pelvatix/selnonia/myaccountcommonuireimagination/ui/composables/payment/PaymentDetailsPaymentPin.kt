/*
 * Builds a bottom-sheet payment step in Compose: a payment-method row with a change action, a PIN
 * entry field and a pay-now button. The outer composable owns the PIN state. It keeps only digit
 * input, reformats it with insertSpaceAfterFourDigits, flags partial lengths as an error and
 * reports the digits-only value through onPaymentPINChanged. The caller's server flags feed into
 * that state and then into PaymentPinInputField. There they set error colours, inline messages,
 * the accessibility description and a one-time focus request. Pay now is enabled only when the
 * formatted PIN is long enough and no error is active.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.payment

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import com.pelvatix.theme.appBackgroundTW
import com.pelvatix.theme.borderSecondary
import com.pelvatix.theme.errorBorder
import com.pelvatix.theme.errorText
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.theme.textColor
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.insertSpaceAfterFourDigits

/**
 * Used in two places: as the exclusive upper bound of the partial-length error range on the digit
 * count, and as the minimum length of the formatted text that enables pay now.
 */
const val MIN_PIN_NUMBER_LENGTH = 15

/**
 * State is held with remember inside this composable, so the typed PIN survives recomposition but
 * is lost when the composable leaves composition; the caller only sees the digit string via
 * onPaymentPINChanged.
 */
@Composable
fun PaymentDetailsPaymentPinComponent(
    onNavigateToSelectPaymentMethod: () -> Unit,
    onPaymentPINChanged: (String) -> Unit,
    onClickPayNow: () -> Unit,
    isServerErrorInvalidPIN: Boolean,
    isErrorOldRedemptionPIN: Boolean,
    onCloseTooltipCTA: (isInfoVisible: Boolean) -> Unit
) {
    // Holds the formatted PIN as shown in the field, spaces included.
    val pin = remember { mutableStateOf("") }
    val pinError = remember { mutableStateOf(false) }
    val oldPinError = remember { mutableStateOf(false) }

    // Runs on every recomposition, and a server invalid-PIN flag sets pinError to true. Nothing
    // here sets it back to false; only the next accepted edit recomputes it.
    if (isServerErrorInvalidPIN) {
        pinError.value = true
    } else {
        oldPinError.value = false
    }
    // The assignment that follows makes oldPinError equal the caller's flag at the end of every
    // pass, whatever the branch above did.
    oldPinError.value = isErrorOldRedemptionPIN

    // Seeded once from pin with the cursor at the end; after that only the change handler below
    // replaces it.
    val pinFieldValue = remember {
        mutableStateOf(
            TextFieldValue(pin.value, TextRange(pin.value.length))
        )
    }

    // The whole sheet body is passed as a content lambda to BottomComponentContent.
    BottomComponentContent({
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(Color.White)
                .padding(dimensionResource(R.dimen.space_16dp))
        ) {
            // Header row: bold label on the left, and on the right the CTA that calls
            // onNavigateToSelectPaymentMethod.
            val rowPaymentMethodSelected =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        bottom = dimensionResource(R.dimen.space_12dp),
                    )
            Row(modifier = rowPaymentMethodSelected,
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                val textAddedPaymentMethodLabel = stringResource(R.string.payment_method)
                Text(
                    text = textAddedPaymentMethodLabel,
                    style = TextStyle(
                        color = textColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        fontStyle = FontStyle.Normal,
                        fontFamily = galanoGrotesqueFont,
                        textAlign = TextAlign.Left,
                        lineHeight = 20.sp
                    )
                )
                ChangeOrSelectCta(
                    buttonText = stringResource(R.string.change),
                    onNavigateToSelectPaymentMethod = onNavigateToSelectPaymentMethod
                )
            }

            // column2Modifier is the bare Modifier, so the inner row only wraps the static
            // PaymentPin label.
            val column1Modifier = Modifier
                .fillMaxWidth()
            val column2Modifier = Modifier
            Row(modifier = column1Modifier, horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                Row(
                    modifier = column2Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    PaymentPin()
                }
            }

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_16dp)))


            // Matches one or more digits; remembered so the regex is compiled once, not on each
            // recomposition.
            val pattern = remember { "^\\d+\$".toRegex() }
            // Keyed on pattern and onPaymentPINChanged, so a new callback instance from the caller
            // rebuilds the handler. The lambda captures the pin and pinFieldValue state holders,
            // which stay the same objects across recompositions.
            val onValueChange: (TextFieldValue) -> Unit = remember(pattern,onPaymentPINChanged) {
                { newValue ->
                    val isValid = newValue.text.replace(" ", "").let {
                        // Spaces are removed before matching, so the spaces the formatter adds do
                        // not fail the check. Empty is accepted so the field can be cleared.
                        // Example: typing "a" after "1234" gives "1234a", which fails, and the
                        // edit is dropped.
                        it.isEmpty() || pattern.matches(it)
                    }
                    // A rejected edit changes no state, so the field keeps showing its previous
                    // value.
                    if (isValid) {
                        // Update the pin state
                        pin.value = insertSpaceAfterFourDigits(newValue.text.replace(" ", ""))
                        // Update the text field value and set the cursor position at the end of the text
                        pinFieldValue.value = newValue.copy(
                            text = pin.value,
                            selection = TextRange(pin.value.length)
                        )
                        // Error only for 2 to 14 digits. Example: "1234 5678" is 8 digits, so
                        // pinError is true. Zero or one digit, or 15 and more, gives false, so
                        // this also clears a server-set error once a valid-length edit arrives.
                        pinError.value = newValue.text.replace(" ", "").length in 2..<MIN_PIN_NUMBER_LENGTH
                        // The parent receives digits only, never the display spacing.
                        onPaymentPINChanged(newValue.text.replace(" ", ""))
                    }
                }
            }
            // pinError is passed as the local error, separate from the raw server flag and the
            // mirrored old-redemption flag.
            PaymentPinInputField(onCloseTooltipCTA, pinFieldValue.value, pinError.value,isServerErrorInvalidPIN,oldPinError.value,onPinChange = onValueChange)

            // Compares the formatted text, so the length includes any spaces the formatter
            // inserted, not just the digits.
            val payNowButtonEnabled =
                pin.value.length >= MIN_PIN_NUMBER_LENGTH && !pinError.value && !oldPinError.value
            PayNowButton(enabled = payNowButtonEnabled, onClick =  onClickPayNow )
        }
    })
}

/**
 * Static icon-and-label row with no inputs. The final Spacer has zero width, so it only gives the
 * row a minimum height.
 */
@Composable
fun PaymentPin() {
    Row (modifier = Modifier.padding(top = dimensionResource(R.dimen.space_20dp), bottom = dimensionResource(R.dimen.space_20dp)),
        verticalAlignment = Alignment.Top
    ) {
        val creditCardPainter = painterResource(id = R.drawable.ic_credit_card)

        Image(
            painter = creditCardPainter,
            modifier = Modifier.size(dimensionResource(R.dimen.space_24dp)),
            contentScale = ContentScale.Fit,
            contentDescription = stringResource(R.string.credit_card_icon_text)
        )
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.space_8dp)))
        Text(
            modifier = Modifier.padding(dimensionResource(R.dimen.space_2dp)),
            text = stringResource(id = R.string.payment_pin),
            color = textColor,
            fontSize = 14.sp,
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.W400,
            fontFamily = galanoGrotesqueFont,
            lineHeight = 20.sp,
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_20dp)))
    }
}

/**
 * Stateless field: the shown value and all error flags come from the caller, and every edit is
 * handed back through onPinChange without any local filtering.
 */
@Composable
fun PaymentPinInputField(
    onCloseTooltipCTA: (isInfoVisible: Boolean) -> Unit,
    paymentPinTextFieldValue: TextFieldValue,
    isError:Boolean = false,
    isServerErrorInvalidPIN:Boolean = false,
    isErrorOldRedemptionPIN:Boolean = false,
    onPinChange: (TextFieldValue) -> Unit,
) {
    val urlRefillYourPlan  = stringResource(R.string.refill_your_plan)
    val textEnterPinNumber = stringResource(R.string.enter_pin_number)
    val textEditBox = stringResource(R.string.edit_box)
    // Remembered so the same requester instance stays attached to the field across recompositions.
    val focusRequester = remember { FocusRequester() }
    val errorTextOldRedemptionPin = stringResource(R.string.old_PIN_redemption_error_msg)
    val errorTextInvalidPIN = stringResource(R.string.enter_a_valid_pin_number)
    // Base modifier for the text field; the focus requester here is what the error branch uses to
    // move focus onto the field.
    val modifierLabel = Modifier
        .fillMaxWidth()
        .padding(top = dimensionResource(R.dimen.space_6dp))
        .focusRequester(focusRequester)
        .onFocusChanged { }
        .focusable()
        .semantics { }

    // LaunchedEffect(Unit) fires once when this branch enters composition and does not fire again
    // while an error stays shown. The description is replaced by the error text. If both flags are
    // set, the invalid-PIN text wins because it is assigned last.
    val applyModifierLabel = if (isServerErrorInvalidPIN||isErrorOldRedemptionPIN) {
        LaunchedEffect(Unit) { focusRequester.requestFocus() }
        modifierLabel.clearAndSetSemantics {
            if(isErrorOldRedemptionPIN) {
                contentDescription = errorTextOldRedemptionPin
            }
            if(isServerErrorInvalidPIN) {
                contentDescription = errorTextInvalidPIN
            }
        }
    } else {
        // Characters are joined with spaces so a screen reader reads them one by one. Example:
        // text "12" gives the enter-PIN label, then ",1 2", then ", " and the edit-box label. A
        // formatting space in the value becomes its own spaced-out character.
        modifierLabel.clearAndSetSemantics {
            contentDescription =
                if (paymentPinTextFieldValue.text.isEmpty()) "$textEnterPinNumber, $textEditBox" else "$textEnterPinNumber," + paymentPinTextFieldValue.text.toCharArray()
                    .joinToString(" ")+", $textEditBox"
        }
    }

    Column {
        // The label turns red for the local error or the old-redemption flag; a server invalid-PIN
        // flag reaches this as isError through the parent's pinError.
        Text(
            modifier = Modifier,
            text = stringResource(id = R.string.payment_pin),
            color = if (isError || isErrorOldRedemptionPIN) errorText else textColor,
            fontSize = 14.sp,
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.W400,
            fontFamily = galanoGrotesqueFont,
            lineHeight = 20.sp,
        )
        // Shows a numeric keyboard with a Next action; no keyboard actions are passed, so pressing
        // Next uses the field's default behaviour.
        val keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.None,
            autoCorrectEnabled = true,
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Next
        )

        val textStyleOutlineTextField = TextStyle(
            color = if (isError || isErrorOldRedemptionPIN) errorText else appBackgroundTW,
            fontSize = 16.sp,
            fontWeight = FontWeight.W400,
            fontStyle = FontStyle.Normal,
            fontFamily = galanoGrotesqueFont,
            lineHeight = 24.sp,
            textAlign = TextAlign.Start

        )

        // Every colour slot falls back to borderSecondary when there is no error, including the
        // disabled container colour.
        val textFieldColors = OutlinedTextFieldDefaults.colors(
            focusedBorderColor = if (isError || isErrorOldRedemptionPIN) errorBorder else borderSecondary,
            unfocusedBorderColor = if (isError || isErrorOldRedemptionPIN) errorText else borderSecondary,
            errorBorderColor = if (isError || isErrorOldRedemptionPIN) errorBorder else borderSecondary,
            unfocusedLabelColor = if (isError || isErrorOldRedemptionPIN) errorText else borderSecondary,
            disabledContainerColor = if (isError || isErrorOldRedemptionPIN) errorText else borderSecondary,
        )

        // The field's own error state combines the local error with the old-redemption flag.
        OutlinedTextField(
            value = paymentPinTextFieldValue,
            onValueChange = onPinChange,
            singleLine = true,
            modifier = applyModifierLabel,
            readOnly = false,
            colors = textFieldColors,
            keyboardOptions = keyboardOptions,
            placeholder = {
                Text(
                    modifier = Modifier.clearAndSetSemantics { },
                    text = stringResource(id = R.string.xxxx_xxxx_xxxx_xxxx),
                    color = if (isError||isErrorOldRedemptionPIN) errorText else borderSecondary,
                    fontSize = 16.sp,
                    fontStyle = FontStyle.Normal,
                    fontWeight = FontWeight.W400,
                    fontFamily = galanoGrotesqueFont,
                    lineHeight = 24.sp
                )
            },
            leadingIcon = {
                val creditCardPainter = painterResource(id = R.drawable.ic_credit_card)
                Icon(
                    modifier = Modifier.clearAndSetSemantics { },
                    painter = creditCardPainter,
                    tint = Color.Unspecified,
                    contentDescription = stringResource(R.string.credit_card_icon_text)
                )

            },
            trailingIcon = {
                if (!isError && !isErrorOldRedemptionPIN) {
                    // The info icon is drawn only when no error is shown, so the tooltip cannot be
                    // opened while a message is visible.
                    val clickActionLabelInfoIcon = stringResource(R.string.info_icon_text)
                    // Remembered per callback, and it always reports true as the tooltip-visible
                    // argument.
                    val click = remember(onCloseTooltipCTA) { { onCloseTooltipCTA(true) } }
                        Icon(
                            painter = painterResource(id = R.drawable.ic_info),
                            contentDescription = clickActionLabelInfoIcon,
                            modifier = Modifier
                                .clearAndSetSemantics { }
                                .clickable(
                                    role = Role.Button,
                                    onClick = click
                                ),
                            tint = borderSecondary
                        )
                }

            },
            textStyle = textStyleOutlineTextField,
            isError =isError||isErrorOldRedemptionPIN
        )
        // Appears both for the 2-to-14-digit error and after a server invalid-PIN flag, since both
        // end up in isError.
        if(isError){
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_6dp)))
            Text(
                text = errorTextInvalidPIN,
                modifier = Modifier,
                color = errorText,
                fontSize = 14.sp,
                fontStyle = FontStyle.Normal,
                fontWeight = FontWeight.W400,
                fontFamily = galanoGrotesqueFont,
                textAlign = TextAlign.End,
                lineHeight = 20.sp,
            )

        }
        // The old-redemption case shows its own message plus a link line below it.
        if(isErrorOldRedemptionPIN){
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_6dp)))
            Text(
                text = errorTextOldRedemptionPin,
                color = errorText,
                fontSize = 14.sp,
                fontStyle = FontStyle.Normal,
                fontWeight = FontWeight.W400,
                fontFamily = galanoGrotesqueFont,
                lineHeight = 20.sp,
            )
            // The URL is attached under the "redeem" tag, but the click below opens
            // urlRefillYourPlan directly and never reads the annotation.
            val annotatedString = buildAnnotatedString {
                pushStringAnnotation(tag = "redeem", annotation = urlRefillYourPlan)
                withStyle(SpanStyle(color = errorText, fontSize = 14.sp, fontWeight = FontWeight.W400, fontStyle = FontStyle.Normal, fontFamily = galanoGrotesqueFont, textDecoration = TextDecoration.Underline)) {
                    append(stringResource(R.string.redeem_online))
                }
                pop()
            }
            // The platform URI handler from the composition opens the refill link; the clickable
            // covers the full-width line, not just the underlined words.
            val webHandler = LocalUriHandler.current
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { webHandler.openUri(urlRefillYourPlan) },
                text = annotatedString
            )
        }
    }
}

/**
 * Preview renders the no-error state with no-op callbacks.
 */
@Preview(showBackground = false, showSystemUi = false)
@Composable
private fun PaymentDetailsPaymentPinComponentPreview() {
    PaymentDetailsPaymentPinComponent(
        onNavigateToSelectPaymentMethod = {},
        onPaymentPINChanged = {},
        onClickPayNow = {},
        isServerErrorInvalidPIN = false,
        isErrorOldRedemptionPIN = false,
        onCloseTooltipCTA = {},
    )
}
