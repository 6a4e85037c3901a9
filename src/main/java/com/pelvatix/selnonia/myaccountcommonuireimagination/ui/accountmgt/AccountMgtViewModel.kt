/*
 * Drives the account-creation screen. It holds the form, the email-field switch and the term URLs
 * as Compose state, and exposes a progress flag as a StateFlow and navigation routes as LiveData.
 * performCreate validates the form and launches the repository call. A Success goes to
 * handleCreatedAccount in the companion, which writes the returned tokens and email into the
 * global library values; a Failure goes through the error-code mapping. Every outcome is reported
 * to the AccountMgtNetworkManager, so setNetworkManager must run before a result arrives. The
 * companion functions need no instance and can store tokens from other responses.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.accountmgt

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs
import com.selnonia.generic.myaccountlibrary.MyAccountServiceException
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger
import com.selnonia.generic.myaccountlibrary.accountmgt.models.CreateAccountRequest
import com.selnonia.generic.myaccountlibrary.accountmgt.models.HandledResponse
import com.selnonia.generic.myaccountlibrary.accountmgt.models.NewAccount
import com.selnonia.generic.myaccountlibrary.accountmgt.repository.IAccountMgtRepository
import com.selnonia.generic.myaccountlibrary.login.repository.ILoginRepository
import com.selnonia.generic.myaccountlibrary.login.repository.isRealEmailNullPassword
import com.selnonia.generic.myaccountlibrary.networking.Failure
import com.selnonia.generic.myaccountlibrary.networking.NetworkError
import com.selnonia.generic.myaccountlibrary.networking.Result
import com.selnonia.generic.myaccountlibrary.networking.Success
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseCreateAccount
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseStatus
import com.selnonia.generic.myaccountlibrary.utils.APILogger
import com.urbanairship.Airship
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.CommonUIGlobalValuesV2Interface
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalLibraryValuesV2Interface
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.TermUrls
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.AccountMgtNetworkManager
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.DialogNavigator
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.INetworkManager
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.NetworkManager
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class AccountMgtViewModel @Inject constructor(
        private val selnoniaLogger: SelnoniaLogger,
        private val loginRepository: ILoginRepository, //Used by isRealEmailNullPassword extension function
        private val acctRepository: IAccountMgtRepository,
        private val globalLibraryValues: GlobalLibraryValuesV2Interface,
        private val commonUIGlobalValues: CommonUIGlobalValuesV2Interface
    )
    : ViewModel(), INetworkManager {
    /**
     * Assigned only in setNetworkManager. Being lateinit, reading it before then throws
     * UninitializedPropertyAccessException, so success and error callbacks depend on that call
     * having happened.
     */
    private lateinit var networkManager: AccountMgtNetworkManager


    /**
     * Both conditions must hold: the re-imagined login flag must be on and the global brand must
     * equal this exact literal.
     */
    fun shouldShowNewAccountCreate(): Boolean =
        (globalLibraryValues.isLoginReImagine && GlobalLibraryValues.getBrand() == "TOTAL_WIRELESS")

    /**
     * performCreate sets this to true before launching the request, and both result handlers reset
     * it as their first step.
     */
    private val _progressBar = MutableStateFlow(false)
    val progressBar: StateFlow<Boolean> = _progressBar

    // Navigation Events
    private val _route = MutableLiveData("")
    /**
     * Starts as an empty string. navigateTo uses LiveData setValue, so it must be called on the
     * main thread.
     */
    val route: LiveData<String> = _route

    // Error dialogs
    val dialogNavigator = DialogNavigator()

    /**
     * The form is replaced as a whole through setNewAccount, so Compose observes the change.
     * performCreate reads it when called, and the null-password success path writes its email
     * field in place.
     */
    var _newAccount by mutableStateOf(NewAccount())
        private set

    var _enableEmailField by mutableStateOf(true)
        private set

    var _termUrls by mutableStateOf(TermUrls())
        private set


    private fun showProgressBar() {
        _progressBar.value = true
    }

    private fun dismissProgressBar() {
        _progressBar.value = false
    }

    fun navigateTo(route: String) {
        _route.value = route
    }
    fun enableEmailField(enable: Boolean) {
        _enableEmailField = enable
    }

    fun setNewAccount(acct: NewAccount) {
        _newAccount = acct
    }

    /**
     * Only these three URL fields are taken from the argument. Any other TermUrls property keeps
     * its current value through copy.
     */
    fun setUrl(urls: TermUrls) {
        _termUrls = _termUrls.copy(privacyUrl = urls.privacyUrl,
                                                caPrivacyUrl = urls.caPrivacyUrl,
                                                termAndCondUrl = urls.termAndCondUrl)
    }

    /**
     * Applies the imported extension to the injected repository, which is why that constructor
     * parameter is kept.
     */
    fun isRealEmailNullPassword(): Boolean = loginRepository.isRealEmailNullPassword()

    /**
     * The non-null assertion means the dummy holder must be present whenever the flag reports
     * true. When the flag is false, the literal "0" is returned instead.
     */
    fun realEmailNullPasswordAccountId(): String {
        if (isRealEmailNullPassword()) {
            return loginRepository.dummyAccountDataHolder!!.accountId
        }
        return "0"
    }

    /**
     * If IsValid fails for the current flag, nothing happens: no log, no progress and no callback.
     * The coroutine runs in viewModelScope, so it is cancelled if the ViewModel is cleared.
     */
    fun performCreate() {
        if (_newAccount.IsValid(loginRepository.isRealEmailNullPassword())) {
            MyAccountFirebaseLogs.setEventLogs("Create_Account_Started", "", "", "")
            showProgressBar()
            viewModelScope.launch {
                // The null-password flag is read again at call time and passed both to the request
                // and to the repository, alongside a fixed source tag in the request.
                val createResponse: Result<ResponseCreateAccount, NetworkError> = acctRepository.createNewAccount(_newAccount.email, CreateAccountRequest(_newAccount, "APP_CREATEACC_INFO"), loginRepository.isRealEmailNullPassword());

                when (createResponse) {
                    is Success -> {
                        handleAccountCreationSuccess(createResponse.value)
                    }
                    is Failure -> handleAccountCreationFailure(
                        createResponse.error
                    )
                }
            }
        }
    }

    /**
     * Hiding progress first ends the spinner on every path. The default HandledResponse lets the
     * catch block map a code even when handleCreatedAccount throws before returning.
     */
    private fun handleAccountCreationSuccess(newAccountResponse: ResponseCreateAccount) {
        dismissProgressBar()

        var response: HandledResponse = HandledResponse()
        try {
            // The response from webcall contains oauth tokens which needs to be stored in GlobalOauthValues from common lib
            response = handleCreatedAccount(newAccountResponse, _newAccount.email, true, loginRepository.isRealEmailNullPassword())
            // handleCreatedAccount returns true only when the response type was SUCCESS and the id
            // and token passed validation. In the null-password case the OAuth email, which
            // handleCreatedAccount may just have set from the server, replaces the form email
            // before the callback.
            if (response.returnValue) {
                if (loginRepository.isRealEmailNullPassword()) {
                    _newAccount.email = GlobalOauthValues.getOauthEmail()
                }
                networkManager.onNewAccountCreated(_newAccount)
            } else {
                var e:Exception? = null
                // A non-success response type is mapped through the same error codes, with no
                // exception attached.
                checkErrorResponse(response.respCode, e)
            }
        }  catch (e: Exception) {
            // This catches the validation exception for a blank id or token and number-parsing
            // errors. The user-facing callback runs first, then the analytics, crashlytics and API
            // logs.
            checkErrorResponse(response.respCode, e)
            MyAccountFirebaseLogs.setEventLogs("Create_Account_Failed_Service", e.toString(), "", "")
            MyAccountFirebaseLogs.crashlyticsSetString(javaClass.toString(), e.toString())
            APILogger.logException(newAccountResponse.toString(), e, javaClass.toString())
            MyAccountFirebaseLogs.crashlyticsLogException(e)
        }
    }

    /**
     * The code is compared as a string against the configured list. For example, 409 is turned
     * into "409"; if that string is listed, the result is INVALID_PASSWORD with the pwn message.
     * Any other code, including -1, gives ERROR with the generic message.
     */
    private fun checkErrorResponse(respCode: Int, e: Exception?) {
        if (globalLibraryValues.createNewAccountErrorCodes.contains(respCode.toString())) {
            networkManager.onResponse("INVALID_PASSWORD", respCode, globalLibraryValues.pwnErrorMessage, e)
        } else {
            //Something else that we don't have a message for
            networkManager.onResponse("ERROR", respCode, globalLibraryValues.createAccountErrorGenericMsg, e)
        }
    }

    private fun handleAccountCreationFailure(error: NetworkError) {
        dismissProgressBar()

        MyAccountFirebaseLogs.setEventLogs("Create_Account_Failed_Service", "", "", "")
        // A missing HTTP code becomes -1, which takes the generic branch unless "-1" is
        // configured.
        checkErrorResponse(error.httpErrorCode ?: -1, error.exception)
    }

    /**
     * Managers of any other type are ignored, leaving the field as it was.
     */
    override fun setNetworkManager(netManager: NetworkManager){
        if (netManager is AccountMgtNetworkManager) {
            networkManager = netManager
        }
    }

    companion object {

        fun enableWebAuthROToken(access_token: String?, expires_in: Int?, refresh_token: String?, account_id: String?, email: String) {
            // The first stored non-empty token wins, and later calls leave it untouched.
            if (GlobalOauthValues.getWebAuthROToken() != null && GlobalOauthValues.getWebAuthROToken()
                    .isNotEmpty()
            ) {
                return
            }
            val jsonObject = JsonObject()
            jsonObject.addProperty("token_type", "bearer")
            jsonObject.addProperty("access_token", access_token)
            jsonObject.addProperty("expires_in", expires_in)
            jsonObject.addProperty("scope", "")
            jsonObject.addProperty("refresh_token", refresh_token)
            // The refresh expiry reuses the access expiry. Gson stores a null token, id or expiry
            // argument as JsonNull.
            jsonObject.addProperty("refresh_token_expires_in", expires_in)
            jsonObject.addProperty("account_id", account_id)

            jsonObject.addProperty("brandName", GlobalLibraryValues.getBrand())
            jsonObject.addProperty("email", email)

            jsonObject.addProperty("lease_email", "")
            jsonObject.addProperty("approval_amount", "")
            jsonObject.addProperty("name", "")
            jsonObject.addProperty("WCToken", "")
            jsonObject.addProperty("WCTrustedToken", "")
            GlobalOauthValues.setWebAuthROToken(jsonObject.toString())
        }

        /**
         * When the common block is missing, the code stays -1 and the type stays empty, so the
         * result is false with -1. A non-numeric responseCode throws from toInt back to the
         * caller.
         */
        fun handleCreatedAccount(newAccountResponse: ResponseCreateAccount, email: String, isNewCreatedAccount: Boolean = true, isRealEmailNullPassword: Boolean = false) : HandledResponse {
            var respCode = -1
            var respType = ""
            var respMsg = ""
            val common = newAccountResponse.getCommon()
            if (common != null) {
                respCode = common.responseCode?.toInt() ?: -1
                respType = common.responseType
                respMsg = common.responseDescription
            }
            if (respType == ResponseStatus.SUCCESS) {
                val expiresIn = 1800
                val response = newAccountResponse.getResponse()
                val accountId = response.accountId
                val accessToken = response.accessToken
                val refreshToken = response.refreshToken
                // This parse runs before the blank check. A non-numeric expiry therefore aborts
                // before any global value is written.
                val expiresInFromResponse = response.expiresIn.toInt()

                if (accountId.isNullOrBlank() || accessToken.isNullOrBlank()) {
                    throw(MyAccountServiceException("My Account Exception: SERVER RESPONSE FAILED VALIDATION"))
                }

                MyAccountFirebaseLogs.setEventLogs("Create_Account_Successful", "", "", "")
                //Call myaccountlibrary functions to set global values for the new account's tokens
                var emailMain = email
                // For null-password accounts, a non-blank server email overrides the email from
                // the form, and that address becomes the user name, user email and OAuth email.
                if (isRealEmailNullPassword && !response.email.isNullOrBlank()) {
                    emailMain = response.email as String
                }
                GlobalLibraryValues.setUserName(emailMain)
                GlobalLibraryValues.setUserEmail(emailMain)
                GlobalOauthValues.setOauthEmail(emailMain)
                // The tokens and account id are stored before enableWebAuthROToken builds its
                // JSON. Then the guest flag is cleared and the RONS token is removed.
                GlobalOauthValues.setAuthTokenROorCCP(accessToken)
                GlobalOauthValues.setRefreshTokenROorCCP(refreshToken)
                GlobalOauthValues.setExpiryROorCCP(expiresInFromResponse)
                GlobalOauthValues.setAccountId(accountId)
                enableWebAuthROToken(accessToken, expiresInFromResponse, refreshToken, accountId, emailMain)
                //And finally, make sure we trash the known guestUser flag since we now have a new
                // and fresh live account.
                GlobalOauthValues.isGuestUser(false)
                GlobalOauthValues.clearTokenRONS()

                // Only for new accounts, notifications are flagged for reset and the tag is added
                // to the Airship channel; apply commits the edit.
                if (isNewCreatedAccount) {
                    GlobalLibraryValues.setResetNotifications(true)
                    //If account is being created, we will set a tag called ACCOUNT_CREATED
                    Airship.getChannel().editTags().addTag("ACCOUNT_CREATED").apply()
                }

                return HandledResponse(true, respCode, respMsg)
            }
            return HandledResponse(false, respCode, respMsg)
        }

        /**
         * Both fields are read before either setter runs. If one is missing or has the wrong type,
         * the exception is caught and neither value is stored.
         */
        fun handleRefreshedTokens(webResponse: JsonObject) {
            //This will explicitly throw an exception if don't have appropriate fields since setters do not allow null
            try {
                val refreshToken: String = webResponse.get("refresh_token").asString
                val expiresIn: Int = webResponse.get("expires_in").asInt
                GlobalOauthValues.setRefreshTokenROorCCP(refreshToken)
                GlobalOauthValues.setExpiryROorCCP(expiresIn)
            } catch (e: Exception) {
                //Do nothing
            }
        }
    }

}
