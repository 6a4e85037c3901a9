/*
 * Pairs a PaymentDetailSummary with a list of per-plan PaymentDetailsModel entries; by default the
 * summary is a new instance and the list is empty.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models

import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.models.PaymentDetailSummary

data class PaymentModel(
    val paymentSummary: PaymentDetailSummary = PaymentDetailSummary(),
    val paymentDetailList: List<PaymentDetailsModel> = listOf()
)
