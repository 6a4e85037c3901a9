package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.login

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.LoginUserNameLabelInfo
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.GeneralNavigator
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.common.MasterNavigator
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.common.VerizonAlertDialog
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.LoginViewModel

/**
 * All three destinations get this one model instead of a view model of their own, so input and the
 * login mode carry across screens.
 */
@Composable
fun LoginScreen(
    model: LoginViewModel = hiltViewModel(),
    navigator: GeneralNavigator,
    isBackEnabled: Boolean = false,
    onComplete: () -> Unit = {}
) {

    // Labels switch between phone/email login and SIM serial login
    val labelInfo = LoginUserNameLabelInfo(
        model._isEmailOrPhoneLogin,
        labelText = if (model._isEmailOrPhoneLogin) stringResource(id = R.string.ci_phone_email_required) else stringResource(
            id = R.string.ci_login_sim_serial_required
        ),
        loginHint = if (model._isEmailOrPhoneLogin) stringResource(id = R.string.ci_phone_email) else stringResource(
            id = R.string.ci_login_sim_serial
        ),
        changeLabel = if (model._isEmailOrPhoneLogin) stringResource(id = R.string.ci_descr_login_sim_serial) else stringResource(
            id = R.string.ci_descr_login_phone_email
        ),
        loginAccessibilityLabel = if(!model._isEmailOrPhoneLogin) stringResource(id = R.string.ci_login_sim_serial_required_accessibility) else
            stringResource(id = R.string.ci_phone_email_required_accessibility),
    )

    // This is a nested controller, separate from the parent navigator, so login, password and
    // new-user steps stack inside this screen.
    val navController = rememberNavController()

    // Route names are plain strings and must match exactly wherever the routes navigate with this
    // controller.
    NavHost(navController, startDestination = "loginf") {
        // Only this route gets isBackEnabled and onComplete.
        composable("loginf") {
            LoginRoute(
                model = model,
                navigator = navController,
                labelInfo = labelInfo,
                isBackEnabled = isBackEnabled,
                onComplete = onComplete
            )
        }
        composable("passwordf") {
            PasswordRoute(model = model, navigator = navController, labelInfo = labelInfo)
        }
        composable("newuserf") {
            NewUserRoute(model = model, navigator = navController, labelInfo = labelInfo)
        }
    }
    // The dialog sits outside the NavHost, so it does not belong to any single destination.
    VerizonAlertDialog(model.dialogNavigator)

    MasterNavigator(
        parentNavController = navigator,
        childNavController = navController,
    )

}
