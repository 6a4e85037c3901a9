package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.login

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.hilt.navigation.compose.hiltViewModel
import com.pelvatix.theme.errorText
import com.pelvatix.theme.textColor
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.LoginViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.formatPasswordForAnnouncement
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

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
    // Starts hidden and keeps its state across configuration changes.
    var passVisible by rememberSaveable { mutableStateOf(false) }
    // Seeded from model._password once, on first composition. Later reads of model._password do
    // not refresh this copy.
    val passwordRemember = remember {
        mutableStateOf(model._password)
    }
    // An empty password gets the plain prompt. Otherwise the text is formatted, masked while the
    // field is hidden.
    val announcement = if (passwordRemember.value.isEmpty()) {
        stringResource(R.string.ci_enter_password)
    } else {
        stringResource(
            R.string.ci_enter_password_input,
            formatPasswordForAnnouncement(passwordRemember.value, !passVisible)
        )
    }

    // Keyed on model and onValueChange so the same lambda instance is reused across
    // recompositions, and rebuilt only when either changes.
    val onChange = remember(model, onValueChange) {
        { text: String ->
            onPasswordChange(model, onValueChange, passwordRemember, text)
        }
    }
    val fieldModifier = Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(dimensionResource(R.dimen.space_12dp)))
        .background(Color.White)
        .clearAndSetSemantics {
            contentDescription = announcement
        }
        .focusable()

    // Masking changes only what is drawn; the stored value stays plain text.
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

    // The description names the action a tap performs, so a shown password offers "hide".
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
        // The toggle sits on top of the field in the Box rather than as its trailingIcon, so the
        // field's clearAndSetSemantics does not wipe the button's own description and click
        // action.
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
