package com.selnonia.generic.myaccountlibrary.accountbalance.api.pinidentification

import com.selnonia.generic.myaccountlibrary.accountbalance.common.Status

/**
 * Answer of the PIN identification: the category of the card found (PAYMENT_CARD or AIRTIME_CARD)
 * in the representedBy of the first related service.
 */
data class PinIdentificationResponse(
    val status: Status? = null,
    val serviceQualification: QualificationResult? = null
) {
    data class QualificationResult(
        val serviceQualificationItems: List<QualificationItem>? = null
    )

    data class QualificationItem(
        val resource: QualifiedResource? = null
    )

    data class QualifiedResource(
        val relatedServices: List<QualifiedService>? = null
    )

    data class QualifiedService(
        val representedBy: List<Card>? = null
    )

    data class Card(
        val resourceCategory: String? = null,
        val value: String? = null,
        val amount: Double? = null
    )
}
