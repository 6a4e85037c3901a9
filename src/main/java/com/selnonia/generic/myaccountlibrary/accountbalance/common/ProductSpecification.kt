package com.selnonia.generic.myaccountlibrary.accountbalance.common

/** The catalog part number of a product. */
data class ProductSpecification(
    val id: String = ""
)
