package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.login

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.LoginUserNameLabelInfo
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.LoginViewModel
import kotlin.jvm.internal.Ref

internal class LoginScreen2Lambda3(
    private val loginViewModel: LoginViewModel,
    private val navController: NavHostController,
    private val userNameTextInfo: Ref.ObjectRef<LoginUserNameLabelInfo>,
) {
    /**
     * Same shape as the password destination but shows NewUserForm. The label is read from the
     * shared ref on every call, so it reflects the latest assignment.
     */
    @Composable
    operator fun invoke(
        AnimatedVisibility: AnimatedContentScope,
        it: NavBackStackEntry,
    ) = NewUserForm(
        viewModel = loginViewModel,
        navHostController = navController,
        loginFormLabelText = userNameTextInfo.element
    )
}
