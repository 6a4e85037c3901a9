/*
 * Exposes the main and IO coroutine dispatchers through an injectable class, so code can receive
 * them by injection instead of referring to Dispatchers directly.
 */
package com.selnonia.generic.myaccountlibrary.networking

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * Provides the main and IO coroutine dispatchers.
 */

class DispatcherProvider @Inject constructor(){

    val main: MainCoroutineDispatcher = Dispatchers.Main

    val io: CoroutineDispatcher = Dispatchers.IO
}
