package com.selnonia.generic.myaccountlibrary.networking

import javax.inject.Qualifier

/*
 * Qualifier for the BAU implementations.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class BAUQualifier
