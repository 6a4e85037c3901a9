/*
 * Tests the account management repositories against the local server: the NSA one over the FR
 * Retrofit client and the legacy one over the legacy client. The tests cover one-time codes, email
 * validation and account creation. Both repositories are lazy, so they are built after the rule
 * has pointed the app at the server. Each test gets a server freshly started from the seed file,
 * so a code or account created in one test is absent in the next.
 */
package com.selnonia.generic.myaccountlibrary.accountmgt

import com.selnonia.generic.myaccountlibrary.StandIn
import com.selnonia.generic.myaccountlibrary.accountmgt.models.CreateAccountRequest
import com.selnonia.generic.myaccountlibrary.accountmgt.models.NewAccount
import com.selnonia.generic.myaccountlibrary.accountmgt.models.RequestVerificationCodeRequest
import com.selnonia.generic.myaccountlibrary.accountmgt.models.ValidateEmailResponse
import com.selnonia.generic.myaccountlibrary.accountmgt.models.isSuccessful
import com.selnonia.generic.myaccountlibrary.accountmgt.repository.AccountMgtRepository
import com.selnonia.generic.myaccountlibrary.accountmgt.repository.NSAAccountMgtRepository
import com.selnonia.generic.myaccountlibrary.networking.Failure
import com.selnonia.generic.myaccountlibrary.networking.NetworkError
import com.selnonia.generic.myaccountlibrary.networking.ResponseError
import com.selnonia.generic.myaccountlibrary.networking.Result
import com.selnonia.generic.myaccountlibrary.networking.Success
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseStatus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountMgtRepositoryTest {
    @get:Rule val standIn = StandIn()

    private val nsa by lazy {
        NSAAccountMgtRepository(standIn.logger, standIn.features.provideNSAMgtAcctService(standIn.retrofitFR()), standIn.dispatcher, standIn.processor)
    }
    private val legacy by lazy {
        AccountMgtRepository(standIn.logger, standIn.networking.provideAccountMgtService(standIn.retrofit()), standIn.dispatcher, standIn.processor)
    }

    /**
     * The unchecked cast means a Failure ends the test with a ClassCastException, not an assertion
     * message.
     */
    private fun Result<ValidateEmailResponse, NetworkError>.code() = (this as Success).value.status.code

    @Test
    fun codeIsSentToTheLineAndOnlyTheRightCodeIsAccepted() = runBlocking {
        // The code request carries an empty code. sentCode reads back what the server issued to
        // the line, so the test can submit it.
        assertEquals(0, nsa.requestOTP(RequestVerificationCodeRequest(StandIn.JANE_MIN, "", "login")).code())
        val sent = standIn.server.sentCode(StandIn.JANE_MIN)
        // This always picks a code other than the sent one: "111111" when the sent code is
        // "000000", else "000000".
        val wrong = if (sent == "000000") "111111" else "000000"
        // A wrong code gives 12410, unlike the 12404 that a reused code or an unknown line
        // returns.
        assertEquals(12410, nsa.validateOTP(RequestVerificationCodeRequest(StandIn.JANE_MIN, wrong, "login")).code())
        assertEquals(0, nsa.validateOTP(RequestVerificationCodeRequest(StandIn.JANE_MIN, sent, "login")).code())
        // a code is good once
        assertEquals(12404, nsa.validateOTP(RequestVerificationCodeRequest(StandIn.JANE_MIN, sent, "login")).code())
        // unknown line
        assertEquals(12404, legacy.requestOTP(RequestVerificationCodeRequest("9999999999", "", "login")).code())
    }

    @Test
    fun emailValidation() = runBlocking {
        // The three outcomes take different paths. A new address is a Success with a successful
        // status. A taken address is still a Success, but its status is unsuccessful and carries a
        // description. A malformed address is a Failure with HTTP 400 whose data is a
        // ResponseError with its own description.
        assertTrue((nsa.validateEmail("new.person@example.com") as Success).value.status.isSuccessful())
        val taken = (legacy.validateEmail(StandIn.JANE) as Success).value.status
        assertFalse(taken.isSuccessful())
        assertEquals("EMAIL_VALIDATION_CODE_15102", taken.description)
        val malformed = (legacy.validateEmail("not-an-email") as Failure).error
        assertEquals(400, malformed.httpErrorCode)
        assertEquals("EMAIL_VALIDATION_CODE_45", (malformed.data as ResponseError).status?.description)
    }

    @Test
    fun createAccountOnTheLinesOfAnAccountWithoutCredentials() = runBlocking {
        // The backslash escapes the dollar sign in the Kotlin string, so the password holds a
        // literal "$".
        val newAccount = NewAccount(min = "3125550144", auth = "River\$Stone9", pin = "4829", zipCode = "60601",
            firstName = "Alex", lastName = "Kim")
        val created = (legacy.createNewAccount("alex.kim@example.com", CreateAccountRequest(newAccount, "createaccount")) as Success).value
        assertEquals(ResponseStatus.SUCCESS, created.common.responseType)
        assertEquals("700100400", created.response.accountId)
        // the new credentials sign in
        standIn.signIn("alex.kim@example.com", "River\$Stone9")
        // After signIn, GlobalOauthValues holds the id of the account just created.
        assertEquals("700100400", GlobalOauthValues.getAccountId())
        // and the address is now taken
        val again = (legacy.createNewAccount("alex.kim@example.com", CreateAccountRequest(newAccount, "createaccount")) as Success).value
        // A second creation with the same address still arrives as a Success, so failure shows
        // only in responseType.
        assertEquals(ResponseStatus.FAILURE, again.common.responseType)
    }
}
