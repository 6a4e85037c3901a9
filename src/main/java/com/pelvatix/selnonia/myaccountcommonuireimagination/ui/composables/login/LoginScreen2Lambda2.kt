package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.login

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.LoginUserNameLabelInfo
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.LoginViewModel
import kotlin.jvm.internal.Ref

internal class LoginScreen2Lambda2(
    private val loginViewModel: LoginViewModel,
    private val navController: NavHostController,
    private val userNameTextInfo: Ref.ObjectRef<LoginUserNameLabelInfo>,
) {
    /**
     * The parameters match a navigation destination's content: the animation scope and the back
     * stack entry. The label comes from userNameTextInfo.element at call time, not at
     * construction.
     */
    @Composable
    operator fun invoke(
        AnimatedContent: AnimatedContentScope,
        it: NavBackStackEntry,
    ) = PasswordForm(
        viewModel = loginViewModel,
        navHostController = navController,
        loginFormLabelText = userNameTextInfo.element
    )
}
