package com.pelvatix.selnonia.myaccountcommonuireimagination.handlers

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

/**
 * Handles the navigation for the given NavHostController.
 */
interface INavigatorHandler {
    /**
     * Must be called from within a composition.
     */
    @Composable
    fun OnNavigationHandle(navController: NavHostController)
}
