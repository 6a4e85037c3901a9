/*
 * Returns true only when the held email is not blank; null gives false.
 */
@file:JvmName("ILoginRepositoryKt")

package com.selnonia.generic.myaccountlibrary.login.repository

fun ILoginRepository.isRealEmailNullPassword(): Boolean =
        this.dummyAccountDataHolder?.email?.isNotBlank() ?: false
