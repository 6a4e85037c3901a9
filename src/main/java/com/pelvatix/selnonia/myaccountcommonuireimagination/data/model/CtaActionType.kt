package com.pelvatix.selnonia.myaccountcommonuireimagination.data.model

/**
 * Defines the type of CTA button.
 */
enum class CtaActionType {
    /**
     * Default action type of OfferCtaButton when none is given.
     */
    EXTERNAL_LINK,
    DEEP_LINK
}
