/*
 * Declares the suspend contract for account-status lookups and a biometric request. A lookup can
 * go by account id, by one string that may be a min, esn or iccid, or by email. Each lookup has a
 * plain form returning ResponseAccRecoveryAccountStatus and a V2 form returning
 * AccountRecoveryParser's raw status response. Every call returns a Result that holds either its
 * payload type or a NetworkError. The settable dummyAccountDataHolder is state shared with the
 * isRealEmailNullPassword extension.
 */
package com.selnonia.generic.myaccountlibrary.login.repository

import com.selnonia.generic.myaccountlibrary.login.models.DummyAccountDataHolder
import com.selnonia.generic.myaccountlibrary.networking.NetworkError
import com.selnonia.generic.myaccountlibrary.networking.Result
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseAccRecoveryAccountStatus
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseBiometric
import com.selnonia.generic.myaccountlibrary.utils.AccountRecoveryParser

interface ILoginRepository {
    /**
     * Nullable, so readers must handle the case where no holder has been set.
     */
    var dummyAccountDataHolder : DummyAccountDataHolder?

    suspend fun getAccountRecoveryByAccountIdV2(accountId: String): Result<AccountRecoveryParser.AccountStatusRawResponse, NetworkError>

    suspend fun getAccountRecoveryByAccountId(accountId: String): Result<ResponseAccRecoveryAccountStatus, NetworkError>

    suspend fun getAccountRecoverByMinOrEsnOrIccid(minOrEsnOrIccid: String): Result<ResponseAccRecoveryAccountStatus, NetworkError>

    suspend fun getAccountRecoverByMinOrEsnOrIccidV2(minOrEsnOrIccid: String): Result<AccountRecoveryParser.AccountStatusRawResponse, NetworkError>

    suspend fun getAccountRecoveryByEmail(email: String): Result<ResponseAccRecoveryAccountStatus, NetworkError>

    suspend fun getAccountRecoveryByEmailV2(email: String): Result<AccountRecoveryParser.AccountStatusRawResponse, NetworkError>

    suspend fun performBiometricRequest(accountId : String, isTouchEnable : Boolean) : Result<ResponseBiometric, NetworkError>
}
