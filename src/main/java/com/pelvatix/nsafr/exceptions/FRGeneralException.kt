package com.pelvatix.nsafr.exceptions

/**
 * Generic Exception class for ForgeRock Android SDK
 */
open class FRGeneralException(message: String?) : Exception(message)
