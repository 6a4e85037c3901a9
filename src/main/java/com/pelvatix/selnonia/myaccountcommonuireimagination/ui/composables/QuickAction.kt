package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

/**
 * Data class for quick action
 * @param accessibilityLabel Accessibility label for screen readers. Defaults to label.
 */
data class QuickAction(
    val icon: Int, // Resource ID
    val label: String,
    val accessibilityLabel: String = label,
    val onClick: () -> Unit
)
