package com.pelvatix.nsafr.exceptions

/**
 *
 * Exception signal if the backend request fails.
 *
 */
class BackendException(message: String?) : FRGeneralException(message)
