/*
 * Shows a one-screen OTP entry flow: a remembered nav controller hosts a single "OTPScreen" route
 * whose content is the OTP input form with an optional snackbar. Values flow from
 * OTPVerificationViewModel into the screen, and entered codes, actions and snackbar dismissals
 * flow back through the view model's methods. The route string links the host to
 * navigateOtpScreen, so both must change together.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.accountmgt

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.ShowSnackBar
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.payment.SnackBarWithContent
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.OTPVerificationViewModel

/**
 * isEmailOTPScreen picks the heading text and is also passed on as isEmail, so one flag switches
 * the screen between its email and phone forms.
 */
@Composable
fun OTPVerificationHost(otpVerificationViewModel : OTPVerificationViewModel, isEmailOTPScreen: Boolean) {
    // Remembered, so the host's back stack survives recomposition.
    val navController = rememberNavController()
    // Collection pauses while the lifecycle is below STARTED, and each newly emitted state
    // recomposes the snackbar block below.
    val snackBarState by otpVerificationViewModel.OtpScreenSnackBarState.collectAsStateWithLifecycle()
    val last4digitsofmin by otpVerificationViewModel.getLast4digitsofmin()
    val phoneNumber = otpVerificationViewModel.maskedEmail.value

    // The start destination must match the route declared on the next line and the route used in
    // navigateOtpScreen.
    NavHost(navController = navController, startDestination = "OTPScreen") {
        composable("OTPScreen") {
            MaterialTheme {
                    SnackBarWithContent(content = {
                        Column (modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight()){
                            // The unnamed 6 must stay in this slot, because Kotlin accepts a
                            // positional argument after named ones only when every argument is in
                            // declared order. onValueChanged clears the error by setting it to
                            // "".
                            OTPVerificationScreen(
                                heading = if (isEmailOTPScreen) stringResource(R.string.ci_verify_email) else stringResource(R.string.ci_verify_phone_number),
                                onAction = otpVerificationViewModel::navigateTo,
                                phone = last4digitsofmin,
                                onComplete = otpVerificationViewModel::updateOTPFromUI,
                                isError = otpVerificationViewModel.checkErrorMessage(),
                                onValueChanged = { otpVerificationViewModel.setErrorMessage("") },
                                6,
                                maskedEmail = otpVerificationViewModel.getMaskedEmail(),
                                isEmail = isEmailOTPScreen
                            )
                        }
                    },
                        snackBarBlock = {
                            if (snackBarState.shouldDisplayMessage) {
                                // Shown only while shouldDisplayMessage is set; for example,
                                // isSuccessMessage true shows successMessage, false shows
                                // errorMessage, and a null description becomes an empty suffix.
                                // The dismiss reference is remembered per view model, and
                                // onNavigateTo reads snackBarState when tapped rather than when
                                // built.
                                ShowSnackBar(
                                    isSuccess = snackBarState.isSuccessMessage,
                                    onDismiss = remember(otpVerificationViewModel) { otpVerificationViewModel::dismissOtpScreenSnackBar },
                                    onNavigateTo = { snackBarState.onNavigateTo() },
                                    message = if (snackBarState.isSuccessMessage) snackBarState.successMessage else snackBarState.errorMessage,
                                    descriptionSuffix = snackBarState.description ?: "",
                                    linkText = snackBarState.redirectLinkText
                                )
                            }
                        }
                )
            }
        }
    }
}

/**
 * Navigates whatever controller it is called on; if that controller's graph has no "OTPScreen"
 * route, navigate throws IllegalArgumentException.
 */
fun NavController.navigateOtpScreen() {
    navigate("OTPScreen")
}
