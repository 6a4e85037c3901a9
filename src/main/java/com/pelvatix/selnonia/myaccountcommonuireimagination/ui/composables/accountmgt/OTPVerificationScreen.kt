/*
 * Renders a one-time-code entry screen: a heading, a prompt naming the phone or masked email, a
 * row of single-character boxes, an optional error line and a bottom block of verify, resend and
 * chat-support actions. OtpInput owns the per-box state list and joins the boxes into one code
 * string on every accepted edit. OTPVerificationScreen turns that string's length into a counter
 * that enables the verify button, and calls onComplete when the length reaches codeLength. Each
 * OTPInputField reports its FocusRequester upward once, which lets OtpInput move focus forward
 * after a digit and back on backspace, and user actions leave through onAction as fixed string
 * tags.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.accountmgt

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

import com.pelvatix.theme.errorBorder
import com.pelvatix.theme.errorText
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.theme.red
import com.pelvatix.theme.textColor
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.OtpVerification

/**
 * Keeps only the entered-length counter as local state; verification, resend and error display are
 * driven by the caller through onAction, onComplete and isError. onAction receives "Close" from
 * the icon plus whatever tag OTPBottomSheet sends.
 */
@Composable
fun OTPVerificationScreen(
    heading: String = "",
    onAction: (String) -> Unit = {},
    phone: String = "",
    onComplete: (String) -> Unit = {},
    isError: Boolean = false,
    onValueChanged: (String) -> Unit = {},
    codeLength: Int = 6,
    maskedEmail: String,
    isEmail: Boolean
) {
    // Holds the number of characters joined from the boxes, not the code itself; it only feeds
    // OTPBottomSheet. It starts at 0, so verify begins disabled.
    var otpValue by remember { mutableStateOf(0) }

    Column(modifier = Modifier
        .fillMaxSize()
        .background(Color.White)
        .padding(
            start = dimensionResource(id = R.dimen.space_16dp),
            top = dimensionResource(id = R.dimen.space_24dp),
            end = dimensionResource(id = R.dimen.space_16dp),
            bottom = dimensionResource(id = R.dimen.space_24dp)
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        // The phone flow shows a close icon at the top end that sends "Close"; the email flow has
        // no close action and reserves the same vertical space with a spacer instead.
        if (!isEmail) {
            Icon(
                painter = painterResource(id = R.drawable.ic_legacy_redirect_close),
                contentDescription = stringResource(id = R.string.legacy_redirect_close),
                modifier = Modifier.align(Alignment.End)
                    .semantics(mergeDescendants = true) {}
                    .clickable(
                        onClick = {
                            onAction("Close")
                        }, role = Role.Button
                    )
                    .padding(bottom = dimensionResource(id = R.dimen.space_24dp)),
            )
        } else {
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_42dp)))
        }


        Text(
            modifier = Modifier
                .padding(bottom = dimensionResource(id = R.dimen.space_12dp))
                .semantics { heading() },
            text = heading,
            color = textColor,
            fontSize = 30.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = galanoGrotesqueFont,
            lineHeight = 38.sp,
        )
        // Screen readers get a description separate from the visible prompt; the email variant
        // passes maskedEmail as the resource's format argument, while the phone variant appends
        // the split phone text after the resource.
        val screenReader = if (!isEmail)
            stringResource(id = R.string.ci_enter_phone_code_accessibility) + phone.split("")
        else
            stringResource(id = R.string.ci_enter_email_code_accessibility, maskedEmail)
        // The visible email prompt puts a space before maskedEmail, while the phone prompt
        // concatenates the phone directly.
        Text(
            modifier = Modifier
                .padding(bottom = dimensionResource(R.dimen.space_24dp))
                .semantics { contentDescription = screenReader },
            text = if (isEmail)
                stringResource(id = R.string.ci_enter_email_code) + " " + maskedEmail
            else stringResource(id = R.string.ci_enter_code) + phone,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = galanoGrotesqueFont,
            lineHeight = 20.sp
        )
        // Called with the joined code after each accepted edit. With codeLength 6, typing the
        // sixth digit gives "123456", length 6, so onComplete fires and otpValue becomes 6;
        // deleting one box then gives length 5 and disables verify. onComplete fires again
        // whenever the length returns to codeLength. onValueChanged always receives an empty
        // string here.
        OtpInput(codeLength = codeLength, onValueChange = {
            if (it.length == codeLength)
                onComplete(it)
            otpValue = it.length
            onValueChanged("")
        }, isError = isError)

        // Error text appears under the boxes only while isError is true; the same flag also gives
        // each box its error border and text colours.
        if (isError) {
            Text(
                modifier = Modifier.padding(top = dimensionResource(id = R.dimen.space_8dp)),
                text = stringResource(id = R.string.ci_invalid_code),
                color = errorText,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = galanoGrotesqueFont,
                lineHeight = 20.sp
            )
        }

        // The weighted spacer takes the remaining height of the full-size column, pushing the
        // action block to the bottom.
        Spacer(modifier = Modifier.weight(1f))
        OTPBottomSheet(onAction = {
            onAction(it)
        }, enteredLength = otpValue, codeLength = codeLength)
    }
}

/**
 * Holds no state: it only sends "verifycode", "resendcode" or "chatSupport" through onAction and
 * decides whether verify is enabled.
 */
@Composable
fun OTPBottomSheet(
    onAction: (String) -> Unit = {},
    enteredLength: Int = 0,
    codeLength: Int = 6
) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Enabled only when enteredLength equals codeLength, so 5 of 6 keeps it disabled; resend
        // and chat support stay clickable regardless of input.
        Button(
            onClick = {
                onAction("verifycode")
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = dimensionResource(id = R.dimen.space_12dp)),
            enabled = enteredLength == codeLength,
            shape = RoundedCornerShape(dimensionResource(R.dimen.space_950dp)),
            colors = ButtonDefaults.buttonColors(
                containerColor = red
            )
        ) {
            Text(
                text = stringResource(id = R.string.ci_verify_code),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = galanoGrotesqueFont,
                lineHeight = 24.sp,

                )
        }
        OutlinedButton(
            onClick = {
                onAction("resendcode")
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = dimensionResource(id = R.dimen.space_12dp))
        ) {
            Text(
                text = stringResource(id = R.string.ci_resend_code),
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = galanoGrotesqueFont,
                lineHeight = 24.sp,
                    textAlign = TextAlign.Center
            )

        }
        // Read before the semantics block because stringResource is a composable call and the
        // semantics lambda is not composable.
        val chatSupportDescription = stringResource(id = R.string.ci_chat_support_accessibility)
        Text(
            text = stringResource(id = R.string.ci_chat_support),
            modifier = Modifier.clickable {
                onAction("chatSupport")
            }.semantics {
                contentDescription = chatSupportDescription
                // Marks the underlined clickable text as a button for accessibility services.
                role = Role.Button
            },
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = galanoGrotesqueFont,
            textDecoration = TextDecoration.Underline,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp
        )

    }
}

/**
 * Renders one box of the code row with no text state of its own: the value comes from otpValue,
 * and every edit, focus change, backspace and its FocusRequester are forwarded to the parent,
 * which decides what to keep.
 */
@Composable
fun OTPInputField(
    modifier: Modifier,
    otpValue: OtpVerification,
    onValueChange: (String) -> Unit = {},
    onFocusChanged: (Boolean) -> Unit = {},
    onBackSpace: () -> Unit = {},
    onFocusSet: (FocusRequester) -> Unit = {},
    isError: Boolean = false
) {
    val focusRequester = remember { FocusRequester() }
    // Hands the requester to the parent once, on first composition; the Unit key keeps it from
    // re-running on recomposition. Until this runs the parent's entry has no requester, which is
    // why OtpInput calls requestFocus through a safe call.
    LaunchedEffect(Unit) { onFocusSet(focusRequester) }

    Box(
        modifier = modifier.size(
            width = dimensionResource(id = R.dimen.space_50dp),
            height = dimensionResource(id = R.dimen.space_56dp)
        ), contentAlignment = Alignment.Center
    ) {
        // onValueChange receives whatever the field produces, including two characters from a
        // second keystroke into a filled box; OtpInput refuses anything longer than one character,
        // so the box keeps its previous value.
        OutlinedTextField(
            value = otpValue.value,
            onValueChange = onValueChange,
            modifier = Modifier
                .focusRequester(focusRequester)
                .onFocusChanged { focusState ->
                    onFocusChanged(focusState.isFocused)
                }
                .onKeyEvent {
                    // Backspace is reported whether or not the box holds text; OtpInput only acts
                    // on it when the box is already empty.
                    if (it.key == Key.Backspace) onBackSpace()
                    // Not consumed, so the text field still handles the key
                    false
                },
            textStyle = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = galanoGrotesqueFont,
                textAlign = TextAlign.Center,
                lineHeight = 24.sp
            ),
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Number
            ),
            isError = isError,

            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = Color.Black,
                errorTextColor = errorText,
                focusedBorderColor = Color.Black,
                errorBorderColor = errorBorder
                ),
            shape = RoundedCornerShape(dimensionResource(R.dimen.space_8dp))
        )
    }
}

/**
 * Owns the code as one OtpVerification per box in a snapshot state list, so replacing an element
 * with copy() recomposes the row. The string passed to onValueChange concatenates all box values
 * in order, so its length equals the number of filled boxes.
 */
@Composable
fun OtpInput(
    codeLength: Int = 6,
    onValueChange: (String) -> Unit = {},
    isError: Boolean = false
) {
    val otpValues = remember {
        // Only the first box starts marked focused, and the list is built once, sized by
        // codeLength at first composition.
        mutableStateListOf(*Array(codeLength) { OtpVerification(focused = it == 0) })
    }
    Row(
        modifier = Modifier
            .wrapContentWidth()
            .background(Color.White),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        for (i in 0 until codeLength) {
            OTPInputField(
                modifier = Modifier,
                otpValue = otpValues[i],
                onValueChange = {
                    if (it != otpValues[i].value) {
                        // Edits equal to the stored value are ignored entirely; of the rest, only
                        // zero or one character is stored, and a longer value is dropped while the
                        // unchanged code is still emitted below.
                        if (it.length <= 1) {
                            otpValues[i] = otpValues[i].copy(value = it)
                            // Typing one character moves focus to the next box, except in the last
                            // box, where size - 1 > i is false; clearing a box to empty leaves
                            // focus where it is.
                            if (it.length == 1 && otpValues.size - 1 > i) {
                                otpValues[i + 1].focusRequester?.requestFocus()
                            }
                        }
                        // Example with codeLength 4 and boxes "1","2","","": typing "7" in box 2
                        // stores it, focuses box 3 and emits "127", length 3.
                        onValueChange(otpValues.fold("") { acc, curr -> acc + curr.value })
                    }
                },
                onFocusChanged = {
                    otpValues[i] = otpValues[i].copy(focused = it)
                },
                onBackSpace = {
                    if (otpValues[i].value.isEmpty() && i != 0) {
                        // Backspace in an empty box moves focus back one box; in box 0 nothing
                        // extra happens, and in a box that still holds a digit the unconsumed key
                        // lets the field delete it while focus stays.
                        otpValues[i - 1].focusRequester?.requestFocus()
                    }
                },
                onFocusSet = { focusRequester ->
                    otpValues[i] = otpValues[i].copy(focusRequester = focusRequester)
                },
                isError = isError
            )
            // A spacer follows every box, including the last, so the row ends with a trailing gap.
            Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.space_6dp)))
        }
    }
}
