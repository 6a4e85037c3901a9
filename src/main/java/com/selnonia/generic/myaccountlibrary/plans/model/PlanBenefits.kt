package com.selnonia.generic.myaccountlibrary.plans.model

/**
 * The benefit shown under a plan's features: its image with a subscript, and its terms with their
 * tooltip.
 */
data class PlanBenefits(
    val imageUrl: String = "",
    val imageSubscript: String = "",
    val imageAccessibilityText: String = "",
    val termsContent: String = "",
    val toolTipContent: String = ""
)
