package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.login

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.selnonia.generic.myaccountlibrary.utils.ConnectionUtil
import com.pelvatix.theme.errorBorder
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.LoginUserNameLabelInfo
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.LoginViewModel

@Composable
fun LoginBody(
    model: LoginViewModel = hiltViewModel(),
    navController: NavHostController,
    loginTagInfo: LoginUserNameLabelInfo
) {
    val context = LocalContext.current
    var isLoginButtonEnabled by remember { mutableStateOf(false) }
    // Recomputed on every recomposition from the model's current username, so the remembered value
    // never outlives one pass and always matches the field.
    isLoginButtonEnabled = isLoginFieldVaild(model.get_username(), loginTagInfo)
    var showValidationError by remember { mutableStateOf(false) }

    val defaultTextFieldText =
        stringResource(R.string.ci_login_enter_hint_ada, loginTagInfo.labelContentDescription.trim(), stringResource(R.string.ci_login_enter_hint_ada_))
    // Resets the field's spoken description to the default on every pass; the error branch below
    // replaces it only while an error is displayed.
    model.setTextFieldErrorDescription(defaultTextFieldText)
    val focusRequester = remember { FocusRequester() }
    // Not remembered, so a new lazy holder is made each recomposition; the ConnectionUtil is built
    // only when the click handler first reads it.
    val isNetworkOn by lazy { ConnectionUtil(context) }

    Column(modifier = Modifier.fillMaxWidth()) {
        Column {
            Text(
                text = loginTagInfo.label,
                modifier = Modifier
                    .padding(bottom = dimensionResource(R.dimen.space_6dp))
                    .semantics {
                        // An empty description leaves the visible label text as what accessibility
                        // services read.
                        if (loginTagInfo.labelContentDescription.isNotEmpty())
                            contentDescription = loginTagInfo.labelContentDescription
                    },
                fontSize = 14.sp,
                color = if (showValidationError) errorBorder else Color.White,
            )

            LoginField(
                focusRequester,
                model,
                loginTagInfo.placeHolder,
                false,
                {},
                null,
                loginUserNameLabelInfo = loginTagInfo,
                retryButtonCtaCallBack = {
                    showValidationError = false
                },
                isErrorUserLocked = showValidationError
            )
        }

        // Needs both a prior login attempt and a currently invalid field.
        if (showValidationError && !isLoginButtonEnabled) {
            var simOrSerial = ""
            if (loginTagInfo.isPhoneOrEmail) {
                simOrSerial =
                    stringResource(R.string.ci_validation_phone_or_email)

            } else {
                simOrSerial =
                    stringResource(R.string.ci_validation_sim_or_serial)
            }
            model.setTextFieldErrorDescription(
                simOrSerial + stringResource(
                    R.string.ci_login_enter_hint_ada_
                )
            )
            // Runs during composition, so focus is requested again on each recomposition while the
            // error is showing.
            focusRequester.requestFocus()
            Text(
                text = simOrSerial,
                color = errorBorder,
            )
        } else
            model.setTextFieldErrorDescription(defaultTextFieldText)

        Spacer(modifier = Modifier.height(30.dp))

        Button(
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.Red
            ),
            shape = RoundedCornerShape(20.0.dp),
            onClick = {
                if (isLoginButtonEnabled && isNetworkOn.isOnline) {
                    // Arms error display for later edits: once set, an input that stops validating
                    // shows the message until retry or toggle clears it.
                    showValidationError = true
                    model.performLogin()
                } else {
                    // Reached both when the field is invalid and when the device is offline; both
                    // cases raise the same empty-validation flag.
                    model.showEmptyValidationErrorMsg = true
                }
            },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(text = stringResource(R.string.ci_login_action_login_email_phone), color = Color.White)
        }

        Spacer(modifier = Modifier.height(16.dp))
        // toggle button
        OutlinedButton(
            shape = RoundedCornerShape(20.0.dp), border = BorderStroke(1.dp, color = Color.White),
            onClick = {
                model.setUserName("");
                model.toggleEmailOrPhoneLogin();
                showValidationError = false
            }, modifier = Modifier.fillMaxWidth(), enabled = true
        ) {
            Text(
                text = loginTagInfo.toggleText,
                color = Color.White
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        PartialBottomPasswordSheet(model)

        // Takes the leftover height, pushing the support link to the bottom.
        Spacer(modifier = Modifier.weight(1f))

        GetSupportLinkCta(model)
    }

}
