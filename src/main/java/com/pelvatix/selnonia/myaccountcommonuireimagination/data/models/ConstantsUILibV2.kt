/*
 * Shared string constants: two API log tags and a timestamp pattern for soft-update dismissals.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.data.models

object ConstantsUILibV2 {
    const val PARTNER_ACCOUNT_API_LOG = "PARTNER_ACCOUNT"
    const val ACCOUNT_DETAILS_API_LOG = "ACCOUNT_DETAILS"
    const val SOFT_UPDATE_LATER_TIMESTAMP_TIME_PATTERN = "yyyyMMdd_HHmmss"

}
