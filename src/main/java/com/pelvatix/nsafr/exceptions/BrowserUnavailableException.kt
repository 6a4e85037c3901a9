package com.pelvatix.nsafr.exceptions

/**
 * Exception to indicate the Browser is required for client authentication, but no application is available on the
 * device to perform
 */
class BrowserUnavailableException(message: String?) : FRGeneralException(message)
