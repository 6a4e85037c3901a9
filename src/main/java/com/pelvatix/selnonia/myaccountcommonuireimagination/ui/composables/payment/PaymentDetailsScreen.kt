package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.payment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.theme.paymentDividerColor
import com.pelvatix.theme.textColor
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.ShowSnackBar
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.changeplan.DisplayPINDescComponent
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.PaymentViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.models.CreditCardPayment
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.util.Constants

/**
 * Renders the Payment Details screen: the payment detail list, the auto-pay promo, the payment summary,
 * the pinned bottom payment section and the post-transaction messages.
 *
 * @param paymentViewModel The [PaymentViewModel] that holds and manages the payment-related state.
 * @param onNavigateToSelectPaymentMethod Lambda to navigate to the screen where users can select a payment method.
 * @param onNavigateToEnrollInAutoPay Lambda to navigate to the auto-pay enrollment screen.
 * @param onNavigateToMangeAutoPay Lambda to navigate to the auto-pay management screen.
 * @param onChangePaymentFlow Lambda to change the payment flow type (e.g., `EnrollInAutoPayFlow`).
 */
@Composable
fun PaymentDetailsScreen(
    paymentViewModel: PaymentViewModel,
    onNavigateToSelectPaymentMethod: () -> Unit,
    onNavigateToEnrollInAutoPay: () -> Unit,
    onNavigateToMangeAutoPay: () -> Unit,
    onChangePaymentFlow: (Constants.PaymentFlowType) -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED, and the last value is kept while
    // paused.
    val paymentUiState by paymentViewModel.paymentUiState.collectAsStateWithLifecycle()
    val paymentDetailModel by paymentViewModel.paymentdetails.collectAsStateWithLifecycle()
    val selectedPayment by paymentViewModel.selectedPaymentMethod.collectAsStateWithLifecycle()
    val isEnrolledInAutoPay by paymentViewModel.isEnrolledInAutoPay.collectAsStateWithLifecycle()

    var isTooltipCTA by remember { mutableStateOf(false) }
    var shouldShowInfoDialog by remember { mutableStateOf(false) }

    val isEligibleFlow =
        paymentViewModel.paymentFlowType == Constants.PaymentFlowType.RefillAndPurchaseFlow

    // Keyed on the flag, so the estimate that rounds the amount up raises the snack bar; a
    // dismissed one stays dismissed until the flag changes.
    var showMinimumAmountSnackBar by remember(paymentDetailModel.paymentSummary.isRoundedToMinimumAmount) {
        mutableStateOf(paymentDetailModel.paymentSummary.isRoundedToMinimumAmount)
    }

    // On every resume, the auto-pay terms and conditions are reset. On pause or dispose, the
    // post-transaction messages are cleared so they are not shown again when the screen returns.
    LifecycleResumeEffect(Unit) {
        paymentViewModel.resetAutoPayTermsAndConditions()
        onPauseOrDispose { paymentViewModel.resetPostTransactionUiStateMessages() }
    }
   SnackBarWithContent(
        content = {
            /**
             * Root layout of the payment details screen, filling the whole screen on a white background.
             *
             * Vertical order:
             * 1. Minimum amount snack bar, when the amount was rounded up in the refill and purchase flow.
             * 2. Scrollable payment details (`weight(2.5f)`).
             * 3. **PinnedPaymentBottomSection** — Payment method, PIN entry and the pay CTA.
             * 4. **DisplayPINDescComponent** — Redemption PIN tooltip when toggled.
             */
            Column(
                modifier = Modifier
                    .background(Color.White)
                    .fillMaxSize()
            ) {
                // This shows only in the refill and purchase flow, and only until dismissed.
                // Dismissing sets the flag to false, and it stays false for the life of this
                // composition.
                if (isEligibleFlow && showMinimumAmountSnackBar) {
                    val title = stringResource(id = R.string.minimum_total_amount_title)
                    val description = stringResource(id = R.string.minimum_total_amount_description)
                    ShowSnackBar(
                        snackBarDuration = SnackbarDuration.Indefinite,
                        onDismiss = {
                            showMinimumAmountSnackBar = false
                        },
                        onNavigateTo = {

                        },
                        message = title,
                        descriptionSuffix = description
                    )
                }
                /**
                 * Scrollable region.
                 * - `Modifier.fillMaxSize()`
                 * - `Modifier.padding(start = space_16dp, end = space_16dp)` — Page gutters.
                 * - `Modifier.verticalScroll(...)` — Vertical scrolling for the title, payment blocks, auto-pay promo and summary.
                 *
                 * - **PaymentDetailHeader()** — Title “Payment Details”.
                 * - **PaymentdetailsScrollableContent()** — Block of each payment detail entry.
                 * - **PaymentTaxDetails()** — Sub-amounts / tax summary under each payment block.
                 * - **PaymentDetailDivider()** — Divider between payment blocks.
                 * - **AutoPayPromo()** — Auto-pay promo, shown when not enrolled in auto-pay.
                 */
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(
                            start = dimensionResource(R.dimen.space_16dp),
                            end = dimensionResource(R.dimen.space_16dp)
                        )
                        .verticalScroll(rememberScrollState())
                        .weight(2.5f)
                ) {
                    // The header sits outside the empty-list check, so it always shows.
                    PaymentDetailHeader(
                        modifier = Modifier.padding(
                            top = dimensionResource(R.dimen.space_24dp)
                        )
                    )
                    // With an empty list, no blocks, auto-pay promo or payment summary are drawn.
                    // Only the header and the trailing spacer remain.
                    if (paymentDetailModel.paymentDetailList.isNotEmpty()) {
                        paymentDetailModel.paymentDetailList.forEachIndexed { index, model ->
                            PaymentDetailsScrollableContent(model)
                            PaymentTaxDetails(model)
                            // Dividers go only between blocks, never after the last one. For
                            // example, three entries give two dividers.
                            if (index != paymentDetailModel.paymentDetailList.lastIndex) {
                                PaymentDetailDivider()
                            }
                        }

                        // The first value of the pair decides whether the promo shows. The second
                        // value is passed through as the flag for the promo's bottom sheet.
                        if (!isEnrolledInAutoPay.first) {
                            Spacer(modifier = Modifier.height(16.dp))
                            // Order in `onNavigate`: the selected payment is cleared only when it
                            // is not a `CreditCardPayment`, then the flow type is switched, then
                            // navigation happens. The flow type therefore changes before the
                            // enrollment screen opens.
                            AutoPayPromo(
                                showDescription = isEnrolledInAutoPay.second,
                                onClick = {
                                    paymentViewModel.clearSelectedPayment { selectedPayment !is CreditCardPayment }
                                    onChangePaymentFlow(Constants.PaymentFlowType.EnrollInAutoPayFlow)
                                    onNavigateToEnrollInAutoPay()
                                }
                            )
                        }
                        // The trailing lambda opens the wallet balance dialog through
                        // `shouldShowInfoDialog`.
                        PaymentSummaryDetails(paymentDetailSummary = paymentDetailModel.paymentSummary) {
                            shouldShowInfoDialog = true
                        }
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                }

                /**
                 * Pinned bottom region — payment method, PIN entry and the pay CTA.
                 */
                PinnedPaymentBottomSection(
                    paymentFlowType = paymentViewModel.paymentFlowType,
                    selectedPayment = selectedPayment,
                    isEnabled = paymentUiState.paymentPINErrorInvalidPIN,
                    onNavigateToSelectPaymentMethod = onNavigateToSelectPaymentMethod,
                    onCVVChanged = { paymentViewModel.setCreditCardCVV(it) },
                    onPaymentPINChanged = { paymentViewModel.setPaymentPIN(it) },
                    onClickPayNow = { paymentViewModel.completeTransaction() },
                    isSaveEnabled = paymentUiState.paymentPINErrorOldRedemptionPIN,
                    onCloseTooltipCTA = { isTooltipCTA = it }
                )

                val paymentPINTooltipTitle = stringResource(R.string.payment_pin_tooltip_title)
                val paymentPINTooltipDescription =
                    stringResource(R.string.payment_pin_tooltip_descrition)

                // This shares `isTooltipCTA` with the bottom section's toggle, so either side can
                // open or close the PIN tooltip sheet.
                DisplayPINDescComponent(
                    specTitle = paymentPINTooltipTitle,
                    specDesc = paymentPINTooltipDescription,
                    showDialog = isTooltipCTA,
                    onDismiss = { isTooltipCTA = it }
                )
            }
        },
        snackBarBlock = {

            if (shouldShowInfoDialog) {
                // Dismissing resets the flag, so the dialog can be opened again from the summary.
                WalletBalanceDialogScreen(
                    onDismiss = {
                        shouldShowInfoDialog = false
                    }
                )
            }
            PaymentPostTransactionMessage(
                paymentUiState,
                paymentViewModel.paymentFlowType,
                onDismiss = {
                    paymentViewModel.dismissSnackBar()
                },
                onNavigateTo = {
                    paymentViewModel.dismissSnackBar()
                    onChangePaymentFlow(Constants.PaymentFlowType.EnrollInAutoPayFlow)
                    if (paymentUiState.displayEnrollInAutoPaySuccessSnackBarMessage) {
                        // The snack bar is dismissed and the flow switched first. Then a
                        // successful enrollment leads to the manage auto-pay screen.
                        onNavigateToMangeAutoPay()
                    } else if (paymentUiState.postTransactionEnrollInAutoPayFailed) {
                        // A failed post-transaction enrollment leads back to the enrollment
                        // screen. When neither flag is set, nothing is navigated.
                        onNavigateToEnrollInAutoPay()
                    }
                }
            )
        }
    )
}

/**
 * Renders the "Payment Details" heading of the screen.
 */
@Composable
fun PaymentDetailHeader(modifier: Modifier) {
    // The string is resolved once and reused for both the visible text and the content
    // description.
    val header = stringResource(R.string.payment_details)
    Text(
        header,
        modifier
            .padding(
                end = dimensionResource(id = R.dimen.space_16dp),
                bottom = dimensionResource(id = R.dimen.space_24dp)
            )
            .semantics(mergeDescendants = true) {
            }
            .clearAndSetSemantics {
                // `clearAndSetSemantics` drops the Text's own semantics. The heading role and the
                // description therefore have to be set here, or screen readers would get neither.
                heading()
                // After clearing, the content description is the only text announced for this
                // node.
                contentDescription = header
            }
            .fillMaxWidth()
            .wrapContentHeight(Alignment.CenterVertically),
        style = TextStyle(
            color = textColor,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontFamily = galanoGrotesqueFont,
            textAlign = TextAlign.Left,
            lineHeight = 30.sp
        )
    )
}

/**
 * Renders a divider used within payment detail views. Appears between blocks
 * of content and provides vertical spacing to maintain visual hierarchy.
 */
@Composable
fun PaymentDetailDivider() {
    // The gap between blocks comes from the 24dp top padding plus the fixed 24dp height, not from
    // the 1dp line thickness.
    HorizontalDivider(
        modifier = Modifier
            .padding(top = dimensionResource(id = R.dimen.space_24dp))
            .height(height = dimensionResource(id = R.dimen.space_24dp)),
        thickness = 1.dp,
        color = paymentDividerColor
    )
}
