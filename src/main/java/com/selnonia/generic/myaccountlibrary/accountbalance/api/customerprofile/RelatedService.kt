/*
 * Describes a related service by id, name and category, with optional characteristics,
 * specifications and validity; every field defaults to null.
 */
package com.selnonia.generic.myaccountlibrary.accountbalance.api.customerprofile

data class RelatedService (
    val category: String? = null,
    val characteristics: List<Characteristic>? = null,
    val id: String? = null,
    val name: String? = null,
    val specifications: Specifications? = null,
    val subCategory: String? = null,
    val titleDescription: String? = null,
    val validFor: ValidFor? = null
)
