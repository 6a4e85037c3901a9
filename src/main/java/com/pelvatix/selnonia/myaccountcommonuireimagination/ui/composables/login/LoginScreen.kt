package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.login

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.pelvatix.theme.errorBorder
import com.pelvatix.theme.errorText
import com.pelvatix.theme.textColor
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.LoginUserNameLabelInfo
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.LoginViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.isValidESN
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.isValidEmail
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.isValidMobile
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.isValidSIM

/**
 * Chooses the validators by the field's mode. Phone-or-email mode accepts an email or a mobile
 * number; any other mode accepts an ESN or a SIM.
 */
fun isLoginFieldVaild(username: String, loginTagInfo: LoginUserNameLabelInfo = LoginUserNameLabelInfo()): Boolean {
    return if (loginTagInfo.isPhoneOrEmail()) {
        username.isValidEmail() || username.isValidMobile()
    } else {
        username.isValidESN() || username.isValidSIM()
    }
}

/**
 * By default the model comes from hiltViewModel, so it is shared with other callers under the same
 * ViewModelStoreOwner.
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
    // This runs on every recomposition, so the flag follows the current username even when it was
    // changed outside this field.
    valid = isLoginFieldVaild(model._username, info)
    Column {
        // A rejected edit keeps the old username but still revalidates and calls
        // updateValidationText. A paste over 37 characters is dropped whole, not cut short.
        // Because spaces are refused first, trim only strips other whitespace, such as tabs or
        // line breaks, from the ends.
        OutlinedTextField(
            value = model._username,
            onValueChange = {
                // Input longer than 37 characters or containing spaces is ignored
                if (it.length <= 37 && !it.contains(" "))
                    model.userName = it.trim()
                valid = isLoginFieldVaild(model._username, info)
                updateValidationText.invoke()
            },
            modifier = modifier
                .clip(RoundedCornerShape(dimensionResource(id = R.dimen.space_12dp)))
                .setSematicsTextField(model.textFieldErrorDescription, focusRequester)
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
