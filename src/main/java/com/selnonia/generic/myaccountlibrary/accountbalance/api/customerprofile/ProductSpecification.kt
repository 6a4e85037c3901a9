/*
 * Groups nullable product attributes; each defaults to null, so callers may omit any of them.
 */
package com.selnonia.generic.myaccountlibrary.accountbalance.api.customerprofile

/**
 * Data class equality compares all eight fields, nulls included.
 */
data class ProductSpecification (
    val brand: String? = null,
    val deviceType: String? = null,
    val isSimRequired: Boolean? = null,
    val model: String? = null,
    val partClass: String? = null,
    val partNumber: String? = null,
    val psuedo: Boolean? = null,
    val technology: String? = null
)
