/*
 * Error details for the UI: optional caught exceptions plus flags, each defaulting to null or
 * false.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.statemodels

data class UIError(
    val httpClientException: Exception? = null,
    val jsonParsingException: Exception? = null,
    val isStringServiceResponseNull: Boolean = false,
    val accountNoDevicesAssociated: Boolean = false,
    val isNotSuccessResponseType: Boolean = false
)
