package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.accountmgt

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.accountmgt.AccountMgtViewModel

// Navigation destination content showing the new account form
internal fun CreateNewAccountScreenContent(
    acctViewModel: AccountMgtViewModel,
    navController: NavHostController,
    isFromSplashScreen: Boolean,
    onBackClick: () -> Unit
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { _ ->
    NewAccountFormScreen(
        acctViewModel = acctViewModel,
        navController = navController,
        onProceed = {},
        isFromSplashScreen = isFromSplashScreen,
        onBackClick = { onBackClick() }
    )
}
