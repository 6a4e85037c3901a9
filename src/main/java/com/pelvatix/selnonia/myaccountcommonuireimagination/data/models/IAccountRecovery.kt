/*
 * Declares one callback, onValidAccount, which takes a username and an account id.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.data.models

interface IAccountRecovery {
    fun onValidAccount(
        username: String,
        accountId: String,
    )
}
