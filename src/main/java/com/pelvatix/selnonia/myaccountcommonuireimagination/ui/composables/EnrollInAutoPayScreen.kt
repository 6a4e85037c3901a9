/*
 * Builds the enroll-in-autopay screen on top of a PaymentViewModel. The screen composable collects
 * the view model's flows, hands plain values and callbacks to a stateless content composable, and
 * wraps both in a snackbar host that shows the transaction outcome. User actions go back up either
 * as view-model calls (terms toggle, CVV entry, completing the transaction, dismissing the
 * not-eligible dialog) or as navigation lambdas the caller supplies. A local flag ties the bottom
 * section's tooltip callback to a PIN tooltip dialog, and a back handler exists only while a last
 * known flow type is available. A separate composable draws the not-eligible dialog, and a preview
 * renders the content with that dialog open.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.changeplan.DisplayPINDescComponent
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.payment.PaymentPostTransactionMessage
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.payment.PinnedPaymentBottomSection
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.payment.SnackBarWithContent
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.PaymentViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.models.CreditCardPayment
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.models.Payment
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.util.Constants

/**
 * Stateful entry point that reads state from paymentViewModel and forwards it to
 * EnrollInAutoPayContent, so the content composable never touches the view model. Each collected
 * value is read through .value during composition, so an emission from any of these flows
 * recomposes the screen.
 */
@Composable
fun EnrollInAutoPayScreen(
    onNavigateToSelectPaymentMethod: () -> Unit,
    onNavigateBackToPreviousScreen: () -> Unit,
    onChangePaymentFlow: (Constants.PaymentFlowType) -> Unit,
    onRetrieveStartDestination: () -> String,
    onCloseEnrollInAutoPayFlow: () -> Unit,
    paymentViewModel: PaymentViewModel
) {
    // Shared by two writers: the bottom section sets it through onCloseTooltipCTA, and
    // DisplayPINDescComponent reads it as showDialog and writes back through its own callback.
    // remember keeps it across recompositions, but it resets to false when the screen leaves
    // composition.
    val showTooltipCta = remember { mutableStateOf(false) }
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED and
    // resumes when the screen comes back to the foreground.
    val selectedPaymentMethod = paymentViewModel.selectedPaymentMethod.collectAsStateWithLifecycle()
    // Read only by the snackbar block; the content composable never sees the transaction state.
    val paymentUiState = paymentViewModel.paymentUiState.collectAsStateWithLifecycle()
    // The disclosure checkbox keeps no state of its own: tapping it calls
    // updateAutoPayTermsAndConditions, and the checked value comes back through this flow. A
    // change therefore appears only after the view model emits it.
    val isTermsAndConditionsAccepted =
        paymentViewModel.isAutoPayTermsAndConditionsAccepted.collectAsStateWithLifecycle()
    // The false argument is the value used until the flow first emits, so the dialog stays hidden
    // on the first frame.
    val showNotEligibleDialog =
        paymentViewModel.showNotEligibleDialog.collectAsStateWithLifecycle(false)


    // content holds the screen body plus the PIN tooltip dialog, and snackBarBlock holds the
    // post-transaction message. Both not-eligible dialog callbacks below call
    // dismissNotEligibleDialog, and EnrollInAutoPayContent adds the move to payment method
    // selection on the continue path only. The tooltip callback stores whatever Boolean the bottom
    // section passes, so the bottom section can both open and close the tooltip.
    SnackBarWithContent(
        content = {
            EnrollInAutoPayContent(
                paymentFlowType = paymentViewModel.paymentFlowType,
                autoPayDisclosure = paymentViewModel.autoPayDisclosure,
                selectedPayment = selectedPaymentMethod.value,
                onCheckedChangeListener = { paymentViewModel.updateAutoPayTermsAndConditions() },
                isTermsAndConditionsAccepted = isTermsAndConditionsAccepted.value,
                onNavigateToSelectPaymentMethod = onNavigateToSelectPaymentMethod,
                onCVVChanged = {
                    paymentViewModel.setCreditCardCVV(it)
                },
                onClickEnrollInAutoPay = {
                    paymentViewModel.completeTransaction()
                },
                onCloseTooltipCTA = {
                    showTooltipCta.value = it
                },
                showNotEligibleDialog = showNotEligibleDialog.value,
                onContinue = { paymentViewModel.dismissNotEligibleDialog() },
                onCancel = { paymentViewModel.dismissNotEligibleDialog() }
            )
            DisplayPINDescComponent(
                specTitle = stringResource(id = R.string.payment_pin_tooltip_title),
                specDesc = stringResource(id = R.string.payment_pin_tooltip_descrition),
                showDialog = showTooltipCta.value
            ) {
                // The tooltip reports its own open or closed state here, which keeps
                // showTooltipCta the single value both sides read.
                showTooltipCta.value = it
            }
        },
        snackBarBlock = {
            PaymentPostTransactionMessage(
                uiState = paymentUiState.value,
                paymentFlowType = paymentViewModel.paymentFlowType,
                onDismiss = { paymentViewModel.dismissSnackBar() },
                onNavigateTo = {}
            )
        }
    )

    // Read on every recomposition, so the back handler below enters or leaves composition as this
    // value switches between null and a flow type.
    val lastKnownPaymentFlowType = paymentViewModel.getLastKnownPaymentFlowType()
    if (lastKnownPaymentFlowType != null) {
        // When the value is null, this screen adds no back callback and system back goes to
        // whichever handler sits below it.
        BackHandler {
            // The flow type is switched back first, so the change is issued while this screen is
            // still the current destination.
            onChangePaymentFlow(lastKnownPaymentFlowType)
            onNavigateBackToPreviousScreen()
        }
    }
}

/**
 * Stateless body of the screen: every value arrives as a parameter and every action leaves through
 * a lambda, which lets the preview render it without a view model. The disclosure fills the space
 * above a bottom section held at the foot of the screen.
 */
@Composable
fun EnrollInAutoPayContent(
    paymentFlowType: Constants.PaymentFlowType,
    autoPayDisclosure: String,
    selectedPayment: Payment,
    onCheckedChangeListener: () -> Unit,
    isTermsAndConditionsAccepted: Boolean,
    onNavigateToSelectPaymentMethod: () -> Unit,
    onCVVChanged: (String) -> Unit,
    onClickEnrollInAutoPay: () -> Unit,
    onCloseTooltipCTA: (Boolean) -> Unit,
    showNotEligibleDialog: Boolean,
    onContinue: () -> Unit,
    onCancel: () -> Unit
) {
    Column(modifier = Modifier.fillMaxSize()) {
        // Weighted children are measured after unweighted ones, so this column gets the height
        // left once the bottom section has been measured, which keeps that section at the bottom.
        Column(modifier = Modifier.weight(1f)) {
            EnrollInAutoPayDisclosure(
                onCheckedChangeListener = { onCheckedChangeListener() },
                isChecked = isTermsAndConditionsAccepted,
                autoPayDisclosure = autoPayDisclosure
            )
        }
        
        // While the flag is true, this second weighted column takes an equal share of the leftover
        // height with the disclosure column, and the dialog itself draws in its own window.
        if (showNotEligibleDialog) {
            Column(modifier = Modifier.weight(1f)) {
                // Continue first clears the view-model flag and then opens payment method
                // selection; cancel only clears the flag.
                NotEligibleForEnrollmentDialog(
                    onContinue = {
                        onContinue()
                        onNavigateToSelectPaymentMethod()
                    },
                    onCancel = { onCancel() }
                )
            }
        }
        
        // Unweighted, so it takes only the height its content needs.
        Column(modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)) {
            // No PIN is taken here. The terms lambda returns the value captured in this
            // composition, so it updates only when this content recomposes; the Enroll button
            // stays disabled until the terms are accepted.
            PinnedPaymentBottomSection(
                paymentFlowType = paymentFlowType,
                selectedPayment = selectedPayment,
                isEnabled = false,
                onNavigateToSelectPaymentMethod = onNavigateToSelectPaymentMethod,
                onCVVChanged = { onCVVChanged(it) },
                onPaymentPINChanged = {},
                onClickPayNow = { onClickEnrollInAutoPay() },
                isPayNowEnabled = { isTermsAndConditionsAccepted },
                isSaveEnabled = false,
                onCloseTooltipCTA = onCloseTooltipCTA
            )
        }
    }
}

/**
 * Modal message shown when the user cannot enroll. The caller decides when it is composed, and it
 * reports only two outcomes, continue and cancel.
 */
@Composable
fun NotEligibleForEnrollmentDialog(
    onContinue: () -> Unit,
    onCancel: () -> Unit
) {
    // The empty onDismissRequest means back presses and taps outside do nothing. The dialog goes
    // away only when the caller stops composing it after the close icon or a button fires.
    Dialog(onDismissRequest = {}) {
        // Padding comes before background, so the white rounded card is inset 16dp on each side of
        // the dialog width, and the column inside adds another 16dp of inner padding.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(R.dimen.space_16dp))
                .background(Color.White, RoundedCornerShape(dimensionResource(R.dimen.space_12dp)))
        ) {
            Column(
                modifier = Modifier
                    .padding(dimensionResource(R.dimen.space_16dp))
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // weight(1f) gives the title the row's remaining width so it wraps instead of
                    // pushing the close icon off the row.
                    Text(
                        text = stringResource(R.string.block_non_reloadable_cards_title),
                        style = MaterialTheme.typography.titleLarge,
                        fontWeight = FontWeight.Bold,
                        color = com.pelvatix.theme.textColor,
                        modifier = Modifier.weight(1f)
                    )
                    // The close icon and the Cancel button both call onCancel, so they behave the
                    // same.
                    IconButton(
                        onClick = onCancel,
                        modifier = Modifier.align(Alignment.Top)
                    ) {
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = "Close",
                            tint = com.pelvatix.theme.textColor
                        )
                    }
                }
                
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_8dp)))
                
                Text(
                    text = stringResource(R.string.block_non_reloadable_cards_description1),
                    style = MaterialTheme.typography.bodyMedium,
                    color = com.pelvatix.theme.textColor
                )
                
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_16dp)))
                
                Text(
                    text = stringResource(R.string.block_non_reloadable_cards_description2),
                    style = MaterialTheme.typography.bodyMedium,
                    color = com.pelvatix.theme.textColor
                )
                
                // Added to the Continue button's 16dp top padding, this makes a gap of 56 + 16 =
                // 72dp above it.
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_56dp)))
                
                Button(
                    onClick = { onContinue() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = dimensionResource(R.dimen.space_16dp))
                        .height(dimensionResource(R.dimen.space_50dp)),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.Red,
                        contentColor = Color.White
                    ),
                    shape = RoundedCornerShape(dimensionResource(R.dimen.space_30dp))
                ) {
                    // The label comes from the reload_card string, while the action is whatever
                    // onContinue does; on this screen that includes opening payment method
                    // selection.
                    Text(
                        text = stringResource(R.string.reload_card),
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_8dp)))
                
                // The gap above this button is the 8dp spacer plus its own 16dp top padding, 24dp
                // in all.
                Button(
                    onClick = { onCancel() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = dimensionResource(R.dimen.space_16dp))
                        .height(dimensionResource(R.dimen.space_50dp)),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.White,
                        contentColor = Color.Black
                    ),
                    shape = RoundedCornerShape(dimensionResource(R.dimen.space_30dp)),
                    border = BorderStroke(dimensionResource(R.dimen.space_1dp), Color.Black)
                ) {
                    Text(
                        text = "Cancel",
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        }
    }
}

/**
 * Renders the content with showNotEligibleDialog and isTermsAndConditionsAccepted both true, so
 * the dialog is drawn as well; every callback is a no-op.
 */
@Preview
@Composable
fun EnrollInAutoPayContentPreview() {
    // CreditCardPayment() uses its default values, so the bottom section shows whatever a default
    // credit-card payment carries.
    EnrollInAutoPayContent(
        paymentFlowType = Constants.PaymentFlowType.EnrollInAutoPayFlow,
        autoPayDisclosure = stringResource(id = R.string.enroll_autopay_content),
        selectedPayment = CreditCardPayment(),
        onCheckedChangeListener = {},
        isTermsAndConditionsAccepted = true,
        onNavigateToSelectPaymentMethod = {},
        onCVVChanged = {},
        onClickEnrollInAutoPay = {},
        onCloseTooltipCTA = {},
        showNotEligibleDialog = true,
        onContinue = {},
        onCancel = {}
    )
}
