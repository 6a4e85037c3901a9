package com.pelvatix.selnonia.myaccountcommonuireimagination.data.models

/**
 * Interface providing OAuth-related values.
 * Abstracts access to non-Android/Presentation layer dependencies.
 */
interface GlobalOauthValuesV2Interface {
    /**
     * The implementation returns "" rather than null when unset.
     */
    val accountId: String
}
