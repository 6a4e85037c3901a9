/*
 * Drives the login screen: it holds the entered identifier, the password and the display flags as
 * Compose state or StateFlows, sorts the identifier into email, mobile number, SIM or ESN, and
 * asks the login repository for that account's recovery status. The lookup result then takes one
 * of several paths: a LoginNetworkManager.onResponse call with a status string such as "NEW",
 * "INACTIVE" or "INVALID_SERVER_RESPONSE", a direct login, a dialog, or navigation to the
 * dummy-account or password-reset routes. The progress bar is raised before each coroutine starts
 * and lowered by the handler that finishes it. The network and route managers are lateinit and
 * arrive through setNetworkManager and setRouteManager, so both must be set before a login or a
 * lookup result comes back. frParameters carries the account id found by a lookup to the
 * password-reset screen, and that id is dropped whenever the username changes.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login

import android.os.Bundle
import android.text.TextUtils

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger
import com.selnonia.generic.myaccountlibrary.login.models.DummyAccountDataHolder
import com.selnonia.generic.myaccountlibrary.login.repository.ILoginRepository
import com.selnonia.generic.myaccountlibrary.networking.Failure
import com.selnonia.generic.myaccountlibrary.networking.NetworkError
import com.selnonia.generic.myaccountlibrary.networking.Result
import com.selnonia.generic.myaccountlibrary.networking.Success
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import com.selnonia.generic.myaccountlibrary.qm.QMEvent
import com.selnonia.generic.myaccountlibrary.qm.QMEventManager
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseAccRecoveryAccountStatus
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseBiometric
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseStatus
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.Devices
import com.selnonia.generic.myaccountlibrary.utils.AccountRecoveryParser
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.CommonUIGlobalValuesV2Interface
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalLibraryValuesV2Interface
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.IAccountRecovery
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.DialogNavigator
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.GeneralNavigator
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.INetworkManager
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.IViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.LoginNetworkManager
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.LoginRouteManager
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.NavigatorDest
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.NetworkManager
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.RouteManager
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.util.Constants
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.util.ResourceUtil
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.isDeviceMessageCapable
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.isValidESN
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.isValidEmail
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.isValidMobile
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.isValidSIM

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Implements INetworkManager and IViewModel so that the screen's network and route managers can be
 * attached after construction and can reach the navigator and route manager.
 */
class LoginViewModel @Inject constructor(
    private val selnoniaLogger: SelnoniaLogger,
    private val loginRepository: ILoginRepository,
    private val globalLibraryValues: GlobalLibraryValuesV2Interface,
    private val commonUIGlobalValues: CommonUIGlobalValuesV2Interface,
    private val resourceUtil: ResourceUtil,
    val navigator: GeneralNavigator,
) : ViewModel(), INetworkManager, IViewModel {

    /**
     * Assigned only by setNetworkManager when it receives a LoginNetworkManager; reading it before
     * that throws UninitializedPropertyAccessException, so login() and every lookup handler depend
     * on that call.
     */
    lateinit var loginNetworkManager: LoginNetworkManager
    /**
     * Typed as RouteManager, but setRouteManager only assigns LoginRouteManager instances;
     * getRouteManager returns this field, so it fails in the same way if it was never set.
     */
    lateinit var loginRouteManager: RouteManager

    /**
     * True only when the re-imagined login flag is on and the brand reported by
     * GlobalLibraryValues equals one specific brand string.
     */
    fun shouldShowNewLogin() = globalLibraryValues.isLoginReImagine &&
            GlobalLibraryValues.getBrand() == "TOTAL_WIRELESS"

    /**
     * Set true by showProgressBar before each request coroutine and false by dismissProgressBar in
     * the matching success, failure or no-request path.
     */
    private val _progressBar = MutableStateFlow(false)
    val progressBar: StateFlow<Boolean> = _progressBar

    /**
     * Starts true; toggleEmailOrPhoneLogin flips it, and outside code can only read it.
     */
    var _isEmailOrPhoneLogin  by mutableStateOf(true)
        private set

    /**
     * Source for every lookup and for login(); it changes only through setUserName, which also
     * drops a stale account id.
     */
    var _username  by mutableStateOf("")
        private set

    var _password  by mutableStateOf("")
        private set

    /**
     * Starts at 0 until setLoginErrorCode stores a response code.
     */
    var loginErrorResponseCode  by mutableIntStateOf(0)
        private set

    private val _enableFingerPrint = MutableStateFlow(false)
    val enableFingerPrint: StateFlow<Boolean> = _enableFingerPrint

    var _isShowEnableFingerPrint  by mutableStateOf(false)
        private set

    var _textEnableFingerPrint  by mutableStateOf("")
        private set

    /**
     * shouldShowChangeButton stores its argument here unchanged.
     */
    var hideChangeButton  by mutableStateOf(false)
        private set

    private val _showNoInternetDialog = MutableStateFlow(false)
    val showNoInternetDialog: StateFlow<Boolean> = _showNoInternetDialog

    /**
     * shouldShowBackButton stores its argument here unchanged.
     */
    var hideBackButton  by mutableStateOf(false)
        private set

    /**
     * Starts as a placeholder holder built from false, an empty list, two nulls and false; it is
     * replaced through setDummyAccountData when a lookup ends in a dummy account.
     */
    var _dummyAccountData  by mutableStateOf(DummyAccountDataHolder(false, ArrayList(), null, null, false))
        private set

    var _loginErrorMsg  by mutableStateOf("")
        private set

    /**
     * Set to the entered identifier whenever it matches one of the four formats. The V2 lookup
     * copies it into GlobalLibraryValues even when nothing matched, and in that case it still
     * holds the earlier value, or "".
     */
    var userLoginValue by mutableStateOf("")

    fun showProgressBar() {
        _progressBar.value = true
    }

    fun dismissProgressBar() {
        _progressBar.value = false
    }
    fun toggleEmailOrPhoneLogin() {
        _isEmailOrPhoneLogin = !_isEmailOrPhoneLogin
    }
    /**
     * Any change of text removes accountId from frParameters, so redirectToFR cannot reuse an id
     * found for a different identifier. Setting the same value again, as the lookup handlers do
     * with emailUnMasked, keeps the id.
     */
    fun setUserName(username: String) {
        if (username != _username) frParameters.remove("accountId")
        _username = username
    }
    fun setPassword(password: String) {
        _password = password
    }
    fun setLoginErrorCode(code: Int) {
        loginErrorResponseCode = code
    }
    fun toggleFingerPrint(enabled : Boolean) {
        _enableFingerPrint.value = enabled
    }
    fun showEnableFingerPrint(isshown : Boolean) {
        _isShowEnableFingerPrint = isshown
    }
    fun setEnableFingerPrint(text : String) {
        _textEnableFingerPrint = text
    }
    fun shouldShowChangeButton(value : Boolean) {
        hideChangeButton = value
    }
    fun setShowNoInternetDialog(enabled : Boolean) {
        _showNoInternetDialog.value = enabled
    }
    fun shouldShowBackButton(value : Boolean) {
        hideBackButton = value
    }
    fun setDummyAccountData(dummyAccountData: DummyAccountDataHolder) {
        _dummyAccountData = dummyAccountData
    }

    /**
     * Clears the combined error message so the screen shows no login error.
     */
    fun updateLoginError() {
        _loginErrorMsg = ""
    }

    /**
     * Joins the two parts with " : ". For example, title "Error" and body "Try again" give "Error
     * : Try again".
     */
    fun setLoginError(title: String, body: String) {
        _loginErrorMsg = "$title : $body"
    }

    /**
     * Sends the current username and password through the network manager, which must already be
     * set.
     */
    fun login() {
        loginNetworkManager.login(_username, _password)
    }

    /**
     * Always delegates to the V2 lookup; nothing here reaches the deprecated
     * _performAccountStatus.
     */
    fun performAccountStatus(accountRecovery: IAccountRecovery? = null) {
        performAccountStatusV2(accountRecovery)
    }

    /**
     * Same flow as the V2 lookup, but through the repository's older calls and the typed response
     * handler. It does not reset the encrypted MIN, sends no QM events and does not record the
     * user-entered username.
     */
    @Deprecated(message = "This is no longer supported since this is unencrypted API")
    fun _performAccountStatus(accountRecovery: IAccountRecovery? = null) {
        MyAccountFirebaseLogs.setEventLogs(
            "Login_User_Entry_Started",
            "",
            "",
            "username"
        )
        showProgressBar()
        this.viewModelScope.launch {
            val bundle = Bundle()
            var loginUserName = ""
            var ignoreAccountRecoveryFailure = false
            // The first matching check wins, in the order email, mobile, SIM, ESN, so input
            // accepted by two validators follows the earlier one. Only email and mobile fill
            // loginUserName; an empty loginUserName later sends a valid account to the
            // recoveryInfo branch instead of the direct login.
            val accountRecoveryRequest = when {
                isValidEmail(_username) -> {
                    loginUserName = _username
                    userLoginValue = _username
                    bundle.putString("Email", _username)
                    loginRepository.getAccountRecoveryByEmail(_username)
                }

                isValidMobile(_username) -> {
                    loginUserName = _username
                    userLoginValue = _username
                    bundle.putString("Min", _username)
                    // For mobile, SIM and ESN input, a non-success response is reported as "NEW"
                    // instead of as an invalid server response.
                    ignoreAccountRecoveryFailure = true
                    loginRepository.getAccountRecoverByMinOrEsnOrIccid(_username)
                }

                isValidSIM(_username) -> {
                    userLoginValue = _username
                    bundle.putString("Sim", _username)
                    ignoreAccountRecoveryFailure = true
                    loginRepository.getAccountRecoverByMinOrEsnOrIccid(_username)
                }

                isValidESN(_username) -> {
                    userLoginValue = _username
                    bundle.putString("Esn", _username)
                    ignoreAccountRecoveryFailure = true
                    loginRepository.getAccountRecoverByMinOrEsnOrIccid(_username)
                }

                else -> { null }
            }

            // When no format matched, the request is null and only the progress bar is dismissed,
            // with nothing reported to the network manager.
            accountRecoveryRequest?.let {
                when (it) {
                    is Success -> handleAccountRecoverySuccess(it.value, _username, loginUserName, bundle, accountRecovery, ignoreAccountRecoveryFailure)
                    is Failure -> handleAccountRecoveryFailure(it.error, accountRecovery)
                }
            } ?: run {
                dismissProgressBar()
            }
        }
    }

    /**
     * Shared between the lookup handlers, which add accountId for a valid account, and the
     * redirect methods, which read the id or serialize the whole object.
     */
    private var frParameters : JsonObject = JsonObject()

    /**
     * Serializes all of frParameters with Gson into the extra data of the "frPasswordView" route,
     * then navigates through getRouteManager. For example, after a valid lookup that stored id
     * "123" the extra data is {"accountId":"123"}; with nothing stored it is {}.
     */
    fun redirectToFRScreen() {
        val navigationDest = NavigatorDest(
            route = "frPasswordView",
        )
        if (frParameters != null) {
            val gson = Gson()
            val jsonParams = gson.toJson(frParameters)
            navigationDest.extraData = jsonParams
        }
        getRouteManager().navigateTo(navigationDest)
    }

    /**
     * With a stored account id it goes straight to the reset screen. Otherwise it runs the lookup
     * with a callback that navigates only when the account is VALID_ACCOUNT and the input was an
     * email or mobile number, because only that branch calls onValidAccount. Any other outcome
     * takes the lookup's normal handling and never opens the reset screen.
     */
    fun redirectToFR() {
        var accountId : String? = null
        if (frParameters != null) {
            // Gson's get returns null for an absent key, so a missing id leaves accountId null and
            // triggers a fresh lookup.
            accountId = frParameters.get("accountId")?.asString
        }
        if (accountId.isNullOrBlank()) {
            performAccountStatus(object : IAccountRecovery {
                override fun onValidAccount(username: String, accountId: String) {
                    // By the time this callback runs, the VALID_ACCOUNT branch has already put the
                    // account id into frParameters, so the screen receives it.
                    redirectToFRScreen()
                }

            })
        } else {
            redirectToFRScreen()
        }
    }

    /**
     * Logs a start event, shows the progress bar, then classifies the identifier inside
     * viewModelScope and calls the repository's V2 lookups. The handlers below decide the outcome,
     * and this method returns before the lookup finishes.
     */
    fun performAccountStatusV2(accountRecovery: IAccountRecovery? = null) {
        MyAccountFirebaseLogs.setEventLogs(
            "Login_User_Entry_Started",
            "",
            "",
            "username"
        )
        showProgressBar()
        this.viewModelScope.launch {
            var accountRecoveryRequest: Result<*, *>? = null
            val bundle = Bundle()
            var loginUserName = ""
            var ignoreAccountRecoveryFailure = false
            // Clear any encrypted MIN left from an earlier lookup
            GlobalLibraryValues.setxEncRidEncryptedMin("")

            // Email input also records the address with QMEventManager and sends a TW_EMAIL event;
            // mobile input sends TW_MIN, while SIM and ESN input send no event.
            if (isValidEmail(_username)) {
                QMEventManager.setUserEmailAddress(_username)
                QMEventManager.sendEvent(QMEvent.TW_EMAIL, _username, true)
                loginUserName = _username
                userLoginValue = _username
                bundle.putString("Email", _username)
                accountRecoveryRequest = loginRepository.getAccountRecoveryByEmailV2(_username)
            } else if (isValidMobile(_username)) {
                QMEventManager.sendEvent(QMEvent.TW_MIN, _username, true)
                loginUserName = _username
                userLoginValue = _username
                bundle.putString("Min", _username)
                // Mobile, SIM and ESN lookups ask the handler to treat a non-success response as a
                // new line.
                ignoreAccountRecoveryFailure = true
                accountRecoveryRequest = loginRepository.getAccountRecoverByMinOrEsnOrIccidV2(_username)
            } else if (isValidSIM(_username)) {
                userLoginValue = _username
                bundle.putString("Sim", _username)
                ignoreAccountRecoveryFailure = true
                accountRecoveryRequest = loginRepository.getAccountRecoverByMinOrEsnOrIccidV2(_username)
            } else if (isValidESN(_username)) {
                userLoginValue = _username
                bundle.putString("Esn", _username)
                ignoreAccountRecoveryFailure = true
                accountRecoveryRequest = loginRepository.getAccountRecoverByMinOrEsnOrIccidV2(_username)
            }
            // Runs for every input, including unrecognised formats, where the previous
            // userLoginValue is stored again.
            GlobalLibraryValues.setUserEnteredUserName(userLoginValue)

            // The success value is cast to AccountStatusRawResponse before the handler parses it.
            accountRecoveryRequest?.let {
                when (it) {
                    is Success -> handleAccountRecoverySuccessV2(it.value as AccountRecoveryParser.AccountStatusRawResponse, _username, loginUserName, bundle, accountRecovery, ignoreAccountRecoveryFailure)
                    is Failure -> handleAccountRecoveryFailure(it.error, accountRecovery)
                }
            } ?: run {
                // Input that matched no format sends no request, so only the progress bar is
                // lowered.
                dismissProgressBar()
            }
        }
    }

    /**
     * Parses the raw response, checks the common status, then branches on accountStatus:
     * NO_ACCOUNT, DUMMY_ACCOUNT, VALID_ACCOUNT, UNKNOWN_ACCOUNT, or anything else. emailUnMasked
     * is the identifier as typed, and authorizationFailureAsSuccess is true for mobile, SIM and
     * ESN input. Any exception, including a null parse result hitting the !!, is reported as
     * INVALID_SERVER_RESPONSE with the code and description read so far. The finally block lowers
     * the progress bar on every path.
     */
    private fun handleAccountRecoverySuccessV2(accountRecoveryResponse: AccountRecoveryParser.AccountStatusRawResponse, emailUnMasked: String, loginUserName: String, bundle: Bundle, accountRecovery: IAccountRecovery?, authorizationFailureAsSuccess: Boolean) {
        // Declared outside the try so that the catch block can report whatever was read; it stays
        // -1 when the common status or its code is missing.
        var errorCode = -1
        var responseDescription = ""
        try {
            val response = AccountRecoveryParser.parseRawResponseData(accountRecoveryResponse)!!
            val common = response.commonStatus
            var responseType = ""
            if (common != null) {
                // A numeric code string such as "5" becomes 5; a non-numeric code throws
                // NumberFormatException, which the catch block reports.
                errorCode = common.code?.toInt() ?: -1
                responseType = common.type ?: ""
                responseDescription = common.description ?: ""
            }
            // A missing common status leaves responseType empty, so the response counts as
            // non-success. Non-email input is then reported as "NEW" with a blank description, and
            // email input as an invalid server response.
            if (responseType != ResponseStatus.SUCCESS) {
                if (authorizationFailureAsSuccess) {
                    setUserName(emailUnMasked)
                    loginNetworkManager.onResponse("NEW", errorCode, "", null)
                    return
                }
                loginNetworkManager.onResponse("INVALID_SERVER_RESPONSE", errorCode, responseDescription, null)
                return
            }
            val accountRecoveryStatusResponse = response.response
            val email = accountRecoveryStatusResponse?.email ?: ""
            val accountVerified = accountRecoveryStatusResponse?.isAccountVerified ?: ""
            val accountStatus = accountRecoveryStatusResponse?.accountStatus
            // Verification is required only for one specific brand, a DUMMY_ACCOUNT status and a
            // non-blank email. In that case the verified flag is not stored for the session, and
            // the email and account id go into the dummy-account holder.
            val isDummyAccountVerificationRequired =
                GlobalLibraryValues.getBrand() == "TOTAL_WIRELESS" &&
                        accountStatus == AccountRecoveryParser.AccountStatusType.DUMMY_ACCOUNT && email.isNotBlank()

            // Clears any holder left by an earlier lookup, so only a DUMMY_ACCOUNT outcome leaves
            // one set on the repository.
            loginRepository.dummyAccountDataHolder = null
            if (!isDummyAccountVerificationRequired) {
                GlobalOauthValues.setAccountVerifiedEmailByCurrentSession(accountVerified)
            }
            // Every success response that passes the status check stores the identifier as typed
            // as the user name before branching.
            GlobalLibraryValues.setUserName(emailUnMasked)
            if (accountStatus == AccountRecoveryParser.AccountStatusType.NO_ACCOUNT) {
                MyAccountFirebaseLogs.setEventLogs(
                    "Login DummyOrNoAcct",
                    "No Account",
                    "",
                    ""
                )
                selnoniaLogger.add(javaClass.toString(), "onRequestSuccess", "No Account Status inactive")
                // A NEW line status with an identifier longer than 10 characters is reported as
                // "NEW", whether or not it starts with "89". A 10-character identifier, such as a
                // 10-digit number, and any other line status give "INACTIVE".
                if (accountRecoveryStatusResponse?.lineStatus == AccountRecoveryParser.StatusLineType.NEW) {
                    if (emailUnMasked.startsWith("89") && emailUnMasked.length > 10) {
                        setUserName(emailUnMasked)
                        loginNetworkManager.onResponse("NEW", errorCode, responseDescription, null)
                    } else if (!emailUnMasked.startsWith("89") && emailUnMasked.length > 10) {
                        setUserName(emailUnMasked)
                        loginNetworkManager.onResponse("NEW", errorCode, responseDescription, null)
                    } else {
                        loginNetworkManager.onResponse("INACTIVE", errorCode, responseDescription, null)
                    }
                } else {
                    loginNetworkManager.onResponse("INACTIVE", errorCode, responseDescription, null)
                }
            } else if (accountStatus == AccountRecoveryParser.AccountStatusType.DUMMY_ACCOUNT) {
                MyAccountFirebaseLogs.setEventLogs(
                    "Login DummyOrNoAcct",
                    "Dummy Account",
                    "",
                    ""
                )
                // ACT is reported as a new line with a blank description. BLOCK shows a dialog
                // with the customer-care number and does not navigate. Any other action goes on to
                // build the dummy-account holder.
                val loginAction = accountRecoveryStatusResponse?.loginActionType
                if (loginAction == AccountRecoveryParser.LoginActionType.ACT) {
                    loginNetworkManager.onResponse("NEW", errorCode, "", null)
                    return
                } else if (loginAction == AccountRecoveryParser.LoginActionType.BLOCK) {
                    val messageString = commonUIGlobalValues.customerServicePhoneNumber
                    val template = resourceUtil.getStringResource(R.string.customer_protection_error)
                    // A non-empty template gets the phone number through String.format; a null or
                    // empty template falls back to the inline sentence.
                    val message = if (!template.isNullOrEmpty()) String.format(template, messageString)
                    else "To create an account for this device, please call customer care $messageString"
                    dialogNavigator.onShowDialog(resourceUtil.getStringResource(R.string.ci_sorry), message)
                    return
                }

                // Stays true unless a device entry is added below, and becomes the holder's
                // isNotMessageCapable.
                var isNoDeviceAdded = true
                val deviceSummary = accountRecoveryStatusResponse?.deviceSummary
                val recoveryInfo = accountRecoveryStatusResponse?.recoveryInfo
                bundle.putString("resourceCategory", accountRecoveryStatusResponse?.resourceCategory)
                bundle.putString("serialNumber", accountRecoveryStatusResponse?.serialNumber)
                val otherDevices = ArrayList<Devices>()
                val last4 = recoveryInfo?.masked
                // In NSA mode the device summary is ignored and one ACTIVE SMARTPHONE entry is
                // made, with the masked value in both last-four fields.
                if (GlobalLibraryValues.isNSAEnabled()) {
                    val deviceDetails = Devices()
                    deviceDetails.last4digitsofEsn = last4
                    deviceDetails.last4digitsofMin = last4
                    deviceDetails.activationZipCode = ""
                    deviceDetails.deviceType = "SMARTPHONE"
                    deviceDetails.status = "ACTIVE"
                    otherDevices.add(deviceDetails)
                    isNoDeviceAdded = false
                } else if (deviceSummary != null && deviceSummary.size > 0) {
                    if (last4 != null) {
                        if (last4.length >= 4) {
                            val last = last4.substring(last4.length - 4) //gets phone number last 4 digits from response
                            for (i in deviceSummary.indices) {
                                val device = deviceSummary[i]
                                val last4ofEsn = device?.last4digitsofEsn
                                val last4ofMin = device?.last4digitsofMin
                                val activationZipCode = device?.activationZipCode
                                val deviceType = device?.deviceType
                                val status = device?.status
                                if (deviceType != null && isDeviceMessageCapable(deviceType)) {
                                    if (status == "ACTIVE" || status == "PAST_DUE") {
                                        if (last4ofMin == last) {
                                            val deviceDetails = Devices()
                                            deviceDetails.last4digitsofEsn = last4ofEsn
                                            deviceDetails.last4digitsofMin = last4ofMin
                                            deviceDetails.activationZipCode = activationZipCode
                                            deviceDetails.deviceType = deviceType
                                            deviceDetails.status = status
                                            otherDevices.add(deviceDetails)
                                            isNoDeviceAdded = false
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The recovery value becomes the holder's min.
                val dummyDevice = recoveryInfo?.value
                val verificationEmail: String?
                val accountId: String
                // Only when verification is required does the holder carry the response email and
                // the real account id; otherwise the email is null and the account id is "0".
                if (isDummyAccountVerificationRequired) {
                    verificationEmail = email
                    accountId = accountRecoveryStatusResponse!!.accountId
                } else {
                    verificationEmail = null
                    accountId = "0"
                }
                // A null loginAction makes the !! throw, and the catch block reports
                // INVALID_SERVER_RESPONSE.
                val dataHolder = DummyAccountDataHolder(
                    isNotMessageCapable = isNoDeviceAdded,
                    devicesList = otherDevices,
                    min = dummyDevice,
                    bundle = bundle,
                    email = verificationEmail,
                    accountId = accountId,
                    loginAction = loginAction!!
                )
                // The holder is stored both in this view model's state and on the repository
                // before navigating to the dummyAccount route.
                setDummyAccountData(dataHolder)
                loginRepository.dummyAccountDataHolder = dataHolder

                loginRouteManager.navigateTo(NavigatorDest("dummyAccount"))

            } else if (accountStatus == AccountRecoveryParser.AccountStatusType.VALID_ACCOUNT) {
                // A non-null account id is saved in frParameters so that redirectToFRScreen can
                // pass it on.
                var accountId: String? = accountRecoveryStatusResponse?.accountId
                if(accountId != null)
                    frParameters.addProperty("accountId", accountId)
                // Email or mobile input either hands the account to the caller's callback, which
                // skips the login, or logs in with the identifier alone. SIM or ESN input logs in
                // with the identifier as typed only when recoveryInfo has a value.
                if (loginUserName.isNotEmpty()) {
                    if (accountRecovery != null) {
                        // The !! cannot fail here, because accountStatus was read from this
                        // response.
                        accountRecovery.onValidAccount(emailUnMasked, accountRecoveryStatusResponse!!.accountId)
                        return
                    }

                    loginNetworkManager.login(loginUserName)
                } else {
                    val recoveryType = accountRecoveryStatusResponse?.recoveryInfo?.value
                    if (recoveryType != null) {
                        loginNetworkManager.login(emailUnMasked)
                    } else {
                        selnoniaLogger.add(javaClass.toString(), "onRequestSuccess", "Unrecognised Account Status")
                        MyAccountFirebaseLogs.setEventLogs(
                            "Login_User_Entry_Failed_Service",
                            "",
                            "",
                            "username_recovery"
                        )
                        loginNetworkManager.onResponse("INVALID_SERVER_RESPONSE", errorCode, responseDescription, null)
                    }
                }
            } else if (accountStatus == AccountRecoveryParser.AccountStatusType.UNKNOWN_ACCOUNT) {
                // The response's own code is replaced by the account-not-found constant, and the
                // identifier is handled as a new line.
                setUserName(emailUnMasked)
                loginNetworkManager.onResponse("NEW", Constants.ERROR_10200_ACCOUNT_NOT_FOUND, "", null)
            } else {
                selnoniaLogger.add(javaClass.toString(), "onRequestSuccess", "Unrecognised Account Status")
                MyAccountFirebaseLogs.setEventLogs(
                    "Login_User_Entry_Failed_Service",
                    "",
                    "",
                    "username_recovery"
                )
                loginNetworkManager.onResponse("INVALID_SERVER_RESPONSE", errorCode, responseDescription, null)
            }
        } catch(e: Exception) {
            //Unknown error
            loginNetworkManager.onResponse("INVALID_SERVER_RESPONSE", errorCode, responseDescription, null)
        } finally {
            dismissProgressBar()
        }

    }

    /**
     * Has the same shape as the V2 handler, but compares strings on the typed response. Its
     * dummy-account branch only special-cases "block", filters devices by recoveryInfo.value and
     * "PASTDUE", and builds a help-needed holder when the summary is empty. For SIM or ESN input,
     * a valid account logs in with recoveryInfo.value. There is no UNKNOWN_ACCOUNT branch.
     */
    @Deprecated(message = "This is no longer supported since this is unencrypted API")
    private fun handleAccountRecoverySuccess(accountRecoveryResponse: ResponseAccRecoveryAccountStatus, emailUnMasked: String, loginUserName: String, bundle: Bundle, accountRecovery: IAccountRecovery?, authorizationFailureAsSuccess: Boolean) {
        var errorCode = -1
        var responseDescription = ""
        try {
            val common = accountRecoveryResponse.common
            var responseType: String = ""
            if (common != null) {
                // A non-numeric responseCode throws inside toInt, and the catch block reports it.
                errorCode = if (common.responseCode != null) common.responseCode.toInt() else -1
                responseType = common.responseType
                responseDescription = common.responseDescription
            }
            if (responseType != ResponseStatus.SUCCESS) {
                if (authorizationFailureAsSuccess) {
                    setUserName(emailUnMasked)
                    loginNetworkManager.onResponse("NEW", errorCode, "", null)
                    return
                }
                loginNetworkManager.onResponse("INVALID_SERVER_RESPONSE", errorCode, responseDescription, null)
                return
            }
            val accountRecoveryStatusResponse = accountRecoveryResponse.accRecoveryStatusResponse
            val email = accountRecoveryStatusResponse.email ?: ""
            val accountVerified = accountRecoveryStatusResponse.isAccountVerified ?: ""
            val accountStatus = accountRecoveryStatusResponse.accountStatus
            val isDummyAccountVerificationRequired =
                GlobalLibraryValues.getBrand() == "TOTAL_WIRELESS" &&
                        accountStatus.equals("DUMMY_ACCOUNT") && email.isNotBlank()

            loginRepository.dummyAccountDataHolder = null
            // Unless verification is required, the response's verified flag is stored against the
            // response email with setAccountVerifiedByEmail.
            if (!isDummyAccountVerificationRequired) {
                if (GlobalOauthValues.getAccountVerifiedByEmail(email).equals("Y", true) &&
                    !accountVerified.equals("Y", true)) {
                    GlobalOauthValues.getAccountVerifiedByEmail(email)
                }
                GlobalOauthValues.setAccountVerifiedByEmail(email, accountVerified)
            }
            GlobalLibraryValues.setUserName(emailUnMasked)
            if (accountStatus.equals("NO_ACCOUNT")) {
                MyAccountFirebaseLogs.setEventLogs(
                    "Login DummyOrNoAcct",
                    "No Account",
                    "",
                    ""
                )
                selnoniaLogger.add(javaClass.toString(), "onRequestSuccess", "No Account Status inactive")
                if (accountRecoveryStatusResponse.status.equals("NEW")) {
                    if (emailUnMasked.startsWith("89") && emailUnMasked.length > 10) {
                        setUserName(emailUnMasked)
                        loginNetworkManager.onResponse("NEW", errorCode, responseDescription, null)
                    } else if (!emailUnMasked.startsWith("89") && emailUnMasked.length > 10) {
                        setUserName(emailUnMasked)
                        loginNetworkManager.onResponse("NEW", errorCode, responseDescription, null)
                    } else {
                        loginNetworkManager.onResponse("INACTIVE", errorCode, responseDescription, null)
                    }
                } else {
                    loginNetworkManager.onResponse("INACTIVE", errorCode, responseDescription, null)
                }
            } else if (accountStatus.equals("DUMMY_ACCOUNT")) {
                MyAccountFirebaseLogs.setEventLogs(
                    "Login DummyOrNoAcct",
                    "Dummy Account",
                    "",
                    ""
                )
                val loginAction = accountRecoveryStatusResponse?.recoveryInfo?.loginAction ?: ""
                // Only the exact lowercase "block" shows the customer-care dialog; any other value
                // builds a holder and navigates.
                if (loginAction.isNotEmpty() && loginAction == "block") {
                    val messageString = commonUIGlobalValues.customerServicePhoneNumber
                    val template = resourceUtil.getStringResource(R.string.customer_protection_error)
                    val message = if (!template.isNullOrEmpty()) String.format(template, messageString)
                    else "To create an account for this device, please call customer care $messageString"
                    dialogNavigator.onShowDialog(resourceUtil.getStringResource(R.string.ci_sorry), message)
                } else {
                    val deviceSummary = accountRecoveryStatusResponse.deviceSummary
                    // A non-empty summary is filtered against the last four characters of
                    // recoveryInfo.value. A null or empty summary produces a holder with no
                    // devices and isHelpNeeded set.
                    if (deviceSummary != null && deviceSummary.size > 0) {
                        var isNoDeviceAdded = true
                        val dummyDeviceValue = accountRecoveryStatusResponse.recoveryInfo.value
                        val otherDevices = ArrayList<Devices>()
                        if (dummyDeviceValue != null) {
                            if (dummyDeviceValue.length >= 4) {
                                val last = dummyDeviceValue.substring(dummyDeviceValue.length - 4) //gets phone number last 4 digits from response
                                for (i in deviceSummary.indices) {
                                    val device = deviceSummary[i]
                                    val last4ofEsn = device.last4digitsofEsn
                                    val last4ofMin = device.last4digitsofMin
                                    val activationZipCode = device.activationZipCode
                                    // A device with a null type is skipped without any further
                                    // checks.
                                    val deviceType = device.deviceType ?: continue
                                    val status = device.status
                                    // The status must be exactly "ACTIVE" or "PASTDUE"; the V2
                                    // handler checks "PAST_DUE" instead.
                                    if (isDeviceMessageCapable(deviceType) && (status.equals("ACTIVE") || status.equals("PASTDUE"))
                                    ) {
                                        if (last4ofMin.equals(last)) {
                                            val deviceDetails = Devices()
                                            deviceDetails.last4digitsofEsn = last4ofEsn
                                            deviceDetails.last4digitsofMin = last4ofMin
                                            deviceDetails.activationZipCode = activationZipCode
                                            deviceDetails.deviceType = deviceType
                                            deviceDetails.status = status
                                            otherDevices.add(deviceDetails)
                                            isNoDeviceAdded = false
                                        }
                                    }
                                }
                            }
                        }
                        val verificationEmail: String? = if (isDummyAccountVerificationRequired) email else null
                        val item: String? = accountRecoveryStatusResponse.getAccountId()
                        // A null or blank account id becomes "0".
                        val accountId: String = if (item.isNullOrBlank()) "0" else item
                        val dataHolder =
                            DummyAccountDataHolder(
                                isNotMessageCapable = isNoDeviceAdded,
                                devicesList = otherDevices,
                                min = dummyDeviceValue,
                                bundle = bundle,
                                email = verificationEmail,
                                accountId = accountId
                            )

                        setDummyAccountData(dataHolder)
                        loginRepository.dummyAccountDataHolder = dataHolder
                        loginRouteManager.navigateTo(NavigatorDest("dummyAccount"))
                    } else {

                        // Passes no email or account id, so the remaining fields take the holder's
                        // constructor defaults.
                        val dataHolder = DummyAccountDataHolder(
                            isNotMessageCapable = true,
                            devicesList = ArrayList(),
                            min = null,
                            bundle = bundle,
                            isHelpNeeded = true
                        )

                        setDummyAccountData(dataHolder)
                        loginRepository.dummyAccountDataHolder = dataHolder
                        loginRouteManager.navigateTo(NavigatorDest("dummyAccount"))
                    }
                }
            } else if (accountStatus.equals("VALID_ACCOUNT")) {
                var accountId = accountRecoveryStatusResponse.accountId
                if(accountId != null)
                    frParameters.addProperty("accountId", accountId)
                // With no loginUserName (SIM or ESN input), the login uses recoveryInfo.value
                // instead of the identifier as typed.
                if (loginUserName.isEmpty()) {
                    val recoveryType = accountRecoveryStatusResponse.recoveryInfo.value
                    if (recoveryType != null) {
                        loginNetworkManager.login(recoveryType)
                    } else {
                        selnoniaLogger.add(javaClass.toString(), "onRequestSuccess", "Unrecognised Account Status")
                        MyAccountFirebaseLogs.setEventLogs(
                            "Login_User_Entry_Failed_Service",
                            "",
                            "",
                            "username_recovery"
                        )
                        loginNetworkManager.onResponse("INVALID_SERVER_RESPONSE", errorCode, responseDescription, null)
                    }
                } else {
                    if (accountRecovery != null) {
                        accountRecovery.onValidAccount(emailUnMasked, accountRecoveryStatusResponse.accountId)
                        return
                    }

                    loginNetworkManager.login(loginUserName)
                }
            } else {
                selnoniaLogger.add(javaClass.toString(), "onRequestSuccess", "Unrecognised Account Status")
                MyAccountFirebaseLogs.setEventLogs(
                    "Login_User_Entry_Failed_Service",
                    "",
                    "",
                    "username_recovery"
                )
                loginNetworkManager.onResponse("INVALID_SERVER_RESPONSE", errorCode, responseDescription, null)
            }
        } catch(e: Exception){
            //Unknown error
            loginNetworkManager.onResponse("INVALID_SERVER_RESPONSE", errorCode, responseDescription, null)
        } finally {
            dismissProgressBar()
        }
    }

    /**
     * The accountRecovery callback is never called on failure. The network manager gets the HTTP
     * code, or -1 when there is none, a fixed description and the underlying exception.
     */
    private fun handleAccountRecoveryFailure(error: NetworkError, accountRecovery: IAccountRecovery?) {
        dismissProgressBar()
        selnoniaLogger.add(javaClass.toString(), "onRequestFailure", error.toString())
        MyAccountFirebaseLogs.setEventLogs(
            "Login_User_Entry_Failed_Service",
            "",
            "",
            "username_recovery"
        )
        val errorCode = error.httpErrorCode ?: -1
        val errorDescription = "Network Error!"
        loginNetworkManager.onResponse("INVALID_SERVER_RESPONSE", errorCode, errorDescription, error.exception)
    }

    /**
     * Marks the session as a guest before opening the device activation route.
     */
    fun startActivation() {
        GlobalOauthValues.isGuestUser(true)
        loginRouteManager.navigateTo(NavigatorDest("activateDevice"))
    }

    /**
     * Any NetworkManager that is not a LoginNetworkManager is ignored, which leaves
     * loginNetworkManager unset.
     */
    override fun setNetworkManager(netManager: NetworkManager) {
        if (netManager is LoginNetworkManager) {
            loginNetworkManager = netManager
        }
    }

    override fun showDialog(title: String?, text: String?) {
    }

    override fun isNSA() = GlobalLibraryValues.isNSAEnabled()

    /**
     * Any RouteManager that is not a LoginRouteManager is ignored, which leaves loginRouteManager
     * unset.
     */
    override fun setRouteManager(routeManager: RouteManager) {
        if (routeManager is LoginRouteManager) {
            loginRouteManager = routeManager
        }
    }

    override fun getGeneralNavigator(): GeneralNavigator {
        return navigator
    }

    override fun getRouteManager(): RouteManager {
        return loginRouteManager
    }

    /**
     * Used by the BLOCK branches to show the customer-care dialog; it is built along with the view
     * model, so the handlers can use it.
     */
    val dialogNavigator: DialogNavigator = DialogNavigator()

    /**
     * Shows the progress bar, then sends the biometric update in viewModelScope; both the success
     * and failure handlers lower the bar.
     */
    fun performBiometricRequest(accountId: String, isTouchEnable: Boolean) {
        showProgressBar()
        this.viewModelScope.launch {
            val accountRecoveryRequest = loginRepository.performBiometricRequest(accountId, isTouchEnable)
            when (accountRecoveryRequest) {
                is Success -> handleBiometricSuccess(accountRecoveryRequest.value, isTouchEnable)
                is Failure -> handleBiometricFailure(accountRecoveryRequest.error)
            }
        }
    }
     
    /**
     * Only logs the error; the stored biometric status is left unchanged.
     */
    private fun handleBiometricFailure(error: NetworkError) {
        dismissProgressBar()
        selnoniaLogger.add(javaClass.toString(), "onRequestFailure", error.toString())
    }

    private fun handleBiometricSuccess(biometricResponse: ResponseBiometric, isTouchEnabled: Boolean) {
        dismissProgressBar()
        try {
            // The new status is recorded only when the response code is "0" and the message is
            // "Success" in any letter case. Any exception, such as one from a missing status
            // object, is printed and ignored.
            if (biometricResponse.status.responseCode == "0" &&
                    biometricResponse.status.responseMessage.equals("Success", true)) {
                commonUIGlobalValues.setLastBiometricStatus(isTouchEnabled)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Prefix that getTextFieldErrorDescription puts in front of the username.
     */
    private var customTextFieldErrorDescriptions  by mutableStateOf("")
    fun setTextFieldErrorDescription(value: String) {
        customTextFieldErrorDescriptions = value
    }

    /**
     * Empty or non-digit input gives the prefix plus the trimmed username: prefix "Invalid " and
     * "abc " give "Invalid abc". For digit-only input, split("") yields empty strings at both
     * ends, so "123" gives "Invalid [, 1, 2, 3, ]".
     */
    fun getTextFieldErrorDescription() : String {
        if(TextUtils.isEmpty(_username) || !TextUtils.isDigitsOnly(_username)) {
            return customTextFieldErrorDescriptions + _username.trim()
        } else {
            // digit-only input is listed one character at a time
            return customTextFieldErrorDescriptions + _username.split("").toString().trim()
        }
    }
    /**
     * True when either the ESN or the SIM validator accepts the value.
     */
    fun isESNOrSIM(username: String): Boolean {
        return isValidESN(username) || isValidSIM(username)
    }
}
