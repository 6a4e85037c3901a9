package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.pelvatix.theme.backgroundinformational
import com.pelvatix.theme.deepBlue
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.theme.myPlansInActiveStatusBackground
import com.pelvatix.theme.snackBarSuccessBackgroundColor
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.util.Constants
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.formatMessageWithDate
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A versatile Snackbar component that displays a customizable message, optional date,
 * icon, and a clickable link. It is commonly used to inform the user of successful
 * operations, errors, or additional payment-related details.
 *
 * @param message The main message text to display in the Snackbar.
 * @param date (Optional) A secondary date text to display below the message.
 * @param iconRes The drawable resource ID for the icon (e.g., success, error).
 * @param backgroundColor The background color for the Snackbar for contextual indication (e.g., green for success).
 * @param linkText (Optional) The clickable text label.
 * @param onLinkClick (Optional) A callback invoked when the linkText is clicked.
 */
@Composable
fun VerizonTotalWirelessSnackBar(
    message: String,
    date: String? = null,
    annotatedMessage: AnnotatedString,
    iconRes: Int,
    backgroundColor: Color,
    linkText: String? = null,
    crossIconClick: () -> Unit,
    onLinkClick: (() -> Unit)? = null,
    showCrossIcon: Boolean,
    useAnnotatedMessage: Boolean,
    fontWeight: FontWeight = FontWeight.Bold,
    descriptionSuffix: String = ""
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(backgroundColor)
            .padding(
                horizontal = dimensionResource(R.dimen.space_16dp),
                vertical = dimensionResource(R.dimen.space_16dp)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Snackbar icon - describes the state (e.g., success or error)
        Image(
            painter = painterResource(iconRes),
            contentDescription = "",
            modifier = Modifier
                .semantics { invisibleToUser() },
            contentScale = ContentScale.Fit
        )
        // weight(1f) gives the text column all the width left after the icon and the optional
        // close icon, so long text wraps instead of pushing the close icon out of the row.
        Column(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        )
        {
            // --- Main Message Text ---
            if (useAnnotatedMessage) {
                // Only annotatedMessage is drawn in this branch; message is ignored. The spoken
                // label is its plain text with descriptionSuffix appended directly, with no space
                // between them. Clearing replaces all semantics of this text, including any that
                // come from annotations.
                Text(
                    // Display the resolved annotated string
                    text = annotatedMessage,
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(R.dimen.space_8dp),
                            top = dimensionResource(R.dimen.space_2dp)
                        )
                        // Use clearAndSetSemantics for the richest accessibility control
                        .semantics(mergeDescendants = true) {}
                        .clearAndSetSemantics {
                            // Explicitly set the contentDescription to the string version.
                            // This ensures TalkBack reads the message once and correctly.
                            contentDescription =
                                annotatedMessage.toString() + if (descriptionSuffix.isNotEmpty()) descriptionSuffix else ""
                        },
                    color = deepBlue,
                    fontSize = 14.sp,
                    fontStyle = FontStyle.Normal,
                    fontWeight = fontWeight,
                    fontFamily = galanoGrotesqueFont,
                    textAlign = TextAlign.Left,
                    lineHeight = 20.sp
                )
            } else {
                // This branch ignores annotatedMessage and descriptionSuffix. Callers must still
                // pass annotatedMessage, because it has no default.
                Text(
                    // Display the plain message string
                    text = message,
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(R.dimen.space_8dp),
                            top = dimensionResource(R.dimen.space_2dp)
                        )
                        // Use clearAndSetSemantics for the richest accessibility control
                        .semantics(mergeDescendants = true) {}
                        .clearAndSetSemantics {
                            // Explicitly set the contentDescription to the string version.
                            // This ensures TalkBack reads the message once and correctly.
                            contentDescription = message
                        },
                    color = deepBlue,
                    fontSize = 14.sp,
                    fontStyle = FontStyle.Normal,
                    fontWeight = fontWeight,
                    fontFamily = galanoGrotesqueFont,
                    textAlign = TextAlign.Left,
                    lineHeight = 20.sp
                )
            }
            // --- Date Text (If available) ---
            if (!date.isNullOrEmpty()) {
                // This is shown only for a non-null, non-empty date. The check also smart-casts
                // date to String.
                Text(
                    text = date,
                    modifier = Modifier
                        .semantics(mergeDescendants = true) { }
                        .padding(
                            start = dimensionResource(R.dimen.space_8dp),
                            top = dimensionResource(R.dimen.space_4dp)
                        )
                        .clearAndSetSemantics {
                            // Screen readers hear the result of formatMessageWithDate, which may
                            // differ from the visible date text.
                            contentDescription = formatMessageWithDate(date.toString())
                        },
                    color = deepBlue,
                    fontSize = 14.sp,
                    fontStyle = FontStyle.Normal,
                    fontWeight = FontWeight.Normal,
                    fontFamily = galanoGrotesqueFont,
                    textAlign = TextAlign.Start,
                    lineHeight = 20.sp
                )

            }

            // --- Clickable Link Text (If available) ---
            if (linkText != null) {
                // The link is shown whenever linkText is non-null, even if it is empty. If
                // onLinkClick is null, a tap does nothing. clickable comes before padding, so the
                // padding is part of the tap area.
                Text(
                    text = linkText,
                    modifier = Modifier
                        .semantics(mergeDescendants = true) { }
                        .clickable(
                            onClick = { onLinkClick?.invoke() },
                            role = Role.Button // Indicates it's an action, improving accessibility clarity
                        )
                        .padding(
                            start = dimensionResource(R.dimen.space_8dp),
                            top = dimensionResource(R.dimen.space_4dp)
                        )
                        .clearAndSetSemantics {
                            contentDescription = linkText
                        },
                    color = deepBlue,
                    fontSize = 14.sp,
                    fontStyle = FontStyle.Normal,
                    fontWeight = FontWeight.Bold,
                    fontFamily = galanoGrotesqueFont,
                    textAlign = TextAlign.End,
                    lineHeight = 20.sp,
                    style = TextStyle(
                        textDecoration = TextDecoration.Underline
                    )
                )

            }
        }
        // Without the close icon, the text column takes the rest of the row.
        if (showCrossIcon) {
            // padding comes before clickable here, so the 2dp border is not tappable and only the
            // icon itself responds to taps.
            Image(
                painter = painterResource(R.drawable.ic_snackbar_close),
                contentDescription = stringResource(id = R.string.close_button_accessibility),
                modifier = Modifier
                    .semantics(mergeDescendants = true) { }
                    .padding(dimensionResource(R.dimen.space_2dp))
                    .clickable(onClick = { crossIconClick() }),
                contentScale = ContentScale.Fit
            )
        }
    }
}

/**
 * A host function that manages the lifecycle and display of the [VerizonTotalWirelessSnackBar].
 * It takes an `isSuccess` flag to determine which state-specific Snackbar to show and, for a short
 * duration, automatically dismisses it after 5 seconds.
 *
 * @param snackBarDuration Controls whether the Snackbar is dismissed automatically.
 * @param onDismiss Callback to notify the parent composable that the Snackbar display cycle is complete/dismissed.
 * @param onNavigateTo Callback executed when the details link is clicked.
 * @param isSuccess Determines whether to display the success or error Snackbar content.
 * @param detailLabel Optional text to use for the payment details link.
 */
@Composable
fun ShowSnackBar(
    isSuccess: Boolean = false,
    snackBarDuration: SnackbarDuration = SnackbarDuration.Short,
    onDismiss: () -> Unit,
    onNavigateTo: () -> Unit,
    message: String = stringResource(R.string.payment_success_message),
    date: String? = null,
    detailLabel: String = stringResource(R.string.payment_detail),
    descriptionSuffix: String = stringResource(R.string.something_went_wrong),
    linkText: String? = null,
    onLinkClick: () -> Unit = {},
    useAnnotatedMessage: Boolean = false,
    showDetailLink: Boolean = false,
) {
    // Remembered so the same state survives recomposition. The effect below is keyed on it, so it
    // starts once each time this enters composition.
    val snackBarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()

    // Coroutine to manage the display timer and automatic dismissal
    LaunchedEffect(snackBarHostState) {
        // The display call runs as its own job so the timer below runs alongside it instead of
        // waiting for it. Both belong to the remembered scope, which is cancelled when
        // ShowSnackBar leaves composition.
        val job = coroutineScope.launch {
            showSnackBarMessage(snackBarHostState)
        }
        // Only a Short duration is closed by this effect. For any other duration this effect never
        // calls onDismiss or cancels the job.
        if (snackBarDuration == SnackbarDuration.Short) {
            // The wait is always 5000 ms; snackBarDuration only decides whether the wait happens
            // at all.
            delay(Constants.SNACK_BAR_DEFAULT_TIME) // Snackbar display duration (5 seconds)
            onDismiss() // Notify parent to reset state (e.g., showSnackBar = false)
            // This runs after onDismiss, so the parent is told first. The cancel also ends the
            // display job when the parent keeps this composable in place.
            job.cancel()
        }
    }

    // Snackbar container positioned at the top for visual feedback
    Box(contentAlignment = Alignment.TopCenter) {
        // The host draws its content only while its state holds current snackbar data. The
        // SnackbarData passed to this lambda is ignored, and the shown text and link come from
        // this function's parameters.
        SnackbarHost(hostState = snackBarHostState) {
            // Every argument except useAnnotatedMessage is positional, so the order must match the
            // parameters of showSnackBarContent. Several are Strings, so a swap still compiles and
            // shows the wrong text.
            showSnackBarContent(
                isSuccess,
                message,
                date,
                detailLabel,
                onDismiss,
                onNavigateTo,
                showDetailLink,
                descriptionSuffix,
                linkText,
                onLinkClick,
                useAnnotatedMessage = useAnnotatedMessage
            )
        }
    }
}


/**
 * What ShowSnackBar's host draws: the success or the error snackbar, with the payment details link
 * when showDetailLink is set, else the given link.
 */
@Composable
fun showSnackBarContent(
    isSuccess: Boolean,
    message: String,
    date: String?,
    detailLabel: String,
    onDismiss: () -> Unit,
    onNavigateTo: () -> Unit,
    showDetailLink: Boolean,
    descriptionSuffix: String,
    linkText: String?,
    onLinkClick: () -> Unit,
    useAnnotatedMessage: Boolean = false,
) {
    VerizonTotalWirelessSnackBar(
        message = message,
        date = date,
        annotatedMessage = AnnotatedString(message),
        iconRes = if (isSuccess) R.drawable.ic_snackbar_success else R.drawable.ic_snackbar_error,
        backgroundColor = if (isSuccess) snackBarSuccessBackgroundColor else myPlansInActiveStatusBackground,
        linkText = if (showDetailLink) detailLabel else linkText,
        crossIconClick = onDismiss,
        onLinkClick = if (showDetailLink) onNavigateTo else onLinkClick,
        showCrossIcon = true,
        useAnnotatedMessage = useAnnotatedMessage,
        descriptionSuffix = descriptionSuffix
    )
}

/**
 * Preview for the Error state Snackbar.
 */
@Preview(
    showBackground = true, name = "SuccessSnackBar",
    showSystemUi = true,
    locale = "en"
)
@Composable
fun PreviewVerizonErrorSnackBar() {
    // annotatedMessage is required even when it is not drawn, so the previews pass an empty
    // AnnotatedString.
    VerizonTotalWirelessSnackBar(
        message = "Looks like something went wrong. Please try your payment again.",
        annotatedMessage = AnnotatedString(""),
        iconRes = R.drawable.ic_snackbar_error,
        backgroundColor = myPlansInActiveStatusBackground,
        crossIconClick = {},
        showCrossIcon = true,
        useAnnotatedMessage = false
    )
}

@Preview(
    showBackground = true, name = "SuccessSnackBar",
    showSystemUi = true,
    locale = "en"
)
@Composable
fun PreviewVerizonSuccessSnackBar() {
    VerizonTotalWirelessSnackBar(
        message = "Thank you for your payment.",
        annotatedMessage = AnnotatedString(""),
    iconRes = R.drawable.ic_snackbar_success,
    backgroundColor = snackBarSuccessBackgroundColor,
    linkText = "Payment Details",
    crossIconClick = {},
    showCrossIcon = true,
    useAnnotatedMessage = false
)
}

@Preview(
    showBackground = true, name = "InactiveSnackBar",
    showSystemUi = true,
    locale = "en"
)
@Composable
fun PreviewInactiveSnackBar() {
    // useAnnotatedMessage is false, so "Hi" is never drawn. The date row shows because date is
    // non-empty, and this snackbar has no close icon.
    VerizonTotalWirelessSnackBar(
        message = "Renew within xx days to avoid losing your phone number(s).",
        date = "hello",
        annotatedMessage = AnnotatedString("Hi"),
        iconRes = R.drawable.ic_snackbar_error,
        backgroundColor = myPlansInActiveStatusBackground,
        crossIconClick = {},
        showCrossIcon = false,
        useAnnotatedMessage = false
    )
}

@Preview(
    showBackground = true, name = "AlertBannerSnackBar",
    showSystemUi = true,
    locale = "en"
)
@Composable
fun PreviewMinimumAmountAlertBannerSnackBar() {
    // Here the date slot holds a second line of body text, and its spoken form still goes through
    // formatMessageWithDate. "$5" stays literal because a Kotlin string template needs a name or
    // braces after $.
    VerizonTotalWirelessSnackBar(
        message = "Minimum transaction amount is $5",
        date = "The amount due has been rounded up to $5 to ensure successful service renewal.",
        annotatedMessage = AnnotatedString(""),
        iconRes = R.drawable.ic_info,
        backgroundColor = backgroundinformational,
        crossIconClick = {},
        showCrossIcon = true,
        useAnnotatedMessage = false
    )
}
