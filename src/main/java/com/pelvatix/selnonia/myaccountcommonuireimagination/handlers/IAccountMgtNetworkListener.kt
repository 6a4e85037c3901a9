/*
 * Callback told the email of a newly created account.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.handlers

interface IAccountMgtNetworkListener {
    fun onNewAccountCreatedHandler(email: String)
}
