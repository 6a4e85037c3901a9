/*
 * Renders a new-account sign-up form inside a navigation host with a single destination, and
 * submits it through AccountMgtViewModel. Each field reads its value from the view model's
 * _newAccount and writes back by copying it with one property replaced and passing the copy to
 * setNewAccount. The view model therefore holds the form data, while this screen holds only error
 * flags and cached validity results. Each edit clears that field's error flag, and the Next button
 * recomputes all the flags and calls performCreate only when none is set. When
 * isRealEmailNullPassword() is true, the name, confirm email and zip fields are hidden and left
 * out of that check.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.accountmgt

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.accountmgt.AccountMgtViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.common.MasterLogin
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.common.VerizonAlertDialog
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.formatPasswordForAnnouncement
import com.pelvatix.theme.errorBorder
import com.pelvatix.theme.errorText
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.theme.loginCheckMarkTW
import com.pelvatix.theme.loginLabelColor
import com.pelvatix.theme.loginTextInputBackgroundColor
import com.pelvatix.theme.textColor

// Hosts the account creation flow in its own navigation graph and shows the view model's alert dialogs.
@Composable
fun CreateNewAccountScreen(
    model: AccountMgtViewModel = hiltViewModel(),
    isStandalone: Boolean = false,
    onCancel: () -> Unit = {}
) {
    // Remembered so the same controller and back stack survive recomposition of this screen.
    val navHostController = rememberNavController()

    // The graph has only the one form destination, so the form's back arrow goes through the
    // onCancel callback rather than popping this stack.
    NavHost(
        navController = navHostController,
        startDestination = "createnewaccount"
    ) {
        composable("createnewaccount") {
            // The same view model instance is handed down, so the form and the dialog below share
            // its state.
            CreateNewAccountScreenContent(model, navHostController, isStandalone, onCancel)
        }
    }

    // Placed after the NavHost so the dialog driven by the view model's dialogNavigator can show
    // over the form, whatever the destination shows.
    VerizonAlertDialog(model.dialogNavigator)

}

/**
 * Adapts the screen's parameters to NewAccountFormScreen. isStandalone is passed on as isLoading,
 * and from there it reaches MasterLogin as isFromCreateAccount. The back action calls onCancel,
 * and onAccountPerformed is given an empty lambda.
 */
@Composable
fun CreateNewAccountScreenContent(
    model: AccountMgtViewModel,
    navHostController: NavHostController,
    isStandalone: Boolean,
    onCancel: () -> Unit
) {
    // Navigation destination content showing the new account form
    NewAccountFormScreen(
        acctViewModel = model,
        navController = navHostController,
        onAccountPerformed = {},
        isLoading = isStandalone,
        onClick = { onCancel() }
    )
}

// Password entry field with a show/hide toggle and, while the password is invalid, the list of rule checks.
@Composable
fun PasswordField(
    viewModel: AccountMgtViewModel = hiltViewModel(),
    placeholder: String = stringResource(R.string.ci_password_enter),
    onPasswordChange: (String) -> Unit,
    isError : Boolean
) {
    // Saveable, so the show or hide choice survives configuration changes; it starts hidden.
    var passwordVisible by rememberSaveable { mutableStateOf(false) }
    // The announced label depends on content. An empty password gets the plain required prompt.
    // Otherwise the text is formatted by formatPasswordForAnnouncement, with the second argument
    // true while the field is masked.
    val passwordAccessibilityLabel = when {
        viewModel._newAccount.auth.isEmpty() -> {
            stringResource(R.string.ci_create_password_required_accessibility)
        }
        else -> {
            stringResource(
                R.string.ci_create_password_required_with_value_accessibility,
                formatPasswordForAnnouncement(viewModel._newAccount.auth, !passwordVisible)
            )
        }
    }

    Box {
        // The shown value comes from the view model, not from local state, so typing only appears
        // once onPasswordChange has stored the new text in _newAccount.auth.
        OutlinedTextField(
            value = viewModel._newAccount.auth,
            onValueChange = onPasswordChange,
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(dimensionResource(id = R.dimen.space_12dp)))
                .background(loginTextInputBackgroundColor)
                .clearAndSetSemantics {
                    // clearAndSetSemantics drops the field's own semantics, including the raw
                    // text, so a screen reader hears only this label.
                    contentDescription = passwordAccessibilityLabel
                }
                .focusable(),
            placeholder = { Text(placeholder) },
            isError = isError,
            visualTransformation = if (passwordVisible) VisualTransformation.None
            else PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password
            ),
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = textColor,
                unfocusedTextColor = textColor,
                errorTextColor = errorText
            )
        )

        // Icon button to toggle password visibility
        val image = if (passwordVisible) Icons.Filled.Visibility else Icons.Filled.VisibilityOff
        // The description names the action a tap will take: hide while visible, show while hidden.
        // The icon picked above shows the current state.
        val description = if (passwordVisible) {
            stringResource(id = R.string.ci_hide_password)
        } else {
            stringResource(id = R.string.ci_show_password)
        }

        // Aligned to the end of the Box so it overlays the right side of the text field. Merging
        // descendants makes the button and its icon one accessibility node.
        IconButton(
            modifier = Modifier
                .semantics(mergeDescendants = true) {}
                .align(Alignment.CenterEnd),
            onClick = { passwordVisible = !passwordVisible }
        ) {
            Icon(imageVector = image, contentDescription = description)
        }
    }

    // The rule checklist shows only while IsValidPassword fails and disappears once the password
    // passes, so it doubles as live feedback.
    if (!viewModel._newAccount.IsValidPassword()) {
        Text(
            text = stringResource(R.string.ci_password_alarm),
            modifier = Modifier.padding(top = dimensionResource(R.dimen.space_6dp)),
            fontSize = 14.sp
        )
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Lambdas are passed so the helper reads the current properties of _newAccount. While
            // auth is empty every row shows a dash. Once, say, "abc" is typed, each row shows a
            // check or a cross from its own property.
            setNewAccountImageVector({ viewModel._newAccount.isValidLength }, { viewModel._newAccount.auth.isEmpty() })
            Text(
                text = stringResource(R.string.ci_password_check1),
                fontSize = 14.sp
            )
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            setNewAccountImageVector({ viewModel._newAccount.isUpperCase }, { viewModel._newAccount.auth.isEmpty() })
            Text(
                text = stringResource(R.string.ci_password_check2),
                fontSize = 14.sp
            )
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            setNewAccountImageVector({ viewModel._newAccount.isLowerCase }, { viewModel._newAccount.auth.isEmpty() })
            Text(
                text = stringResource(R.string.ci_password_check3),
                fontSize = 14.sp
            )
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            setNewAccountImageVector({ viewModel._newAccount.isDigit }, { viewModel._newAccount.auth.isEmpty() })
            Text(
                text = stringResource(R.string.ci_password_check4),
                fontSize = 14.sp
            )
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            setNewAccountImageVector({ viewModel._newAccount.isSpecialChar }, { viewModel._newAccount.auth.isEmpty() })
            Text(
                text = stringResource(R.string.ci_password_check5),
                fontSize = 14.sp
            )
        }
    }
}

/**
 * Holds the form's per-field error and validity flags and draws each labelled field inside
 * MasterLogin. The Next button turns current values into error flags before it calls
 * performCreate. onAccountPerformed is not read in this body.
 */
@Composable
fun NewAccountFormScreen(
    acctViewModel: AccountMgtViewModel,
    navController: NavHostController,
    onAccountPerformed: () -> Unit,
    isLoading: Boolean = false,
    onClick: () -> Unit = {}
) {
    // Set by the email and confirm email change handlers. Until one of them is edited, it stays
    // false and the submit handler treats the confirm email as invalid.
    val isConfirmEmail = rememberSaveable { mutableStateOf(false) }
    // isValidPin and isPasswordValid are written only by the PIN and password change handlers. The
    // submit handler reads these cached values instead of rechecking, so a PIN or password that
    // has not been edited since the state was created counts as invalid.
    val isValidPin = rememberSaveable { mutableStateOf(false) }
    // The error flags use remember, not rememberSaveable, so they reset to false when state is
    // recreated, while the validity flags above are restored.
    val isFirstNameNotValidControl = remember { mutableStateOf(false) }
    val isLastNameNotValidControl = remember { mutableStateOf(false) }
    val isEmailNotValidControl = remember { mutableStateOf(false) }
    val isConfirmEmailNotValidControl = remember { mutableStateOf(false) }
    val isZipNotValidControl = remember { mutableStateOf(false) }
    val isPinNotValidControl = remember { mutableStateOf(false) }

    // Cached result of IsValidPassword(), refreshed on each password edit and read by the Next
    // button.
    val isPasswordValid = rememberSaveable { mutableStateOf(false) }
    val isPasswordNotValidControl = remember { mutableStateOf(false) }

    // The modifier marks the wrapper as a heading for accessibility. The back button runs onClick,
    // which the content wrapper wires to onCancel.
    MasterLogin(

        modifier = Modifier.semantics {
            heading()
        },
        title = stringResource(R.string.ci_tell_us),
        msg = "",
        isFromCreateAccount = isLoading,
        showBackButton = true,
        onBackClicked = { onClick() }
    ) {

        // Read once per composition. The Next button's lambda captures this value, so both the
        // visible fields and the validation scope come from the same reading.
        val isRealEmailNullPassword = acctViewModel.isRealEmailNullPassword()

        // When the view model reports this case, first name, last name, confirm email and zip are
        // neither drawn nor validated, leaving email, password and PIN.
        if (!isRealEmailNullPassword) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Label for First Name
                Text(
                    text = stringResource(R.string.ci_first_name),
                    modifier = Modifier.padding(bottom = dimensionResource(R.dimen.space_6dp)),
                    color = if(isFirstNameNotValidControl.value) errorBorder else loginLabelColor,
                    fontSize = 14.sp
                )
                // Outlined TextField for First Name
                val firstNameAccessibilityLabel = if(acctViewModel._newAccount.firstName.isEmpty()){
                    stringResource(R.string.ci_first_name_required_accessibility)
                } else {
                    stringResource(R.string.ci_first_name_required_with_value_accessibility, acctViewModel._newAccount.firstName)
                }

                // All fields follow the same pattern. The change handler replaces one property in
                // a copy of _newAccount, passes the copy to setNewAccount, and clears the field's
                // error flag, so a red highlight from a failed submit goes away on the next
                // keystroke.
                OutlinedTextField(
                    value = acctViewModel._newAccount.firstName,
                    onValueChange = {
                        acctViewModel.setNewAccount(acctViewModel._newAccount.copy(firstName = it))
                        isFirstNameNotValidControl.value = false
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(dimensionResource(R.dimen.space_12dp)))
                        .background(loginTextInputBackgroundColor)
                        .clearAndSetSemantics {
                            contentDescription = firstNameAccessibilityLabel
                        },
                    placeholder = { Text(text = stringResource(R.string.ci_first_name)) },
                    singleLine = true,
                    isError = isFirstNameNotValidControl.value,
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = textColor,
                        unfocusedTextColor = textColor,
                        errorTextColor = errorText,
                    )
                )
                // The error text appears only after the Next button has flagged the first name,
                // and stays until the field is edited again.
                if( isFirstNameNotValidControl.value){
                    Text(text = stringResource(R.string.ci_first_name_error), modifier = Modifier.padding(top = dimensionResource(R.dimen.space_6dp)), color = errorBorder, fontSize = 14.sp)
                }

            }

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Label for Last Name
                Text(
                    text = stringResource(R.string.ci_last_name),
                    modifier = Modifier.padding(top = dimensionResource(R.dimen.space_16dp), bottom = dimensionResource(R.dimen.space_6dp)),
                    color = if(isLastNameNotValidControl.value) errorBorder else loginLabelColor,
                    fontSize = 14.sp
                )

                // Outlined TextField for Last Name
                val lastNameAccessibilityLabel = if(acctViewModel._newAccount.lastName.isEmpty()){
                    stringResource(R.string.ci_last_name_required_accessibility)
                } else {
                    stringResource(R.string.ci_last_name_required_with_value_accessibility, acctViewModel._newAccount.lastName)
                }

                OutlinedTextField(
                    value = acctViewModel._newAccount.lastName,
                    onValueChange = {
                        acctViewModel.setNewAccount(acctViewModel._newAccount.copy(lastName = it))
                        isLastNameNotValidControl.value = false
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(dimensionResource(R.dimen.space_12dp)))
                        .background(loginTextInputBackgroundColor)
                        .clearAndSetSemantics {
                            contentDescription = lastNameAccessibilityLabel
                        },
                    placeholder = { Text(text = stringResource(R.string.ci_last_name)) },
                    singleLine = true,
                    isError = isLastNameNotValidControl.value,
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = textColor,
                        unfocusedTextColor = textColor,
                        errorTextColor = errorText,
                    )
                )

                if(isLastNameNotValidControl.value){
                    Text(text = stringResource(R.string.ci_last_name_error), modifier = Modifier.padding(top = dimensionResource(R.dimen.space_6dp)), color = errorBorder, fontSize = 14.sp )
                }

            }
        }



        // A plain remembered flag: it is overwritten on the next line each composition, so it
        // always reflects the email currently held by the view model.
        val isValidRegex = remember { mutableStateOf(false) }
        isValidRegex.value = acctViewModel._newAccount.IsValidEmail()
        // Unlike the other fields, the email field keeps its default semantics and background, and
        // it can be disabled through _enableEmailField. Its change handler also recomputes the
        // confirm-email match and the email check.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Label for Email
            Text(
                text = stringResource(R.string.ci_email),
                modifier = Modifier.padding(top = dimensionResource(R.dimen.space_16dp), bottom = dimensionResource(R.dimen.space_6dp)),
                fontSize = 14.sp,
                color = if(isEmailNotValidControl.value) errorBorder else loginLabelColor
            )

            // Outlined TextField for Email
            OutlinedTextField(
                value = acctViewModel._newAccount.email,
                onValueChange = {
                    acctViewModel.setNewAccount(acctViewModel._newAccount.copy(email = it))
                    isConfirmEmail.value =
                        acctViewModel._newAccount.email.equals(acctViewModel._newAccount.confirmEmail, ignoreCase = true)
                    isValidRegex.value = acctViewModel._newAccount.IsValidEmail()
                    isEmailNotValidControl.value = false
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.space_12dp))),
                placeholder = { Text(text = stringResource(R.string.ci_email)) },
                singleLine = true,
                isError = isEmailNotValidControl.value,
                enabled = acctViewModel._enableEmailField
            )
            // This hint shows on every composition, whether or not the email is valid.
            Text(
                text = stringResource(R.string.ci_email_same_tw_email),
                fontSize = 14.sp
            )
            // Unlike the other fields, the email format message shows live from the current value,
            // without waiting for submit, and only while the name fields are in use.
            if(!isRealEmailNullPassword  && !isValidRegex.value){
                Text(
                    text = stringResource(R.string.ci_validation_email_msg),
                    fontSize = 14.sp
                )
            }
        }

        // Confirm email and zip share the same condition as the name fields, so together they
        // appear or vanish.
        if (!isRealEmailNullPassword) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Label for Confirm Email
                Text(
                    text = stringResource(R.string.ci_confirm_email),
                    modifier = Modifier.padding(
                        top = dimensionResource(R.dimen.space_16dp),
                        bottom = dimensionResource(R.dimen.space_6dp)
                    ),
                    color = if (isConfirmEmailNotValidControl.value) errorBorder else loginLabelColor,
                    fontSize = 14.sp
                )

                // Outlined TextField for Confirm Email
                val confirmEmailAccessibilityLabel = if (acctViewModel._newAccount.confirmEmail.isEmpty()) {
                    stringResource(R.string.ci_confirm_email_required_accessibility)
                } else {
                    stringResource(
                        R.string.ci_confirm_email_required_with_value_accessibility,
                        acctViewModel._newAccount.confirmEmail
                    )
                }

                OutlinedTextField(
                    value = acctViewModel._newAccount.confirmEmail,
                    onValueChange = {
                        acctViewModel.setNewAccount(acctViewModel._newAccount.copy(confirmEmail = it))
                        isConfirmEmail.value =
                            acctViewModel._newAccount.email.equals(acctViewModel._newAccount.confirmEmail, ignoreCase = true)
                        isConfirmEmailNotValidControl.value = false
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(dimensionResource(R.dimen.space_12dp)))
                        .background(loginTextInputBackgroundColor)
                        .clearAndSetSemantics {
                            contentDescription = confirmEmailAccessibilityLabel
                        },
                    placeholder = { Text(text = stringResource(R.string.ci_confirm_email)) },
                    singleLine = true,
                    isError = isConfirmEmailNotValidControl.value,
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = textColor,
                        unfocusedTextColor = textColor,
                        errorTextColor = errorText,
                    )
                )

                if (isConfirmEmailNotValidControl.value) {
                    Text(
                        text = stringResource(R.string.ci_confirm_email_error),
                        modifier = Modifier.padding(top = dimensionResource(R.dimen.space_6dp)),
                        color = errorBorder,
                        fontSize = 14.sp
                    )
                }

            }

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Label for Zip Code
                Text(
                    text = stringResource(R.string.ci_zipcode),
                    modifier = Modifier.padding(
                        top = dimensionResource(R.dimen.space_16dp),
                        bottom = dimensionResource(R.dimen.space_6dp)
                    ),
                    color = if (isZipNotValidControl.value) errorBorder else loginLabelColor,
                    fontSize = 14.sp
                )

                // Outlined TextField for Zip Code; the value is announced split into single characters
                val zipCodeAccessibilityLabel = if (acctViewModel._newAccount.zipCode.isEmpty()) {
                    stringResource(R.string.ci_zip_code_required_accessibility)
                } else {
                    // Kotlin's split("") yields empty strings at both ends, so a zip of "123"
                    // gives the list ["", "1", "2", "3", ""], and its toString passes "[, 1, 2, 3,
                    // ]" into the announcement.
                    stringResource(
                        R.string.ci_zip_code_required_with_value_accessibility,
                        acctViewModel._newAccount.zipCode.split("").toString()
                    )
                }

                // A numeric keyboard is requested, but the handler stores whatever text arrives.
                // IsValidZip is checked only when Next is pressed.
                OutlinedTextField(
                    value = acctViewModel._newAccount.zipCode,
                    onValueChange = {
                        acctViewModel.setNewAccount(acctViewModel._newAccount.copy(zipCode = it))
                        isZipNotValidControl.value = false
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(dimensionResource(R.dimen.space_12dp)))
                        .background(loginTextInputBackgroundColor)
                        .clearAndSetSemantics {
                            contentDescription = zipCodeAccessibilityLabel
                        },
                    placeholder = { Text(text = stringResource(R.string.ci_zipcode)) },
                    singleLine = true,
                    isError = isZipNotValidControl.value,
                    keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = textColor,
                        unfocusedTextColor = textColor,
                        errorTextColor = errorText,
                    )
                )

                if (isZipNotValidControl.value) {
                    Text(
                        text = stringResource(R.string.ci_zipcode_error),
                        modifier = Modifier.padding(top = dimensionResource(R.dimen.space_6dp)),
                        color = errorBorder,
                        fontSize = 14.sp
                    )
                }

            }
        }

        // The password change handler stores the text, caches IsValidPassword() for the Next
        // button, and clears the error flag. PasswordField then reads the stored value back to
        // draw the field and its checklist.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Label for Password
            Text(
                text = stringResource(R.string.ci_create_password),
                modifier = Modifier.padding(
                    top = dimensionResource(R.dimen.space_16dp),
                    bottom = dimensionResource(id = R.dimen.space_6dp)
                ),
                color = if (isPasswordNotValidControl.value) errorBorder else loginLabelColor,
                fontSize = 14.sp
            )
            // Outlined TextField for Password
            PasswordField(
                viewModel = acctViewModel,
                onPasswordChange = { password ->
                    acctViewModel.setNewAccount(acctViewModel._newAccount.copy(auth = password))
                    isPasswordValid.value = acctViewModel._newAccount.IsValidPassword()
                    isPasswordNotValidControl.value = false
                    acctViewModel._newAccount.isPasswordContainsValidChars()
                },
                isError = isPasswordNotValidControl.value
            )
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Label for Security PIN
            Text(
                text = stringResource(R.string.ci_create_security_pin),
                modifier = Modifier.padding(
                    top = dimensionResource(R.dimen.space_16dp),
                    bottom = dimensionResource(R.dimen.space_6dp)
                ),
                color = if(isPinNotValidControl.value) errorBorder else loginLabelColor,
                fontSize = 14.sp
            )
            // Outlined TextField for Security PIN; the value is announced split into single characters
            val pinAccessibilityLabel = if(acctViewModel._newAccount.pin.isEmpty()){
                stringResource(R.string.ci_create_security_pin_required_accessibility)
            } else {
                // Built like the zip label: a PIN of "12" is passed as "[, 1, 2, ]".
                stringResource(R.string.ci_create_security_pin_required_with_value_accessibility, acctViewModel._newAccount.pin.split("").toString())
            }

            // Each edit refreshes isValidPin from IsValidPIN(), and the Next button reads that
            // cached value.
            OutlinedTextField(
                value = acctViewModel._newAccount.pin,
                onValueChange = {
                    acctViewModel.setNewAccount(acctViewModel._newAccount.copy(pin = it))
                    isValidPin.value = acctViewModel._newAccount.IsValidPIN()
                    isPinNotValidControl.value = false
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.space_12dp)))
                    .background(loginTextInputBackgroundColor)
                    .clearAndSetSemantics {
                        contentDescription = pinAccessibilityLabel
                    },
                placeholder = { Text(text = stringResource(R.string.ci_create_security_pin)) },
                singleLine = true,
                isError = isPinNotValidControl.value,
                keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = textColor,
                    unfocusedTextColor = textColor,
                    errorTextColor = errorText,
                )
            )

            // The PIN rule hint shows whenever the current PIN fails IsValidPIN(). It uses the
            // label color until a failed submit turns it to the error color.
            if (!acctViewModel._newAccount.IsValidPIN()) {
                Text(
                    text = stringResource(R.string.ci_pin_check1),
                    color = if(isPinNotValidControl.value) errorBorder else loginLabelColor,
                    fontSize = 14.sp
                )
            }
        }


        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Clickable term of use
            val annotatedString = buildAnnotatedString {
                // The terms text is built from five string resources in order. The second and
                // fourth are wrapped as links, to _termUrls.privacyUrl and caPrivacyUrl
                // respectively.
                append(stringResource(R.string.ci_term_1))

                // With no link listener given, Compose opens a LinkAnnotation.Url tap through the
                // platform UriHandler. The underline style marks the linked span.
                withLink(
                    LinkAnnotation.Url(
                        acctViewModel._termUrls.privacyUrl,
                        styles = TextLinkStyles(style = SpanStyle(textDecoration = TextDecoration.Underline))
                    )
                ) {
                    append(stringResource(R.string.ci_term_2))
                }

                append(stringResource(R.string.ci_term_3))
                // The second link follows the same pattern, pointing at caPrivacyUrl.
                withLink(
                    LinkAnnotation.Url(
                        acctViewModel._termUrls.caPrivacyUrl,
                        styles = TextLinkStyles(style = SpanStyle(textDecoration = TextDecoration.Underline))
                    )
                ){
                    append(stringResource(R.string.ci_term_4))
                }

                append(stringResource(R.string.ci_term_5))
            }

            // Rendered as a single Text, so both links sit inline in one paragraph with a 24sp
            // line height.
            Text(
                text = annotatedString,
                modifier = Modifier.padding(
                    top = dimensionResource(R.dimen.space_16dp),
                    bottom = dimensionResource(id = R.dimen.space_32dp)
                ),
                fontFamily = galanoGrotesqueFont,
                textAlign = TextAlign.Start,
                style = TextStyle(
                    fontSize = 16.sp,
                    lineHeight = 24.sp
                )
            )
        }

        // Submit first recomputes the error flags, then stops if any is set; performCreate runs
        // only when all pass. For example, valid names, emails and zip with an untouched PIN leave
        // isValidPin false, so the PIN is flagged and nothing is sent.
        Button(
            onClick = {
                if(!isRealEmailNullPassword) {
                    // The name, email, confirm and zip checks run only when those fields are
                    // shown. In the other case their flags keep their last values, false from the
                    // start, and still take part in the check below.
                    isFirstNameNotValidControl.value = !acctViewModel._newAccount.IsValidFirstName()
                    isLastNameNotValidControl.value = !acctViewModel._newAccount.IsValidLastName()
                    isEmailNotValidControl.value = !acctViewModel._newAccount.IsValidEmail()
                    isConfirmEmailNotValidControl.value = !isConfirmEmail.value
                    isZipNotValidControl.value = !acctViewModel._newAccount.IsValidZip()
                }
                isPasswordNotValidControl.value = !isPasswordValid.value
                isPinNotValidControl.value = !isValidPin.value

                if (isFirstNameNotValidControl.value || isLastNameNotValidControl.value || isEmailNotValidControl.value ||
                    isConfirmEmailNotValidControl.value || isPasswordNotValidControl.value ||
                    isZipNotValidControl.value || isPinNotValidControl.value
                ) {
                    // Leaves the click handler early, so performCreate is not called. The flags
                    // set above recompose the form to show red labels and error texts.
                    return@Button
                }
                acctViewModel.performCreate()
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = true,
            shape = RoundedCornerShape(20.dp),
            colors =  ButtonDefaults.buttonColors(
                containerColor = Color.Red,
            )
        ) {
            Text(text = stringResource(id = R.string.ci_next))
        }
    }
}

// Shows a dash while the check is still in progress, otherwise a check mark or a cross.
@Composable
private fun setNewAccountImageVector(
    isValid: () -> Boolean,
    inProcess: () -> Boolean
) {
    // inProcess is tested first, so an empty input shows a neutral dash no matter what isValid
    // would return.
    if (inProcess()) {
        Text(
            "-",
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.space_5dp),
                    end = dimensionResource(id = R.dimen.space_8dp)
                )
        )
    } else if (isValid()) {
        // The icons carry no content description, so screen readers skip them and read only the
        // rule text beside them.
        Icon(
            Icons.Filled.Done,
            contentDescription = null,
            tint = loginCheckMarkTW
        )
    } else {
        // A cross tinted with the error color marks a rule the current input fails.
        Icon(
            Icons.Filled.Clear,
            contentDescription = null,
            tint = errorBorder
        )
    }
}

/**
 * Renders the whole screen with default arguments, so the view model comes from hiltViewModel(),
 * the screen is not standalone, and cancel does nothing.
 */
@Preview(name = "Phone", device = Devices.PIXEL, showBackground = true, showSystemUi = true)
@Composable
fun LoginScreenPreview() {
    CreateNewAccountScreen()
}
