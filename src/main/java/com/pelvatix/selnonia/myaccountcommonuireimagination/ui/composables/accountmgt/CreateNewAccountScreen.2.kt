package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.accountmgt

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.pelvatix.theme.errorText
import com.pelvatix.theme.loginTextInputBackgroundColor
import com.pelvatix.theme.textColor
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.accountmgt.AccountMgtViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.formatPasswordForAnnouncement

// Password entry field with a show/hide toggle and, while the password is invalid, the list of rule checks.
@Composable
fun PasswordField(
    viewModel: AccountMgtViewModel = hiltViewModel(),
    placeholder: String = stringResource(R.string.ci_password_enter),
    onPasswordChange: (String) -> Unit,
    isError : Boolean
) {
    // Starts hidden. rememberSaveable keeps the choice across configuration changes such as
    // rotation.
    var passwordVisible by rememberSaveable { mutableStateOf(false) }
    val passwordAccessibilityLabel = when {
        // An empty password gets its own label, with no value to announce.
        viewModel.get_newAccount().auth.isEmpty() -> {
            stringResource(R.string.ci_create_password_required_accessibility)
        }
        else -> {
            // The flag is true while the password is hidden, so the spoken value follows the
            // on-screen masking.
            stringResource(
                R.string.ci_create_password_required_with_value_accessibility,
                viewModel.get_newAccount().auth.formatPasswordForAnnouncement(!passwordVisible)
            )
        }
    }

    // Box lets the toggle button sit on top of the field's trailing edge instead of taking its own
    // row.
    Box {
        // The value always comes from the view model. onPasswordChange must write the new text
        // back into newAccount.auth, or typing will not appear.
        OutlinedTextField(
            value = viewModel.get_newAccount().auth,
            onValueChange = onPasswordChange,
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(dimensionResource(id = R.dimen.space_12dp)))
                .background(loginTextInputBackgroundColor)
                .clearAndSetSemantics {
                    // clearAndSetSemantics drops the field's own semantics, so screen readers hear
                    // only this label and never the raw text.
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
        // The label names what a tap will do, so it reads "hide" while the password is visible.
        val description = if (passwordVisible) {
            stringResource(id = R.string.ci_hide_password)
        } else {
            stringResource(id = R.string.ci_show_password)
        }

        // This is declared after the field, so it draws above it and gets the taps.
        // mergeDescendants makes the icon's description the button's announced label.
        IconButton(
            modifier = Modifier
                .semantics(mergeDescendants = true) {}
                .align(Alignment.CenterEnd),
            onClick = { passwordVisible = !passwordVisible }
        ) {
            Icon(imageVector = image, contentDescription = description)
        }
    }

    // The rule checklist shows only while IsValidPassword fails, and it disappears as a whole once
    // every rule passes.
    if (!viewModel.get_newAccount().IsValidPassword()) {
        Text(
            text = stringResource(R.string.ci_password_alarm),
            modifier = Modifier.padding(top = dimensionResource(R.dimen.space_6dp)),
            fontSize = 14.sp
        )
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Both conditions are passed as lambdas and re-read from the view model on each
            // evaluation. The second one reports an empty password separately from the rule
            // result.
            setNewAccountImageVector({ viewModel.get_newAccount().isValidLength() }, { viewModel.get_newAccount().auth.isEmpty() })
            Text(
                text = stringResource(R.string.ci_password_check1),
                fontSize = 14.sp
            )
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            setNewAccountImageVector({ viewModel.get_newAccount().isUpperCase() }, { viewModel.get_newAccount().auth.isEmpty() })
            Text(
                text = stringResource(R.string.ci_password_check2),
                fontSize = 14.sp
            )
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            setNewAccountImageVector({ viewModel.get_newAccount().isLowerCase() }, { viewModel.get_newAccount().auth.isEmpty() })
            Text(
                text = stringResource(R.string.ci_password_check3),
                fontSize = 14.sp
            )
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            setNewAccountImageVector({ viewModel.get_newAccount().isDigit() }, { viewModel.get_newAccount().auth.isEmpty() })
            Text(
                text = stringResource(R.string.ci_password_check4),
                fontSize = 14.sp
            )
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            setNewAccountImageVector({ viewModel.get_newAccount().isSpecialChar() }, { viewModel.get_newAccount().auth.isEmpty() })
            Text(
                text = stringResource(R.string.ci_password_check5),
                fontSize = 14.sp
            )
        }
    }
}
