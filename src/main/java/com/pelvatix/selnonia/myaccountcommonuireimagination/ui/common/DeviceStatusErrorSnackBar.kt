/*
 * Draws a full-width rounded banner row with an optional leading icon, a weighted text column and
 * an optional close button, for showing status or error messages. The caller picks the main text
 * source with isAnnotated: either the plain message or the styled annotatedMessage is shown, but
 * both must always be passed. An optional title and an underlined action line can appear below the
 * main text. Each readable element reads isAccessible and hides itself from accessibility services
 * when it is false. The component holds no state, so showing and dismissing it is up to the caller
 * through crossIconClick.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import com.pelvatix.theme.deepBlue
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.theme.myPlansInActiveStatusBackground
import com.pelvatix.theme.snackBarSuccessBackgroundColor
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

/**
 * accessibilitySuffix only affects the annotated path, and iconRes is only painted when showIcon
 * is true. If actionClick is null, the action text is still clickable but a tap does nothing.
 */
@Composable
fun DeviceStatusErrorSnackBar(
    message: String,
    title : String? = null,
    annotatedMessage:AnnotatedString,
    iconRes: Int,
    showIcon:Boolean = false,
    backgroundColor: Color,
    actionText: String? = null,
    crossIconClick:() -> Unit,
    actionClick:(() -> Unit)? = null,
    showCloseIcon:Boolean,
    isAnnotated:Boolean,
    isAccessible:Boolean,
    textColor:Color = deepBlue,
    accessibilitySuffix:String=""
) {

    // This is resolved here because stringResource is composable and cannot be called inside the
    // non-composable semantics lambda below, where the same text is reused.
    val closeDescription = stringResource(R.string.legacy_redirect_close)

    // Background comes before padding, so the 8dp inset falls inside the coloured shape; reversing
    // the order would draw the colour only behind the inset content.
    Row(

        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(dimensionResource(R.dimen.space_8dp))
            )
            .padding(
                all=dimensionResource(R.dimen.space_8dp)
            )
    )
    {

        if (showIcon){

            // The icon is decorative and hidden from screen readers, so the message text alone
            // carries the meaning.
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                contentScale = ContentScale.Fit,
                modifier = Modifier.semantics {
                    hideFromAccessibility()
                }

            )
        }

        // weight(1f) lets the column take whatever width is left after the icon and close button
        // are measured, which pushes the close button to the end edge.
        Column (
            modifier = Modifier.weight(1f)
        ){
           // Only one of the two main texts is ever rendered; the unused argument is ignored.
           if (isAnnotated){
                Text(
                    text = annotatedMessage,
                    modifier = Modifier
                        .semantics(mergeDescendants = true) {
                        }
                        .clearAndSetSemantics {
                            // clearAndSetSemantics replaces the Text's own semantics, so the
                            // reader announces the plain characters of the annotated string with
                            // its styling dropped, plus the suffix. For example, "HELLO CHECK"
                            // with suffix ", alert" is read as "HELLO CHECK, alert".
                            contentDescription = annotatedMessage.toString() + accessibilitySuffix
                            if (!isAccessible){
                                // This is set inside the cleared block so the hide flag survives
                                // the replacement of all other semantics.
                                hideFromAccessibility()
                            }
                        }
                        .padding(
                            start = dimensionResource(R.dimen.space_8dp),
                            top = dimensionResource(R.dimen.space_2dp)
                        ),
                    color = textColor,
                    fontSize = 14.sp,
                    fontStyle = FontStyle.Normal,
                    fontWeight = FontWeight(700),
                    fontFamily = galanoGrotesqueFont,
                    textAlign = TextAlign.Left,
                    lineHeight = 20.sp
                )}
            else{
                Text(
                    text = message,
                    modifier = Modifier
                        .semantics(mergeDescendants = true) {
                            // Unlike the annotated path, these semantics are merged with the
                            // Text's own semantics rather than replacing them.
                            contentDescription = message
                            if (!isAccessible){
                                hideFromAccessibility()
                            }

                        }
                        .padding(
                            start = dimensionResource(R.dimen.space_8dp),
                            top = dimensionResource(R.dimen.space_2dp)
                        ),
                    color = textColor,
                    fontSize = 14.sp,
                    fontStyle = FontStyle.Normal,
                    fontWeight = FontWeight(700),
                    fontFamily = galanoGrotesqueFont,
                    textAlign = TextAlign.Left,
                    lineHeight = 20.sp
                )
            }
            // A null or empty title is skipped. When present, it is drawn below the message at
            // weight 600, lighter than the 700 used by the message and action.
            if (title != null && title.isNotEmpty()){
                Text(
                    text = title,
                    modifier = Modifier
                        .semantics(mergeDescendants = true) {
                            contentDescription = title
                            if (!isAccessible){
                                hideFromAccessibility()
                            }
                        }
                        .padding(
                            start = dimensionResource(R.dimen.space_8dp),
                            top = dimensionResource(R.dimen.space_4dp)
                        ),
                    color = textColor,
                    fontSize = 14.sp,
                    fontStyle = FontStyle.Normal,
                    fontWeight = FontWeight(600),
                    fontFamily = galanoGrotesqueFont,
                    textAlign = TextAlign.Start,
                    lineHeight = 20.sp
                )
            }

            // Only a null actionText hides the line; an empty string still produces an empty
            // clickable text.
            if (actionText != null){
                Text(
                    text = actionText,
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(R.dimen.space_8dp),
                            top = dimensionResource(R.dimen.space_4dp)
                        )
                        .semantics(mergeDescendants = true) {
                            // The role is concatenated as its string form, so the spoken label
                            // ends with the button role name instead of the node carrying a real
                            // Role.
                            contentDescription = actionText + ", " + Role.Button
                            if (!isAccessible){
                                hideFromAccessibility()
                            }
                        }
                        .clickable {
                            // The null check keeps a tap harmless when no action handler was
                            // supplied. The padding comes before clickable, so the 8dp and 4dp
                            // insets are not part of the touch area.
                            if (actionClick != null) {
                                actionClick()
                            }
                        },
                    color = textColor,
                    fontSize = 14.sp,
                    fontStyle = FontStyle.Normal,
                    fontWeight = FontWeight(700),
                    fontFamily = galanoGrotesqueFont,
                    textAlign = TextAlign.Start,
                    lineHeight = 20.sp,
                    style = TextStyle(textDecoration = TextDecoration.Underline)

                )
            }
        }
        if (showCloseIcon){
            // Padding is applied before size, so the 14dp image takes an 18dp footprint (2dp on
            // each side), while the clickable area is only the inner 14dp.
            Image(
                painter = painterResource(R.drawable.ic_snackbar_close),
                contentDescription = closeDescription,
                contentScale = ContentScale.Fit,
                modifier = Modifier
                    .padding(
                        all=dimensionResource(R.dimen.space_2dp)
                    )
                    .semantics(mergeDescendants = true) {
                        contentDescription =
                            closeDescription
                        if (!isAccessible){
                            hideFromAccessibility()
                        }
                    }
                    .clickable(role = Role.Button) {
                        // Only the callback runs here; the banner stays on screen until the caller
                        // stops composing it.
                        crossIconClick()
                    }
                    .size(dimensionResource(R.dimen.space_14dp))
            )
        }

    }
}

@Preview
@Composable
fun PreviewDeviceStatusErrorSnackBar() {
    // This preview shows the plain-message path. annotatedMessage is empty because it is ignored
    // when isAnnotated is false. showIcon keeps its default of false, so iconRes is not drawn in
    // this or the other previews.
    DeviceStatusErrorSnackBar(
        message = "Looks like something went wrong. Please try your payment again.",
        annotatedMessage = AnnotatedString(""),
        iconRes = R.drawable.ic_snackbar_error,
        backgroundColor = myPlansInActiveStatusBackground,
        actionText = "Payment Details",
        crossIconClick = {},
        showCloseIcon = true,
        isAnnotated = false,
        isAccessible = true
    )
}

@Preview
@Composable
fun PreviewDeviceStatusErrorSnackBarF() {
    // This preview shows the annotated path with a title; the message argument is not rendered.
    DeviceStatusErrorSnackBar(
        message = "Thank you for your payment.",
        title = "Hello Snackbar",
        annotatedMessage = AnnotatedString("HELLO CHECK"),
        iconRes = R.drawable.ic_snackbar_success,
        backgroundColor = snackBarSuccessBackgroundColor,
        actionText = "Payment Details",
        crossIconClick = {},
        showCloseIcon = true,
        isAnnotated = true,
        isAccessible = true
    )
}

@Preview
@Composable
fun PreviewInactiveDeviceStatusErrorSnackBar() {
    // This preview shows the plain path without the close button, so the text column spans to the
    // end edge.
    DeviceStatusErrorSnackBar(
        message = "Renew within xx days to avoid losing your phone number(s).",
        annotatedMessage = AnnotatedString("Hi"),
        iconRes = R.drawable.ic_snackbar_error,
        backgroundColor = myPlansInActiveStatusBackground,
        actionText = "Payment Details",
        crossIconClick = {},
        showCloseIcon = false,
        isAnnotated = false,
        isAccessible = true
    )
}
