package com.selnonia.generic.myaccountlibrary.plans.model

/**
 * A service plan: its catalog ids, name and monthly price, its features and benefit, and for the
 * current plan of a line, that line's number (mdn). planId -1 means no plan.
 */
data class Plan(
    val id: Int = 0,
    val planId: Int = -1,
    val name: String = "",
    val price: String = "",
    val partNumber: String = "",
    val partClassNumber: String = "",
    val mdn: String = "",
    val currentPlan: Boolean = false,
    val bestValue: Boolean = false,
    val withAutoPay: Boolean = false,
    val specifications: List<PlanSpecification> = emptyList(),
    val benefits: PlanBenefits = PlanBenefits()
)
