/*
 * Checks the account-recovery lookups of both login repositories against the backend that the
 * StandIn rule serves. NSALoginRepository is built on the service from retrofitFR(), and
 * LoginRepository on the one from retrofit(); both share the rule's logger, dispatcher and
 * processor. Each result goes through parse(). The first test covers a known and an unknown email
 * address. The second looks an account up by MIN through the legacy repository, then by two other
 * identifiers through the NSA one.
 */
package com.selnonia.generic.myaccountlibrary.login

import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.StandIn
import com.selnonia.generic.myaccountlibrary.login.repository.LoginRepository
import com.selnonia.generic.myaccountlibrary.login.repository.NSALoginRepository
import com.selnonia.generic.myaccountlibrary.networking.Success
import com.selnonia.generic.myaccountlibrary.utils.AccountRecoveryParser
import com.selnonia.generic.myaccountlibrary.utils.AccountRecoveryParser.AccountStatusType
import com.selnonia.generic.myaccountlibrary.utils.AccountRecoveryParser.LoginActionType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginRepositoryTest {
    /**
     * The rule supplies the logger, dispatcher, processor, the Retrofit instances and the server
     * answers that both repositories use.
     */
    @get:Rule val standIn = StandIn()

    /**
     * Lazy, so the repository is built on first use inside a test, after the rule has run, rather
     * than when the test class is constructed.
     */
    private val nsa by lazy {
        NSALoginRepository(standIn.logger, standIn.features.provideNSALoginService(standIn.retrofitFR()), standIn.dispatcher, standIn.processor)
    }
    private val legacy by lazy {
        LoginRepository(standIn.logger, standIn.networking.provideLoginService(standIn.retrofit()), standIn.dispatcher, standIn.processor)
    }

    /**
     * The cast is unchecked, so a Failure ends the test with a ClassCastException, and a null
     * parse result ends it through !! rather than through an assertion.
     */
    private fun parse(result: Any) =
        AccountRecoveryParser.parseRawResponseData((result as Success<AccountRecoveryParser.AccountStatusRawResponse>).value)!!

    @Test
    fun accountStatusByEmail() = runBlocking {
        val found = parse(nsa.getAccountRecoveryByEmailV2(StandIn.JANE)).response!!
        assertEquals(AccountStatusType.VALID_ACCOUNT, found.accountStatus)
        assertEquals(StandIn.JANE_ID, found.accountId)
        assertEquals(LoginActionType.OTP, found.loginActionType)
        // Statuses are compared as an ordered list, so the same devices in another order fail.
        assertEquals(listOf("ACTIVE", "PAST_DUE"), found.deviceSummary!!.map { it.status })
        assertEquals("Y", found.isAccountVerified)

        // An unknown address still parses: response is null, and only commonStatus carries a code.
        val unknown = parse(nsa.getAccountRecoveryByEmailV2("nobody@example.com"))
        assertNull(unknown.response)
        assertEquals("10200", unknown.commonStatus!!.code)
    }

    @Test
    fun accountStatusByMinSimAndEsn() = runBlocking {
        // The MIN lookup goes through the legacy repository and its retrofit() service, not the
        // NSA one.
        val byMin = parse(legacy.getAccountRecoverByMinOrEsnOrIccidV2(StandIn.JANE_MIN)).response!!
        assertEquals("LINE", byMin.resourceCategory)
        assertEquals(StandIn.JANE_ID, byMin.accountId)
        // NSA on: the encrypted MIN of the answer is kept for the code requests.
        assertEquals(byMin.recoveryInfo!!.value, GlobalLibraryValues.getxEncRidEncryptedMin())

        // This identifier is answered with resourceCategory SIM_CARD and a DUMMY_ACCOUNT status,
        // which asks for the ACT login action.
        val bySim = parse(nsa.getAccountRecoverByMinOrEsnOrIccidV2("8901260000000000144")).response!!
        assertEquals("SIM_CARD", bySim.resourceCategory)
        assertEquals(AccountStatusType.DUMMY_ACCOUNT, bySim.accountStatus)
        assertEquals(LoginActionType.ACT, bySim.loginActionType)

        // An identifier answered as HANDSET resolves to a different account id from the MIN
        // lookup.
        val byEsn = parse(nsa.getAccountRecoverByMinOrEsnOrIccidV2("354000000000199")).response!!
        assertEquals("HANDSET", byEsn.resourceCategory)
        assertEquals("700100300", byEsn.accountId)
    }
}
