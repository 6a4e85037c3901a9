/*
 * Builds the Compose screens for signing in: a login-id step, a password step and a new-user step,
 * hosted in a local NavHost under the routes "loginf", "passwordf" and "newuserf". All three share
 * one LoginViewModel, which holds the typed username and password, the login error message and
 * response code, and the phone/email versus SIM/serial mode. The screens read these values during
 * composition and write them back through setter calls. The login-id step validates the input with
 * the email, mobile, ESN and SIM checks before calling performAccountStatus. The password step
 * calls login(), and both steps can open a help bottom sheet that routes to password recovery or
 * support through the model's route manager. Much of the code replaces default accessibility
 * semantics with hand-built content descriptions.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.login

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.PhoneAndroid
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material.icons.outlined.ChevronRight
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.LoginUserNameLabelInfo
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.GeneralNavigator
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.NavigatorDest
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.common.MasterLogin
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.common.MasterNavigator
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.common.VerizonAlertDialog
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.LoginViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.util.Constants
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.formatPasswordForAnnouncement
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.getFormattedPhoneNumber
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.isValidESN
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.isValidEmail
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.isValidMobile
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.isValidSIM
import com.pelvatix.theme.errorBorder
import com.pelvatix.theme.errorText
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.theme.onPrimaryLight
import com.pelvatix.theme.planStrokeColorTW
import com.pelvatix.theme.textColor
import com.selnonia.generic.myaccountlibrary.qm.QMEvent
import com.selnonia.generic.myaccountlibrary.qm.QMEventManager
import com.selnonia.generic.myaccountlibrary.utils.ConnectionUtil

/**
 * Accepts the input when it passes either validator for the current mode. In phone/email mode an
 * address or a mobile number is enough. In SIM/serial mode only the ESN or SIM check is used, so a
 * valid email typed in that mode returns false. With no info argument, the branch taken depends on
 * the default isPhoneOrEmail of LoginUserNameLabelInfo.
 */
fun isLoginFieldVaild(username: String, loginTagInfo: LoginUserNameLabelInfo = LoginUserNameLabelInfo()): Boolean {
    return if (loginTagInfo.isPhoneOrEmail) {
        isValidEmail(username) || isValidMobile(username)
    } else {
        isValidESN(username) || isValidSIM(username)
    }
}

/**
 * Text field for the login id, bound directly to model._username. The caller supplies the error
 * state and a callback that runs on every keystroke, and the field's accessibility text comes from
 * model.getTextFieldErrorDescription().
 */
@Composable
fun LoginField(
    focusRequester: FocusRequester,
    model: LoginViewModel = hiltViewModel(),
    placeholder: String = stringResource(id = R.string.ci_login_enter),
    isEnable: Boolean = true,
    trailingIcon: @Composable() (() -> Unit)?,
    modifier: Modifier = Modifier
        .fillMaxWidth(),
    info: LoginUserNameLabelInfo = LoginUserNameLabelInfo(),
    updateValidationText: () -> Unit,
    isError: Boolean = false,
) {
    var valid: Boolean by remember {
        mutableStateOf(false)
    }
    // Recomputed on every composition from the model, so it reflects the username even when the
    // model changed it from outside this field.
    valid = isLoginFieldVaild(model._username, info)
    Column {
        // In onValueChange the length and space checks run on the raw text before trim. For
        // example, "ab c" is dropped and the username stays as it was. updateValidationText still
        // runs for rejected input, so the caller's error flag is cleared even though nothing was
        // stored.
        OutlinedTextField(
            value = model._username,
            onValueChange = {
                // Input longer than 37 characters or containing spaces is ignored
                if (it.length <= 37 && !it.contains(" "))
                    model.setUserName(it.trim())
                valid = isLoginFieldVaild(model._username, info)
                updateValidationText.invoke()
            },
            modifier = modifier
                .clip(RoundedCornerShape(dimensionResource(id = R.dimen.space_12dp)))
                .setSematicsTextField(model.getTextFieldErrorDescription(), focusRequester)
                .background(Color.White),
            enabled = isEnable,
            placeholder = {
                Text(
                    text = placeholder
                )
            },
            trailingIcon = trailingIcon,
            isError = isError,
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = textColor,
                unfocusedTextColor = textColor,
                errorTextColor = errorText,
                errorBorderColor = errorBorder
            )
        )
    }
}

/**
 * Password text field with a show/hide toggle. The whole field is announced to
 * accessibility services through a single content description.
 */
@Composable
fun PasswordField(
    model: LoginViewModel = hiltViewModel(),
    label: String = stringResource(id = R.string.ci_password),
    placeholder: String = stringResource(id = R.string.ci_password_enter),
    isError: Boolean = false,
    onValueChange: (Boolean) -> Unit = {},
) {
    // rememberSaveable keeps the show/hide choice across configuration changes, while the typed
    // text lives in the model.
    var passVisible by rememberSaveable { mutableStateOf(false) }
    // Local copy of the password, seeded once from the model when the field enters composition.
    // After that it changes only through onPasswordChanged, which also writes the model, and it is
    // used solely to build the spoken announcement.
    val passwordRemember = remember {
        mutableStateOf(model._password)
    }
    // An empty password gives the plain prompt. Otherwise the text is passed to
    // formatPasswordForAnnouncement with a masked flag that is true while the password is hidden,
    // so the spoken form follows the visibility toggle.
    val announcement = if (passwordRemember.value.isEmpty()) {
        stringResource(R.string.ci_enter_password)
    } else {
        stringResource(
            R.string.ci_enter_password_input,
            formatPasswordForAnnouncement(passwordRemember.value, !passVisible)
        )
    }

    // Keyed on model and onValueChange, so the lambda is rebuilt whenever the caller passes a
    // different callback instance. A stale callback would keep clearing an outdated error flag.
    val onChange = remember(model, onValueChange) {
        { text: String ->
            onPasswordChanged(model, onValueChange, passwordRemember, text)
        }
    }
    // clearAndSetSemantics drops the text field's own semantics, so accessibility services hear
    // only the announcement string and not the raw value or the placeholder. focusable() keeps the
    // field reachable as a single focus stop.
    val fieldModifier = Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(dimensionResource(R.dimen.space_12dp)))
        .background(Color.White)
        .clearAndSetSemantics {
            contentDescription = announcement
        }
        .focusable()

    // When the password is hidden, PasswordVisualTransformation masks only what is drawn. The
    // stored value in the model is unchanged.
    val passwordVisualTransformation = if (passVisible) {
        VisualTransformation.None
    } else {
        PasswordVisualTransformation()
    }

    val passwordImageVector = if (passVisible) {
        Icons.Filled.Visibility
    } else {
        Icons.Filled.VisibilityOff
    }

    val passwordDescriptionText = if (passVisible) {
        stringResource(id = R.string.ci_hide_password)
    } else {
        stringResource(id = R.string.ci_show_password)
    }

    Box {
        OutlinedTextField(
            value = model._password,
            onValueChange = onChange,
            modifier = fieldModifier,
            placeholder = { Text(placeholder) },
            isError = isError,
            visualTransformation = passwordVisualTransformation,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = textColor,
                unfocusedTextColor = textColor,
                errorTextColor = errorText
            )
        )
        // The toggle sits on top of the field in the Box and is aligned to its end, not placed in
        // the field's trailingIcon slot. Because the field's semantics were cleared, this button
        // remains a separate accessibility node with its own description.
        IconButton(
            onClick = { passVisible = !passVisible },
            modifier = Modifier
                .semantics(mergeDescendants = true) {}
                .align(Alignment.CenterEnd)
        ) {
            Icon(
                imageVector = passwordImageVector,
                contentDescription = passwordDescriptionText
            )
        }
    }
}

/**
 * Wraps the login-id body in MasterLogin with an empty title, and merges the container's semantics
 * and marks it as a heading.
 */
@Composable
fun LoginForm(
    model: LoginViewModel = hiltViewModel(),
    controller: NavHostController = rememberNavController(),
    loginTagInfo: LoginUserNameLabelInfo,
    isSsoSignThreeEnabled: Boolean = false,
    onSsoSignThreeClicked: () -> Unit = {}
) {
    // The whole form is announced as a single heading to accessibility services
    MasterLogin(modifier = Modifier.semantics(mergeDescendants = true) {
        // The back control in MasterLogin is shown only when isSsoSignThreeEnabled is true, and
        // pressing it runs onSsoSignThreeClicked.
        heading()
    }, title = "",
        showBackButton = isSsoSignThreeEnabled, onBackClicked = { onSsoSignThreeClicked() }) {
        // Passes the same model and nav controller down, so LoginBody's navigation and validation
        // work on the shared state.
        LoginBody(model,controller,loginTagInfo)
    }
}

/**
 * Lays out the new-user form: the login name with its icon,
 * and the two buttons that start activation or go to the login page.
 */
@Composable
fun NewUserForm(
    model: LoginViewModel = hiltViewModel(),
    controller: NavHostController = rememberNavController(),
    loginTagInfo: LoginUserNameLabelInfo,
) {
    // The two string resources are passed positionally to MasterLogin ahead of the body slot.
    MasterLogin(Modifier.semantics(mergeDescendants = true) {
        heading()
    },
        stringResource(R.string.ci_new_tw),
        stringResource(R.string.ci_continue_new_customer),
        body = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(R.dimen.space_32dp)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            )
            {
                // The checks run in order: email, then mobile, then ESN. Any value that fails all
                // three, including an empty one, gets the SIM card icon.
                if (isValidEmail(model._username)) {
                    Icon(Icons.Filled.Email, contentDescription = null)
                } else if (isValidMobile(model._username)) {
                    Icon(Icons.Filled.Phone, contentDescription = null)
                } else if (isValidESN(model._username)) {
                    Icon(Icons.Filled.PhoneAndroid, contentDescription = null)
                } else {
                    Icon(
                        ImageVector.vectorResource(R.drawable.ic_sim_card),
                        contentDescription = null
                    )
                }

                // Only values that pass the mobile check are reformatted through
                // getFormattedPhoneNumber. Emails, serials and SIM numbers are shown exactly as
                // typed.
                Text(
                    if (isValidMobile(model._username)) getFormattedPhoneNumber(model._username) else model._username,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = dimensionResource(R.dimen.space_8dp)),
                )
            }

            Button(
                onClick = {
                    model.startActivation()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(R.dimen.space_32dp)),
                enabled = true,
                shape = RoundedCornerShape(20.dp),

                colors = ButtonDefaults.buttonColors(containerColor = Color.Red)

            ) {
                createAccountText()
            }

            Spacer(Modifier.height(30.dp))
            Button(
                onClick = {
                    model.setUserName("")
                    model.setPassword("")
                    controller.navigate("loginf")
                },
                modifier = Modifier
                    .fillMaxWidth(),
                enabled = true,
                shape = RoundedCornerShape(dimensionResource(R.dimen.space_20dp)),
                colors = ButtonDefaults.buttonColors(
                    containerColor = planStrokeColorTW,
                    contentColor = Color.White
                ),
                border = BorderStroke(dimensionResource(R.dimen.space_1dp), Color.White)
            ) {
                loginText()
            }

        }
    )

}

// Password step of the login: the entered login id with its change action, the password
// field, the error text, the sign-in button and the support link.
@Composable
fun PasswordForm(
    model: LoginViewModel = hiltViewModel(),
    navController: NavHostController,
    loginTagInfo: LoginUserNameLabelInfo
) {
    // MasterLogin gets an empty title. The whole block is merged into one heading node, and its
    // content lambda holds all of the password-step state below.
    MasterLogin(
        Modifier.semantics(mergeDescendants = true) { heading() },
        title = ""
    ) {
        // Saveable error flag for the password field. It is set whenever the model holds a
        // non-blank login error. It is cleared only through PasswordField's callback, which
        // onPasswordChanged invokes with false.
        var isError by rememberSaveable {
            mutableStateOf(false)
        }

        // Runs on every recomposition, so after a failed login the flag turns back on even if the
        // user had cleared it, for as long as _loginErrorMsg stays non-blank.
        if (model._loginErrorMsg.isNotBlank()) { isError = true }
        // Prefers model.userLoginValue when it is non-blank and falls back to the typed username.
        // Every label, icon and displayed value below is derived from this choice.
        val isUsrnm = if(model.userLoginValue.isBlank()) model._username else model.userLoginValue
        val fcsRqstr = remember { FocusRequester() }
        Column() {
            Column() {
                // Same order as the icon choice below: email, mobile, ESN, then SIM as the
                // catch-all. The heading text and the icon therefore always agree.
                val label = when {
                    isValidEmail(isUsrnm) -> stringResource(R.string.ci_email_id)
                    isValidMobile(isUsrnm) -> stringResource(R.string.ci_phone)
                    isValidESN(isUsrnm) -> stringResource(R.string.ci_serial_number)
                    else -> stringResource(id = R.string.ci_sim_number)
                }
                Text(
                    text = label,
                    modifier = Modifier.padding(bottom = dimensionResource(R.dimen.space_6dp)),
                    fontSize = 14.sp
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With the change link hidden the id row takes the full width. Otherwise it takes
                // 0.8 and the link takes the remaining 0.2.
                Row(
                    modifier = Modifier.weight(
                        if (model.hideChangeButton) 1f else .8f
                    ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    when {
                        isValidEmail(isUsrnm) -> Icon(
                            Icons.Filled.Email, contentDescription = null,
                        )

                        isValidMobile(isUsrnm) -> Icon(
                            Icons.Filled.Phone, contentDescription = null,
                        )

                        isValidESN(isUsrnm) -> Icon(
                            Icons.Filled.PhoneAndroid, contentDescription = null,
                        )

                        else -> Icon(
                            imageVector = ImageVector.vectorResource(id = R.drawable.ic_sim_card),
                            contentDescription = null,
                        )
                    }
                    // A value that passes the mobile check is shown through
                    // getFormattedPhoneNumber, and every other value is shown unchanged.
                    val loginVal =
                        if (isValidMobile(isUsrnm))
                            getFormattedPhoneNumber(isUsrnm) else isUsrnm
                    Text(
                        loginVal,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = dimensionResource(R.dimen.space_8dp))
                            .semantics(mergeDescendants = false) {
                                // When the typed username passes the mobile check, the description
                                // is built from split(""), which yields each character plus an
                                // empty string at each end. For example, "555" becomes the text
                                // "[, 5, 5, 5, ]", so the number is described as comma-separated
                                // single characters.
                                contentDescription =
                                    if (isValidMobile(model._username))
                                        isUsrnm.split("").toString()
                                    else
                                        isUsrnm
                            },
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                // Read here because stringResource must be called in composable scope, while the
                // semantics block below runs outside it.
                val changeCta = stringResource(id = R.string.ci_change_phone_email)
                // The change link resets username, password and login error in the model before
                // navigating back to "loginf", so the login step starts empty.
                if (!model.hideChangeButton) {
                    Text(
                        text = stringResource(id = R.string.ci_change),
                        modifier = Modifier
                            .weight(.2f)
                            .clickable(
                                onClick = {
                                    model.setUserName("")
                                    model.setPassword("")
                                    model.updateLoginError()
                                    navController.navigate(
                                        "loginf"
                                    )
                                },

                                )
                            .clearAndSetSemantics {
                                // clearAndSetSemantics replaces the visible "change" text with the
                                // longer changeCta description and exposes the text as a button.
                                role = Role.Button
                                contentDescription = changeCta
                            }
                            .focusable(),
                        style = TextStyle(
                            textDecoration = TextDecoration.Underline,
                            fontFamily = galanoGrotesqueFont,
                            textAlign = TextAlign.End
                        ),
                    )
                }
            }
            Spacer(Modifier.height(dimensionResource(R.dimen.space_30dp)))
            Column() {
                Text(
                    text = stringResource(id = R.string.ci_password),
                    modifier = Modifier.padding(
                        bottom = dimensionResource(R.dimen.space_6dp)
                    ),
                    color = if (isError) errorBorder else onPrimaryLight,
                    fontSize = 14.sp
                )
                // The callback lets the field clear this form's isError flag when the user edits
                // the password after a failed attempt.
                PasswordField(model, isError = isError, onValueChange = { isError = it })
            }

            // Resolved ahead of the error Text because the semantics lambda where it is used
            // cannot call stringResource.
            val incorrectAccessibility =
                stringResource(R.string.ci_incorrect_password_locked_accessibility)
            if (model._loginErrorMsg.isNotBlank()) {
                // A locked-account response code gets its own message and accessibility text.
                // Every other non-blank error shows the generic incorrect-password text.
                if (model.loginErrorResponseCode == Constants.ERROR_10515_ACCOUNT_LOCKED) {
                    Text(
                        text = stringResource(R.string.ci_incorrect_password_locked),
                        modifier = Modifier
                            .padding(top = dimensionResource(R.dimen.space_6dp))
                            .focusRequester(fcsRqstr)
                            .focusable()
                            .semantics(mergeDescendants = false) {
                                contentDescription = incorrectAccessibility
                                // The assertive live region makes accessibility services speak
                                // this text as soon as it appears, without waiting for focus to
                                // reach it.
                                liveRegion = LiveRegionMode.Assertive
                            },
                        color = errorBorder
                    )
                } else {
                    Text(
                        text = stringResource(R.string.ci_incorrect_password),
                        modifier = Modifier.padding(
                            top = dimensionResource(R.dimen.space_6dp)
                        ),
                        color = errorBorder
                    )
                }
            }
            Spacer(Modifier.height(30.dp))
            EnableFingerPrint(model)
            // The button is always enabled and calls model.login() directly. Its label comes from
            // the ci_use_temporary_password resource.
            Button(
                onClick = {
                    model.login()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = dimensionResource(R.dimen.space_16dp),
                        bottom = dimensionResource(R.dimen.space_16dp)
                    ),
                enabled = true,
                shape = RoundedCornerShape(20.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Red
                )
            ) {
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(id = R.string.ci_use_temporary_password),
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(modifier = Modifier.size(16.dp, 0.dp))
                    Icon(
                        imageVector = ImageVector.Companion.vectorResource(id = R.drawable.ic_arrow_right_white),
                        contentDescription = null,
                    )
                }
            }
            PartialBottomPasswordSheet(model)
            // Inside the Column this weight takes up the leftover height, pushing the support link
            // to the bottom of the form.
            Spacer(Modifier.weight(1f))
            GetSupportLinkCta(model)
        }
    }
}

/**
 * Shows the fingerprint opt-in switch only when the model's _isShowEnableFingerPrint is true. The
 * checked state comes from the model's enableFingerPrint flow, and changes go back through
 * toggleFingerPrint.
 */
@Composable
fun EnableFingerPrint(
    model: LoginViewModel = hiltViewModel(),
) {

    // Collected with lifecycle awareness, so the switch follows the flow and collection pauses
    // while the lifecycle is below the started state.
    val enableFingerPrint by model.enableFingerPrint.collectAsStateWithLifecycle()

    val enableDesc = model._textEnableFingerPrint
    val isShowEnableFingerPrint = model._isShowEnableFingerPrint

    if (isShowEnableFingerPrint) {
        Row(
           verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {

            Switch(
                modifier = Modifier
                 .clearAndSetSemantics {
                    // The description combines the label, the current state and the role. For
                    // example, "<label>, On, Switch" while checked and "<label>, Off, Switch"
                    // while unchecked.
                    contentDescription = "$enableDesc, ${if (enableFingerPrint) "On" else "Off"}, Switch"
                },
                checked = enableFingerPrint,
                onCheckedChange = {
                    model.toggleFingerPrint(it)
                    if (it)
                        QMEventManager.sendEvent(QMEvent.TW_BIOMETRICS_OPT_IN)
                    else
                        QMEventManager.sendEvent(QMEvent.TW_BIOMETRICS_OPT_OUT)

                })
            Text(
                modifier = Modifier.padding( start = dimensionResource(id = R.dimen.space_10dp)).semantics { invisibleToUser() },// The Switch's content description already carries this text, so the label is hidden from accessibility
                text = enableDesc
            )
        }
    }
}


/**
 * Text link that asks the model's route manager to open the "legacySupportMore" destination. The
 * same route is reached from the help sheet's support row.
 */
@Composable
fun GetSupportLinkCta(
    loginViewModel: LoginViewModel,
) {

    TextButton(
        onClick = {
            loginViewModel.getRouteManager().navigateTo(
                NavigatorDest("legacySupportMore")
            )
        }) {
        Text(
            text = stringResource(id = R.string.get_support), textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall.copy(textDecoration = TextDecoration.Underline)
        )
    }
}

/**
 * Preview of the login step in phone/email mode with empty label strings. The model comes from
 * LoginForm's hiltViewModel default.
 */
@Composable
@Preview(device = Devices.PIXEL_3, apiLevel = 29)
fun LoginFormPreview() {

    LoginForm(
        loginTagInfo = LoginUserNameLabelInfo(
            isPhoneOrEmail = true,
            label = "",
            placeHolder = "",
            toggleText = ""
        )
    )
}

/**
 * Attaches the focus requester, makes the node focusable and replaces its semantics with
 * errorDescription alone. LoginBody uses this so the field announces either the default hint or
 * the validation message it has set on the model.
 */
fun Modifier.setSematicsTextField(errorDescription: String, focusRequester: FocusRequester): Modifier {
    return this.then(
        Modifier.focusRequester(focusRequester).focusable().clearAndSetSemantics {
            this.contentDescription = errorDescription
        }
    )
}

/**
 * Entry composable for sign-in. It builds the mode-dependent labels from the model, hosts the
 * three step routes in a local NavHost, and shows the model's alert dialog. MasterNavigator
 * receives both the outer GeneralNavigator and the local controller.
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
        label = if (model._isEmailOrPhoneLogin) stringResource(id = R.string.ci_phone_email_required) else stringResource(
            id = R.string.ci_login_sim_serial_required
        ),
        placeHolder = if (model._isEmailOrPhoneLogin) stringResource(id = R.string.ci_phone_email) else stringResource(
            id = R.string.ci_login_sim_serial
        ),
        toggleText = if (model._isEmailOrPhoneLogin) stringResource(id = R.string.ci_descr_login_sim_serial) else stringResource(
            id = R.string.ci_descr_login_phone_email
        ),
        labelContentDescription = if(!model._isEmailOrPhoneLogin) stringResource(id = R.string.ci_login_sim_serial_required_accessibility) else
            stringResource(id = R.string.ci_phone_email_required_accessibility),
    )

    // Local controller for the three login steps. It is separate from the outer navigator passed
    // in as navigator.
    val navController = rememberNavController()

    // "loginf" is the start route, and both the change link and the new-user login button navigate
    // back to it.
    NavHost(navController, startDestination = "loginf") {
        // Only this route receives isBackEnabled and onComplete. The other two get just the model,
        // controller and labels.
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
    // Rendered outside the NavHost, so a dialog driven by model.dialogNavigator can appear over
    // whichever step is showing.
    VerizonAlertDialog(model.dialogNavigator)

    // Receives both the outer navigator and the local controller.
    MasterNavigator(
        navigator = navigator,
        controller = navController,
    )

}

/**
 * Content of the "loginf" destination: the login form with the values it is given. The label info
 * is the one current when the destination composes.
 */
@Composable
fun LoginRoute(
    model: LoginViewModel,
    navigator: NavHostController,
    labelInfo: LoginUserNameLabelInfo,
    isBackEnabled: Boolean,
    onComplete: () -> Unit,
) = LoginForm(
    model,
    navigator,
    labelInfo,
    isBackEnabled,
    { onComplete() },
)

/**
 * Content of the "passwordf" destination: same shape as the login destination but shows
 * PasswordForm.
 */
@Composable
fun PasswordRoute(
    model: LoginViewModel,
    navigator: NavHostController,
    labelInfo: LoginUserNameLabelInfo,
) = PasswordForm(
    model,
    navigator,
    labelInfo
)

/**
 * Content of the "newuserf" destination: shows NewUserForm.
 */
@Composable
fun NewUserRoute(
    model: LoginViewModel,
    navigator: NavHostController,
    labelInfo: LoginUserNameLabelInfo,
) = NewUserForm(
    model,
    navigator,
    labelInfo
)

/**
 * "Forgot password" link that opens a modal sheet with two rows. One routes to "forgetPassword"
 * and the other to "legacySupportMore", and both close the sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PartialBottomPasswordSheet(model: LoginViewModel = hiltViewModel()) {
    // Plain remember, not rememberSaveable, so an open sheet is closed again after a configuration
    // change.
    val showBottomSheet = remember { mutableStateOf(false) }
    // skipPartiallyExpanded = false lets the sheet stop at its partially expanded height before it
    // is fully opened.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val forgotPassWithButton = stringResource(id = R.string.ci_forget_password_with_button)
        val annotatedString = buildAnnotatedString {
            val forgotPassStr = stringResource(id = R.string.ci_forget_password)
            append(forgotPassStr)
            Modifier.padding(top = dimensionResource(id = R.dimen.space_10dp))
            // The underline and white colour run from index 0 to the string's length, so they
            // cover the whole link text.
            addStyle(
                style = SpanStyle(
                    textDecoration = TextDecoration.Underline,
                    color = Color.White,
                    fontFamily = galanoGrotesqueFont,
                ),
                start = 0,
                end = forgotPassStr.length
            )
        }
        // The sheet is opened from both the clickable modifier and ClickableText's own onClick,
        // which sets the same flag.
        ClickableText(
            modifier = Modifier
                .semantics {
                    // These semantics expose the link as a button that carries the
                    // ci_forget_password_with_button description.
                    contentDescription = forgotPassWithButton
                    role = Role.Button
                }
                .focusable()
                .clickable {
                    showBottomSheet.value = true
                },
            text = annotatedString,
            onClick = {
                showBottomSheet.value = true
            },
        )
        // The sheet is in composition only while the flag is true. A dismiss gesture, the close
        // button or either row resets the flag and removes it.
        if (showBottomSheet.value) {
            ModalBottomSheet(
                dragHandle = {
                    BottomSheetDefaults.DragHandle(
                        color = Color.Gray,
                        shape = RoundedCornerShape(18.dp),
                    )
                },
                onDismissRequest = {
                    showBottomSheet.value = false
                },
                sheetState = sheetState,
                containerColor = Color.White
            ) {
                Column(
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(id = R.dimen.space_16dp),
                            top = dimensionResource(id = R.dimen.space_24dp),
                            end = dimensionResource(id = R.dimen.space_16dp),
                            bottom = dimensionResource(id = R.dimen.space_50dp),
                        ),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Fixed width of space_272dp, with the spacer that follows pushing the
                        // close button to the far edge of the row.
                        Text(
                            text = stringResource(R.string.ci_login_help),
                            modifier = Modifier
                                .padding(
                                    bottom = dimensionResource(id = R.dimen.space_24dp),
                                )
                                .width(
                                    dimensionResource(id = R.dimen.space_272dp)
                                )
                                .semantics { heading() },
                            style = MaterialTheme.typography.headlineSmall,
                            fontWeight = FontWeight.Bold,
                            color = Color.Black,
                        )
                        Spacer(modifier = Modifier.weight(1f))
                        // The close icon has no content description, so it has no accessible label
                        // of its own.
                        IconButton(onClick = {
                            showBottomSheet.value = false
                        }) {
                            Icon(
                                imageVector = Icons.Outlined.Close,
                                contentDescription = null,
                                tint = MaterialTheme.colorScheme.onSurface
                            )
                        }
                    }
                    HorizontalDivider(
                        thickness = 1.dp,
                        color = Color.Gray,
                    )
                    // The whole row is merged into one button node. Clicking it navigates first
                    // and then closes the sheet.
                    Column(
                        modifier = Modifier
                            .padding(
                                start = dimensionResource(id = R.dimen.space_16dp),
                                top = dimensionResource(id = R.dimen.space_20dp),
                                end = dimensionResource(id = R.dimen.space_16dp),
                                bottom = dimensionResource(id = R.dimen.space_20dp),
                            )
                            .semantics(mergeDescendants = true) { this.role = Role.Button }
                            .focusable()
                            .clickable {
                                model.getRouteManager().navigateTo(NavigatorDest("forgetPassword"))
                                showBottomSheet.value = false
                            },
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                text = stringResource(R.string.ci_login_access_code),
                                modifier = Modifier.padding(
                                    top = dimensionResource(id = R.dimen.space_10dp)
                                ),
                                style = MaterialTheme.typography.bodyLarge,
                                fontWeight = FontWeight.Bold,
                                color = Color.Black
                            )
                        }
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                text = stringResource(R.string.ci_login_get_one_time_code),
                                modifier = Modifier.width(
                                    dimensionResource(id = R.dimen.space_272dp)
                                ),
                                fontSize = 14.sp,
                                lineHeight = 20.sp,
                                color = Color.Black,
                                textAlign = TextAlign.Left,
                            )
                            Spacer(modifier = Modifier.weight(1f))
                            // Does the same as the row click. Empty clearAndSetSemantics hides it
                            // from accessibility, so the merged row is the only button announced.
                            IconButton(
                                onClick = {
                                    model.getRouteManager().navigateTo(NavigatorDest("forgetPassword"))
                                    showBottomSheet.value = false
                                },
                                modifier = Modifier.clearAndSetSemantics {  },
                            ) {
                                Icon(
                                    imageVector = Icons.Outlined.ChevronRight,
                                    contentDescription = null,
                                    tint = MaterialTheme.colorScheme.onSurface
                                )
                            }
                        }
                    }
                    HorizontalDivider(
                        thickness = 1.dp,
                        color = Color.Gray,
                    )
                    // The support row follows the same pattern as the recovery row above, but
                    // routes to "legacySupportMore".
                    Column(
                        modifier = Modifier
                            .padding(
                                start = dimensionResource(id = R.dimen.space_16dp),
                                top = dimensionResource(id = R.dimen.space_20dp),
                                end = dimensionResource(id = R.dimen.space_16dp),
                                bottom = dimensionResource(id = R.dimen.space_20dp),
                            )
                            .semantics(mergeDescendants = true) { this.role = Role.Button }
                            .focusable()
                            .clickable {
                                model.getRouteManager().navigateTo(NavigatorDest("legacySupportMore"))
                                showBottomSheet.value = false
                            },
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                text = stringResource(R.string.ci_get_support),
                                modifier = Modifier.padding(top = 10.dp),
                                style = MaterialTheme.typography.bodyLarge,
                                fontWeight = FontWeight.Bold,
                                color = Color.Black
                            )
                            Spacer(modifier = Modifier.weight(1f))
                            // Duplicates the support row's click and is hidden from accessibility
                            // in the same way, so the row stays a single node.
                            IconButton(
                                onClick = {
                                    model.getRouteManager().navigateTo(NavigatorDest("legacySupportMore"))
                                    showBottomSheet.value = false
                                },
                                modifier = Modifier.clearAndSetSemantics {  },
                            ) {
                                Icon(
                                    imageVector = Icons.Outlined.ChevronRight,
                                    contentDescription = null,
                                    tint = MaterialTheme.colorScheme.onSurface,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

private fun readPasswordVisible(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun writePasswordVisible(state: MutableState<Boolean>, passwordVisible1: Boolean) {
    state.value = passwordVisible1
}

// Text containing a space is rejected; any login error shown is cleared on every change.
private fun onPasswordChanged(
    model: LoginViewModel,
    forgotPassword: (Boolean) -> Unit,
    passwordState: MutableState<String>,
    text: String
) {
    // Text with a space is dropped rather than trimmed. The local copy and the model are written
    // together, so the announcement and the field value stay in step.
    if (text.contains(" ").not()) {
        passwordState.value = text
        model.setPassword(text)
    }
    // Clearing only happens while an error is showing. The callback receives false, which in
    // PasswordForm resets the isError flag. For example, after a failed login, typing one
    // character clears both the model error and the red styling.
    if (model._loginErrorMsg.isNotBlank()) {
        model.updateLoginError()
        forgotPassword(false)
    }
}

private fun readPasswordText(state: MutableState<String>): String {
    return state.value
}

/**
 * Body of the login-id step. It validates the typed id for the current mode, shows a mode-specific
 * error after a failed submit, and calls performAccountStatus when the id is valid and the device
 * is online. It also offers the mode toggle, the forgot-password sheet and the support link.
 */
@Composable
fun LoginBody(
    model: LoginViewModel = hiltViewModel(),
    navController: NavHostController,
    loginTagInfo: LoginUserNameLabelInfo
) {
    val context = LocalContext.current
    var isLoginButtonEnabled by remember { mutableStateOf(false) }
    // Recomputed on every composition from the model's username, so it tracks edits and mode
    // switches without any extra callback.
    isLoginButtonEnabled = isLoginFieldVaild(model._username, loginTagInfo)
    // Set by the login button and cleared by edits and by the mode toggle.
    var showValidationError by remember { mutableStateOf(false) }

    // The default accessibility text for the field combines the trimmed label description with a
    // hint string. It is pushed to the model on each composition before any validation message
    // replaces it.
    val defaultTextFieldText =
        stringResource(R.string.ci_login_enter_hint_ada, loginTagInfo.labelContentDescription.trim(), stringResource(R.string.ci_login_enter_hint_ada_))
    model.setTextFieldErrorDescription(defaultTextFieldText)
    val focusRequester = remember { FocusRequester() }
    // The lazy delegate means ConnectionUtil is built only when isOnline is read inside the
    // button's click handler, not during composition.
    val isNetworkOn by lazy { ConnectionUtil(context) }

    Column(modifier = Modifier.fillMaxWidth()) {
        Column {
            Text(
                text = loginTagInfo.label,
                modifier = Modifier
                    .padding(bottom = dimensionResource(R.dimen.space_6dp))
                    .semantics {
                        // The label's description is replaced only when a non-empty one is
                        // supplied. Otherwise the visible label text is read.
                        if (loginTagInfo.labelContentDescription.isNotEmpty())
                            contentDescription = loginTagInfo.labelContentDescription
                    },
                fontSize = 14.sp,
                color = if (showValidationError) errorBorder else Color.White,
            )

            // The trailing icon is an empty composable. Any edit runs updateValidationText, which
            // resets showValidationError and hides the error text.
            LoginField(
                focusRequester,
                model,
                loginTagInfo.placeHolder,
                true,
                {},
                info = loginTagInfo,
                updateValidationText = {
                    showValidationError = false
                },
                isError = showValidationError
            )
        }

        // The message appears only after a submit attempt with an id that fails validation. A
        // valid id never shows it, even when the submit was blocked because the device was
        // offline.
        if (showValidationError && !isLoginButtonEnabled) {
            var simOrSerial = ""
            if (loginTagInfo.isPhoneOrEmail) {
                simOrSerial =
                    stringResource(R.string.ci_validation_phone_or_email)

            } else {
                simOrSerial =
                    stringResource(R.string.ci_validation_sim_or_serial)
            }
            // The field's accessibility text becomes the validation message plus the hint. Focus
            // is then moved to the field, whose semantics read this description.
            model.setTextFieldErrorDescription(
                simOrSerial + stringResource(
                    R.string.ci_login_enter_hint_ada_
                )
            )
            focusRequester.requestFocus()
            Text(
                text = simOrSerial,
                color = errorBorder,
            )
        } else
            model.setTextFieldErrorDescription(defaultTextFieldText)

        Spacer(modifier = Modifier.height(30.dp))

        // The flag is set in both branches. A valid id while online also calls
        // performAccountStatus, and an invalid id causes the validation message to render.
        Button(
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.Red
            ),
            shape = RoundedCornerShape(20.0.dp),
            onClick = {
                if (isLoginButtonEnabled && isNetworkOn.isOnline) {
                    showValidationError = true
                    model.performAccountStatus()
                } else {
                    showValidationError = true
                }
            },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(text = stringResource(R.string.ci_login_action_login_email_phone), color = Color.White)
        }

        // The mode toggle below clears the username, flips the mode in the model and hides any
        // error. LoginScreen then rebuilds the labels, placeholder and toggle text from the
        // flipped flag.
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

        // Takes the leftover height so the support link sits at the bottom of the column.
        Spacer(modifier = Modifier.weight(1f))

        GetSupportLinkCta(model)
    }

}
