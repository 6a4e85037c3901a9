package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.accountmgt

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.accountmgt.AccountMgtViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.common.VerizonAlertDialog

// Hosts the account creation flow in its own navigation graph and shows the view model's alert dialogs.
@Composable
fun CreateNewAccountScreen(
    model: AccountMgtViewModel = hiltViewModel(),
    isStandalone: Boolean = false,
    onCancel: () -> Unit = {}
) {
    // Remembered here, so this flow gets its own back stack, separate from any outer navigation
    // graph.
    val navHostController = rememberNavController()

    NavHost(
        navController = navHostController,
        startDestination = "createnewaccount"
    ) {
        composable("createnewaccount") {
            // The same view model instance is passed down, so the content and the dialog below
            // share one state.
            CreateNewAccountScreenContent(model, navHostController, isStandalone, onCancel)
        }
    }

    // Placed outside the NavHost and after it, so the dialog draws on top whichever destination is
    // showing.
    VerizonAlertDialog(model.dialogNavigator)

}

@Composable
fun CreateNewAccountScreenContent(
    model: AccountMgtViewModel,
    navHostController: NavHostController,
    isStandalone: Boolean,
    onCancel: () -> Unit
) {
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        containerColor = MaterialTheme.colorScheme.background
    ) { paddingValues ->
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            verticalAlignment = Alignment.Top
        ) {
            // Only the profile and create-new routes navigate. A button with any other route does
            // nothing when tapped.
            StackedNavButton(
                navigationModel = model.accountCreateUiState.buttonList,
                onNavigationButtonListener = { buttonData ->
                    when (buttonData.route) {
                        ScreenRoute.ACCOUNT_CREATE_PROFILE -> navHostController.navigate(ScreenRoute.ACCOUNT_CREATE_PROFILE)
                        ScreenRoute.ACCOUNT_CREATE_NEW -> navHostController.navigate(ScreenRoute.ACCOUNT_CREATE_NEW)
                        else -> { // Do nothing
                        }
                    }
                }, modifier = Modifier.fillMaxHeight().weight(1F),
                model = model,
                onCancel = onCancel
            )
        }

    }
}
