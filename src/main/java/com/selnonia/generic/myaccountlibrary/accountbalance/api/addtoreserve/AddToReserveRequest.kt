package com.selnonia.generic.myaccountlibrary.accountbalance.api.addtoreserve

import com.selnonia.generic.myaccountlibrary.accountbalance.common.RelatedParty2

/**
 * Service order that puts a plan in a line's reserve, to start when the current plan ends.
 */
data class AddToReserveRequest(
    val relatedParty: List<RelatedParty2>,
    val orderItem: List<OrderItem>
)

data class OrderItem(
    val id: String,
    val quantity: Int,
    val action: String,
    val product: Product,
    val productOffering: ProductOffering
)

/** The line (type LINE, id = MIN) of the brand whose reserve gets the plan. */
data class Product(
    val id: String,
    val type: String,
    val productSpecification: ProductSpecification,
    val relatedService: List<RelatedService>
)

data class ProductSpecification(
    val id: String
)

/** The plan put in reserve (type SERVICE_PLAN). */
data class RelatedService(
    val id: String,
    val type: String,
    val specifications: Specifications,
    val hasReserve: Boolean
)

data class Specifications(
    val part_number: String
)

data class ProductOffering(
    val partNumber: String
)
