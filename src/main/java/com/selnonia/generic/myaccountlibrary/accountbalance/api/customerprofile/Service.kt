/*
 * Carries a service's category, status and bundle flag with VasSpecifications, all nullable with
 * null defaults.
 */
package com.selnonia.generic.myaccountlibrary.accountbalance.api.customerprofile

data class Service (
    val category: String? = null,
    val subCategory: String? = null,
    val status: String? = null,
    val specifications: VasSpecifications? = null,
    val isBundle: Boolean? = null
)
