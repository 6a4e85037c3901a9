/*
 * Shows the payment flow's screens inside one Compose navigation graph, and picks the first screen
 * from the view model's payment flow type. Each of the four destinations sets the action bar
 * title, builds remembered callbacks and passes them to its screen along with the shared
 * PaymentViewModel. Every path to the payment-method picker calls navigateToSelectPayment first.
 * It then hands performRetrievePaymentMethods to onValidateToken, so the fetch runs only when the
 * caller's token step invokes it. Back navigation uses the same NavController. Leaving the flow
 * for a new card, for PayPal or to close enrolment is left to the caller's lambdas.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.EnrollInAutoPayScreen
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.ManageAutoPayScreen
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.SelectPaymentOptionScreen
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.payment.PaymentDetailsScreen
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.PaymentViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.util.Constants

@Composable
fun PaymentNavigationHost(
    paymentViewModel: PaymentViewModel,
    updateActionBarTitle: (String) -> Unit,
    onValidateToken: (() -> Unit) -> Unit,
    navigateToAddNewCreditCard: () -> Unit,
    navigateToPayPal: () -> Unit,
    changePaymentFlow: (Constants.PaymentFlowType) -> Unit,
    onCloseEnrollInAutoPayFlow: () -> Unit
) {
    // 🔹  One NavController for this flow
    val navController = rememberNavController()

    // This `when` is an expression with no else branch, so it must cover every PaymentFlowType
    // value, and a new flow type will not compile until it gets a route here. Refill/purchase and
    // change plan both start on the summary screen.
    val startRoute = when (paymentViewModel.paymentFlowType) {
        Constants.PaymentFlowType.RefillAndPurchaseFlow,
        Constants.PaymentFlowType.ChangePlanFlow -> "paymentSummary"
        Constants.PaymentFlowType.ManageAutoPayFlow -> "manageAutoPay"
        Constants.PaymentFlowType.EnrollInAutoPayFlow -> "enrollInAutoPay"
    }

    MaterialTheme {
        // Zero content insets mean the Scaffold adds no system-bar padding of its own. The builder
        // below is remembered under every callback it captures, so the graph lambda is rebuilt
        // only when one of them changes.
        Scaffold(
            contentWindowInsets = WindowInsets(0, 0, 0, 0)
        ) { innerPadding ->
            val navigationBuilder: NavGraphBuilder.() -> Unit = remember(
                updateActionBarTitle, paymentViewModel, navController,
                onValidateToken, changePaymentFlow, navigateToAddNewCreditCard, navigateToPayPal, onCloseEnrollInAutoPayFlow
            ) {{
                composable(route = "paymentSummary") {
                    // This runs on every recomposition of the destination, not once on entry. It
                    // sits inside the composable block because stringResource needs a composition.
                    updateActionBarTitle(stringResource(id = R.string.payment_title))

                    // Remembering gives PaymentDetailsScreen the same lambda across
                    // recompositions. Navigation happens first, and the method fetch is handed to
                    // onValidateToken rather than called directly.
                    val navigateToManageMethods = remember(navController, onValidateToken, paymentViewModel) {
                        {
                            navController.navigateToSelectPayment()
                            onValidateToken {
                                paymentViewModel.performRetrievePaymentMethods()
                            }
                        }
                    }

                    // Both routes are pushed on top of paymentSummary, so going back from
                    // enrolment or auto-pay management returns to the summary.
                    val navigateToEnrollInAutoPay = remember(navController) { { navController.navigate("enrollInAutoPay") } }
                    val navigateToManageAutoPay = remember(navController) { { navController.navigate("manageAutoPay") } }

                    PaymentDetailsScreen(
                        paymentViewModel,
                        navigateToManageMethods,
                        navigateToEnrollInAutoPay,
                        navigateToManageAutoPay,
                        changePaymentFlow
                    )
                }

                composable(route = "selectPaymentMethod") {
                    updateActionBarTitle(stringResource(id = R.string.payment_methods_title))

                    // Back navigation goes through New Relic's NavigationController with this
                    // flow's navController, not through navController.popBackStack directly.
                    val popBackStack: () -> Unit = remember(navController) { { NavigationController.popBackStack(navController) } }
                    val addNewCreditCard = remember(navigateToAddNewCreditCard) { { navigateToAddNewCreditCard() } }
                    // The new local shadows the parameter, but inside its own initializer the
                    // local is not yet in scope. Both the remember key and the call therefore
                    // refer to the navigateToPayPal parameter.
                    val navigateToPayPal = remember(navigateToPayPal) { { navigateToPayPal() } }

                    SelectPaymentOptionScreen(
                        paymentViewModel = paymentViewModel,
                        onNavigateBackToPreviousScreen = popBackStack,
                        onNavigateToAddNewCreditCard = addNewCreditCard,
                        onNavigateToPayPal = navigateToPayPal
                    )
                }

                composable(route = "manageAutoPay") {
                    updateActionBarTitle(stringResource(id = R.string.auto_pay_title))

                    // This is the same navigate-then-fetch sequence as on the summary screen, so
                    // any change to the order must be made in all three copies.
                    val navigateToManageMethods = remember(navController, onValidateToken, paymentViewModel) {
                        {
                            navController.navigateToSelectPayment()
                            onValidateToken {
                                paymentViewModel.performRetrievePaymentMethods()
                            }
                        }
                    }

                    ManageAutoPayScreen(
                        paymentViewModel = paymentViewModel,
                        onNavigateToSelectPaymentMethod = navigateToManageMethods
                    )
                }

                // This destination is either the start route (EnrollInAutoPayFlow) or pushed from
                // paymentSummary. The two cases differ in what popping the back stack leaves
                // behind.
                composable(route = "enrollInAutoPay") {
                    updateActionBarTitle(stringResource(id = R.string.auto_pay_title))

                    val navigateToManageMethods = remember(navController, onValidateToken, paymentViewModel) {
                        {
                            navController.navigateToSelectPayment()
                            onValidateToken {
                                paymentViewModel.performRetrievePaymentMethods()
                            }
                        }
                    }

                    val popBackStack: () -> Unit = remember(navController) { { NavigationController.popBackStack(navController) } }
                    // This is passed as a function, so the route is read when the screen calls it,
                    // not at composition. For example, in EnrollInAutoPayFlow it yields
                    // "enrollInAutoPay", but in RefillAndPurchaseFlow it yields "paymentSummary".
                    // There is a fallback when the start destination has no route.
                    val startRouteString = remember(navController) { { navController.graph.findStartDestination().route ?: "" } }

                    // The screen receives both a back-stack pop and the caller's close callback,
                    // plus the flow-change callback, and chooses among them itself.
                    EnrollInAutoPayScreen(
                        onNavigateToSelectPaymentMethod = navigateToManageMethods,
                        onNavigateBackToPreviousScreen = popBackStack,
                        onChangePaymentFlow = changePaymentFlow,
                        onRetrieveStartDestination = startRouteString,
                        onCloseEnrollInAutoPayFlow = onCloseEnrollInAutoPayFlow,
                        paymentViewModel = paymentViewModel)
                }
            }
            }

            // Set up the nav graph with the chosen start route.
            NavHost(
                navController = navController,
                startDestination = startRoute,
                modifier = Modifier.padding(innerPadding), // Apply padding from Scaffold
                builder = navigationBuilder
            )
        }
    }
}
