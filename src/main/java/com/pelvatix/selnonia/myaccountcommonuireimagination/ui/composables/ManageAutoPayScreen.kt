/*
 * Shows the auto-pay management screen for a customer already enrolled in automatic payment: a
 * scrolling confirmation with a cancel button, placed above a payment section pinned to the
 * bottom. ManageAutoPayScreen reads the selected payment and UI state from PaymentViewModel and
 * keeps two flags in remembered state, one for the cancel-confirmation dialog and one for the PIN
 * tooltip, passing them down with setter lambdas. ManageAutoPayContent splits the height between
 * CancelAutoPay and PinnedPaymentBottomSection and turns the backgrounds gray while the dialog
 * flag is true. CancelAutoPay sets the flag from its button; the dialog's confirm and dismiss
 * callbacks both clear it.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.pelvatix.theme.deepBlue
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.theme.textColor
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.changeplan.DisplayPINDescComponent
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.payment.PinnedPaymentBottomSection
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.payment.PaymentPostTransactionMessage
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.payment.SnackBarWithContent
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.PaymentViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.models.Payment
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.util.Constants

/**
 * Connects PaymentViewModel to the stateless content below: flows come in as state, and user
 * actions go back out as view-model calls. The two flags use remember, not rememberSaveable, so
 * they return to false after a configuration change.
 */
@Composable
internal fun ManageAutoPayScreen(
    paymentViewModel: PaymentViewModel,
    onNavigateToSelectPaymentMethod: () -> Unit,
) {
    // Set through the bottom section's onCloseTooltipCTA and through DisplayPINDescComponent's
    // onDismiss. Both pass their Boolean straight through, so the callers decide whether the
    // tooltip opens or closes.
    val isTooltipCTAVisible = remember { mutableStateOf(false) }
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED. Each new
    // value it emits recomposes the screen with the latest selected payment.
    val selectedPayment by paymentViewModel.selectedPaymentMethod.collectAsStateWithLifecycle()
    val paymentUiState by paymentViewModel.paymentUiState.collectAsStateWithLifecycle()
    // Kept here rather than in CancelAutoPay so that the gray backgrounds in ManageAutoPayContent
    // and the dialog read one shared value.
    val showDialog = remember { mutableStateOf(false) }

    // The snack bar block draws PaymentPostTransactionMessage from paymentUiState, and dismissing
    // it calls dismissSnackBar on the view model. Its onNavigateTo is an empty lambda, so that
    // message leads nowhere from this screen. Pressing the bottom section's pay action calls
    // completeTransaction.
    SnackBarWithContent(
        content = {
            ManageAutoPayContent(
                paymentFlowType = paymentViewModel.paymentFlowType,
                selectedPayment = selectedPayment,
                onDeEnrollAutoPay = {
                    paymentViewModel.deEnrollAutoPay()
                },
                autoPayDisclosure = paymentViewModel.autoPayDisclosure,
                onNavigateToSelectPaymentMethod = onNavigateToSelectPaymentMethod,
                showDialog = showDialog.value,
                onShowDialogChange = { showDialog.value = it },
                onCVVChanged = { paymentViewModel.setCreditCardCVV(it) },
                onClickUpdateCreditCard = {
                    paymentViewModel.completeTransaction()
                },
                onCloseTooltipCTA = { isTooltipCTAVisible.value = it }
            )
            DisplayPINDescComponent(
                specTitle = stringResource(com.pelvatix.selnonia.myaccount_reimag_commonui.R.string.payment_pin_tooltip_title),
                specDesc = stringResource(com.pelvatix.selnonia.myaccount_reimag_commonui.R.string.payment_pin_tooltip_descrition),
                showDialog = isTooltipCTAVisible.value,
                onDismiss = { isTooltipCTAVisible.value = it }
            )
        }, snackBarBlock = {
            PaymentPostTransactionMessage(
                uiState = paymentUiState,
                paymentFlowType = paymentViewModel.paymentFlowType,
                onDismiss = { paymentViewModel.dismissSnackBar() },
                onNavigateTo = {})
        })
}

/**
 * Holds no state of its own. Every value and event arrives through parameters, which lets it be
 * driven without a view model.
 */
@Composable
fun ManageAutoPayContent(
    paymentFlowType: Constants.PaymentFlowType,
    selectedPayment: Payment,
    onDeEnrollAutoPay: () -> Unit,
    autoPayDisclosure: String,
    onNavigateToSelectPaymentMethod: () -> Unit,
    showDialog: Boolean,
    onShowDialogChange: (Boolean) -> Unit,
    onCVVChanged: (String) -> Unit,
    onClickUpdateCreditCard: () -> Unit,
    onCloseTooltipCTA: (Boolean) -> Unit
) {

    // The outer background is gray whenever showDialog is true and white otherwise, which matches
    // the cancel list below.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(if (showDialog) Color.Gray else Color.White),
    ) {
        // weight(1f) gives the cancel section whatever height is left after the bottom column
        // takes its wrapped height. This keeps the payment section pinned to the bottom edge.
        Column(modifier = Modifier.weight(1f)) {
            // Arguments are positional, so their order must match CancelAutoPay's parameters:
            // de-enroll, navigation (an empty lambda here), disclosure, dialog flag and flag
            // setter.
            CancelAutoPay(
                onDeEnrollAutoPay,
                {},
                autoPayDisclosure,
                showDialog,
                onShowDialogChange
            )
        }
        // This column's own background stays white, but the section inside it is given gray as its
        // color while the dialog is open.
        Column(modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)) {
            // isEnabled and isSaveEnabled are both false, and PIN edits are ignored. CVV edits and
            // the pay action are forwarded to onCVVChanged and onClickUpdateCreditCard.
            PinnedPaymentBottomSection(
                paymentFlowType = paymentFlowType,
                selectedPayment = selectedPayment,
                isEnabled = false,
                color = if (showDialog) Color.Gray else Color.White,
                onNavigateToSelectPaymentMethod = onNavigateToSelectPaymentMethod,
                onCVVChanged = {
                    onCVVChanged(it)
                },
                onPaymentPINChanged = {},
                onClickPayNow = {
                    onClickUpdateCreditCard()
                },
                isSaveEnabled = false,
                onCloseTooltipCTA = onCloseTooltipCTA
            )
        }
    }

}

/**
 * Opening the dialog happens only through the button's onClick. The de-enroll callback is handed
 * to ShowCustomModalDialog and is not called directly anywhere in this function.
 */
@Composable
fun CancelAutoPay(
    onDeEnrollAutoPay: () -> Unit,
    onNavigateTo: () -> Unit,
    autoPayDisclosure: String,
    showDialog: Boolean,
    onShowDialogChange: (Boolean) -> Unit
){
        // A LazyColumn with a single item, so the whole block scrolls as one piece when it is
        // taller than the space left by the weighted parent.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(if (showDialog) Color.Gray else Color.White)
                .padding(dimensionResource(R.dimen.space_16dp))
                .semantics {
                    // Reports zero rows and zero columns to accessibility services for this list,
                    // however many items it holds.
                    collectionInfo = CollectionInfo(rowCount = 0, columnCount = 0)
                }
        ) {
            // The one item contains the header row, the description, the cancel button and the
            // dialog composable. The dialog is composed with this item, and its visibility follows
            // showDialog.
            item(content = {
                Column(
                    modifier = Modifier.padding(
                        start = dimensionResource(R.dimen.space_16dp),
                        top = dimensionResource(R.dimen.space_20dp),
                        end = dimensionResource(R.dimen.space_16dp)
                    )
                ) {

                    // The row lays out from the start: a checkmark, a fixed gap and then the
                    // heading text, all centered vertically.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = dimensionResource(R.dimen.space_8dp))
                            .align(Alignment.CenterHorizontally),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // A null contentDescription marks the checkmark as decorative, so screen
                        // readers skip it and announce only the heading.
                        Image(
                            painter = painterResource(id = R.drawable.ic_checkmark_green),
                            modifier = Modifier.size(dimensionResource(R.dimen.space_32dp)),
                            contentDescription = null
                        )
                        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.space_12dp)))
                        // The heading() semantics let screen-reader users jump to this text when
                        // they move through the screen by headings.
                        Text(
                            text = stringResource(R.string.enrolled_auto_pay),
                            modifier = Modifier.semantics(mergeDescendants = true) {
                                heading()
                            },
                            color = textColor,
                            fontSize = 18.sp,
                            fontStyle = FontStyle.Normal,
                            fontWeight = FontWeight.Bold,
                            fontFamily = galanoGrotesqueFont,
                            textAlign = TextAlign.Left,
                            lineHeight = 30.sp,
                        )
                    }
                    Text(
                        text = stringResource(R.string.auto_pay_description),
                        color = textColor,
                        fontSize = 14.sp,
                        fontStyle = FontStyle.Normal,
                        fontWeight = FontWeight.Medium,
                        fontFamily = galanoGrotesqueFont,
                        textAlign = TextAlign.Left,
                        lineHeight = 20.sp,
                    )
                    // The 1dp deepBlue outline is the only visible edge of the cancel button,
                    // because its container is transparent.
                    val button = BorderStroke(1.dp, deepBlue)
                    // Content color is transparent too, so the label Text has to set its own
                    // deepBlue color to be visible.
                    val color = Color.Transparent
                    val buttonColors = ButtonDefaults.buttonColors(
                        containerColor = Color.Transparent,
                        contentColor = color
                    )
                    // The top padding comes after height, so it is taken out of the 74dp resource
                    // height rather than added to it, which makes the visible button shorter than
                    // that resource by the padding.
                    Button(
                        onClick = { onShowDialogChange(true) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(dimensionResource(R.dimen.space_74dp))
                            .padding(top = dimensionResource(R.dimen.space_24dp)),
                        colors = buttonColors,
                        border = button,
                        content = {
                            Text(
                                modifier = Modifier.fillMaxWidth(),
                                text = stringResource(R.string.cancel_auto_pay_btn),
                                fontSize = 18.sp,
                                fontStyle = FontStyle.Normal,
                                fontWeight = FontWeight.Bold,
                                fontFamily = galanoGrotesqueFont,
                                color = deepBlue,
                                textAlign = TextAlign.Center,
                                lineHeight = 28.sp,
                            )
                        })
                }
                ShowCustomModalDialog(
                    onDeEnrollAutoPay,
                    showDialog,
                    onDismiss = {
                        onShowDialogChange(false)
                    },
                    onConfirm = {
                        onShowDialogChange(false)
                    }
                )
            }
            )
        }
}
