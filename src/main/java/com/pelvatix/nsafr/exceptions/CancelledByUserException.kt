package com.pelvatix.nsafr.exceptions

/**
 * Exception to indicate that the login flow has been cancelled by the user.
 */
class CancelledByUserException(message: String?) : FRGeneralException(message)
