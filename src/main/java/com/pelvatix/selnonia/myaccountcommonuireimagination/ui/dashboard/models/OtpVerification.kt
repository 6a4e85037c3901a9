/*
 * Holds one verification input's text, a private focus flag and an optional focus requester.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models

import androidx.compose.ui.focus.FocusRequester

data class OtpVerification(
    val value: String = "",
    private var focused: Boolean = false,
    val focusRequester: FocusRequester? = null
)
