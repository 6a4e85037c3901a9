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
    if (isSuccess) {
        VerizonTotalWirelessSnackBar(
            message = successMessage,
            description = description,
            annotatedTextString = AnnotatedString(""),
            imageResource = R.drawable.ic_snackbar_success,
            backgroundColor = snackBarSuccessBackgroundColor,
            redirectLinkText = redirectLinkText,
            crossOnPress = onDismiss,
            onNavigateTo = onNavigateTo,
            isVisible = true,
            shouldShowAnnotatedString = false,
        )
    } else {
        if (isCircleInfoImage) {
            VerizonTotalWirelessSnackBar(
                message = errorMessage,
                description = description,
                annotatedTextString = AnnotatedString(""),
                imageResource = R.drawable.ic_info,
                backgroundColor = backgroundinformational,
                redirectLinkText = errorRedirectLinkText,
                crossOnPress = onDismiss,
                onNavigateTo = errorOnNavigateTo,
                isVisible = true,
                shouldShowAnnotatedString = false,
                messageFontWeight = FontWeight.Bold,
            )
        } else {
            if (isCrossImage) {
                VerizonTotalWirelessSnackBar(
                    message = errorMessage,
                    annotatedTextString = AnnotatedString(""),
                    imageResource = R.drawable.ic_snackbar_error,
                    backgroundColor = myPlansInActiveStatusBackground,
                    redirectLinkText = errorRedirectLinkText,
                    crossOnPress = onDismiss,
                    onNavigateTo = errorOnNavigateTo,
                    isVisible = true,
                    shouldShowAnnotatedString = false,
                    messageFontWeight = FontWeight.Normal,
                )
            } else {
                VerizonTotalWirelessSnackBar(
                    message = errorMessage,
                    description = description,
                    annotatedTextString = AnnotatedString(""),
                    imageResource = R.drawable.ic_snackbar_error,
                    backgroundColor = myPlansInActiveStatusBackground,
                    redirectLinkText = errorRedirectLinkText,
                    crossOnPress = onDismiss,
                    onNavigateTo = errorOnNavigateTo,
                    isVisible = false,
                    shouldShowAnnotatedString = false,
                    messageFontWeight = FontWeight.Bold,
                )
            }
        }
    }
}
