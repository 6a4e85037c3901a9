/*
 * Runs the payment screens: it loads the stored payment methods, holds the user's current choice,
 * reprices the payment summary for that choice, and submits the charge or order for whichever flow
 * is active. Screens observe the StateFlow and LiveData properties and call the public methods.
 * Each network call runs in viewModelScope, shows the progress bar, and passes its result to a
 * parse method that updates UI state and sends analytics events. The route in completeTransaction
 * depends on both paymentFlowType and the selected Payment. Refill top-ups go straight to
 * add-funds calls, while plan, enrollment and auto-pay flows first fetch the plan list to fill
 * redemptionRequestDataHolder and then send a product order. Shared mutable state includes that
 * holder, the injected Account, the PayPal id and nonce, and the last CVV encryption result, so
 * several calls depend on earlier ones having run.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.braintreepayments.api.core.PaymentMethodNonce
import com.braintreepayments.api.paypal.PayPalAccountNonce
import com.braintreepayments.api.paypal.PayPalLauncher
import com.braintreepayments.api.paypal.PayPalPendingRequest
import com.selnonia.generic.myaccountlibrary.CardEncryptionHolder
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs
import com.selnonia.generic.myaccountlibrary.PieEncryptionFeatureFlags
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger
import com.selnonia.generic.myaccountlibrary.accountbalance.api.addPaypalPaymentMethod.AddPaypalPaymentMethodResponse
import com.selnonia.generic.myaccountlibrary.accountbalance.api.addfundusingcc.AddFundUsingCCResponse
import com.selnonia.generic.myaccountlibrary.accountbalance.api.addfundusingpaypal.AddFundUsingPaypalResponse
import com.selnonia.generic.myaccountlibrary.accountbalance.api.addfundusingpin.AddFundUsingPinResponse
import com.selnonia.generic.myaccountlibrary.accountbalance.api.pinidentification.PinIdentificationResponse
import com.selnonia.generic.myaccountlibrary.accountbalance.api.validatePaymentMethod.ValidatePaymentMethodResponse
import com.selnonia.generic.myaccountlibrary.accountbalance.common.isSuccessful
import com.selnonia.generic.myaccountlibrary.accountbalance.repository.IAccountBalanceRepository
import com.selnonia.generic.myaccountlibrary.networking.Failure
import com.selnonia.generic.myaccountlibrary.networking.NetworkError
import com.selnonia.generic.myaccountlibrary.networking.NetworkResponse
import com.selnonia.generic.myaccountlibrary.networking.Success
import com.selnonia.generic.myaccountlibrary.plans.model.Plan
import com.selnonia.generic.myaccountlibrary.qm.QMError
import com.selnonia.generic.myaccountlibrary.qm.QMEvent
import com.selnonia.generic.myaccountlibrary.qm.QMEventManager
import com.selnonia.generic.myaccountlibrary.qm.SchemaAttribute
import com.selnonia.generic.myaccountlibrary.restpojos.Device
import com.selnonia.generic.myaccountlibrary.restpojos.RedemptionRequestDataHolder
import com.selnonia.generic.myaccountlibrary.restpojos.RedemptionRequestOrderItem
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseAccountDetails
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseEmpty
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseEstimateOrder
import com.selnonia.generic.myaccountlibrary.restpojos.ResponsePlanList
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseProductOrderV2
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseReupPaymentChange
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseServiceOrder
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseStatus
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.OrderItemsRequest
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.PaymentMethod_ListEntry
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.RelatedResources
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.ResponsePaymentsMethodsList
import com.selnonia.generic.myaccountlibrary.restrequest.CommonProductOrderRequestV2
import com.selnonia.generic.myaccountlibrary.restrequest.CommonRequestServiceQualification
import com.selnonia.generic.myaccountlibrary.restrequest.CommonServiceOrderRequestV2
import com.selnonia.generic.myaccountlibrary.restrequest.DeEnrollPlanRequest
import com.selnonia.generic.myaccountlibrary.restsyncrequest.RetrievePaymentMethodRequestV2
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.AccountRepositoryInterface
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.getOrderItemsForChangePlanToday
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.getRequestObjForEstimateOrderApiCall
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.parsePaymentSummaryInformation
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.Account
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.CommonUIGlobalValuesV2Interface
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalLibraryValuesV2Interface
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalOauthValuesV2Interface
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.NavigationState
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.payment.PaymentRepositoryInterface
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.PaymentDetailsModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.PaymentModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.PaymentType.CREDIT_CARD
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.PaymentType.PAYMENT_PIN
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.PaymentType.REWARDS
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.models.CreditCardPayment
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.models.PayPalPayment
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.models.Payment
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.models.PaymentOptionsDetails
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.models.WalletBalancePayment
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.statemodels.PaymentUiState
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.statemodels.UIError
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.statemodels.UIFailure
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.statemodels.UIResult
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.util.Constants
import com.pelvatix.selnonia.myaccountcommonuireimagination.urban.CrashlyticsEventInterface
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.getCurrentDateAndTime
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.getFormattedAmount
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.getImageName
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.toCurrency
import com.voltage.securedatamobile.sdw.IVPCallback
import com.voltage.securedatamobile.sdw.VPProtect
import com.voltage.securedatamobile.sdw.VPProtectedStringResult
import dagger.hilt.android.lifecycle.HiltViewModel
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow as mutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Hilt builds this with every collaborator injected. The Account instance is read and written in
 * place here: paymentModel, changePlanOrderItemsList and the auto-pay flag all change. Any other
 * holder of the same instance therefore sees these changes.
 */
@HiltViewModel
class PaymentViewModel @Inject constructor(
    private val navigationState: NavigationState,
    private val account: Account,
    private val selnoniaLogger: SelnoniaLogger,
    private val crashlyticsEventInterface: CrashlyticsEventInterface,
    private val paymentRepositoryInterface: PaymentRepositoryInterface,
    private val accountsRepository: AccountRepositoryInterface,
    private val globalLibraryValuesV2:GlobalLibraryValuesV2Interface,
    private val commonUIGlobalValues: CommonUIGlobalValuesV2Interface,
    private val globalOauthValuesV2: GlobalOauthValuesV2Interface,
    private val accountBalanceService: IAccountBalanceRepository
) : ViewModel() {
    /**
     * When true, getPaymentOptions offers only the credit-card entry. It changes only through
     * setAutoPayFlow, which rebuilds the options list right away.
     */
    private var isAutoPayFlow:Boolean = false
    private val _paymentUiState = mutableStateFlow(PaymentUiState())
    val paymentUiState: StateFlow<PaymentUiState> get() = _paymentUiState

    /**
     * availableBalance, isLoyaltyRewardsEnrolled and planPrice are written together by
     * setRewardInfo and read by showRewardPaymentOption. availableBalance is also carried on the
     * rewards entry.
     */
    private var availableBalance: Int? = null
    private var isLoyaltyRewardsEnrolled: Boolean? = false
    private var planPrice: Int? = null
    /**
     * Set by setPayPalDeviceData or setPayPalAccountNonce. Its string is preferred over the stored
     * PayPal token in performAddFundsUsingPayPal. It is handed to the holder when the selected
     * PayPal method is not among the retrieved entries.
     */
    var paymentMethodNonce: PaymentMethodNonce? = null
    /**
     * Passed both to the holder and to addFundUsingPaypal. A null value is sent as an empty string
     * to the latter.
     */
    private var payPalDeviceData: String? = ""
    /**
     * Written by parseRetrievePaymentMethods (the last card entry wins), by
     * setSelectedPaymentToRedemptionRequestDataHolder (the selected card) and by
     * handleValidationSuccess. The eligibility gate blocks only on an explicit false, so null or
     * true lets the purchase go ahead.
     */
    private var selectedPaymentMethodIsEligibleFoeEnrollment: Boolean? = false
    companion object {
        /**
         * These two values are passed to the VPProtect constructor the first time
         * makeCvvPieEncrypted runs.
         */
        private const val END_POINT = "pie.service.example"
        private const val ID = "example-org"
    }
    /**
     * Holds the last successful CVV encryption. Its ciphertext, key id and phase go to
     * addFundUsingCC, and its key id goes to validatePaymentMethod. A failed or skipped encryption
     * leaves the previous result in place.
     */
    var vPProtectedStringResult: VPProtectedStringResult? = null
    /**
     * Created lazily by makeCvvPieEncrypted and then reused. Its settings are discarded before
     * each new protect call.
     */
    var vPProtect: VPProtect? = null

    /**
     * Chooses the route in completeTransaction, the order type, and which payment options are
     * offered. Changing it does not rebuild _paymentMethods; the list only picks up the new flow
     * on the next reset.
     */
    var paymentFlowType: Constants.PaymentFlowType =
        Constants.PaymentFlowType.RefillAndPurchaseFlow
        private set

    /**
     * Seeded at construction from the field defaults in effect at that moment. It is later
     * replaced by performRetrievePaymentMethods (reset, then the parsed list), setAutoPayFlow,
     * setRewardInfo and handleValidationSuccess.
     */
    private val _paymentMethods = mutableStateFlow<List<Payment>>(getPaymentOptions())
    val paymentMethods: StateFlow<List<Payment>> get() = _paymentMethods

    /**
     * Starts as a PaymentOptionsDetails built with defaults, the same value clearSelectedPayment
     * restores. Its runtime subtype decides the branch taken in completeTransaction,
     * getZipCodeFromSelectedPayment and setSelectedPaymentToRedemptionRequestDataHolder.
     */
    private val _selectedPaymentMethod = mutableStateFlow<Payment>(PaymentOptionsDetails())
    val selectedPaymentMethod: StateFlow<Payment> get() = _selectedPaymentMethod

    /**
     * Seeded from account.paymentModel. parseProductEstimateOrderResponse writes the same model to
     * both the account and this flow, so the two stay equal after each reprice.
     */
    private val _paymentDetails = mutableStateFlow(account.paymentModel)
    val paymentdetails: StateFlow<PaymentModel> get() = _paymentDetails

    private val _progressBar = mutableStateFlow(false)
    val progressBar: StateFlow<Boolean> get() = _progressBar

    /**
     * The first value is whether the account is enrolled in auto-pay; the second is whether the
     * account has exactly one line. It is recomputed after account details load.
     */
    private val _isEnrolledInAutoPay = mutableStateFlow(getEnrollInAutoPayPromotionStatus())
    val isEnrolledInAutoPay: StateFlow<Pair<Boolean, Boolean>> get() = _isEnrolledInAutoPay

    /**
     * Raised by the eligibility gate in both credit-card paths and by handleValidationSuccess.
     * Only dismissNotEligibleDialog lowers it.
     */
    private val _showNotEligibleDialog = mutableStateFlow(false)
    val showNotEligibleDialog: StateFlow<Boolean> = _showNotEligibleDialog

    private val _isAutoPayTermsAndConditionsAccepted = mutableStateFlow(false)
    val isAutoPayTermsAndConditionsAccepted: StateFlow<Boolean> = _isAutoPayTermsAndConditionsAccepted

    /**
     * Only failures are posted here. A successful retrieval shows up as a new _paymentMethods
     * value instead.
     */
    private val _uiResultRetrievePaymentMethods = MutableLiveData<UIResult<Unit, UIError>>()
    val uiResultRetrievePaymentMethods: LiveData<UIResult<Unit, UIError>> get() = _uiResultRetrievePaymentMethods

    /**
     * Collects the data for the product order. parsePlanListResponse fills orderItems, and
     * setSelectedPaymentToRedemptionRequestDataHolder fills the payment fields.
     * setRedemptionRequestDataHolder can swap in a whole new instance.
     */
    internal var redemptionRequestDataHolder: RedemptionRequestDataHolder = RedemptionRequestDataHolder()

    /**
     * Raw entries from the last successful retrieval, kept so the server object for a selected
     * card or PayPal method can be found by id. It stays empty until the first success.
     */
    private var responsePaymentMethodsList: List<PaymentMethod_ListEntry> = emptyList()

    /**
     * One-shot flag set by setPayPalAccountNonce. It makes the next
     * defaultOrLastPaymentMethodAsSelectedPayment call keep the PayPal selection, then resets.
     */
    private var isPaypalSuccessAuthorization: Boolean = false

    var payPalLauncher: PayPalLauncher? = null
    var payPalPendingRequest: PayPalPendingRequest? = null

    /**
     * Filled from a successful addPayPalMethodId call. It takes precedence over the PayPal entry's
     * own id in add-funds and order requests.
     */
    private var paypalPaymentMethodId : String? = null
    private var lastKnownPaymentFlowType: Constants.PaymentFlowType? = null
    private val ineligiblePaymentIds: MutableSet<String> = mutableSetOf()

    /**
     * Read from commonUIGlobalValues on every access, not cached.
     */
    val autoPayDisclosure: String
        get() = commonUIGlobalValues.autoRefillDisclosure

    fun dismissNotEligibleDialog() {
        _showNotEligibleDialog.update { false }
    }

    /**
     * The list is reset to the base options first, so the screen shows those while the request
     * runs. After a failure the list stays at the base options. The completion handler runs after
     * either outcome, once the progress bar is dismissed.
     */
    fun performRetrievePaymentMethods(invokeOnCompletionHandler: () -> Unit = {}) {
        showProgressBar()
        resetPaymentOptions()

        viewModelScope.launch {
            val request = RetrievePaymentMethodRequestV2(globalLibraryValuesV2.accountId)
            when (val response = paymentRepositoryInterface.getPaymentMethodList(request)) {
                is Success -> {
                    parseRetrievePaymentMethods(response.value)
                }
                is Failure -> {
                    parseErrorRetrievePaymentMethods(response.error)
                }
            }
            dismissProgressBar()
            invokeOnCompletionHandler()
        }
    }

    /**
     * The request is built inside the coroutine, so it reflects the selection and holder contents
     * when the coroutine runs. Passing false marks this as a purchase rather than a modification
     * of an enrollment.
     */
    private fun performProcessTransactionV2PurchaseOrderRequest() {

        selnoniaLogger.add(this::class.java.toString(), "performProcessTransactionV2PurchaseOrderRequest", " ")
        showProgressBar()
        viewModelScope.launch {
            val request = buildCommonProductOrderRequestV2(false)
            when (val response = paymentRepositoryInterface.processTransactionPurchaseOrder(request)) {
                is Success -> {
                    parseProductOrderResponse(response.value)
                }

                is Failure -> {
                    parseProductOrderErrorResponse(response.error)
                }
            }
            dismissProgressBar()
        }
    }

    /**
     * Uses the same request builder as the purchase, with the modify-enrollment flag set. It sends
     * to the auto-pay card-update endpoint, and failures go through the shared order-error
     * handler.
     */
    private fun performProcessTransactionV2UpdateAutoPayCCRequest() {
        selnoniaLogger.add(this::class.java.toString(), "performProcessTransactionV2UpdateAutoPayCCRequest", " ")
        showProgressBar()
        viewModelScope.launch {
            val request = buildCommonProductOrderRequestV2(true)
            when (val response = paymentRepositoryInterface.processManageAutoPayUpdateCreditCard(request)) {
                is Success -> {
                    parseManageAutoPayUpdateCCResponse(response.value)
                }

                is Failure -> {
                    parseProductOrderErrorResponse(response.error)
                }
            }
            dismissProgressBar()
        }
    }

    /**
     * The callback runs whenever the call returns Success, even when the status inside is not
     * SUCCESS. In that case parsePlanListResponse has already set the error flag and left
     * orderItems unchanged. The progress bar is dismissed before parsing and before the callback,
     * so a follow-up request can show it again.
     */
    private fun performPlanListRequest(onSuccessCompletion: () -> Unit) {
        selnoniaLogger.add(this::class.java.toString(), "performPlanListRequest", " min:  esn: ")

        showProgressBar()
        viewModelScope.launch {
            when (val encryptedTypeResponse =  accountsRepository.getPlanList("","","")) {
                is Success -> {
                    dismissProgressBar()
                    parsePlanListResponse(encryptedTypeResponse.value)
                    onSuccessCompletion()
                }
                is Failure -> {
                    dismissProgressBar()
                    parsePlanListErrorResponse(encryptedTypeResponse.error)
                }
            }
        }
    }

    /**
     * Sends the device ESN, SIM serial and PIN for identification. On the Success branch,
     * parseValidatePINResponse dismisses the progress bar and may start the add-funds call.
     */
    private fun performValidatePIN(pin: String) {
        selnoniaLogger.add(this::class.java.toString(), "ServiceQualificationMgmtServiceCompatibility", "pin: ****")
        showProgressBar()
        viewModelScope.launch {
            when (val response = accountBalanceService.pinIdentification(commonUIGlobalValues.esnFromDevice,
                commonUIGlobalValues.simSerialNumber,pin,null)) {
                is Success -> {
                    parseValidatePINResponse(response.value, pin)
                }
                is Failure -> {
                    parseValidatePINResponseError(response.error)
                }
            }
        }
    }

    /** Home, or an earlier payment screen, has loaded the account the summary is priced for. */
    fun isAccountLoaded(): Boolean = !account.billingAccountIdMultiLine.isNullOrEmpty()

    /**
     * Collects a flow, so each emission dismisses the progress bar and is handled on its own.
     * onLoaded runs once per successful emission. Failures go to an empty handler, so onLoaded is
     * not called and state is left unchanged.
     */
    fun performAccountDetailsRequest(onLoaded: () -> Unit = {}) {
        showProgressBar()
        val accountId = globalOauthValuesV2.accountId
        selnoniaLogger.add(this@PaymentViewModel::class.java.toString(), "performAccountDetailsRequest", "accountId: $accountId")
        viewModelScope.launch {
            accountsRepository.getAccountDetails(accountId,false)
                .collect { result ->
                    dismissProgressBar()
                    when (result) {
                        is Success -> {
                            parseAccountDetailsResponse(result.value)
                            onLoaded()
                        }
                        is Failure -> parseAccountDetailsErrorResponse(result.error)
                    }
                }
        }
    }

    /**
     * Null values for the billing account id and the zip code are sent as empty strings. In
     * ChangePlanFlow, a successful parse with order items and a proposed plan also prepares
     * account.changePlanOrderItemsList. buildCommonProductOrderRequestV2 later reads that list, so
     * this estimate has to finish before a change-plan order is built.
     */
    private fun performGetProductEstimateOrder(zipCode: String?, type: String, orderItems: ArrayList<OrderItemsRequest>? = null) {
        showProgressBar()
        selnoniaLogger.add(this::class.java.toString(), "performGetProductEstimateOrder", "zipCode: $zipCode")
        viewModelScope.launch {
            val requestObjForEstimateOrderApiCall = getRequestObjForEstimateOrderApiCall(
                type = type,
                billingAccountId = account.billingAccountIdMultiLine ?: "",
                zipCode = zipCode ?: "",
                orderItems = orderItems,
                deviceId = globalLibraryValuesV2.deviceId,
                accountId = globalOauthValuesV2.accountId
            )
            when (val response = accountsRepository.getEstimateOrder(requestObjForEstimateOrderApiCall,true)) {
                is Success -> {
                    if (parseProductEstimateOrderResponse(response.value, zipCode)) {
                        if (paymentFlowType == Constants.PaymentFlowType.ChangePlanFlow) {

                            // Skipped when no order items were passed or the account has no
                            // proposed plan. In that case the stored change-plan list keeps its
                            // earlier value.
                            orderItems?.let { items ->
                                account.proposedPlan?.let {
                                    updateOrderItemsForProductOrderApiInChangePlanFlow(
                                        items, it
                                    )
                                }
                            }
                        }
                    }
                }
                is Failure -> {
                    // A failed estimate is only logged; the payment details and UI flags stay as
                    // they were.
                    parseProductEstimateOrderError(response.error)
                }
            }
            dismissProgressBar()
        }
    }

    /**
     * When CVV encryption is on, the ciphertext, key id and phase come from the last encryption
     * result, with empty or zero defaults if there is none. When it is off, all three are empty or
     * zero and only the plain CVV carries the value. The amount is the currently displayed
     * totalDueNow.
     */
    private fun performAddFundsUsingCC(creditCard: CreditCardPayment) {
        showProgressBar()
        selnoniaLogger.add(this::class.java.toString(), "performAddFundsUsingCC", "zipCode: ${creditCard.billingZipCode} paymentMethodId: ${creditCard.id}")
        viewModelScope.launch {
            val isCVVEncryptionEnabled = isPIECVVEncryptionEnabled()
            val encryption = when (isCVVEncryptionEnabled) { true -> vPProtectedStringResult?.ciphertext?: "" false -> "" }
            val keyIdAsHex = when (isCVVEncryptionEnabled) { true -> vPProtectedStringResult?.keyIdAsHexString?: "" false -> "" }
            val phse = when (isCVVEncryptionEnabled) { true -> vPProtectedStringResult?.phase?: 0 false -> 0 }

            when (val response = accountBalanceService.addFundUsingCC(
                amount = paymentdetails.value.paymentSummary.totalDueNow.toCurrency().toDouble(),
                paymentMethodId = creditCard.id,
                cvv = creditCard.cvv,
                encryptedCVV = encryption ?:"",
                pieKeyId = keyIdAsHex ?:"",
                piePhase = phse ?:0,
                maskedCreditCard = creditCard.cardNumber,
                zipCode = creditCard.billingZipCode ?: ""
            )) {
                is Success -> parseAddFundsUsingCC(response.value)
                is Failure -> parseAddFundsUsingCCError(response.error)
            }
            dismissProgressBar()
        }
    }

    /**
     * The payment method id prefers the id returned by addPayPalMethodId, and the token prefers
     * the nonce string. This lets a freshly authorized account be charged even though it was never
     * stored with its own id. Null address fields are sent as empty strings.
     */
    private fun performAddFundsUsingPayPal(payPalInfo: PayPalPayment) {
        showProgressBar()
        selnoniaLogger.add(this::class.java.toString(), "performAddFundsUsingPayPal", "paypal info ${payPalInfo.email}")
        viewModelScope.launch {
            when (val response = accountBalanceService.addFundUsingPaypal(amount = paymentdetails.value.paymentSummary.totalDueNow.toCurrency().toDouble(),
                firstName = payPalInfo.firstName?:"",
                lastName = payPalInfo.lastName?:"",
                email = payPalInfo.email,
                addressLine1 = payPalInfo.addressLine1?:"",
                addressLine2 = payPalInfo.addressLine2?:"",
                city = payPalInfo.city?:"",
                stateOrProvince = payPalInfo.stateOrProvince?:"",
                country = payPalInfo.country?:"",
                payerPhoneNumber = payPalInfo.payerPhoneNumber?:"",
                zipcode = payPalInfo.postalCode?:"",
                paymentMethodId = paypalPaymentMethodId?:payPalInfo.id,
                paypalToken = paymentMethodNonce?.string ?: payPalInfo.token,
                digitalWalletId = payPalInfo.id,
                paypalTokenType = payPalInfo.tokenType,
                paypalDeviceData = payPalDeviceData ?: "")) {
                is Success -> parseAddFundsUsingPaypal(response.value)
                is Failure -> parseAddFundsUsingPaypalError(response.error)
            }
            dismissProgressBar()
        }
    }

    /**
     * Prepares the order items for the product order API in the Change Plan flow
     * and updates the plan name shown for the proposed plan.
     */
    private fun updateOrderItemsForProductOrderApiInChangePlanFlow(orderItems: ArrayList<OrderItemsRequest>,
         proposedPlan: Plan) {
        // Edits each request in place, marking it as a redemption and copying the product
        // specification from its offering. The same list object is then stored on the account for
        // the product order.
        for (request in orderItems) {
            request.action = "REDEMPTION"

            request.product.productSpecification = request.productOffering.productSpecification
        }

        account.changePlanOrderItemsList = orderItems
        val proposedPlanMDN = proposedPlan.mdn
        val device =
            account.paymentModel.paymentDetailList.firstOrNull { it.planPartNumber == proposedPlan.partNumber }
        device?.let {
            //Update plan name for the proposed plan
            val mdn = proposedPlanMDN

            // Format the MDN into a user-readable form
            val formattedMdn = if (mdn != null && mdn.length == 10) {
                // A ten-digit MDN such as 5551234567 becomes 555-123-4567. Any other length, or
                // null, gives an empty string.
                mdn.substring(0, 3) + "-" + mdn.substring(3, 6) + "-" + mdn.substring(6)
            } else {
                "" // If MDN is invalid or absent, fallback to an empty string
            }

            // With the example above the name becomes "Plan Name - 555-123-4567". Without a
            // formatted MDN only the plan name is kept.
            val planDetail = if (formattedMdn.isNotEmpty()) {
                "${proposedPlan.name} - $formattedMdn"
            } else {
                proposedPlan.name // If no MDN, just use the plan name
            }

            it.planName = planDetail
        }
    }

    fun completeTransaction() {
        // Resets every UI flag to its default first, so success or error flags from an earlier
        // attempt cannot be shown for this one.
        _paymentUiState.update { PaymentUiState() }
      when (val method = _selectedPaymentMethod.value) {
            is CreditCardPayment -> {
                // With CVV encryption on, the holder is filled first and the CVV is encrypted
                // before any charge. The holder step starts its own encryption of the same CVV
                // with an empty success callback, and both runs write vPProtectedStringResult. An
                // empty CVV makes makeCvvPieEncrypted return without calling either callback, so
                // nothing further happens.
                if (isPIECVVEncryptionEnabled()) {
                    setSelectedPaymentToRedemptionRequestDataHolder()
                    makeCvvPieEncrypted(
                        method.cvv,
                        onSuccess = {
                            when (paymentFlowType) {
                                Constants.PaymentFlowType.RefillAndPurchaseFlow -> performAddFundsUsingCC(method)
                                Constants.PaymentFlowType.EnrollInAutoPayFlow,
                                Constants.PaymentFlowType.ChangePlanFlow -> {
                                    performPlanListRequest {
                                        // If either feature flag is off, the order goes out
                                        // directly. If both are on, the card's encryption state in
                                        // CardEncryptionHolder decides whether it must be
                                        // validated first.
                                        if (!PieEncryptionFeatureFlags.isBlockNonReloadableCardsThrottleEnable || !PieEncryptionFeatureFlags.isPieEncryptionEnabled) {
                                            performProcessTransactionV2PurchaseOrderRequest()
                                        } else {
                                            setSelectedPaymentToRedemptionRequestDataHolder()
                                            val cardNumberStatus = CardEncryptionHolder.encryptedCardNumber
                                            val cvvStatus = CardEncryptionHolder.encryptedCVV

                                            // When both encrypted values are null or empty, the
                                            // known eligibility value decides the outcome: an
                                            // explicit false shows the not-eligible dialog,
                                            // anything else submits the order. When either value
                                            // is present, the card is validated first, and
                                            // handleValidationSuccess submits the order afterward.
                                            if (cardNumberStatus.isNullOrEmpty() && cvvStatus.isNullOrEmpty()) {
                                                if (selectedPaymentMethodIsEligibleFoeEnrollment == false) {
                                                    _showNotEligibleDialog.update { true }
                                                } else {
                                                    _showNotEligibleDialog.update { false }
                                                    performProcessTransactionV2PurchaseOrderRequest()
                                                }
                                            } else {
                                                performValidatePaymentMethod()
                                            }
                                        }
                                    }
                                }

                                // Auto-pay card updates also need the plan list first, because the
                                // request builder reads the holder's order items.
                                Constants.PaymentFlowType.ManageAutoPayFlow -> {
                                    performPlanListRequest {
                                        performProcessTransactionV2UpdateAutoPayCCRequest()
                                    }
                                }
                            }
                        },
                        onFailure = {
                            completeTransactionUsingCreditCardWithoutCVVMasked()
                        }
                    )
                } else {
                    completeTransactionUsingCreditCardWithoutCVVMasked()
                }
            }

            is PayPalPayment -> {
                // PayPal is charged only in the refill and change-plan flows; any other flow
                // leaves this branch without a request.
                if (paymentFlowType == Constants.PaymentFlowType.RefillAndPurchaseFlow) {
                    performAddFundsUsingPayPal(method)
                } else if (paymentFlowType == Constants.PaymentFlowType.ChangePlanFlow) {
                    // Stored before the plan list is fetched. The request builder sets the same
                    // value again from paypalPaymentMethodId, so a PayPal method added through
                    // addPayPalMethodId is the one ordered.
                    redemptionRequestDataHolder.paymentMethodId = paypalPaymentMethodId
                    performPlanListRequest {
                        performProcessTransactionV2PurchaseOrderRequest()
                    }
                }
            }

            is PaymentOptionsDetails -> {
                // Applies only in the refill and change-plan flows. Rewards go straight to a
                // product order, while a PIN is validated first and then used to add funds. The
                // generic credit-card tile and any other type do nothing.
                if (paymentFlowType == Constants.PaymentFlowType.RefillAndPurchaseFlow || paymentFlowType == Constants.PaymentFlowType.ChangePlanFlow) {
                    when (method.paymentType) {
                        REWARDS -> {
                            performPlanListRequest {
                                performProcessTransactionV2PurchaseOrderRequest()
                            }
                        }

                        PAYMENT_PIN -> {
                            performValidatePIN(method.voucherPIN)
                        }
                        else -> {}
                    }
                }
            }
            is WalletBalancePayment -> {
                // Wallet balance is ordered in any flow, after the plan list has filled the
                // holder's order items.
                performPlanListRequest {
                    performProcessTransactionV2PurchaseOrderRequest()
                }
            }
        }
    }

    /**
     * Also called directly when CVV encryption is disabled, and as the fallback when encryption
     * fails. It follows the same routes as the encrypted path, minus the encryption step. If the
     * selection is not a card, nothing happens.
     */
    fun completeTransactionUsingCreditCardWithoutCVVMasked() {
        val selectedPayment = _selectedPaymentMethod.value
        if (selectedPayment is CreditCardPayment) {
            when (paymentFlowType) {
                Constants.PaymentFlowType.RefillAndPurchaseFlow -> performAddFundsUsingCC(selectedPayment)
                Constants.PaymentFlowType.ChangePlanFlow, Constants.PaymentFlowType.EnrollInAutoPayFlow -> {
                    performPlanListRequest {
                        // validate the card first only when blocking of non-reloadable cards and PIE encryption are enabled
                        if (!PieEncryptionFeatureFlags.isBlockNonReloadableCardsThrottleEnable || !PieEncryptionFeatureFlags.isPieEncryptionEnabled) {
                            performProcessTransactionV2PurchaseOrderRequest()
                        } else {
                            setSelectedPaymentToRedemptionRequestDataHolder()
                            val cardNumberStatus = CardEncryptionHolder.encryptedCardNumber
                            val cvvStatus = CardEncryptionHolder.encryptedCVV

                            if (cardNumberStatus.isNullOrEmpty() && cvvStatus.isNullOrEmpty()) {
                                if (selectedPaymentMethodIsEligibleFoeEnrollment == false) {
                                    _showNotEligibleDialog.update { true }
                                } else {
                                    _showNotEligibleDialog.update { false }
                                    performProcessTransactionV2PurchaseOrderRequest()
                                }
                            } else {
                                performValidatePaymentMethod()
                            }
                        }
                    }
                }
                Constants.PaymentFlowType.ManageAutoPayFlow -> {
                    performPlanListRequest {
                        performProcessTransactionV2UpdateAutoPayCCRequest()
                    }
                }
            }
        }
    }

    fun setPaymentFlowType(paymentFlowType: Constants.PaymentFlowType) {
        // Only stores the value. The options list and the payment summary are not rebuilt here, so
        // callers that need them refreshed call resetPaymentOptions paths or
        // refreshPaymentSummaryAfterSelectingPaymentMethodIfRequired themselves.
        this.paymentFlowType = paymentFlowType
    }
    fun setAutoPayFlow(isAutoPayFlow: Boolean){
        this.isAutoPayFlow = isAutoPayFlow
        // The options list depends on this flag, so it is rebuilt immediately.
        resetPaymentOptions()
    }

    /**
     * Snapshots the current flow, and getLastKnownPaymentFlowType returns it later. Until the
     * first call the snapshot is null.
     */
    fun persistingLastKnownPaymentFlowType() {
        lastKnownPaymentFlowType = paymentFlowType
    }
    fun getLastKnownPaymentFlowType(): Constants.PaymentFlowType? {
        return lastKnownPaymentFlowType
    }

    fun setSelectPaymentMethod(payment: Payment){
        // The generic credit-card tile is never stored as the selection, so an actual card has to
        // be picked from the list. The summary is repriced in either case, using whatever
        // selection is current.
        if (payment !is PaymentOptionsDetails || payment.paymentType != CREDIT_CARD) {
            _selectedPaymentMethod.update { payment }
        }
        refreshPaymentSummaryAfterSelectingPaymentMethodIfRequired()
    }

    fun setNewCreditCardAsSelectedPayment(creditCardId: String, onNavigateToPaymentSummary: () -> Unit) {
        // The handler runs after the list has been parsed. If no retrieved card has the given id,
        // for example because retrieval failed, there is no selection and no navigation.
        performRetrievePaymentMethods {
            val newlyAddedCreditCard = _paymentMethods.value.filterIsInstance<CreditCardPayment>().find {
                it.id == creditCardId
            }
            newlyAddedCreditCard?.let {
                setSelectPaymentMethod(it)
                onNavigateToPaymentSummary()
            }
        }
    }

    /**
     * The priority is: keep the PayPal selection once right after authorization; otherwise pick
     * the default card; otherwise pick the first card linked as a payment source, checking lines
     * in device order. If none match, the current selection is left as is.
     */
    fun defaultOrLastPaymentMethodAsSelectedPayment(){
        if (isPaypalSuccessAuthorization){
            isPaypalSuccessAuthorization = false
            return
        }else {
            _paymentMethods.value.filterIsInstance<CreditCardPayment>().find {
                it.isDefault
            }?.let{
                setSelectPaymentMethod(it)
                return
            }

            account.multiLineDevices.forEach { device ->
                _paymentMethods.value.filterIsInstance<CreditCardPayment>().find {
                    it.id == device.accountDetailsDevicePaymentSourceId
                }?.let {
                    setSelectPaymentMethod(it)
                    return
                }
            }
        }
    }

    fun setCreditCardCVV(cvv: String) {
        // A copy of the current card replaces the selection, so collectors see a new value. If the
        // selection is not a card, nothing changes.
        _selectedPaymentMethod.value.let {
            if (it is CreditCardPayment)
                _selectedPaymentMethod.update { oldValue -> it.copy(cvv = cvv) }
        }
    }

    fun setPaymentPIN(pin: String) {
        // The PIN is stored only when the PIN option is selected. Both PIN error flags are cleared
        // on every call, so typing hides an earlier error.
        _selectedPaymentMethod.value.let { oldValue ->
            if (oldValue is PaymentOptionsDetails && oldValue.paymentType == PAYMENT_PIN)
                _selectedPaymentMethod.update { oldValue.copy(voucherPIN = pin) }
        }
        _paymentUiState.update {
            it.copy(
                paymentPINErrorInvalidPIN = false,
                paymentPINErrorOldRedemptionPIN = false
            )
        }
    }

    fun clearSelectedPayment(predicate: () -> Boolean) {
        // The predicate is evaluated once, and the selection is reset only when it returns true.
        if (predicate()) {
            _selectedPaymentMethod.update { PaymentOptionsDetails() }
        }
    }

    fun resetPostTransactionUiStateMessages() {
        // Clears the same three flags as dismissSnackBar.
        _paymentUiState.update {
            it.copy(
                paymentErrorTransactionInvalid = false,
                postTransactionEnrollInAutoPayFailed = false,
                displayEnrollInAutoPaySuccessSnackBarMessage = false
            )
        }
    }

    fun updateAutoPayTermsAndConditions() {
        // Flips the current value, so two calls return it to where it started.
        _isAutoPayTermsAndConditionsAccepted.update { !it }
    }

    fun resetAutoPayTermsAndConditions() {
        _isAutoPayTermsAndConditionsAccepted.update { false }
    }

    fun checkForPreSelectedPaymentMethodIfRequired(fetchPaymentMethods: () -> Unit) {
        // When wallet balance covers the purchase, it is selected without fetching stored methods.
        // The amount shown is the absolute value of the account balance. The enroll-in-auto-pay
        // flow skips the fetch as well.
        if (shouldUseWalletBalance()) {
            val walletBalance: BigDecimal = paymentdetails.value.paymentSummary.accountBalance.toCurrency().abs()
            setSelectPaymentMethod(WalletBalancePayment(amount = walletBalance))
            return
        }
        if (paymentFlowType != Constants.PaymentFlowType.EnrollInAutoPayFlow) {
            fetchPaymentMethods()
        }
    }

    private fun shouldUseWalletBalance(): Boolean {
        // Wallet balance is used when a plan change costs nothing now, or when a refill costs
        // nothing and at least one line has status DEVICE_INACTIVE. For example, a refill with
        // totalDueNow "0.00" and every line active returns false.
        val isChangePlanFlow = paymentFlowType == Constants.PaymentFlowType.ChangePlanFlow
        val isTotalDueZero = paymentdetails.value.paymentSummary.totalDueNow.toCurrency() == "0.00".toCurrency()
        val isRefillFlow = paymentFlowType == Constants.PaymentFlowType.RefillAndPurchaseFlow
        val hasInactiveLines = account.multiLineDevices.count { it.deviceStatus == "DEVICE_INACTIVE" } > 0
        return (isChangePlanFlow && isTotalDueZero) || (isRefillFlow && isTotalDueZero && hasInactiveLines)
    }

    /** Handles a failed request to retrieve payment methods
     * by publishing the error to the UI.
     */
    private fun parseErrorRetrievePaymentMethods(networkError: NetworkError) {
        // Wraps the transport exception so observers of uiResultRetrievePaymentMethods see a
        // failure.
        val uiError = UIError(
            httpClientException = networkError.exception
        )
        _uiResultRetrievePaymentMethods.value = UIFailure(uiError)
    }

    /** Handles a successful GET request to retrieve payment methods.
     *
     * Parses the response and updates the ViewModel payment methods
     * collection.
     */
    private fun parseRetrievePaymentMethods(response: NetworkResponse<ResponsePaymentsMethodsList>) {
        // Cards become CreditCardPayment entries and a DIGITAL_WALLET entry becomes the PayPal
        // option. Types other than these two are skipped. The raw list is kept for later lookups
        // by id.
        response.response?.responsePaymentMethodsList?.let { paymentMethods ->
            responsePaymentMethodsList = paymentMethods
            val creditCardsList = mutableListOf<Payment>()
            var digitalWalletMethod: PayPalPayment? = null
            paymentMethods.forEach {
                when (it.type) {
                    "CREDITCARD" -> {
                        val creditCard = it.paymentMethodCC
                        creditCardsList.add(
                            CreditCardPayment(
                                id = it.id,
                                cardType = getCreditCardType(creditCard.type),
                                logo = getImageName(creditCard.type),
                                cardNumber = creditCard.cardLast4,
                                isDefault = it.isDefault,
                                expirationMonth = creditCard.month,
                                expirationYear = creditCard.year,
                                billingZipCode = it.billingAddress?.getzipcode(),
                                isEligibleForEnrollment = it.isEligibleForEnrollment
                            )
                        )
                        // Overwritten for each card, so after the loop this holds the eligibility
                        // of the last card in server order.
                        selectedPaymentMethodIsEligibleFoeEnrollment = it.isEligibleForEnrollment
                    }
                    "DIGITAL_WALLET" -> {
                        // Only the last DIGITAL_WALLET entry is kept. It replaces the empty PayPal
                        // placeholder in the options list.
                        digitalWalletMethod = PayPalPayment(
                            id = it.id,
                            service = it.paymentMethodDW.service,
                            token = it.paymentMethodDW.token,
                            tokenType = it.paymentMethodDW.tokenType,
                            name = it.paymentMethodDW.name,
                            email = it.email,
                            billingZipCode = it.billingAddress?.getzipcode(),
                            firstName = it.firstName,
                            lastName = it.lastName,
                            addressLine1 = it.billingAddress?.addressLine1,
                            addressLine2 = it.billingAddress?.addressLine1,
                            city = it.billingAddress?. city,
                            stateOrProvince = it.billingAddress?.stateOrProvince,
                            country = it.billingAddress?.country,
                            payerPhoneNumber = it. phoneNumber,
                        )
                    }
                }
            }
            // Default credit card first, followed by the other payment options
            val payments = creditCardsList.sortedBy { (it as CreditCardPayment).isDefault }.asReversed() +
                getPaymentOptions(creditCardsList.isEmpty(), digitalWalletMethod)
            _paymentMethods.update { payments }
        } ?: run {
            // A missing list is classified in this order: a parsing exception first, then a null
            // result, then a generic client error.
            val uiError = when {
                response.exception != null ->
                    UIError(jsonParsingException = response.exception)
                response.result == null ->
                    UIError(isStringServiceResponseNull = true)
                else ->
                    UIError(httpClientException = Exception())
            }
            _uiResultRetrievePaymentMethods.value = UIFailure(uiError)
        }
    }

    // Transaction status to ProductOrder Responses
    /**
     * @see performProcessTransactionV2PurchaseOrderRequest
     */
    private fun parseProductOrderResponse(networkResponse: NetworkResponse<ResponseProductOrderV2>) {
        // Success requires a response, a SUCCESS status and a non-null order item list. Anything
        // else counts as a failed transaction.
        val productOrderResponse = networkResponse.response
        if (productOrderResponse != null && productOrderResponse.status?.responseType == ResponseStatus.SUCCESS &&
            productOrderResponse.response?.orderItems != null) {
            crashlyticsEventInterface.setCrashlyticsEventForPurchase(productOrderResponse)

            //send QM event for transaction SUCCESS
            sendTransactionSuccessQMEvent(productOrderResponse.response?.orderPrice?.totalAmount?:0.0)

            // Enrollment success raises its own snackbar flag instead of paymentSuccess.
            when (paymentFlowType) {
                Constants.PaymentFlowType.EnrollInAutoPayFlow -> {
                    MyAccountFirebaseLogs.setEventLogs("AppRe_AutoPay_EnrollCTA", "", "", "Button_Press")
                    _paymentUiState.update { it.copy(displayEnrollInAutoPaySuccessSnackBarMessage = true) }
                }
                else -> {
                    paymentTransactionSuccessUiState()
                }
            }
        } else {
            // Enrollment failures raise their own flag; every other flow shows the generic
            // transaction error.
            sendTransactionFailureQMEvent()
            when (paymentFlowType) {
                Constants.PaymentFlowType.EnrollInAutoPayFlow -> {
                    _paymentUiState.update { it.copy(postTransactionEnrollInAutoPayFailed = true) }
                }
                else -> {
                    paymentTransactionFailedUiState()
                }
            }
        }
    }

    /**
     * @see parseProductOrderResponse
     */
    private fun sendTransactionSuccessQMEvent(amount: Double ) {
        // Event attributes are the amount as text and the payment method label. Any exception
        // while building or sending the event is logged through crashlyticsLogException instead of
        // being rethrown.
        try {
            //QMB Event Data
            val eventAttributes = JSONObject().apply {
                put(SchemaAttribute.AMOUNT, amount.toString())
                put(SchemaAttribute.PAYMENT_METHOD, getPaymentMethodUsedForTransaction())
            }
            when (paymentFlowType) {
                Constants.PaymentFlowType.RefillAndPurchaseFlow -> {
                    // A refill on an account with at least one inactive line is reported as a
                    // reactivation; otherwise it is reported as a top-up.
                    if (account.hasAtLeastOneInActiveLine) QMEventManager.sendSchemaEvent(QMEvent.TW_REACTIVATION_SUCCESS, schemaData = eventAttributes)
                    else QMEventManager.sendSchemaEvent(QMEvent.TW_TOPUP_SUCCESS, schemaData = eventAttributes)
                }
                Constants.PaymentFlowType.EnrollInAutoPayFlow -> QMEventManager.sendEvent(QMEvent.TW_AUTOREFILL_ENROLL)
                // Auto-pay card updates send no success event.
                Constants.PaymentFlowType.ManageAutoPayFlow -> {}
                Constants.PaymentFlowType.ChangePlanFlow -> QMEventManager.sendSchemaEvent(QMEvent.TW_CHANGE_PLAN_NOW_UPGRADE, schemaData = eventAttributes)
            }
        } catch(e : Exception){
            MyAccountFirebaseLogs.crashlyticsLogException(e)
        }
     }

    private fun getPaymentMethodUsedForTransaction(): String {
        // Any subtype not listed here, including WalletBalancePayment, is reported with the wallet
        // label. PaymentOptionsDetails of a type other than rewards or PIN gives an empty string.
        return when (val method = _selectedPaymentMethod.value) {
            is CreditCardPayment -> SchemaAttribute.CARD
            is PayPalPayment -> SchemaAttribute.PAYPAL
            is PaymentOptionsDetails -> {
                when (method.paymentType) {
                    REWARDS -> SchemaAttribute.REWARDS
                    PAYMENT_PIN -> SchemaAttribute.PAYMENT_CODE
                    else -> ""
                }
            }
            else -> SchemaAttribute.WALLET
        }
    }

    /**
     * @see parseProductOrderResponse
     */
    private fun sendTransactionFailureQMEvent() {
        // Mirrors the success events flow by flow, and likewise sends nothing for auto-pay card
        // updates.
        when (paymentFlowType) {
            Constants.PaymentFlowType.RefillAndPurchaseFlow -> {
                if (account.hasAtLeastOneInActiveLine) QMEventManager.sendError(QMError.TW_REACTIVATION_ERROR)
                else QMEventManager.sendError(QMError.TW_TOPUP_ERROR)
            }
            Constants.PaymentFlowType.EnrollInAutoPayFlow -> QMEventManager.sendError(QMError.TW_AUTOREFILL_ENROLL_ERROR)
            Constants.PaymentFlowType.ManageAutoPayFlow -> {}
            Constants.PaymentFlowType.ChangePlanFlow -> QMEventManager.sendError(QMError.TW_CHANGE_PLAN_ERROR)
        }
    }

    private fun parseManageAutoPayUpdateCCResponse(networkResponse: NetworkResponse<ResponseReupPaymentChange>) {
        // Both outcomes set paymentSuccess and clear isDeEnrollAutoPay. Screens tell them apart by
        // paymentManageAutoPayUpdateCCTransactionFailed.
        if (networkResponse.response?.status?.responseType == ResponseStatus.SUCCESS) {
            _paymentUiState.update {
                it.copy(
                    paymentSuccess = true,
                    isDeEnrollAutoPay = false,
                    paymentManageAutoPayUpdateCCTransactionFailed = false
                )
            }
        } else {
            _paymentUiState.update {
                it.copy(
                    paymentSuccess = true,
                    isDeEnrollAutoPay = false,
                    paymentManageAutoPayUpdateCCTransactionFailed = true
                )
            }
        }
    }

    private fun parseProductOrderErrorResponse(networkError: NetworkError) {
        // Shared by the purchase and auto-pay update calls. The failure event is sent before the
        // UI flag is set.
        sendTransactionFailureQMEvent()
        when (paymentFlowType) {
            Constants.PaymentFlowType.EnrollInAutoPayFlow -> {
                _paymentUiState.update { it.copy(postTransactionEnrollInAutoPayFailed = true) }
            }
            else -> {
                paymentTransactionFailedUiState()
            }
        }
    }

    fun setSuccessNavigationFlow(resultCode: Int) {
        // Passes the result code through to the shared navigation state.
        navigationState.setTransactionCompletedFlow(resultCode)
    }

    //AutoPay De-enroll responses
    fun deEnrollAutoPay() {
        // Builds the request from the multi-line billing account id, with de-enrollment requested.
        showProgressBar()
        selnoniaLogger.add(this@PaymentViewModel::class.java.toString(), "deEnrollAutoPaySuccess", " ")
        viewModelScope.launch {
            when (val response =
                paymentRepositoryInterface.deEnrollPlanRequest(request = DeEnrollPlanRequest(deviceId = "Not needed",
                    accountId = account.billingAccountIdMultiLine, deEnrollFromPlan = true))) {
                is Success -> parseDeEnrollFromPlan(response.value)
                is Failure -> parseDeEnrollFromPlanErrorResponse(response.error)
            }
            dismissProgressBar()
        }
    }

    private fun parseDeEnrollFromPlanErrorResponse(networkError: NetworkError) {
        // A transport failure is treated the same as a non-SUCCESS status: both raise the error
        // flag together with the de-enroll marker.
        QMEventManager.sendError(QMError.TW_AUTOREFILL_DEENROLL_ERROR)
        _paymentUiState.update { it.copy(paymentErrorTransactionInvalid = true, isDeEnrollAutoPay = true) }
    }

    private fun parseDeEnrollFromPlan(networkResponse: NetworkResponse<ResponseEmpty>) {
        // isDeEnrollAutoPay is set on both outcomes, so screens can tell this result apart from a
        // payment result.
        if (networkResponse.response?.status?.responseType == ResponseStatus.SUCCESS) {
            MyAccountFirebaseLogs.setEventLogs("AppRe_AutoPay_UnEnrollCTA", "", "", "Button_Press")
            QMEventManager.sendEvent(QMEvent.TW_AUTOREFILL_DEENROLL)
            _paymentUiState.update { it.copy(paymentSuccess = true, isDeEnrollAutoPay = true) }
        } else {
            QMEventManager.sendError(QMError.TW_AUTOREFILL_DEENROLL_ERROR)
            _paymentUiState.update { it.copy(paymentErrorTransactionInvalid = true, isDeEnrollAutoPay = true) }
        }
    }

    /**
     * @see performPlanListRequest
     */
    private fun parsePlanListResponse(networkResponse: NetworkResponse<ResponsePlanList>) {
        // Builds one order item for each non-VAS payment detail by pairing it with a plan and a
        // device. For example, two lines plus one VAS entry give two items. The result replaces
        // the holder's order items entirely.
        if (networkResponse.response?.common?.responseType == ResponseStatus.SUCCESS) {
            //build the order items for the redemptionRequestDataHolder object
            val orderItems = ArrayList<RedemptionRequestOrderItem>()
            val planList = networkResponse.response?.response?.plan
            val devices = account.multiLineDevices
            for (planDetailsModel in account.paymentModel.paymentDetailList) {
                //Don't do anything mapping plans and devices for VAS orders
                if (isVASOrderItem(planDetailsModel)){
                    continue
                }

                // A plan matches on either the part number or the class number. With no match, an
                // empty Plan is used, so the item is still added.
                var plan = planList?.firstOrNull {
                    planDetailsModel.planPartNumber == it.planPartNumber || planDetailsModel.planPartClassNumber == it.planPartClassNumber
                }

                val orderItem = RedemptionRequestOrderItem()
                orderItem.plan = plan ?: ResponsePlanList.PlanList.Plan()
                // The device is matched by serial number, then by plan part number, then by a
                // shared device with that part number, and finally an empty Device. This means
                // every non-VAS detail yields exactly one item.
                var device = devices.firstOrNull { it.deviceMin == planDetailsModel.productSerialNumber }

                if(device == null){
                    //If a device is not found based on product serial number,
                    //We fall back to using plan number for matching and set it to default if still not found
                    device = devices.firstOrNull { it.planPartNumber == planDetailsModel.planPartNumber }
                }

                if (device != null) {
                    orderItem.device = device
                    orderItems.add(orderItem)
                } else {
                    //fall back to a shared device with the same plan part number, or an empty device
                    val shareDevice = account.getSharedDeviceByPlanPartNumber(planDetailsModel.planPartNumber) ?: Device()
                    orderItem.device = shareDevice
                    orderItems.add(orderItem)
                }
            }
            redemptionRequestDataHolder.orderItems = orderItems
        } else {
            //Error
            _paymentUiState.update { it.copy(paymentErrorTransactionInvalid = true) }
        }
    }

    private fun isVASOrderItem(orderItem:PaymentDetailsModel): Boolean{
        // The comparison ignores case, so "vas" and "VAS" are both skipped.
        return orderItem.category.equals("VAS", true)
    }

    private fun parsePlanListErrorResponse(networkError: NetworkError) {
        _paymentUiState.update { it.copy(paymentErrorTransactionInvalid = true) }
    }

    private fun parseValidatePINResponse(networkResponse: PinIdentificationResponse, pin: String) {
        dismissProgressBar()
        // Status 0 is a recognised PIN, and the first related resource's category decides what
        // follows. The three listed codes mark the PIN invalid. Any other code or category leaves
        // the UI flags unchanged.
        when (networkResponse.status?.code) {
            0 -> {
                val category = networkResponse.serviceQualification?.serviceQualificationItems
                               ?.firstOrNull()?.resource?.relatedServices?.firstOrNull()?.representedBy
                               ?.firstOrNull()?.resourceCategory

                when (category) {
                    "PAYMENT_CARD" -> performAddFundsUsingPIN(pin)
                    "AIRTIME_CARD" -> _paymentUiState.update {
                        it.copy(
                            paymentPINErrorInvalidPIN = false,
                            paymentPINErrorOldRedemptionPIN = true
                        )
                    }
                }
            }
            16531, 16529, 16013 -> paymentInvalidPINUiState()
        }
    }

    /**
     * The PIN is masked in the log. The progress bar is shown again because
     * parseValidatePINResponse dismissed it just before this call.
     */
    private fun performAddFundsUsingPIN(pin: String) {
        selnoniaLogger.add(this::class.java.toString(), "performAddFundsUsingPIN", "pin: ****")
        showProgressBar()
        viewModelScope.launch {
            when (val response = accountBalanceService.addFundUsingPin(pin)) {
                is Success -> parseAddFundsSuccessResponse(response.value)
                is Failure -> parseAddFundsErrorResponse(response.error)
            }
            dismissProgressBar()
        }
    }

    private fun parseAddFundsSuccessResponse(response: AddFundUsingPinResponse) {
        // On success the Firebase purchase event and the QM event both use the top-up amount from
        // the response.
        if (isSuccessful(response.status)) {
            sendFirebaseAnalyticsPurchaseEvent(response.balanceTopup.amount.amount)
            sendTransactionSuccessQMEvent(response.balanceTopup.amount.amount)
            paymentTransactionSuccessUiState()
        } else {
            sendTransactionFailureQMEvent()
            paymentTransactionFailedUiState()
        }
    }

    private fun parseAddFundsErrorResponse(error: NetworkError) {
        // Transport errors and non-success statuses end in the same UI state and QM error event.
        paymentTransactionFailedUiState()
        sendTransactionFailureQMEvent()
    }

    private fun parseValidatePINResponseError(networkError: NetworkError) {
        // Only the generic error flag is raised; no QM event is sent for a failed PIN lookup.
        paymentTransactionFailedUiState()
    }

    private fun parseServiceOrderResponse(networkResponse: NetworkResponse<ResponseServiceOrder>) {
        if (networkResponse.response?.status?.responseType == ResponseStatus.SUCCESS &&
            networkResponse.response?.response?.orderItems != null) {
            paymentTransactionSuccessUiState()
        } else {
            paymentTransactionFailedUiState()
        }
    }

    private fun parseServiceOrderResponseError(networkError: NetworkError) {
        paymentTransactionFailedUiState()
    }

    /**
     * Empty on purpose or not, a failure here leaves the account and every flow unchanged.
     */
    internal fun parseAccountDetailsErrorResponse(networkError: NetworkError) { }

    /** Processes the account details response and updates the account model.
     */
    internal fun parseAccountDetailsResponse(networkResponse: NetworkResponse<ResponseAccountDetails>) {
        // Stores the details on the account, then derives auto-pay from the first device whose
        // group type is MLD. With no such device, or autoRefill not true, enrollment is recorded
        // as false and the promotion pair is recomputed.
        networkResponse.response?.response?.let { accountDetails ->
            account.setAccountDetails(accountDetails)
            accountDetails.devices?.let { devices ->
                val mldDevice = devices.firstOrNull { it.group?.type == "MLD" }
                val isAutoPayEnabled = mldDevice?.autoRefill == true
                account.setIsEnrolledInAutoPay(isAutoPayEnabled)
                _isEnrolledInAutoPay.update { getEnrollInAutoPayPromotionStatus() }
            }
        }
    }

    private fun parseProductEstimateOrderResponse(networkResponse: NetworkResponse<ResponseEstimateOrder>, zipCode: String?): Boolean {
        //return a true / false depending if order response is success or failure
        val responseEstimateOrder = networkResponse.response
        // The return value reflects only the status. A SUCCESS without an estimate body returns
        // true but leaves the payment details unchanged.
        val isSuccessful = responseEstimateOrder?.status?.responseType == ResponseStatus.SUCCESS
        if (isSuccessful) {
            responseEstimateOrder?.let {
                it.estimateOrderResponse?.let { estimateOrderResponse ->
                    val updatedPaymentModel = parsePaymentSummaryInformation(estimateOrderResponse, account.multiLineDevices,
                    getSharedDeviceByPlanPartNumber = {
                        account.getSharedDeviceByPlanPartNumber(it)
                    }, //This function allows to access a non-local device share data information
                    zipCode, account.customerProfileModelArrayList, account.vasModelList)
                    // Strips "$" and parses the rest, so "$3.20" becomes 3.2. A value that does
                    // not parse, such as one containing a comma, becomes 0.0.
                    val totalDueNowDoubleValue =
                        updatedPaymentModel.paymentSummary.totalDueNow.replace("$", "").toDoubleOrNull()
                            ?: 0.0
                    // For example, 3.2 in a refill by card becomes 5.0 and
                    // isRoundedToMinimumAmount is true, while 12.0 stays 12.0 and the flag is
                    // false.
                    val adjustedTotalDue = minimumTotalDueAmount(totalDueNowDoubleValue)
                    val finalPaymentModel = updatedPaymentModel.copy(
                        paymentSummary = updatedPaymentModel.paymentSummary.copy(
                            totalDueNow = getFormattedAmount(adjustedTotalDue),
                            isRoundedToMinimumAmount = adjustedTotalDue != totalDueNowDoubleValue
                        )
                    )
                    // Set finalPaymentModel to both the account model and the local StateFlow
                    account.paymentModel = finalPaymentModel
                    _paymentDetails.update { finalPaymentModel }
                }
            }
        }
        return isSuccessful
     }

    private fun parseProductEstimateOrderError(networkError: NetworkError) {
        // Only the exception message is logged, or an empty string when there is none.
        val error = networkError.exception?.message ?: ""
        selnoniaLogger.add(this::class.java.toString(), "EstimateOrderRequest", "error $error")
    }

    private fun parseAddFundsUsingCC(response: AddFundUsingCCResponse) {
        // The same success and failure handling as PIN and PayPal top-ups; on success the amount
        // comes from the response's balance top-up.
        if (isSuccessful(response.status)) {
            sendFirebaseAnalyticsPurchaseEvent(response.balanceTopup.amount.amount)
            sendTransactionSuccessQMEvent(response.balanceTopup.amount.amount)
            paymentTransactionSuccessUiState()
        } else {
            paymentTransactionFailedUiState()
            sendTransactionFailureQMEvent()
        }
    }

    private fun parseAddFundsUsingCCError(error: NetworkError) {
        paymentTransactionFailedUiState()
        sendTransactionFailureQMEvent()
    }

    private fun parseAddFundsUsingPaypal(response: AddFundUsingPaypalResponse) {
        // A non-success status and a transport error both raise the error flag and send the
        // failure event.
        if (isSuccessful(response.status)) {
            sendFirebaseAnalyticsPurchaseEvent(response.balanceTopup.amount.amount)
            sendTransactionSuccessQMEvent(response.balanceTopup.amount.amount)
            paymentTransactionSuccessUiState()
        } else {
            paymentTransactionFailedUiState()
            sendTransactionFailureQMEvent()
        }
    }

    private fun parseAddFundsUsingPaypalError(error: NetworkError) {
        paymentTransactionFailedUiState()
        sendTransactionFailureQMEvent()
    }

    fun refreshPaymentSummaryAfterSelectingPaymentMethodIfRequired() {
        // The zip code follows getZipCodeFromSelectedPayment. Plan changes request the RDMMINNOW
        // estimate with order items for the proposed plan; every other flow requests RDMBANALL
        // without items.
        performGetProductEstimateOrder(
            zipCode = getZipCodeFromSelectedPayment(),
            type = if (paymentFlowType == Constants.PaymentFlowType.ChangePlanFlow) "RDMMINNOW" else "RDMBANALL",
            orderItems = if (paymentFlowType == Constants.PaymentFlowType.ChangePlanFlow) account.proposedPlan?.let { getOrderItemsForChangePlanToday(it) } else null,
        )
    }

    private fun getPaymentOptions(isFirstTimeUserState:Boolean = true, payPalInfo: PayPalPayment? = null): List<Payment>{
        // Enrollment offers only the generic card option. Otherwise the order is card, PIN (not in
        // plan changes), PayPal and optionally rewards; for example, a refill without rewards
        // gives card, PIN, PayPal. The PayPal slot holds the stored account when one was passed
        // in, or an empty placeholder otherwise.
        if(isAutoPayFlow){
            //only CC should be available on enrollment to Autopay
            return mutableListOf<Payment>(PaymentOptionsDetails(CREDIT_CARD))
        } else {
            val paymentOptions = mutableListOf<Payment>()
            paymentOptions.add(PaymentOptionsDetails(CREDIT_CARD, isFirsTimeUser = isFirstTimeUserState))
            if(paymentFlowType != Constants.PaymentFlowType.ChangePlanFlow) {
                paymentOptions.add(PaymentOptionsDetails(PAYMENT_PIN))
            }
            paymentOptions.add(payPalInfo?:PayPalPayment())
            if (showRewardPaymentOption()){
                paymentOptions.add(PaymentOptionsDetails(REWARDS, R.drawable.ic_reward, availableBalance))
            }
            return paymentOptions
        }
    }

    private fun getCreditCardType(type: String?): CreditCardType {
        // Matching is exact against the listed spellings, so a spelling not listed, for example
        // "Amex", maps to OTHER.
        return when (type) {
            "MASTERCARD", "mastercard", "MasterCard", "MC" -> CreditCardType.MASTERCARD
            "VISA", "Visa", "visa" -> CreditCardType.VISA
            "American Express", "AMEX" -> CreditCardType.AMEX
            "DISCOVER" -> CreditCardType.DISCOVER
            "JCB" -> CreditCardType.JCB
            "DinersClub" -> CreditCardType.DinersClub
            else -> CreditCardType.OTHER
        }
    }

    private fun buildCommonProductOrderRequestV2(isModifyEnrollment:Boolean): CommonProductOrderRequestV2 {
        // Every flow except auto-pay management marks the holder as not redeeming now. Enrollment
        // and auto-pay management use the ENROLLMENT order type; refill and plan change use
        // REDEMPTION.
        var orderType = "REDEMPTION"
        when (paymentFlowType) {
            Constants.PaymentFlowType.RefillAndPurchaseFlow -> {
                redemptionRequestDataHolder.setIsRedeemNow(false)
            }
            Constants.PaymentFlowType.EnrollInAutoPayFlow -> {
                orderType = "ENROLLMENT"
                redemptionRequestDataHolder.setIsRedeemNow(false)
            }

            Constants.PaymentFlowType.ChangePlanFlow -> {
                redemptionRequestDataHolder.setIsRedeemNow(false)
            }

            Constants.PaymentFlowType.ManageAutoPayFlow -> {
                orderType = "ENROLLMENT"
            }
        }

        val isBraintreePayment = globalLibraryValuesV2.isBraintreePaypal

        //update redemptionRequestDataHolder object
        setSelectedPaymentToRedemptionRequestDataHolder()
        val productOrder = CommonProductOrderRequestV2(orderType, isModifyEnrollment, isBraintreePayment)
        productOrder.setAccountId(globalLibraryValuesV2.accountId)
        productOrder.setDeviceId(globalLibraryValuesV2.deviceId)
        productOrder.requestBuilderforProductOrderRedemption(redemptionRequestDataHolder)

        // Plan changes take the items prepared during the estimate and switch the type to
        // RDMMINNOW unless wallet balance is selected. Every other flow builds multi-line
        // redemption items from the holder and uses REDEEM_BAN.
        if (paymentFlowType == Constants.PaymentFlowType.ChangePlanFlow) {
            productOrder.orderItems = account.changePlanOrderItemsList
            val selectedPayment = selectedPaymentMethod.value
            if(selectedPayment !is WalletBalancePayment) {
                productOrder.type = "RDMMINNOW"
            }
        }else{
            productOrder.orderItems = productOrder.buildOrderItemsMultiLineRedemption(redemptionRequestDataHolder)
            productOrder.type = "REDEEM_BAN"
        }
        productOrder.externalID = "12345667890"
        productOrder.orderDate = getCurrentDateAndTime()
        productOrder.priority = 50
        productOrder.retryPolicy = null
        return productOrder
    }

    private fun buildCommonRequestServiceQualification(pinNumber: String): CommonRequestServiceQualification {
        val commonServiceQualification = CommonRequestServiceQualification()
        commonServiceQualification.requestBuilderforServiceQualification(null,"SERVICE_COMPATIBILITY")
        val relatedResources = ArrayList<RelatedResources>()
        val resource = RelatedResources()
        resource.productIdentifier = pinNumber
        resource.type = "AIRTIME_CARD"
        relatedResources.add(resource)
        commonServiceQualification.relatedResources = relatedResources
        return commonServiceQualification
    }

    private fun buildCommonServiceOrderRequestV2(): CommonServiceOrderRequestV2 {

            //update redemptionRequestDataHolder object
            setSelectedPaymentToRedemptionRequestDataHolder()

            val serviceOrder = CommonServiceOrderRequestV2("REDEMPTION")
            serviceOrder.requestBuilderforServiceOrderPinRedemption(redemptionRequestDataHolder)
            serviceOrder.orderItems = serviceOrder.buildOrderItemsPinRedemption(redemptionRequestDataHolder)
            serviceOrder.externalID = "12345667890"
            serviceOrder.orderDate = getCurrentDateAndTime()
            serviceOrder.priority = 50
            return serviceOrder
    }


    private fun resetPaymentOptions(){
        // Rebuilds from the current flags, dropping stored cards and any stored PayPal account
        // until the next successful retrieval.
        _paymentMethods.update { getPaymentOptions() }
    }

    private fun showProgressBar() {
        _progressBar.update { true }
    }

    /**
     * Internal rather than private, so code elsewhere in the module can clear the indicator too.
     */
    internal fun dismissProgressBar() {
        _progressBar.update { false }
    }

    private fun paymentTransactionSuccessUiState() {
        _paymentUiState.update { it.copy(paymentSuccess = true) }
    }

    private fun paymentTransactionFailedUiState() {
        _paymentUiState.update { it.copy(paymentErrorTransactionInvalid = true) }
    }

    private fun paymentInvalidPINUiState() {
        _paymentUiState.update { it.copy(paymentPINErrorInvalidPIN = true, paymentPINErrorOldRedemptionPIN = false) }
    }

    fun dismissSnackBar() {
        // Clears the same three flags as resetPostTransactionUiStateMessages.
        _paymentUiState.update {
            it.copy(
                paymentErrorTransactionInvalid = false,
                postTransactionEnrollInAutoPayFailed = false,
                displayEnrollInAutoPaySuccessSnackBarMessage = false
            )
        }
    }

    fun setRewardInfo(availableBalance: Int?, isLoyaltyRewardsEnrolled: Boolean?, planPrice: Int?){
        this.availableBalance = availableBalance
        this.isLoyaltyRewardsEnrolled = isLoyaltyRewardsEnrolled
        this.planPrice = planPrice
        // The rewards entry depends on these values, so the options are rebuilt; this also drops
        // stored cards from the list.
        resetPaymentOptions()
    }

    fun setRedemptionRequestDataHolder(requestDataHolder: RedemptionRequestDataHolder) {
        // Replaces the holder instance itself, so earlier order items and payment fields are gone
        // until they are filled again.
        redemptionRequestDataHolder = requestDataHolder
    }

    private fun setSelectedPaymentToRedemptionRequestDataHolder() {

        // Payment info and the PIN, rewards and wallet markers are cleared first, so fields from
        // an earlier selection cannot leak into this one.
        redemptionRequestDataHolder.clearPaymentInfo()
        //Reset payment values before applying the selected payment
        redemptionRequestDataHolder.airTimeCardSerialNumber = null
        redemptionRequestDataHolder.setIsRewardPointsPayment(false)
        redemptionRequestDataHolder.setIsWalletBalancePayment(false)

        when (val method = _selectedPaymentMethod.value) {
            is CreditCardPayment -> {
                //find the payment method object from the getPaymentMethodList MW call
                val paymentMethod = responsePaymentMethodsList.firstOrNull { it.id == method.id }
                redemptionRequestDataHolder.paymentMethod = paymentMethod
                redemptionRequestDataHolder.setStoredCreditCardCVV(method.cvv)

                // Starts an encryption with an empty success callback. Its result lands in
                // vPProtectedStringResult once it arrives, and failures are only logged.
                if(isPIECVVEncryptionEnabled()) {
                    makeCvvPieEncrypted(method.cvv,
                        onSuccess = {},
                        onFailure = {message ->
                            MyAccountFirebaseLogs.crashlyticsLog(message)
                        }
                    )
                }

                selectedPaymentMethodIsEligibleFoeEnrollment = method.isEligibleForEnrollment
            }
            is PayPalPayment -> {
                //find the payment method object from the getPaymentMethodList MW call
                val paymentMethod = responsePaymentMethodsList.firstOrNull { it.id == method.id }
                // A retrieved PayPal entry is used as is. A newly authorized account instead sends
                // the billing account id and the nonce, flagged as multi-line. In both cases the
                // id from addPayPalMethodId is attached.
                redemptionRequestDataHolder.setPaypalDeviceData(payPalDeviceData)
                if (paymentMethod != null) {
                    redemptionRequestDataHolder.paymentMethod = paymentMethod
                } else {
                    redemptionRequestDataHolder.setIsMultiLineAccount(true)
                    redemptionRequestDataHolder.setBillingAccountId(account.billingAccountIdMultiLine)
                    redemptionRequestDataHolder.setPaymentNonce(paymentMethodNonce)
                }
                redemptionRequestDataHolder.paymentMethodId = paypalPaymentMethodId
            }
            is PaymentOptionsDetails -> {
                // Rewards set only a marker, and a PIN is stored as the airtime card serial
                // number. Other option types add nothing beyond the cleared defaults.
                when (method.paymentType) {
                    REWARDS -> redemptionRequestDataHolder.setIsRewardPointsPayment(true)
                    PAYMENT_PIN -> redemptionRequestDataHolder.airTimeCardSerialNumber = method.voucherPIN
                    else -> {}
                }
            }
            is WalletBalancePayment -> {
                redemptionRequestDataHolder.setIsWalletBalancePayment(true)
            }
        }
    }
    private fun isPIECVVEncryptionEnabled(): Boolean {
        // Both the general PIE flag and the Android CVV flag must be on.
        return PieEncryptionFeatureFlags.isPieEncryptionEnabled && PieEncryptionFeatureFlags.isAndroidCVVEncryptionEnabled
    }
    fun makeCvvPieEncrypted(
        cvv: String,
        onSuccess: () -> Unit,
        onFailure: (message: String) -> Unit
    ) {
        // The client is created before the empty check, so it exists even if no encryption runs.
        // An empty CVV returns without calling either callback.
        if (vPProtect == null) {
            vPProtect = VPProtect(END_POINT, ID)
        }
        if (cvv.isEmpty()) {
            return
        }
        vPProtect?.discardSettings()
        // The result arrives through the callback: on success it is stored before onSuccess runs,
        // and on failure a null message becomes an empty string.
        vPProtect?.protectStringWithTweak(
            cvv,
            null,
            object : IVPCallback {
                override fun onSuccess(result: VPProtectedStringResult?) {
                    vPProtectedStringResult = result
                    onSuccess.invoke()
                }

                override fun onFailure(message: String?) {
                    onFailure.invoke(message ?: "")
                }
            }
        )
    }

    /**
     * Showing the button in rewards is controlled here
     */
    private fun showRewardPaymentOption(): Boolean {
        // Shown only for enrolled members whose balance covers the plan price, with a null value
        // treated as 0. For example, 500 against 400 shows it, and enrolled with both values null
        // also shows it, since 0 >= 0.
        return isLoyaltyRewardsEnrolled == true && (availableBalance ?: 0) >= (planPrice ?: 0)
    }

    /**
     * Priorities: Zip code from Account Details, then billing zip from payment info, and finally from device
     */
    private fun getZipCodeFromSelectedPayment(): String? {
        // For every selection the account-details zip is preferred unless it is empty or "00000".
        // After that, cards and PayPal fall back to their billing zip, and other selections to the
        // first line's zip.
        return when (val method = _selectedPaymentMethod.value) {
            is CreditCardPayment -> {
                val billingZip = account.zipcodeFromAccountDetails
                if(!billingZip.isNullOrEmpty() && billingZip != "00000") billingZip else method.billingZipCode
            }
            is PayPalPayment -> {
                val billingZip = account.zipcodeFromAccountDetails
                if(!billingZip.isNullOrEmpty() && billingZip != "00000") billingZip else method.billingZipCode
            }
            else -> {
                val billingZip = account.zipcodeFromAccountDetails
                if(!billingZip.isNullOrEmpty() && billingZip != "00000") billingZip else account.multiLineDevices.firstOrNull()?.zipcode
            }
        }
    }

    //Setting the paypalDeviceData and paymentMethodNonce
    fun setPayPalDeviceData(payPalDeviceData: String?, payPalAccountNonce: PaymentMethodNonce?) {
        // Both values are overwritten, and a null argument clears the stored one.
        this.payPalDeviceData = payPalDeviceData
        this.paymentMethodNonce = payPalAccountNonce
    }

    fun setPayPalAccountNonce(paymentMethodNonce: PaymentMethodNonce?){
        // The nonce must be a non-null PayPalAccountNonce, or the cast throws. Its payer id and
        // billing address become a temporary PayPal selection that also triggers a reprice. The
        // flag set here keeps defaultOrLastPaymentMethodAsSelectedPayment from replacing it.
        this.paymentMethodNonce = paymentMethodNonce
        this.isPaypalSuccessAuthorization = true
        val nonce =  paymentMethodNonce as PayPalAccountNonce
        val payPalNonceObjectToPaypalPayment = PayPalPayment(
            id = nonce.payerId,
            service = "PayPal",
            token = "",
            tokenType = "TEMPORARY",
            name = "",
            email = nonce.email?:"",
            billingZipCode = null,
            firstName = nonce.firstName,
            lastName = nonce.lastName,
            addressLine1 = nonce.billingAddress.streetAddress,
            addressLine2 = nonce.billingAddress.extendedAddress,
            city = nonce.billingAddress.locality,
            stateOrProvince = nonce.billingAddress.region,
            postalCode = nonce.billingAddress.postalCode,
            country = nonce.billingAddress.countryCodeAlpha2,
            payerPhoneNumber = nonce.phone
        )
        setSelectPaymentMethod(payPalNonceObjectToPaypalPayment)
    }

    // Sends FB analytics when Purchase made for some amount
    private fun sendFirebaseAnalyticsPurchaseEvent(totalAmountPaid: Double) {
        // Sends the amount paid together with the current payment detail list.
        crashlyticsEventInterface.setCrashlyticsEventForPurchase(totalAmountPaid, account.paymentModel.paymentDetailList)
    }

    private fun getEnrollInAutoPayPromotionStatus(): Pair<Boolean, Boolean> {
        // For example, an enrolled account with two lines gives (true, false).
        return Pair(account.isEnrolledInAutoPay, account.multiLineDevices.size==1)
    }

    /**
     * Raises amounts between 0 and 5 to 5 when topping up with a card, PayPal or a payment PIN.
     */
    fun minimumTotalDueAmount(dueAmount: Double): Double {
        val method = selectedPaymentMethod.value
        val isRefillFlow = paymentFlowType == Constants.PaymentFlowType.RefillAndPurchaseFlow
        val isMinimumAmountPayment = method is CreditCardPayment || method is PayPalPayment ||
            (method is PaymentOptionsDetails && method.paymentType == PAYMENT_PIN)
        // The floor applies only to refills paid by card, PayPal or PIN when the amount is
        // strictly between 0 and 5. So 3.2 becomes 5.0, while 0.0, 5.0 and 7.5 are returned
        // unchanged.
        if (isRefillFlow && isMinimumAmountPayment && dueAmount > 0.0 && dueAmount < 5.0) {
            return 5.0
        }
        return dueAmount
    }

    private fun performValidatePaymentMethod() {
        showProgressBar()
        selnoniaLogger.add(this::class.java.toString(), "performValidatePaymentMethod", "")
        viewModelScope.launch {
            // Expiry and type come from the first retrieved entry's card data, with empty strings
            // when it is missing. The encrypted card number and CVV come from
            // CardEncryptionHolder, and the CVV key id from the last encryption result.
            val selectedPayment = responsePaymentMethodsList.firstOrNull()
            val paymentMethod = selectedPayment?.paymentMethodCC
            val cvvKeyID = vPProtectedStringResult?.keyIdAsHexString?:""
            val expirationMonth = paymentMethod?.month?:""
            val expirationYear = paymentMethod?.year?:""
            val paymentMethodType = paymentMethod?.type?:""
            val encryptedCardNumberValue = CardEncryptionHolder.encryptedCardNumber?:""
            val encryptedCvvValue = CardEncryptionHolder.encryptedCVV?:""
            when (val response = accountBalanceService.validatePaymentMethod(expirationMonth,
                expirationYear,
                paymentMethodType,
                encryptedCardNumberValue,
                encryptedCvvValue,
                cvvKeyID)) {
                is Success -> handleValidationSuccess(response.value, selectedPayment?.id)
                is Failure -> handleValidationError(response.error)
            }
            dismissProgressBar()
        }
    }

    private fun handleValidationSuccess(response: ValidatePaymentMethodResponse, selectedPaymentMethodId: String?) {
        if (isSuccessful(response.status)) {
            // A successful validation clears the holder. The card's eligibility is then written
            // both to the shared field and to the matching entry in the list, which is reissued as
            // a new list.
            CardEncryptionHolder.clear()
            selectedPaymentMethodIsEligibleFoeEnrollment = response.isEligibleForEnrollment
            // Update the payment methods list with the eligibility status
            _paymentMethods.value = _paymentMethods.value.map { payment ->
                if (payment is CreditCardPayment && payment.id == selectedPaymentMethodId) {
                    payment.copy(isEligibleForEnrollment = response.isEligibleForEnrollment)
                } else {
                    payment
                }
            }

            //If it is not eligible for enroll show alert and don't send charge transaction call
            if (response.isEligibleForEnrollment == false && PieEncryptionFeatureFlags.isBlockNonReloadableCardsThrottleEnable && PieEncryptionFeatureFlags.isPieEncryptionEnabled) {
                _showNotEligibleDialog.update { true }
            } else {
                _paymentUiState.update {
                    it.copy(displayEnrollInAutoPaySuccessSnackBarMessage = false)
                }
                viewModelScope.launch {
                    delay(100)
                    performProcessTransactionV2PurchaseOrderRequest()
                }
            }
        } else {
            // A non-success validation status raises the generic error flag and sends no order.
            paymentTransactionFailedUiState()
        }
    }

    private fun handleValidationError(error: NetworkError) {
        paymentTransactionFailedUiState()
    }

    //paypal implementation
    fun addPayPalMethodId(paymentMethodNonce: PaymentMethodNonce, email:String?, payPalInfo: PayPalPayment) {
        // The nonce must be a non-null PayPalAccountNonce, or the cast throws. Its payer details
        // register a temporary, default PayPal method without saving payment info. A transport
        // failure is handled like a failed PayPal top-up, failure event included.
        showProgressBar()
        selnoniaLogger.add(this::class.java.toString(), "addPayPalMethodId", "paypal info")
        val paypalNonceObject = paymentMethodNonce as PayPalAccountNonce
        viewModelScope.launch {
            when (
                val response = accountBalanceService.addPayPalPaymentMethod(
                    firstName = paypalNonceObject.firstName,
                    lastName = paypalNonceObject.lastName,
                    email = email ?: "",
                    addressLine1 = paypalNonceObject.billingAddress.streetAddress,
                    city = paypalNonceObject.billingAddress.locality,
                    stateOrProvince = paypalNonceObject.billingAddress.region,
                    country = paypalNonceObject.billingAddress.countryCodeAlpha2,
                    zipcode = paypalNonceObject.billingAddress.postalCode,
                    paymentMethodId = paypalNonceObject.payerId,
                    paypalToken = paypalNonceObject.string?:payPalInfo.token,
                    paypalTokenType = "TEMPORARY",
                    isDefault = true,
                    savePaymentInfo = false
                )
            ) {
                is Success -> parsePaypalPaymentMethod(response.value)
                is Failure -> parseAddFundsUsingPaypalError(response.error)
            }
            dismissProgressBar()
        }
    }

    private fun parsePaypalPaymentMethod(response: AddPaypalPaymentMethodResponse) {
        // On success only the returned id is stored, for later add-funds and order requests. A
        // non-success status raises the generic error flag without a QM event.
        if (isSuccessful(response.status)) {
            paypalPaymentMethodId = response.paymentMethod?.id
        } else {
            paymentTransactionFailedUiState()
        }
    }
}
