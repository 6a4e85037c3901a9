/*
 * Gathers a product's identifying strings, specification and location, plus lists of linked
 * characteristics, resources, services and enrollments.
 */
package com.selnonia.generic.myaccountlibrary.accountbalance.api.customerprofile

/**
 * Each parameter defaults to null, so callers may omit any.
 */
data class Product(
    val characteristics: List<Characteristic>? = null,
    val groupRef: String? = null,
    val id: String? = null,
    val location: Location? = null,
    val productCategory: String? = null,
    val productSerialNumber: String? = null,
    val productSpecification: ProductSpecification? = null,
    val relatedResources: List<RelatedResource>? = null,
    val relatedServices: List<RelatedService>? = null,
    val enrollments: List<Enrollment>? = null,

    val status: String? = null
)
