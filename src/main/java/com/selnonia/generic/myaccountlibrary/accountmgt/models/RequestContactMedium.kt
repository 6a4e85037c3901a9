/*
 * Names a contact medium type; the email builders pass "email".
 */
package com.selnonia.generic.myaccountlibrary.accountmgt.models

data class RequestContactMedium(
    val mediumType: String
)
