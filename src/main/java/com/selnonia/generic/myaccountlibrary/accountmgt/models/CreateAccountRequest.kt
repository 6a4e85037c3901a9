/*
 * Wraps a NewAccount and a flow string, and toRequest maps the account into a fresh
 * RequestCreateNewAccount for the createNewAccount call. Each call builds new request,
 * social-media and common objects, so results from separate calls share no state.
 */
package com.selnonia.generic.myaccountlibrary.accountmgt.models

import com.selnonia.generic.myaccountlibrary.restpojos.RequestCommon
import com.selnonia.generic.myaccountlibrary.restpojos.RequestCreateNewAccount

class CreateAccountRequest(
    var _newAccount: NewAccount,
    val flow: String
) {

    fun toRequest(realEmailNullPassword: Boolean = false): RequestCreateNewAccount {

        val account = RequestCreateNewAccount()

        val req = RequestCreateNewAccount.CreateAcctRequest()

        req.accountId = _newAccount.account_id

        // min, esn and sim are copied only when not blank, so an empty or all-space value leaves
        // the field at its CreateAcctRequest default. zipCode uses isNotEmpty instead, so a value
        // of "  " is still copied.
        if (_newAccount.min.isNotBlank()) {
            req.min = _newAccount.min
        }

        if (_newAccount.esn.isNotBlank()) {
            req.esn = _newAccount.esn
        }

        if (_newAccount.sim.isNotBlank()) {
            req.sim = _newAccount.sim
        }

        if (_newAccount.zipCode.isNotEmpty()) {
            req.zipcode = _newAccount.zipCode
        }

        // password, dob and security_code are copied unconditionally, even when blank.
        req.password = _newAccount.auth

        req.dob = _newAccount.dob

        req.security_code = _newAccount.pin

        req.socialMediaJson = RequestCreateNewAccount.CreateAcctRequest.SocialMediaJson()

        with (req.socialMediaJson) {
            firstName = _newAccount.firstName
            lastName = _newAccount.lastName
        }

        // Marks the request as a credentials update of an existing account.
        if (realEmailNullPassword)
            // When the flag is false, accountCreationType keeps its CreateAcctRequest default.
            req.accountCreationType = "credentialsUpdate"

        account.request = req

        val common = RequestCommon()
        common.setAll()

        account.common = common

        return account
    }
}
