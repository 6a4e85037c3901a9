/*
 * Drives an email-entry screen: it holds the typed email, looks up the account recovery status for
 * it, and routes the user to login, account creation or an API-failure destination.
 * performAccountStatusRecovery sends the email to the login repository. A parsed VALID_ACCOUNT
 * status goes to login, an account-not-found code starts a second call that validates the email
 * through the account-management repository, and any other result goes to the failure route.
 * Validation results update validationUiState with an error flag and a string resource id, and
 * progressBar is raised before each network call and lowered when it returns. setRouteManager must
 * be given an EnterEmailRouteManager before any result arrives, because every navigation goes
 * through that field.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.accountmgt

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger
import com.selnonia.generic.myaccountlibrary.accountmgt.models.ValidateEmailResponse
import com.selnonia.generic.myaccountlibrary.accountmgt.models.isSuccessful
import com.selnonia.generic.myaccountlibrary.accountmgt.repository.IAccountMgtRepository
import com.selnonia.generic.myaccountlibrary.login.repository.ILoginRepository
import com.selnonia.generic.myaccountlibrary.networking.Failure
import com.selnonia.generic.myaccountlibrary.networking.NetworkError
import com.selnonia.generic.myaccountlibrary.networking.ResponseError
import com.selnonia.generic.myaccountlibrary.networking.Success
import com.selnonia.generic.myaccountlibrary.utils.AccountRecoveryParser
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.EnterEmailRouteManager
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.IRouteManager
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.NavigatorDest
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.RouteManager
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.util.Constants
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class EnterEmailViewModel @Inject constructor(
    private val tfLogger: SelnoniaLogger,
    private val loginRepository: ILoginRepository,
    private val accountMgtRepository: IAccountMgtRepository
): ViewModel(), IRouteManager {

    /**
     * Stays uninitialized unless setRouteManager receives an EnterEmailRouteManager; reading it
     * before then, including from getRouteManager, throws UninitializedPropertyAccessException.
     */
    lateinit var enterEmailRouteManager: RouteManager

    private val TAG: String = this.javaClass.toString()
    private val _progressBar = MutableStateFlow(false)
    val progressBar: StateFlow<Boolean> = _progressBar

    data class ValidationUiState(
        val email: String = "",
        val isInvalidEmail: Boolean = false,
        val invalidEmailMessageId : Int = R.string.ci_incorrect_email_entered
    )

    private val _validationUiState = MutableStateFlow(ValidationUiState())
    val validationUiState: StateFlow<ValidationUiState> = _validationUiState.asStateFlow()

    /**
     * Compose state that both network calls read; the setter is private, so only setEmail changes
     * it.
     */
    var _email by mutableStateOf("")
        private set

    // Method to set the email value
    fun setEmail(email: String) {
        _email = email
    }

    fun showProgressBar(){
        _progressBar.update { true }
    }

    fun dismissProgressBar(){
        _progressBar.update { false }
    }

    override fun setRouteManager(routeManager: RouteManager) {
        // Any other RouteManager type is ignored without error, which leaves
        // enterEmailRouteManager unset.
        if(routeManager is EnterEmailRouteManager) {
            enterEmailRouteManager = routeManager
        }
    }

    override fun getRouteManager(): RouteManager {
        return enterEmailRouteManager
    }

    fun performAccountStatusRecovery() {
        showProgressBar()
        // The coroutine runs in viewModelScope, so it is cancelled when the ViewModel is cleared,
        // and no navigation happens after that.
        viewModelScope.launch {
            val response = loginRepository.getAccountRecoveryByEmailV2(_email)
            // The spinner is dismissed before branching so that it clears on both Success and
            // Failure; the not-found path raises it again in performValidateEmailRequest.
            dismissProgressBar()
            when(response) {
                is Success -> {
                    handleAccountRecoverySuccess(response.value)
                }
                is Failure -> {
                    handleAccountRecoveryFailure(response.error)
                }
            }
        }
    }

    private fun handleAccountRecoverySuccess(response: AccountRecoveryParser.AccountStatusRawResponse) {
        tfLogger.add(TAG, "handleAccountRecoverySuccess", "Account recovery success")
        var parsedResponse : AccountRecoveryParser.ParsedResponse
        try {
            // The !! turns a null parse result into a NullPointerException, and the catch below
            // sends that to the apifailure route like any other parse exception.
            parsedResponse = AccountRecoveryParser.parseRawResponseData(response)!!
            parsedResponse.let {
                if (it.response?.accountStatus == AccountRecoveryParser.AccountStatusType.VALID_ACCOUNT) {
                    enterEmailRouteManager.navigateTo(NavigatorDest("loginf"))
                } else if (parsedResponse.commonStatus?.code?.toInt() == Constants.ERROR_10200_ACCOUNT_NOT_FOUND) {
                    performValidateEmailRequest(_email)
                } else {
                    enterEmailRouteManager.navigateTo(NavigatorDest("apifailure"))
                }
            }
        } catch (e: Exception) {
            tfLogger.add(TAG, "handleAccountRecoverySuccess", "Exception: ${e.message}")
            enterEmailRouteManager.navigateTo(NavigatorDest("apifailure"))
        }
    }

    private fun handleAccountRecoveryFailure(error: NetworkError) {
        tfLogger.add(TAG, "handleAccountRecoveryFailure", error.toString())
        enterEmailRouteManager.navigateTo(NavigatorDest("apifailure"))
    }

    // validate email
    private fun performValidateEmailRequest(email: String) {
        showProgressBar()
        viewModelScope.launch {
            // The value stays -1 when the request fails with a non-400 HTTP code, and that value
            // then maps to ci_email_validation_error_1 in the else branch below.
            var errorCode = -1
            val result = accountMgtRepository.validateEmail(email)
            dismissProgressBar()
            when (result) {
                is Success -> {
                    val response: ValidateEmailResponse = result.value
                    if (response.status.isSuccessful()) {
                        errorCode = 0 // success
                    } else {
                        // The numeric code is read from the description starting at index 22. If
                        // the description is shorter than that, or the text there is not a number,
                        // the parse throws and the code becomes 15102.
                        errorCode = runCatching {
                            response.status.description.substring(22).toInt()
                        }.getOrDefault(15102)
                    }
                }

                is Failure -> {
                    tfLogger.add(TAG, "performValidateEmailRequest", result.error.toString())
                    if(result.error.httpErrorCode == 400) {
                        // A 400 response is expected to carry a ResponseError body. A failed cast,
                        // a missing status or description, or unparsable text all yield 15102.
                        errorCode = runCatching {
                            (result.error.data as ResponseError).status?.description?.substring(22)
                                ?.toInt() ?: 15102
                        }.getOrDefault(15102)
                    } else {
                        enterEmailRouteManager.navigateTo(NavigatorDest("apifailure"))
                    }
                }
            }

            if (errorCode == 0) {
                // Clears the error flag and sets the message id to 0, not a resource id, before
                // opening account creation.
                _validationUiState.update {
                    it.copy(
                        isInvalidEmail = false,
                        invalidEmailMessageId = 0
                    )
                }
                enterEmailRouteManager.navigateTo(NavigatorDest("createnewaccount"))
            } else {
                _validationUiState.update {
                    it.copy(
                        isInvalidEmail = true,
                        invalidEmailMessageId = getEmailValidationErrorMessageId(errorCode)
                    )
                }
            }
        }
    }

    /**
     * Maps a numeric code to a string resource. For example, 310 gives
     * ci_email_validation_error_45, 520 gives ci_email_validation_error_500, and an unlisted code
     * such as 12 falls back to ci_incorrect_email_entered.
     */
    private fun getEmailValidationErrorMessageId(errorCode: Int): Int = when (errorCode) {
        45, 310 -> R.string.ci_email_validation_error_45
        325, 410, 420 -> R.string.ci_email_validation_error_500
        500, 505, 510, 520, 525, 530 -> R.string.ci_email_validation_error_500
        999 -> R.string.ci_email_validation_error_500
        -1 -> R.string.ci_email_validation_error_1
        400 -> R.string.ci_email_validation_error_400
        15102 -> R.string.ci_email_validation_error_15102
        15103, 15105 -> R.string.ci_email_validation_error_500
        else -> R.string.ci_incorrect_email_entered
    }

    fun resetInvalidEmailState() {
        // Updates only when an error is flagged, so repeated calls emit no new state. It restores
        // the same default message id that ValidationUiState starts with.
        if (_validationUiState.value.isInvalidEmail) {
            _validationUiState.update {
                it.copy(isInvalidEmail = false, invalidEmailMessageId = R.string.ci_incorrect_email_entered)
            }
        }
    }
}
