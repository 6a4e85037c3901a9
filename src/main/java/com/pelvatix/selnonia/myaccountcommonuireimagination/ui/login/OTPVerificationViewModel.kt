/*
 * Drives the phone and email OTP screens. The UI supplies the recovery identifier and the typed
 * code. The request and validate methods call IAccountMgtRepository inside viewModelScope, and
 * private handlers turn each result into route, error-message and progress-bar updates. The UI
 * observes route as a LiveData of route names, and observes progress and snackbar state as
 * StateFlows. The recovery identifier and otpFromUI need to be set before the phone calls, or
 * empty strings are sent. Every handler hides the progress bar that the perform methods show.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger
import com.selnonia.generic.myaccountlibrary.accountmgt.models.RequestEmailVerificationCodeRequest
import com.selnonia.generic.myaccountlibrary.accountmgt.models.RequestVerificationCodeRequest
import com.selnonia.generic.myaccountlibrary.accountmgt.models.ValidateEmailResponse
import com.selnonia.generic.myaccountlibrary.accountmgt.repository.IAccountMgtRepository
import com.selnonia.generic.myaccountlibrary.networking.Failure
import com.selnonia.generic.myaccountlibrary.networking.NetworkError
import com.selnonia.generic.myaccountlibrary.networking.Success
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseStatus
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.Devices
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.statemodels.SnackBarUiMessage
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.util.EmailLoginUtils
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class OTPVerificationViewModel @Inject constructor(
    private val selnoniaLogger: SelnoniaLogger,
    private val acctRepository: IAccountMgtRepository) : ViewModel() {
    /**
     * Starts as an empty string; navigateTo replaces it with names such as "apifailure",
     * "failure", "setotpscreen" or "navigateOtp".
     */
    private val _route = MutableLiveData("")
    val route : LiveData<String> = _route
    private val _otpScreenSnackBarState = MutableStateFlow(SnackBarUiMessage.defaultState)
    val OtpScreenSnackBarState: StateFlow<SnackBarUiMessage> = _otpScreenSnackBarState
    private val _progressBar = MutableStateFlow(false)
    val progressBar: StateFlow<Boolean> = _progressBar
    private val _maskedEmail = MutableLiveData<String>()
    val maskedEmail: LiveData<String>
        get() = _maskedEmail

    /**
     * Sent as recoveryIdentifier in both phone requests; it stays "" until setRecoveryIdentifier
     * is called.
     */
    private val _recoveryIdentifier = MutableLiveData("")
    /**
     * getLast4digitsofmin returns this same Compose state object, so callers can both observe and
     * write it.
     */
    private val last4digitsofmin: MutableState<String> = mutableStateOf("")
    fun getLast4digitsofmin(): MutableState<String> {
        return last4digitsofmin
    }

    var otpErrorMsg = mutableStateOf("")
    fun navigateTo(route: String){
        // LiveData.value must be set on the main thread; the handlers call this from
        // viewModelScope coroutines, which run on the main dispatcher.
        _route.value =  route
    }

    fun setRecoveryIdentifier(value: String) {
        _recoveryIdentifier.value = value
    }

    fun showProgressBar(){
        _progressBar.update {
            true
        }
    }

    fun dismissProgressBar(){
        _progressBar.update {
            false
        }
    }
    fun setLast4digitsMin(value: String) {
        last4digitsofmin.value = value
    }

    fun setMaskedEmail(email: String) {
        _maskedEmail.value = EmailLoginUtils.maskEmail(email.lowercase())
    }
    fun getMaskedEmail(): String {
        // Returns "" when setMaskedEmail has not been called yet, because _maskedEmail starts with
        // no value.
        return _maskedEmail.value ?: ""
    }

    val otpFromUI = mutableStateOf("")
    fun updateOTPFromUI(value: String) {
        otpFromUI.value = value
    }

    fun setErrorMessage(value: String) {
        otpErrorMsg.value = value
    }

    fun checkErrorMessage() : Boolean {
        // Any non-empty message counts as an error; nothing in this class clears it, so it stays
        // true until setErrorMessage("") is called.
        return (otpErrorMsg.value.length > 0)
    }

    fun showOtpScreenSnackBarMessage(snackBarUiMessage: SnackBarUiMessage){
        _otpScreenSnackBarState.update {
            snackBarUiMessage
        }
    }

    fun dismissOtpScreenSnackBar(){
        _otpScreenSnackBarState.update {
            SnackBarUiMessage.defaultState
        }
    }

    fun performOtpRequest(){
        // Shown before the launch; handleSuccess or handleFailure hides it once the repository
        // call returns.
        showProgressBar()
        viewModelScope.launch {
            // verificationCode is left empty here, while performOTPValidation fills it from
            // otpFromUI; both send the same flow value.
            val otpRequestRequestService = RequestVerificationCodeRequest(
                recoveryIdentifier = _recoveryIdentifier.value ?: "",
                verificationCode = "",
                flow = "APP_CREATEACC_INFO"
            )
            when (val result = acctRepository.requestOTP(otpRequestRequestService)) {
                is Success -> handleSuccess(result.value)
                is Failure -> handleFailure(result.error)
            }
        }
    }

    fun performOTPValidation(){
        showProgressBar()
        viewModelScope.launch {
            val otpValidateRequest = RequestVerificationCodeRequest(
                recoveryIdentifier = _recoveryIdentifier.value ?: "",
                verificationCode = otpFromUI.value,
                flow = "APP_CREATEACC_INFO"
            )
            when (val result = acctRepository.validateOTP(otpValidateRequest)) {
                is Success -> handleValidationSuccess(result.value)
                is Failure -> handleValidationFailure(result.error)
            }
        }
    }

    private fun handleSuccess(response: ValidateEmailResponse){
        dismissProgressBar()
        // Both SUCCESS and INFO count as sent. Any other type stores status.description and routes
        // to "apifailure"; otherwise the route becomes "setotpscreen".
        if (response.status.type != ResponseStatus.SUCCESS && response.status.type != ResponseStatus.INFO){
            setErrorMessage(response.status.description)
            navigateTo("apifailure")
        }
        else {
            navigateTo("setotpscreen")
        }
    }

    private fun handleEmailOtpSendSuccess(response: ValidateEmailResponse){
        dismissProgressBar()
        selnoniaLogger.add(javaClass.toString(), "onRequestSuccess", "\n  Service Response = $response")
        if (response.status.type != ResponseStatus.SUCCESS && response.status.type != ResponseStatus.INFO){
            // Unlike handleSuccess, this stores status.message rather than status.description.
            setErrorMessage(response.status.message)
            navigateTo("apifailure")
        }
        else {
            navigateTo("setotpscreen")
        }
    }

    private fun handleFailure(error: NetworkError){
        dismissProgressBar()
        navigateTo("apifailure")
    }

    private fun handleValidationSuccess(response: ValidateEmailResponse){
        dismissProgressBar()
        // Branches on the numeric status code, not the type. 0 routes to "navigateOtp". 12404 and
        // 12410 only set the error and leave the route unchanged. 12417 sets the error and routes
        // to "apifailure". Any other code routes to "failure".
        when(response.status.code){
            0 -> {
                //navigate to other otp screen
                navigateTo("navigateOtp")
            }
            12404 -> {
                setErrorMessage(response.status.message)
            }
            12417 -> {
                setErrorMessage(response.status.message)
                navigateTo("apifailure")
            }
            12410 -> {
                setErrorMessage(response.status.message)
            }

            else -> {
                navigateTo("failure")
            }
        }
    }

    private fun handleEmailValidationSuccess(response: ValidateEmailResponse){
        dismissProgressBar()
        selnoniaLogger.add(javaClass.toString(), "onRequestSuccess", "\n  Service Response = $response")
        // Only type SUCCESS advances. Code 12102 sets the message without a route change, and
        // anything else routes to "failure".
        if (response.status.type == ResponseStatus.SUCCESS){
            navigateTo("navigateOtp")
        } else if (response.status.code == 12102) {
            setErrorMessage(response.status.message)
        } else {
            navigateTo("failure")
        }
    }

    private fun handleValidationFailure(error: NetworkError){
        dismissProgressBar()
        // Transport failures during validation route to "failure", whereas request failures in
        // handleFailure route to "apifailure".
        navigateTo("failure")
    }

    fun formatPhoneNumber(min: String, devicesList: List<Devices>?) {
        var indexOfMin = 0
        // Strips the mask prefix, so "***-***-1234" becomes "1234" for comparison with each
        // device's last four digits.
        val minNumber = min.replace("***-***-","")
        for (i in devicesList!!.indices) {
            if (minNumber == (devicesList[i].last4digitsofMin)) {
                // The first match wins. If nothing matches, indexOfMin stays 0 and the first
                // device's digits are stored.
                indexOfMin = i
                break
            }
        }
        val minToSendToServer = (devicesList[indexOfMin].last4digitsofMin)
        setLast4digitsMin(minToSendToServer)
    }

    fun formatDeviceList(devicesList: List<Devices>): List<String> {
        val deviceList = emptyList<String>().toMutableList()
        if (devicesList.isNotEmpty()) {
            for (i in devicesList.indices){
                // Each entry is six zeros followed by the device's last four digits, so "1234"
                // becomes "0000001234"; an empty input gives an empty list.
                deviceList.add("000000${devicesList[i].last4digitsofMin}")
            }
        }
        return deviceList
    }

    fun performEmailOtpRequest() {
        showProgressBar()
        viewModelScope.launch {
            // The email request carries no identifier, only a verificationCode. It is empty here
            // and filled from otpFromUI in performEmailOTPValidation.
            val otpRequestRequestService = RequestEmailVerificationCodeRequest(
                verificationCode = "",
            )
            // On failure this shares handleFailure with the phone path, which routes to
            // "apifailure".
            when (val result = acctRepository.requestEmailOTP(otpRequestRequestService)) {
                is Success -> handleEmailOtpSendSuccess(result.value)
                is Failure  -> handleFailure(result.error)
            }
        }
    }

    fun performEmailOTPValidation() {
        showProgressBar()
        viewModelScope.launch {
            val otpValidateRequest = RequestEmailVerificationCodeRequest(
                verificationCode = otpFromUI.value,
            )
            // On failure this shares handleValidationFailure with the phone path, which routes to
            // "failure".
            when (val result = acctRepository.validateEmailOTP(otpValidateRequest)) {
                is Success -> handleEmailValidationSuccess(result.value)
                is Failure  -> handleValidationFailure(result.error)
            }
        }
    }

}
