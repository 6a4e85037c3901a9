/*
 * Result holder that defaults to false, respCode -1 and an empty description.
 */
package com.selnonia.generic.myaccountlibrary.accountmgt.models

data class HandledResponse(
    val returnValue: Boolean = false,
    val respCode: Int = -1,
    val respDescr: String = ""
)
