/*
 * Holds one contact medium type, which defaults to "email".
 */
package com.selnonia.generic.myaccountlibrary.accountmgt.models

data class ContactMedium(
    val mediumType: String = "email"
)
