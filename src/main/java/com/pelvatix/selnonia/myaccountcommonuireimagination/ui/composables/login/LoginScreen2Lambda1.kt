package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.login

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.LoginUserNameLabelInfo
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.LoginViewModel
import kotlin.jvm.internal.Ref

/**
 * Holds the values LoginForm needs; all are fixed when the instance is built.
 */
internal class LoginScreen2Lambda1(
    private val loginViewModel: LoginViewModel,
    private val navController: NavHostController,
    private val userNameTextInfo: Ref.ObjectRef<LoginUserNameLabelInfo>,
    private val isFromSplashScreen: Boolean,
    private val onBackClick: () -> Unit,
) {
    /**
     * userNameTextInfo.element is read on each call, so a value assigned to the ref later is the
     * one the form receives.
     */
    @Composable
    operator fun invoke(
        AnimatedVisibility: AnimatedContentScope,
        it: NavBackStackEntry,
    ) = LoginForm(
        viewModel = loginViewModel,
        navHostController = navController,
        loginFormName = userNameTextInfo.element,
        isFromSplashScreen = isFromSplashScreen,
        onBackClick = { onBackClick() },
    )
}
