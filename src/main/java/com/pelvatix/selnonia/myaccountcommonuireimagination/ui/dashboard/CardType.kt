package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard

/**
 * Represents the type of UI card to be displayed in the dashboard.
 */
enum class CardType {

    /**
     * Declaration order fixes each constant's ordinal, so reordering changes ordinal-based
     * comparisons.
     */
    Active,

    Inactive,

    Pending,

    New,

    Used,

    Refurbish,

    Stolen,

    RiskAssessment,

    PastDue
}
