package com.selnonia.generic.myaccountlibrary.plans.model

/**
 * One feature line of a plan card, with the text of its info tooltip when it has one.
 */
data class PlanSpecification(
    val specsName: String = "",
    val specsDesc: String = "",
    val accessibilityText: String? = null,
    val specsIcon: String? = null,
    val isFromPlanBenefits: Boolean? = false
)
