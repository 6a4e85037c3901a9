/*
 * Holds text values and an isPhoneOrEmail flag; the defaults give empty strings with the flag
 * true.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.data.models

data class LoginUserNameLabelInfo(
    val isPhoneOrEmail: Boolean = true,
    val label: String = "",
    val placeHolder: String = "",
    val toggleText: String = "",
    val labelContentDescription: String = "",
)
