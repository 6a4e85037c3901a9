package com.selnonia.generic.myaccountlibrary.networking

import javax.inject.Qualifier

/**
 *  Dagger Qualifier
 *      Use a Qualifier when the Implementation of an interface/class cannot be tied directly to one Implementation.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class NSAQualifier
