/*
 * Picks one of four snackbar layouts from the isSuccess, isCircleInfoImage and isCrossImage flags
 * and forwards the matching text, icon, background colour and callbacks to the shared snackbar
 * composable. The checks are nested, so success wins over every error flag. Among errors, the info
 * variant is checked before the cross variant. Every branch passes an empty AnnotatedString with
 * useAnnotatedMessage set to false.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight

import com.pelvatix.theme.backgroundinformational
import com.pelvatix.theme.myPlansInActiveStatusBackground
import com.pelvatix.theme.snackBarSuccessBackgroundColor
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

@Composable
fun VerizonTotalWirelessSnackBarContent(
    snackbarData: SnackbarData,
    isSuccess: Boolean,
    successMessage: String,
    description: String?,
    redirectLinkText: String,
    onDismiss: () -> Unit,
    onNavigateTo: () -> Unit,
    isCircleInfoImage: Boolean,
    errorMessage: String,
    errorRedirectLinkText: String,
    errorOnNavigateTo: () -> Unit,
    isCrossImage: Boolean,
) {
    // When isSuccess is true, errorMessage, errorRedirectLinkText and errorOnNavigateTo are
    // ignored. redirectLinkText and onNavigateTo are used instead, and no fontWeight is passed, so
    // the callee's default applies.
    if (isSuccess) {
        VerizonTotalWirelessSnackBar(
            message = successMessage,
            date = description,
            annotatedMessage = AnnotatedString(""),
            iconRes = R.drawable.ic_snackbar_success,
            backgroundColor = snackBarSuccessBackgroundColor,
            linkText = redirectLinkText,
            crossIconClick = onDismiss,
            onLinkClick = onNavigateTo,
            showCrossIcon = true,
            useAnnotatedMessage = false,
        )
    } else {
        // Because this is checked first, isCrossImage has no effect whenever isCircleInfoImage is
        // true. For example, both flags true with isSuccess false still gives the info icon and
        // the informational background.
        if (isCircleInfoImage) {
            VerizonTotalWirelessSnackBar(
                message = errorMessage,
                date = description,
                annotatedMessage = AnnotatedString(""),
                iconRes = R.drawable.ic_info,
                backgroundColor = backgroundinformational,
                linkText = errorRedirectLinkText,
                crossIconClick = onDismiss,
                onLinkClick = errorOnNavigateTo,
                showCrossIcon = true,
                useAnnotatedMessage = false,
                fontWeight = FontWeight.Bold,
            )
        } else {
            // This is the only branch that passes no date, so description is dropped here. It is
            // also the only error branch with normal rather than bold text.
            if (isCrossImage) {
                VerizonTotalWirelessSnackBar(
                    message = errorMessage,
                    annotatedMessage = AnnotatedString(""),
                    iconRes = R.drawable.ic_snackbar_error,
                    backgroundColor = myPlansInActiveStatusBackground,
                    linkText = errorRedirectLinkText,
                    crossIconClick = onDismiss,
                    onLinkClick = errorOnNavigateTo,
                    showCrossIcon = true,
                    useAnnotatedMessage = false,
                    fontWeight = FontWeight.Normal,
                )
            } else {
                // This is the fallback when all three flags are false. It uses the same icon and
                // colour as the cross variant but keeps description and bold text. It passes
                // showCrossIcon = false while still handing over onDismiss.
                VerizonTotalWirelessSnackBar(
                    message = errorMessage,
                    date = description,
                    annotatedMessage = AnnotatedString(""),
                    iconRes = R.drawable.ic_snackbar_error,
                    backgroundColor = myPlansInActiveStatusBackground,
                    linkText = errorRedirectLinkText,
                    crossIconClick = onDismiss,
                    onLinkClick = errorOnNavigateTo,
                    showCrossIcon = false,
                    useAnnotatedMessage = false,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}
