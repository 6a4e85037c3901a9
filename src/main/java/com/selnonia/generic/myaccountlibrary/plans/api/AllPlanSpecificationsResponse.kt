package com.selnonia.generic.myaccountlibrary.plans.api

import com.selnonia.generic.myaccountlibrary.networking.Status
import com.selnonia.generic.myaccountlibrary.plans.model.Plan

/**
 * Answer of GET /api/product-catalog/plan-specifications: every plan on sale.
 */
data class AllPlanSpecificationsResponse(
    val status: Status? = null,
    val plans: List<Plan> = emptyList()
)
