package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.login

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.LoginUserNameLabelInfo
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.common.MasterLogin
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.LoginViewModel

/**
 * Defaults resolve the view model through Hilt and create a new nav controller, so callers sharing
 * state or navigation with the rest of the app must pass their own.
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
        heading()
    }, title = "",
        isSsoSignThreeEnabled = isSsoSignThreeEnabled, onSsoSignThreeClick = { onSsoSignThreeClicked() }) {
        // The body receives the same model and controller as this form.
        LoginBody(model,controller,loginTagInfo)
    }
}
