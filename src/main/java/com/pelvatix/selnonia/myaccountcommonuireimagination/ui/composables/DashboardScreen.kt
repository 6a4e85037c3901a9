/*
 * Renders the dashboard by collecting the view model's flows with lifecycle awareness and handing
 * them to DashboardScreenContent inside a snack bar host. One LazyListState is shared between the
 * content and two effects, which scroll it back to item zero through showFirstListItem on the
 * composition's coroutine scope. The snack bar slot shows ShowSnackBar only while the collected
 * snack bar state asks for a message. GetActivateNowLink appends a styled, clickable activation
 * link to an AnnotatedString builder that its caller is still building.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.theme.deepBlue
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.ShowSnackBar
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.payment.SnackBarWithContent
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.DashboardViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun DashboardScreen(
    model: DashboardViewModel = hiltViewModel(),
    controller: NavHostController,
    context: Context = LocalContext.current
) {
    // Most flows are kept as State holders rather than read with by, so their values are read
    // inside DashboardScreenContent and not in this function.
    val isMultiLineAndLegacyAllowed =
        model.showMultiLineAndLegacyPlans.collectAsStateWithLifecycle()
    val planDetails = model.payNow.collectAsStateWithLifecycle()
    val myPlan = model.multipleMyPlans.collectAsStateWithLifecycle()
    val zeldaChangeState = model.zeldaChangePlan.collectAsStateWithLifecycle()
    val dashboardZeldaRewardState = model.dashBoardZeldaRewardModel.collectAsStateWithLifecycle()
    val showSuccessSnackBarState by model.successSnackBarState.collectAsStateWithLifecycle()
    val offersList = model.pegaOffersMap.collectAsStateWithLifecycle()
    val selectedDashboardDevice = model.selectedDashboardDevice.collectAsStateWithLifecycle()
    val showErrorDialog = model.showErrorDialog.collectAsStateWithLifecycle()
    val deviceStatusSnackBar = model.showDeviceStatusSnackBar.collectAsStateWithLifecycle()
    val hasErrorShownForCurrentDevice = model.isDeviceStatusErrorSnackBarShown.collectAsStateWithLifecycle()

    // Coroutines launched here belong to this composition, so a pending scroll is cancelled when
    // the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val listState = rememberLazyListState()

    // Scroll to top when screen comes back to foreground
    LifecycleResumeEffect(Unit) {
        // Runs on every resume, including the first one, so the list always opens at its top.
        showFirstListItem(coroutineScope, listState)
        // The effect API requires this block; there is nothing to undo on pause or dispose.
        onPauseOrDispose { }
    }

    // Scroll to top of list when the device status snack bar is shown or the payment is overdue
    LaunchedEffect(deviceStatusSnackBar.value, planDetails.value.isPaymentOverDue) {
        // The effect restarts whenever either key changes, including a change to false. This check
        // means that, for example, a snack bar going from true to false with no overdue payment
        // restarts the effect without scrolling.
        if(deviceStatusSnackBar.value || planDetails.value.isPaymentOverDue) {
            showFirstListItem(coroutineScope, listState)
        }
    }

    SnackBarWithContent(
        content = {
            DashboardScreenContent(
                listState,
                isMultiLineAndLegacyAllowed,
                model,
                hasErrorShownForCurrentDevice,
                deviceStatusSnackBar,
                myPlan,
                planDetails,
                showErrorDialog,
                selectedDashboardDevice,
                offersList,
                context,
                controller,
                dashboardZeldaRewardState,
                zeldaChangeState)
        },
        snackBarBlock = {
            if (showSuccessSnackBarState.shouldDisplayMessage) {

                // Remembering the lambda keeps its identity stable across recompositions while the
                // model stays the same.
                val onDismissRequested = remember(model) { { model.dismissSnackBar() } }
                // This is keyed on the state object, so a new snack bar state yields a lambda that
                // calls that state's onNavigateTo.
                val onRedirectLinkClick = remember(showSuccessSnackBarState) {
                    { showSuccessSnackBarState.onNavigateTo() }
                }
                val onErrorRedirectLink = remember(showSuccessSnackBarState) {
                    { showSuccessSnackBarState.onNavigateTo() }
                }
                // When isSuccessMessage is true the message is successMessage; otherwise it is
                // errorMessage.
                ShowSnackBar(
                    isSuccess = showSuccessSnackBarState.isSuccessMessage,
                    onDismiss = onDismissRequested,
                    onNavigateTo = onRedirectLinkClick,
                    message = if (showSuccessSnackBarState.isSuccessMessage) showSuccessSnackBarState.successMessage else showSuccessSnackBarState.errorMessage,
                    date = showSuccessSnackBarState.description,
                    linkText = showSuccessSnackBarState.redirectLinkText,
                    onLinkClick = onErrorRedirectLink
                )
            }
        },
    )
}

@Composable
internal fun GetActivateNowLink(builder: AnnotatedString.Builder, onClick: () -> Unit, isActivateNow: Boolean) {
    // The newline puts the link on its own line after whatever text the builder already holds.
    builder.append("\n")
    val linkTextStyle = SpanStyle(
        color = deepBlue,
        fontWeight = FontWeight.Bold,
        textDecoration = TextDecoration.Underline
    )
    // The listener is recreated only when the onClick callback changes.
    val linkInteraction = remember(onClick) { LinkInteractionListener { onClick() } }
    // pushLink returns an index, and pop(link) uses it to close this annotation, so only the text
    // appended between the two calls becomes clickable.
    val link = builder.pushLink(
        LinkAnnotation.Clickable(
            "active_now_link", TextLinkStyles(linkTextStyle), linkInteraction
        ),
        )
    // If isActivateNow is true, the label is the activate_now string; if false, it is
    // reactivate_now.
    val linkText = if (isActivateNow)
        stringResource(R.string.activate_now)
    else
        stringResource(R.string.reactivate_now)
    // The finally block pops the annotation even if append throws, which keeps the builder's style
    // stack balanced for the caller.
    try {
        builder.append(linkText)
    } finally {
        builder.pop(link)
    }
}

private fun showFirstListItem(coroutineScope: CoroutineScope, listState: LazyListState) {
    // scrollToItem is a suspend call that jumps to the item without animation, which is why it
    // needs a launched coroutine.
    coroutineScope.launch { listState.scrollToItem(0) }
}
