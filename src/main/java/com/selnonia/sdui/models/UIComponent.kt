package com.selnonia.sdui.models

/**
 * Base interface for all UI components
 */
sealed interface UIComponent {
    /**
     * May be null; every component here defaults it to null.
     */
    val id: String?
    val properties: ComponentProperties?
    val type: String
}
