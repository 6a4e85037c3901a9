package com.pelvatix.nsafr.exceptions

/**
 * Exception signal if a redirect for ForgeRock Authentication did not match any redirect URI.
 */
class InvalidRedirectException(message: String?) : FRGeneralException(message)
