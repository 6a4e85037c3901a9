/*
 * One shared instance per injecting component holds a nullable result code, null until
 * setTransactionCompletedFlow stores a value, which may itself be null.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.data.models

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NavigationState
    @Inject
    constructor() {
        var resultCode: Int? = null
            private set

        fun setTransactionCompletedFlow(resultCode: Int?) {
            this.resultCode = resultCode
        }
    }
