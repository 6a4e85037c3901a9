/*
 * Holds an optional username, which is null unless it is given.
 */
package com.selnonia.generic.myaccountlibrary.accountmgt.models

data class IndividualIdentification(
    val username: String? = null
)
