package com.selnonia.generic.myaccountlibrary.accountbalance.common

/** A product bought with a balance top-up, by its specification. */
data class Product(
    val productSpecification: ProductSpecification = ProductSpecification()
)
