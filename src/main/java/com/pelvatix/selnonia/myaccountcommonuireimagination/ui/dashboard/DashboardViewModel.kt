/*
 * Holds the dashboard's state as StateFlows that screens collect, plus one LiveData route for the
 * home activity, and fills them from repository calls launched in viewModelScope.
 * performAccountDetailsRequest starts the chain. parseAccountDetailsResponse stores the details on
 * the shared Account, builds the plan cards, and then starts the renewal, plan, rewards, Pega and
 * partner-id requests. These run side by side and write their results as each answer lands; the
 * plan cards are rebuilt by the account answer and then patched in place by the plan and usage
 * answers. The change-plan calls act on selectedDevice and return at once while it is null, so a
 * line must first be chosen, by the account answer or a card selection. Account details and
 * change-plan failures become snackbar states whose action retries the same call.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues
import com.selnonia.generic.myaccountcommonui.models.madmeapi.PartnerAccountResponse
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger
import com.selnonia.generic.myaccountlibrary.accountbalance.common.ChangePlanOptions
import com.selnonia.generic.myaccountlibrary.accountbalance.repository.IAccountBalanceRepository
import com.selnonia.generic.myaccountlibrary.accountbalance.common.isSuccessful
import com.selnonia.generic.myaccountlibrary.commonui.GroupDeviceList
import com.selnonia.generic.myaccountlibrary.networking.Failure
import com.selnonia.generic.myaccountlibrary.networking.NetworkError
import com.selnonia.generic.myaccountlibrary.networking.NetworkResponse
import com.selnonia.generic.myaccountlibrary.networking.Success
import com.selnonia.generic.myaccountlibrary.networking.ZeldaRewardsRepositoryInterface
import com.selnonia.generic.myaccountlibrary.pega.Offer
import com.selnonia.generic.myaccountlibrary.pega.workmanager.PegaWorkManager
import com.selnonia.generic.myaccountlibrary.plans.model.Plan
import com.selnonia.generic.myaccountlibrary.plans.repository.IPlansRepository
import com.selnonia.generic.myaccountlibrary.restpojos.Device
import com.selnonia.generic.myaccountlibrary.restpojos.LoyaltyRewardsInfo
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseAccountDetails
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseEstimateOrder
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseRenewalEnquiry
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseStatus
import com.selnonia.generic.myaccountlibrary.restpojos.ubi.UBIGlobalResponse
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.AccountRepositoryInterface
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.getOrderItemsForChangePlanToday
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.getRequestObjForEstimateOrderApiCall
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.model.OfferCtaButton
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.model.PegaOfferDetailsModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.Account
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.CommonUIGlobalValuesV2Interface
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalLibraryValuesV2Interface
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalOauthValuesV2Interface
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.parsePaymentSummaryInformation
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.NavigatorDest
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.DataUsage
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.DeviceInfo
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.DiscountPriceByDeviceModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.MyPlan
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.PayNow
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.PegaOffersModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.ZeldaChangePlan
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.ZeldaRewardModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.statemodels.SnackBarUiMessage
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.util.isZeldaPlan
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.getFormattedAmount
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.getFormattedPhoneNumber
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The native dashboard: the account's lines as plan cards (with their data usage), the pay-now
 * card, Pega offers, rewards and the change-plan promo; my plans; change plan. Screens that live
 * in other activities are asked for through [route], which the home activity follows.
 */
class DashboardViewModel @Inject constructor(
    private val account: Account,
    private val selnoniaLogger: SelnoniaLogger,
    val accountsRepository: AccountRepositoryInterface,
    private val globalLibraryValues: GlobalLibraryValuesV2Interface,
    private val commonUIGlobalValues: CommonUIGlobalValuesV2Interface,
    private val globalOauthValues: GlobalOauthValuesV2Interface,
    private val zeldaRewardsRepository: ZeldaRewardsRepositoryInterface,
    private val accountBalanceRepository: IAccountBalanceRepository,
    val plansRepository: IPlansRepository,
    private val context: Context
) : ViewModel() {

    /**
     * Unlike the StateFlows below, a LiveData passes on every value set, even one equal to the
     * last, so asking twice for the same route reaches the home activity twice. Its value must be
     * set on the main thread, which viewModelScope's coroutines satisfy.
     */
    private val _route = MutableLiveData(NavigatorDest())
    val route: LiveData<NavigatorDest> = _route

    /**
     * Set true by performAccountDetailsRequest, changePlanToday and changePlanOnRenewableDate. The
     * two change-plan calls clear it when their answer arrives, and dismissProgressBar clears it
     * from outside.
     */
    private val _progressBar = MutableStateFlow(false)
    val progressBar: StateFlow<Boolean> = _progressBar

    /**
     * True when the account has at least one legacy shared device; recomputed on each account
     * details answer.
     */
    private val _showMultiLineAndLegacyPlans = MutableStateFlow(false)
    val showMultiLineAndLegacyPlans: StateFlow<Boolean> = _showMultiLineAndLegacyPlans

    private val _payNow = MutableStateFlow(PayNow())
    val payNow: StateFlow<PayNow> = _payNow

    /**
     * One card per multi-line device, in the account's order. It is rebuilt on each account
     * details answer and then patched in place by the plan specifications and data usage answers,
     * which match cards by plan id and by min.
     */
    private val _multipleMyPlans = MutableStateFlow<List<MyPlan>>(emptyList())
    val multipleMyPlans: StateFlow<List<MyPlan>> = _multipleMyPlans

    private val _zeldaChangePlan = MutableStateFlow(ZeldaChangePlan())
    val zeldaChangePlan: StateFlow<ZeldaChangePlan> = _zeldaChangePlan
    /**
     * The same flow as zeldaChangePlan under a second name, so the dashboard promo and my plans
     * always show the same texts.
     */
    val myPlansChangePlan: StateFlow<ZeldaChangePlan> = _zeldaChangePlan

    /**
     * The dashboard and my plans each get their own flow, but performRewardsRequest writes the
     * same model to both.
     */
    private val _dashBoardZeldaRewardModel = MutableStateFlow(ZeldaRewardModel())
    val dashBoardZeldaRewardModel: StateFlow<ZeldaRewardModel> = _dashBoardZeldaRewardModel
    private val _myPlansZeldaRewardModel = MutableStateFlow(ZeldaRewardModel())
    val myPlansZeldaRewardModel: StateFlow<ZeldaRewardModel> = _myPlansZeldaRewardModel

    /**
     * Besides success messages, this carries the account details error, whose action reloads
     * without the cache; change-plan results use the flow below instead.
     */
    private val _successSnackBarState = MutableStateFlow(SnackBarUiMessage.defaultState)
    val successSnackBarState: StateFlow<SnackBarUiMessage> = _successSnackBarState
    private val _changePlanSnackBarState = MutableStateFlow(SnackBarUiMessage.defaultState)
    val changePlanSnackBarState: StateFlow<SnackBarUiMessage> = _changePlanSnackBarState

    /**
     * Each change stores a new HashMap copy. A StateFlow compares values with equals, so changing
     * the held map in place and setting it again would not notify collectors, and readers would
     * see the map change under them.
     */
    private val _pegaOffersMap = MutableStateFlow(HashMap<String, PegaOffersModel>())
    val pegaOffersMap: StateFlow<HashMap<String, PegaOffersModel>> = _pegaOffersMap

    /**
     * The line whose card the dashboard shows; it drives the change-plan promo texts and
     * isLineEligibleForSwitchToday. selectedDevice, below, is the line the change-plan calls act
     * on, and it can differ after a my plans selection.
     */
    private val _selectedDashboardDevice = MutableStateFlow<Device?>(null)
    val selectedDashboardDevice: StateFlow<Device?> = _selectedDashboardDevice

    private val _showErrorDialog = MutableStateFlow(false)
    val showErrorDialog: StateFlow<Boolean> = _showErrorDialog

    /**
     * Recomputed from the cards on each account answer; an overdue renewal then forces it true.
     */
    private val _showDeviceStatusSnackBar = MutableStateFlow(false)
    val showDeviceStatusSnackBar: StateFlow<Boolean> = _showDeviceStatusSnackBar
    /**
     * Kept by the screen through updateDeviceStatusErrorSnackBarShown, so whether the banner was
     * shown lives with the view model rather than the composable.
     */
    private val _isDeviceStatusErrorSnackBarShown = MutableStateFlow(false)
    val isDeviceStatusErrorSnackBarShown: StateFlow<Boolean> = _isDeviceStatusErrorSnackBarShown

    /** True while the amount to pay is unknown, which disables paying. */
    private val _enablePaymentOption = MutableStateFlow(false)
    /**
     * Set true on every failure of account details or renewal, and set false only when a renewal
     * answer parses.
     */
    val enablePaymentOption: StateFlow<Boolean> = _enablePaymentOption

    /**
     * Filled by getPlanList with the listed plan marked current, or with an empty Plan() when none
     * matches the line.
     */
    private val _currentPlan = MutableStateFlow(Plan())
    val currentPlan: StateFlow<Plan> = _currentPlan
    private val _proposedPlansList = MutableStateFlow<List<Plan>>(emptyList())
    val proposedPlansList: StateFlow<List<Plan>> = _proposedPlansList
    /**
     * Filled by getContinuityOptions; resetChangePlanOptions puts back the empty default so the
     * next choice starts from empty options.
     */
    private val _changePlanOptions = MutableStateFlow(ChangePlanOptions())
    val changePlanOptions: StateFlow<ChangePlanOptions> = _changePlanOptions

    private val _restartDashboardScreen = MutableStateFlow(false)
    val restartDashboardScreen: StateFlow<Boolean> = _restartDashboardScreen
    /**
     * Set by forceRedirectToMyPlans and lowered by the screen through
     * resetRedirectToMyPlansScreen. While it stays true, a second request sets an equal value,
     * which a StateFlow does not emit.
     */
    private val _restartMyPlansScreen = MutableStateFlow(false)
    val restartMyPlansScreen: StateFlow<Boolean> = _restartMyPlansScreen

    /**
     * messageCenterNotificationCount reads the flow's current value at each access and is not
     * itself observable, so a composable that reads it is not recomposed when the count changes.
     */
    internal val _unreadCount = MutableStateFlow(0)
    val messageCenterNotificationCount: Int get() = _unreadCount.value

    /**
     * Starts as an empty string. Empty means no partner id answer has come yet, and null means an
     * answer came without a first external reference extension; an error answer leaves the value
     * as it was.
     */
    private val _opaqueId = MutableStateFlow<String?>("")
    val opaqueId = _opaqueId.asStateFlow()

    /**
     * Read from the bound global values on every access, not cached here.
     */
    val customerServicePhoneNumber: String get() = commonUIGlobalValues.customerServicePhoneNumber
    /**
     * Read from the APPWIDEPREFS preferences on each access, so a change to PEGA_ENABLED takes
     * effect at the next account answer; a missing key counts as enabled.
     */
    val isPegaEnabled: Boolean
        get() = context.getSharedPreferences("APPWIDEPREFS", Context.MODE_PRIVATE).getBoolean("PEGA_ENABLED", true)
    /**
     * One entry per multi-line device, filled after the plan specifications answer and empty until
     * then.
     */
    var discountPriceByDeviceModel: List<DiscountPriceByDeviceModel> = emptyList()
        private set
    /** The line chosen on my plans (or the dashboard card it was opened from). */
    var selectedDevice: Device? = null
        private set
    /**
     * Set only by updateProposedChangePlan; changePlanToday keeps its plan on the account instead.
     */
    var proposedChangePlan: Plan? = null
        private set
    /**
     * null until a rewards answer succeeds. After that it is true when any rewards product has
     * status ENROLLED, and false otherwise, including for an empty list.
     */
    var isLoyaltyRewardsEnrolled: Boolean? = null
        private set
    /** The points price of the last priced order (its "totalPriceAfterDiscount" in POINTS); 0 until one is priced. */
    var totalPriceAfterDiscountInPoints: Int = 0
        private set

    /**
     * Written by navigateTo for native routes with any query kept, for example my_plans?x=1.
     */
    private var currentRoute = ""
    /**
     * The last plan list from the server, replaced by each plan specifications request and by
     * getPlanList; empty until the first one succeeds.
     */
    private var planSpecifications: List<Plan> = emptyList()
    /**
     * The line of the most recent usage request; an answer or error that names no line is applied
     * to this one.
     */
    private var ubiDeviceMin = ""

    // ------------------------------------------------------------------ navigation

    /**
     * The native screens (the tabs and change plan) only record where the user is; any other
     * route opens its screen through the home activity.
     */
    fun navigateTo(route: String) {
        // substringBefore returns the whole string when there is no ?, so both my_plans and
        // my_plans?tab=1 count as native, while legacyEULA does not.
        val native = route.substringBefore("?") in listOf("dashboard", "my_plans", "support", "more", "change_plan")
        if (native) {
            currentRoute = route
        } else {
            // Non-native routes go out whole, query included, for the home activity to open.
            _route.value = NavigatorDest(route)
        }
    }

    /** Opens a screen of the older app (activation, renew with a PIN, reserve, ...). */
    fun redirectToLegacyScreens(route: String) {
        // Skips the native check of navigateTo, so every route, even dashboard, goes to the home
        // activity.
        _route.value = NavigatorDest(route)
    }

    fun resetRedirectToDashboardScreen() {
        _restartDashboardScreen.value = false
    }

    fun resetRedirectToMyPlansScreen() {
        _restartMyPlansScreen.value = false
    }

    fun forceRedirectToMyPlans() {
        _restartMyPlansScreen.value = true
    }

    fun dismissProgressBar() {
        _progressBar.value = false
    }

    fun dismissSnackBar() {
        _successSnackBarState.value = SnackBarUiMessage.defaultState
    }

    fun dismissChangePlanSnackBar() {
        _changePlanSnackBarState.value = SnackBarUiMessage.defaultState
    }

    fun setErrorDialogState(state: Boolean) {
        _showErrorDialog.value = state
    }

    // ------------------------------------------------------------------ account details

    fun performAccountDetailsRequest(isAccountCacheValid: Boolean) {
        val accountId = globalOauthValues.accountId
        // With no signed-in account id, nothing is requested and the progress bar is not raised.
        if (accountId.isEmpty()) return
        // Raised before the coroutine starts so the spinner shows at once.
        _progressBar.value = true
        viewModelScope.launch {
            accountsRepository.getAccountDetails(accountId, isAccountCacheValid)
                .collect(AccountDetailsResultCollector(this@DashboardViewModel, isAccountCacheValid, accountId))
        }
    }

    /**
     * Keeps the account's lines, builds a plan card for each, and then asks for what the cards
     * and the pay-now card show: renewal, plans, rewards, offers and the partner id.
     */
    fun parseAccountDetailsResponse(
        networkResponse: NetworkResponse<ResponseAccountDetails>,
        isRenewalInquiryCacheValid: Boolean,
        accountId: String
    ) {
        val details = networkResponse.response?.response
        if (networkResponse.response?.status?.responseType != ResponseStatus.SUCCESS || details == null) {
            parseAccountDetailsErrorResponse(NetworkError(networkResponse.exception))
            return
        }
        // Must come first, because every following step reads the lines, counts and billing id
        // back from the account.
        account.setAccountDetails(details)
        GlobalLibraryValues.setLoyaltyRewardsEnrolledStatus(details.isLoyaltyRewardsEnrolled)
        // Auto pay counts for the whole account if any device whose group type is MLD has
        // autoRefill on; this scans all devices in the answer, not only multiLineDevices.
        account.setIsEnrolledInAutoPay(details.devices.any { it.group?.type == "MLD" && it.autoRefill })
        val devices = account.multiLineDevices
        // Any status other than DEVICE_ACTIVE counts here, DEVICE_PENDING included, unlike the
        // banner check two lines down, which lets Pending cards pass.
        account.hasAtLeastOneInActiveLine = devices.any { it.deviceStatus != "DEVICE_ACTIVE" }
        _showMultiLineAndLegacyPlans.value = account.legacySharedDevicesCount > 0
        _multipleMyPlans.value = devices.map { it.toMyPlan() }
        _showDeviceStatusSnackBar.value = _multipleMyPlans.value.any { it.cardType != CardType.Active && it.cardType != CardType.Pending }
        // The line flagged as default, else the first line. An account with no lines gives null,
        // which leaves the display ids untouched.
        val defaultDevice = devices.firstOrNull { it.accountDetailsDefaultDevice } ?: devices.firstOrNull()
        _selectedDashboardDevice.value = defaultDevice
        defaultDevice?.let {
            CommonUIGlobalValues.setDefaultDisplayIds(CommonUIGlobalValues.DefaultDisplayIds(it.deviceEsn ?: "", it.deviceMin ?: "", it.sim ?: ""))
        }
        // Only the first answer picks the line; later reloads keep whatever the user chose.
        if (selectedDevice == null) selectedDevice = defaultDevice
        // The four requests below and the partner id call run side by side in viewModelScope, and
        // their answers land in any order. The promo update inside the plans request relies on
        // _selectedDashboardDevice having been set above.
        performRenewalInquiry(isRenewalInquiryCacheValid)
        performPlanSpecificationsRequest()
        performRewardsRequest(accountId)
        // One Pega request per line when Pega is enabled; lines without a min are skipped in
        // performGetPegaOffer.
        if (isPegaEnabled) devices.forEach { performGetPegaOffer(it.deviceMin ?: "") }
        viewModelScope.launch {
            // The renewal cache flag is reused as the cache flag for the partner id request.
            accountsRepository.getCallaTorOpaqueId(accountId, isRenewalInquiryCacheValid)
                .collect(OpaqueIdResultCollector(this@DashboardViewModel))
        }
    }

    fun parseAccountDetailsErrorResponse(networkError: NetworkError) {
        selnoniaLogger.add(javaClass.toString(), "parseAccountDetailsErrorResponse", networkError.toString())
        // Marks the amount as unknown, following the flag's rule, before showing a retry snackbar
        // whose action reloads with the cache marked invalid.
        _enablePaymentOption.value = true
        _successSnackBarState.value = SnackBarUiMessage(
            shouldDisplayMessage = true,
            isSuccessMessage = false,
            successMessage = "",
            errorMessage = context.getString(R.string.something_went_wrong),
            onNavigateTo = { performAccountDetailsRequest(false) }
        )
    }

    private fun Device.toMyPlan(): MyPlan {
        val min = deviceMin ?: ""
        // A card shows the formatted phone number when its line has a min, else its ESN. Usage is
        // allowed only when the line has a min and its type is not BYOT, so a BYOT line with a min
        // gets no usage request.
        return MyPlan(
            planId = servicePlanId ?: "",
            phoneNumberOrESN = if (min.isNotEmpty()) getFormattedPhoneNumber(min) else deviceEsn ?: "",
            nickName = deviceNickName ?: "",
            myPlanName = servicePlanName ?: "",
            myPlanNameAccessibility = servicePlanName ?: "",
            cardType = cardTypeOf(deviceStatus),
            deviceInfo = DeviceInfo(deviceEsn ?: "", min, deviceType != "BYOT" && min.isNotEmpty(), deviceType ?: ""),
            accountDetailsDefaultDevice = accountDetailsDefaultDevice
        )
    }

    /**
     * Each listed status string maps to one card type; null and any unlisted status become
     * Inactive.
     */
    private fun cardTypeOf(status: String?): CardType = when (status) {
        "DEVICE_ACTIVE" -> CardType.Active
        "DEVICE_PENDING" -> CardType.Pending
        "DEVICE_NEW" -> CardType.New
        "DEVICE_USED" -> CardType.Used
        "DEVICE_REFURBISHED" -> CardType.Refurbish
        "DEVICE_STOLEN" -> CardType.Stolen
        "DEVICE_RISK_ASSESSMENT" -> CardType.RiskAssessment
        "DEVICE_PAST_DUE" -> CardType.PastDue
        else -> CardType.Inactive
    }

    // ------------------------------------------------------------------ renewal and pay now

    private fun performRenewalInquiry(isCacheValid: Boolean) {
        viewModelScope.launch {
            // Renewal is asked for on the MULTI_LINE billing account; a missing billing id or zip
            // goes out as an empty string.
            accountsRepository.getRenewalInquiry("MULTI_LINE", account.billingAccountIdMultiLine ?: "",
                account.zipcodeFromAccountDetails ?: "", isCacheValid).collect { result ->
                when (result) {
                    is Success -> parseRenewalInquiryResponse(result.value)
                    is Failure -> {
                        _enablePaymentOption.value = true
                        // On failure the pay-now balance shows the error text in place of an
                        // amount.
                        _payNow.update { it.copy(balance = context.getString(R.string.something_went_wrong)) }
                    }
                }
            }
        }
    }

    /**
     * The pay-now card: paid by auto pay, covered by the balance, or left to pay (with part of it
     * covered or none); past its date the plan is overdue.
     */
    private fun parseRenewalInquiryResponse(networkResponse: NetworkResponse<ResponseRenewalEnquiry>) {
        val renewal = networkResponse.response?.response
        // A non-SUCCESS status or an empty body counts as failure: the amount stays unknown and
        // the card keeps its previous values.
        if (networkResponse.response?.status?.responseType != ResponseStatus.SUCCESS || renewal == null) {
            _enablePaymentOption.value = true
            return
        }
        _enablePaymentOption.value = false
        // A missing or unparsable date becomes null, which leaves both date texts empty and the
        // payment not overdue.
        val date = renewal.renewalDate?.let { runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(it) }.getOrNull() }
        // The first match wins. Auto pay beats everything else. Otherwise an amountDue of 0 or
        // less is SufficientFund, amountDue 25 with balanceAmount 10 is InSufficientFund, and
        // amountDue 25 with balance 0 is Regular.
        val type = when {
            account.isEnrolledInAutoPay -> PayNowType.AutoRenew
            renewal.amountDue <= 0.0 -> PayNowType.SufficientFund
            renewal.balanceAmount > 0.0 -> PayNowType.InSufficientFund
            else -> PayNowType.Regular
        }
        // The due date is written twice: as month/day/year digits for display, and with the full
        // month name for accessibility.
        _payNow.value = PayNow(
            paymentDueDate = date?.let { SimpleDateFormat("MM/dd/yyyy", Locale.US).format(it) } ?: "",
            paymentDueDateAccessibility = date?.let { SimpleDateFormat("MMMM d, yyyy", Locale.US).format(it) } ?: "",
            balance = getFormattedAmount(renewal.amountDue),
            payNowType = type,
            isEnrolledInAutoRenew = account.isEnrolledInAutoPay,
            hasTotalAmountWithDiscountAndTax = renewal.totalAmount > 0.0,
            totalAmountWithDiscountAndTax = getFormattedAmount(renewal.totalAmount),
            isPaymentOverDue = date != null && date.before(startOfToday())
        )
        // An overdue payment can only raise the banner flag, not lower it.
        if (_payNow.value.isPaymentOverDue) _showDeviceStatusSnackBar.value = true
    }

    /**
     * Formatting now and parsing it back drops the time of day, giving midnight in the default
     * time zone, so a payment due today is not before it and is not overdue.
     */
    private fun startOfToday(): Date =
        SimpleDateFormat("yyyy-MM-dd", Locale.US).let { it.parse(it.format(Date()))!! }

    // ------------------------------------------------------------------ plans

    private fun performPlanSpecificationsRequest() {
        viewModelScope.launch {
            // When the request fails, the cards, prices and promo stay as they were.
            val result = requestAllPlanSpecifications()
            if (result is Success) {
                planSpecifications = result.value.plans
                _multipleMyPlans.update { plans ->
                    plans.map { myPlan ->
                        val plan = planSpecifications.firstOrNull { it.planId.toString() == myPlan.planId }
                        if (plan == null) myPlan else myPlan.copy(planDetails = plan.specifications.map { it.specsName })
                    }
                }
                discountPriceByDeviceModel = account.multiLineDevices.map { device ->
                    val price = planSpecifications.firstOrNull { it.planId.toString() == device.servicePlanId }
                        ?.price?.toDoubleOrNull() ?: 0.0
                    DiscountPriceByDeviceModel(device.deviceMin ?: "", price.toInt(), price.toInt(), price > 0.0)
                }
                // The promo texts are refreshed here, after the plans arrive, using the
                // dashboard's current line.
                updateChangePlanPromo()
            }
        }
    }

    /** Lists the plans on sale for the chosen line, with its own plan marked. */
    fun getPlanList() {
        // Without a chosen line, nothing is listed and no error is shown.
        val device = selectedDevice ?: return
        viewModelScope.launch {
            val result = requestAllPlanSpecifications()
            if (result is Success) {
                planSpecifications = result.value.plans
                val plans = planSpecifications.map {
                    // Each plan carries the line's min, and currentPlan marks the one whose id
                    // equals the line's servicePlanId.
                    it.copy(mdn = device.deviceMin ?: "", currentPlan = it.planId.toString() == device.servicePlanId)
                }
                // No match, such as a line whose servicePlanId is not in the list, leaves an empty
                // Plan().
                _currentPlan.value = plans.firstOrNull { it.currentPlan } ?: Plan()
                _proposedPlansList.value = plans
            } else {
                // The retry action runs getPlanList again, which reads the chosen line as it is at
                // that time.
                showChangePlanError { getPlanList() }
            }
        }
    }

    fun updateProposedChangePlan(plan: Plan) {
        proposedChangePlan = plan
    }

    /** Asks the server when the chosen line can move to the plan: today, on its renewal date. */
    fun getContinuityOptions(planId: String) {
        val min = selectedDevice?.deviceMin ?: return
        viewModelScope.launch {
            // A Success whose own status is not successful is treated like a failure.
            when (val result = accountBalanceRepository.continuityOptions(min, planId)) {
                is Success -> if (isSuccessful(result.value.status)) {
                    _changePlanOptions.value = result.value.changePlanOptions
                } else {
                    showChangePlanError { getContinuityOptions(planId) }
                }
                is Failure -> showChangePlanError { getContinuityOptions(planId) }
            }
        }
    }

    fun resetChangePlanOptions() {
        _changePlanOptions.value = ChangePlanOptions()
    }

    fun navigateToChangePlanBBFacts() {
        redirectToLegacyScreens("viewBroadbandFactsFlowChangeplan")
    }

    fun getSelectedChangePlanDevice(): Device? = selectedDevice

    /**
     * Prices the change of the chosen line to the plan today; with the price known, the payment
     * screens take over.
     */
    fun changePlanToday(plan: Plan) {
        val device = selectedDevice ?: return
        // Stored on the account before pricing; parseEstimate later builds the order items from
        // account.proposedPlan.
        account.setProposedChangePlanToday(plan)
        _progressBar.value = true
        viewModelScope.launch {
            val request = getRequestObjForEstimateOrderApiCall(
                type = "RDMMINNOW",
                billingAccountId = account.billingAccountIdMultiLine ?: "",
                zipCode = account.zipcodeFromAccountDetails ?: "",
                orderItems = getOrderItemsForChangePlanToday(plan),
                deviceId = device.deviceEsn ?: "",
                accountId = globalOauthValues.accountId
            )
            val result = accountsRepository.getEstimateOrder(request, false)
            // Cleared before the branch so the spinner stops on both outcomes.
            _progressBar.value = false
            val estimate = (result as? Success)?.value?.response
            // Needs a Success, a SUCCESS status and an order response; anything less shows the
            // retry snackbar.
            if (estimate?.status?.responseType == ResponseStatus.SUCCESS && estimate.estimateOrderResponse != null) {
                parseEstimate(estimate)
                // The redirect comes after parseEstimate so the payment screens find the points
                // price, order items and payment model already on the account.
                redirectToLegacyScreens("changePlanPayment")
            } else {
                showChangePlanError { changePlanToday(plan) }
            }
        }
    }

    private fun parseEstimate(estimate: ResponseEstimateOrder) {
        // An extension named totalPriceAfterDiscount of type POINTS with value 1500 gives 1500; a
        // value like 15.5, or no such extension, gives 0.
        totalPriceAfterDiscountInPoints = estimate.estimateOrderResponse?.orderPrice?.orderPriceExtensions
            ?.firstOrNull { it.name == "totalPriceAfterDiscount" && it.valueType == "POINTS" }?.value?.toIntOrNull() ?: 0
        // When the account has no proposed plan, this returns here, after the points are set but
        // before the order items and payment model.
        account.changePlanOrderItemsList = getOrderItemsForChangePlanToday(account.proposedPlan ?: return)
        account.paymentModel = parsePaymentSummaryInformation(
            estimate.estimateOrderResponse,
            account.multiLineDevices,
            { account.getSharedDeviceByPlanPartNumber(it) },
            account.zipcodeFromAccountDetails,
            account.customerProfileModelArrayList,
            account.vasModelList
        )
    }

    /** Puts the plan in the chosen line's reserve, to take over when the line renews. */
    fun changePlanOnRenewableDate(selectedPlanId: String, selectedOptionPartNumber: String) {
        val min = selectedDevice?.deviceMin ?: return
        _progressBar.value = true
        viewModelScope.launch {
            // Adds the plan, with the chosen option part number, to the line's reserve.
            val result = accountBalanceRepository.addToReserve(min, selectedPlanId, selectedOptionPartNumber)
            _progressBar.value = false
            if (result is Success && isSuccessful(result.value.status)) {
                // The success message carries the pay-now due date as its description, which is
                // empty when no renewal answer has parsed.
                _changePlanSnackBarState.value = SnackBarUiMessage(
                    shouldDisplayMessage = true,
                    isSuccessMessage = true,
                    successMessage = context.getString(R.string.change_on_renewal_date),
                    description = _payNow.value.paymentDueDate,
                    onNavigateTo = { }
                )
            } else {
                showChangePlanError { changePlanOnRenewableDate(selectedPlanId, selectedOptionPartNumber) }
            }
        }
    }

    private fun showChangePlanError(retry: () -> Unit) {
        // Shared by all change-plan errors; retry is the call that failed, with its arguments
        // captured.
        _changePlanSnackBarState.value = SnackBarUiMessage(
            shouldDisplayMessage = true,
            isSuccessMessage = false,
            successMessage = "",
            errorMessage = context.getString(R.string.something_went_wrong),
            onNavigateTo = retry
        )
    }

    /** Already on the plan the promo offers (a tax-inclusive multi-line plan), or no line. */
    fun isLineEligibleForSwitchToday(): Boolean = _selectedDashboardDevice.value?.isZeldaPlan() ?: true

    private fun updateChangePlanPromo() {
        // With no dashboard line, the line counts as not Zelda and the non-Zelda texts show.
        val zelda = _selectedDashboardDevice.value?.isZeldaPlan() == true
        val texts = if (zelda) globalLibraryValues.changePlanZelda else globalLibraryValues.changePlanNonZelda
        val prefix = if (zelda) "changePlanZelda" else "changePlanNonZelda"
        // Keys are the prefix plus a suffix, such as changePlanZeldaBullet1 up to Bullet6 and
        // Tooltip1 to Tooltip3. Missing or empty entries are dropped, so if only bullets 1, 3 and
        // 6 are present there are three bullets, in that order. The button box shows only for a
        // non-empty button text.
        _zeldaChangePlan.value = ZeldaChangePlan(
            header1 = texts["${prefix}Header1"] ?: "",
            header2 = texts["${prefix}Header2"] ?: "",
            bulletPoints = (1..6).mapNotNull { texts["${prefix}Bullet$it"] }.filter { it.isNotEmpty() },
            textButton = texts["${prefix}Button"] ?: "",
            toolTipList = (1..3).mapNotNull { texts["${prefix}Tooltip$it"] }.filter { it.isNotEmpty() },
            shouldShowTextButtonBox = !texts["${prefix}Button"].isNullOrEmpty()
        )
    }

    // ------------------------------------------------------------------ plan cards and usage

    /** The dashboard shows this card: its line becomes the chosen one and its usage is fetched. */
    fun updateDashboardPlanCardSelected(index: Int) {
        // An index past the cards, or a card whose min matches no line, changes nothing.
        val plan = _multipleMyPlans.value.getOrNull(index) ?: return
        val device = account.multiLineDevices.firstOrNull { it.deviceMin == plan.deviceInfo.deviceMin } ?: return
        selectedDevice = device
        // The promo texts are recomputed only when the shown line actually changes.
        if (_selectedDashboardDevice.value != device) {
            _selectedDashboardDevice.value = device
            updateChangePlanPromo()
        }
        // Usage is fetched once per card: only an Active card still in NOT_STARTED asks, while
        // IN_QUEUE, SUCCESS and FAILURE cards are left alone.
        if (plan.cardType == CardType.Active && plan.dataUsage.callStatus == UBICallStatus.NOT_STARTED) {
            performDataUsageBalanceRequest(plan.deviceInfo)
        }
    }

    fun updateMyPlanSelected(index: Int) {
        val plan = _multipleMyPlans.value.getOrNull(index) ?: return
        // Unlike the dashboard version, a card with no matching line sets selectedDevice to null,
        // which stops the change-plan calls.
        selectedDevice = account.multiLineDevices.firstOrNull { it.deviceMin == plan.deviceInfo.deviceMin }
    }

    fun performDataUsageBalanceRequest(deviceInfo: DeviceInfo) {
        // Lines not allowed usage keep NOT_STARTED and send nothing.
        if (!deviceInfo.isDeviceAllowedForUbi) return
        ubiDeviceMin = deviceInfo.deviceMin
        // Marked IN_QUEUE before the request, so selecting the card again does not ask a second
        // time.
        updateDataUsage(deviceInfo.deviceMin) { it.copy(callStatus = UBICallStatus.IN_QUEUE) }
        viewModelScope.launch {
            val collector = DataUsageBalanceResultCollector(this@DashboardViewModel)
            // The cache key is UBI_ followed by the min.
            accountsRepository.getDataBalanceUsage("UBI_${deviceInfo.deviceMin}", deviceInfo.deviceMin,
                deviceInfo.deviceEsn, true, false).collect {
                    // Set again on each emission because a usage request for another line may have
                    // moved it in the meantime.
                    ubiDeviceMin = deviceInfo.deviceMin
                    collector.emit(it)
                }
        }
    }

    fun parseDataUsageBalanceResponse(networkResponse: NetworkResponse<UBIGlobalResponse>) {
        val usage = networkResponse.response
        if (usage == null || usage.status?.responseType != ResponseStatus.SUCCESS) {
            // A failure lands on the card named by the answer, else on the last requested line.
            updateDataUsage(usage?.min ?: ubiDeviceMin) { it.copy(callStatus = UBICallStatus.FAILURE) }
            return
        }
        val data = usage.buckets.firstOrNull { it.type == "DATA" }
        val hotspot = usage.buckets.firstOrNull { it.type == "HOTSPOT" }
        updateDataUsage(usage.min ?: ubiDeviceMin) {
            DataUsage(
                callStatus = UBICallStatus.SUCCESS,
                isUnlimitedPlan = data?.unlimited ?: true,
                usedData = gigabytes(data?.used),
                totalData = gigabytes(data?.total),
                progressBarValue = progress(data?.used, data?.total),
                isHotspotPlan = hotspot != null,
                hotspotUsedData = gigabytes(hotspot?.used),
                hotspotTotalData = gigabytes(hotspot?.total),
                hotspotProgressBarValue = progress(hotspot?.used, hotspot?.total)
            )
        }
    }

    fun parseDataUsageBalanceErrorResponse(networkError: NetworkError) {
        selnoniaLogger.add(javaClass.toString(), "parseDataUsageBalanceErrorResponse", networkError.toString())
        updateDataUsage(ubiDeviceMin) { it.copy(callStatus = UBICallStatus.FAILURE) }
    }

    /**
     * Formats to one decimal, then drops a trailing .0: 2.5 gives 2.5, 3.0 gives 3, and 2.96
     * rounds to 3.0 and gives 3; null gives an empty string.
     */
    private fun gigabytes(value: Double?): String =
        value?.let { String.format(Locale.US, "%.1f", it).removeSuffix(".0") } ?: ""

    /**
     * Used over total, clamped to 0..1: 3 of 12 gives 0.25 and 15 of 10 gives 1; a missing value
     * or a total of 0 or less gives 0.
     */
    private fun progress(used: Double?, total: Double?): Float =
        if (used == null || total == null || total <= 0.0) 0f else (used / total).toFloat().coerceIn(0f, 1f)

    /**
     * Every card with that min is changed through copy; cards with other mins are kept as they
     * are.
     */
    private fun updateDataUsage(min: String, change: (DataUsage) -> DataUsage) {
        _multipleMyPlans.update { plans ->
            plans.map { if (it.deviceInfo.deviceMin == min) it.copy(dataUsage = change(it.dataUsage)) else it }
        }
    }

    // ------------------------------------------------------------------ device status banner

    fun updateDeviceStatusErrorSnackBarShown(shown: Boolean) {
        _isDeviceStatusErrorSnackBarShown.value = shown
    }

    /** The banner tells of lines that are not active; without such lines it tells of an overdue payment. */
    fun showDeviceStatusErrorSnackBar(): Boolean =
        _multipleMyPlans.value.any { it.cardType != CardType.Active && it.cardType != CardType.Pending }

    /** Some lines are active and some are not. */
    fun hasMixedMultiLine(): Boolean {
        val types = _multipleMyPlans.value.map { it.cardType }
        // Needs two or more cards, with at least one Active and at least one not Active. Active
        // plus Stolen gives true, Stolen plus Inactive gives false, and a single card gives false.
        return types.size > 1 && types.any { it == CardType.Active } && types.any { it != CardType.Active }
    }

    /** The lines that are not active are not all in the same state. */
    fun hasMixedDeviceStatus(): Boolean =
        _multipleMyPlans.value.map { it.cardType }.filter { it != CardType.Active }.distinct().size > 1

    fun hasStolenOrRiskAssessment(): Boolean =
        _multipleMyPlans.value.any { it.cardType == CardType.Stolen || it.cardType == CardType.RiskAssessment }

    // ------------------------------------------------------------------ rewards

    private fun performRewardsRequest(accountId: String) {
        viewModelScope.launch {
            val result = zeldaRewardsRepository.getZeldaRewards(accountId)
            // A failed call changes nothing: the models keep their defaults and
            // isLoyaltyRewardsEnrolled stays null.
            if (result !is Success) return@launch
            val rewards = result.value.customer?.product ?: emptyList()
            account.setZeldaRewards(rewards, rewards.isNotEmpty())
            isLoyaltyRewardsEnrolled = rewards.any { it.status == "ENROLLED" }
            // Only the first product feeds the card; with no product, the card offers to join
            // instead.
            val product = rewards.firstOrNull()
            // Progress is redemptionMonths over 12, clamped: 6 months gives 0.5 and 15 gives 1.
            val model = ZeldaRewardModel(
                redemptionMonths = product?.redemptionMonths ?: 0,
                progress = ((product?.redemptionMonths ?: 0) / 12f).coerceIn(0f, 1f),
                sixMonthsVoucherValue = product?.sixMonthsVoucherValue ?: 0,
                twelveMonthsVoucherValue = product?.twelveMonthsVoucherValue ?: 0,
                showZeldaRewards = product != null,
                joinZeldaRewards = product == null,
                isZeldaPlan = account.multiLineDevices.any { it.isZeldaPlan() },
                availablePoints = product?.availablePoints ?: 0,
                pendingPoints = product?.pendingPoints ?: 0
            )
            _dashBoardZeldaRewardModel.value = model
            _myPlansZeldaRewardModel.value = model
        }
    }

    // ------------------------------------------------------------------ Pega offers

    private fun performGetPegaOffer(deviceMin: String) {
        // A line without a min gets no offers request.
        if (deviceMin.isEmpty()) return
        val request = PegaWorkManager.enqueueGetPegaOffer(context, deviceMin)
        viewModelScope.launch {
            // The action string passed here, get_pega_offer, is the one handleWorkResult branches
            // on.
            PegaWorkManager.observeWorkResult(context, request.id, "get_pega_offer")
                .collect(GetPegaOfferCollector(this@DashboardViewModel, deviceMin))
        }
    }

    /** Reports that the customer opened ("click_pega_offer") or dismissed ("reject_pega_offer") an offer. */
    fun clickOrRejectPegaOfferByMin(min: String, offer: PegaOfferDetailsModel, action: String, index: Int = -1) {
        // Every capture field of the offer is sent with the action, so the report names the exact
        // offer that was shown.
        val request = PegaWorkManager.enqueueClickPegaOffer(context, min, offer.captureName, offer.captureIssue,
            offer.captureGroup, offer.captureInteractionID, offer.captureTreatment, offer.captureCampaignID,
            offer.rank, action)
        viewModelScope.launch {
            PegaWorkManager.observeWorkResult(context, request.id, action)
                .collect(ClickOrRejectPegaOfferCollector(this@DashboardViewModel, min, action, index))
        }
    }

    /** Offers of a line arrive sorted by rank; a dismissed offer leaves the line's cards. */
    fun handleWorkResult(deviceMin: String, result: PegaWorkManager.PegaWorkResult, action: String, index: Int = -1) {
        // Work states that are not finished are ignored.
        if (!result.state.isFinished) return
        // Failures are only logged, and the line's offers stay as they were.
        if (!result.isSuccess) {
            selnoniaLogger.add(javaClass.toString(), action, result.errorMessage ?: "")
            return
        }
        // Only get and reject results change offers; a click_pega_offer result matches no branch
        // and does nothing.
        when (action) {
            "get_pega_offer" -> {
                // A null offer list becomes empty, which clears the line's cards; the new list
                // replaces earlier offers rather than adding to them.
                val offers = (result.pegaOffers ?: emptyList()).map { it.toOfferDetails() }
                    .sortedWith(PegaOfferRankAscending())
                _pegaOffersMap.update { HashMap(it).apply { put(deviceMin, PegaOffersModel(exclusive = offers, deviceMin = deviceMin)) } }
            }
            "reject_pega_offer" -> {
                // There is nothing to dismiss when the line has no stored offers.
                val offers = _pegaOffersMap.value[deviceMin] ?: return
                // A card shown alone comes without its index; the line's offers are asked again.
                if (index !in offers.exclusive.indices) return performGetPegaOffer(deviceMin)
                _pegaOffersMap.update { map ->
                    HashMap(map).apply {
                        // Drops the offer at that index: offers A, B, C with index 1 leave A, C,
                        // so later indexes shift down by one.
                        put(deviceMin, offers.copy(exclusive = offers.exclusive.filterIndexed { i, _ -> i != index }))
                    }
                }
            }
        }
    }

    /**
     * interactionId fills both id and captureInteractionID, and label fills both title and the CTA
     * text; missing texts become empty while the URLs stay nullable.
     */
    private fun Offer.toOfferDetails() = PegaOfferDetailsModel(
        id = interactionId ?: "",
        title = label ?: "",
        bodyText = shortDescription ?: "",
        iconRes = imageURL ?: "",
        offerDetailsUrl = clickThroughURL,
        ctaButton = OfferCtaButton(text = label, actionUrl = clickThroughURL),
        termsAndConditionsUrl = termsURL,
        rank = rank,
        captureName = name ?: "",
        captureIssue = issue ?: "",
        captureGroup = group ?: "",
        captureInteractionID = interactionId ?: "",
        captureTreatment = treatment ?: "",
        captureCampaignID = campaignID ?: ""
    )

    // ------------------------------------------------------------------ partner (ad SDK) id

    fun parseCallaTorOpaqueIdSuccessResponse(networkResponse: NetworkResponse<PartnerAccountResponse>) {
        // Takes the first external reference's first extension value; any missing step gives null.
        _opaqueId.value = networkResponse.response?.customer?.externalReferences?.firstOrNull()
            ?.extension?.firstOrNull()?.value
    }

    fun parseCallaTorOpaqueIdErrorResponse(networkError: NetworkError) {
        // Only logged; the opaque id keeps its previous value.
        selnoniaLogger.add(javaClass.toString(), "parseCallaTorOpaqueIdErrorResponse", networkError.toString())
    }

    // ------------------------------------------------------------------ for the home activity

    fun getGroupDeviceList(): GroupDeviceList = account.groupDeviceListMultilineOnly

    fun accountContainsLegacySharedPlans(): Boolean = account.legacySharedDevicesCount > 0

    fun isEnrolledInAutoRenew(): Boolean = account.isEnrolledInAutoPay

    /** The reward points the customer may spend; null until the rewards answer has a product. */
    fun getLoyaltyRewardsInfo(): LoyaltyRewardsInfo? =
        account.zeldaRewards.firstOrNull()?.let { LoyaltyRewardsInfo().apply { availablePoints = it.availablePoints } }

    fun accountContainsMultilinePlans(): Boolean = account.multiLineDevices.isNotEmpty()

    /** The multi-line device with the ESN (device id), if the account has it. */
    fun getMultilineDeviceByDeviceId(deviceId: String): Device? = account.multiLineDevices.firstOrNull { it.deviceEsn == deviceId }
}
