/*
 * Hosts the payment screens as a Compose navigation graph and connects them to work that needs an
 * activity: login, adding a credit card, PayPal authorization through Braintree, and returning a
 * result code to the caller. onCreate sets the flow type from a global value, copies intent extras
 * into the injected PaymentViewModel, mounts the Compose host, builds the Braintree clients,
 * starts the observers, then selects a payment method once account details are loaded. The view
 * model is the shared state: it holds the flow type, the PayPal launcher and pending request, and
 * exposes the LiveData and flows observed here. Actions that need a token go through
 * validateToken, which runs them at once or defers them behind biometrics or login. The PayPal
 * round trip spans two points: createPayPalRequest stores a pending request, and a later onResume
 * resolves it against the current intent.
 */
package com.selnonia.generic.myaccountcommonui.activity.paymentmgt

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.braintreepayments.api.core.BraintreeClient
import com.braintreepayments.api.core.ErrorWithResponse
import com.braintreepayments.api.datacollector.DataCollector
import com.braintreepayments.api.datacollector.DataCollectorRequest
import com.braintreepayments.api.datacollector.DataCollectorResult
import com.braintreepayments.api.paypal.PayPalClient
import com.braintreepayments.api.paypal.PayPalLauncher
import com.braintreepayments.api.paypal.PayPalPaymentAuthRequest
import com.braintreepayments.api.paypal.PayPalPaymentAuthResult
import com.braintreepayments.api.paypal.PayPalPendingRequest
import com.braintreepayments.api.paypal.PayPalVaultRequest
import com.braintreepayments.api.paypal.PayPalResult
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues
import com.selnonia.generic.myaccountcommonui.R
import com.selnonia.generic.myaccountcommonui.activity.login.LoginPopupActivity
import com.selnonia.generic.myaccountcommonui.ui.CustomDialogFragment
import com.selnonia.generic.myaccountcommonui.ui.CustomProgressView
import com.selnonia.generic.myaccountcommonui.ui.GenericErrorDialogFragment
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import com.selnonia.generic.myaccountlibrary.restpojos.RedemptionRequestDataHolder
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.PaymentNavigationHost
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.PaymentViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.models.PayPalPayment
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.statemodels.UIFailure
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.statemodels.UISuccess
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.util.Constants
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Extends the Hilt-generated base, so paymentViewModel is injected by the time onCreate's body
 * uses it; both result launchers are registered as field initializers because
 * registerForActivityResult must be called before the activity is started.
 */
@AndroidEntryPoint
class PaymentFlowActivity : Hilt_PaymentFlowActivity() {

    /**
     * A result whose data intent is null is ignored. Otherwise the card screen's id is passed on
     * as a string, so an id of 42 becomes "42".
     */
    private val activityAddCreditCardLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            val resultIntent = result?.data
            if (resultIntent != null) {
                // A missing extra yields -1, which is still sent to the view model as "-1".
                val paymentSourceId = resultIntent.getIntExtra("paymentSourceId", -1)
                LogInstrumentation.d("PaymentFlowActivity", "ActivityResultLauncher id: $paymentSourceId")
                paymentViewModel.setNewCreditCardAsSelectedPayment(paymentSourceId.toString()) {
                    // Runs only after the view model has selected the new card, and goes back one
                    // step in the navigation.
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        }

    /**
     * The result code is not checked: whatever the login outcome, payment methods are fetched
     * again through the token check.
     */
    private val activityLoginLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Only the refill/purchase and manage-autopay flows also reselect the default or last used
        // method after the fetch; every other flow just refreshes the list.
        when (paymentViewModel.paymentFlowType) {
            Constants.PaymentFlowType.RefillAndPurchaseFlow, Constants.PaymentFlowType.ManageAutoPayFlow -> {
                fetchRetrievePaymentMethods {
                    paymentViewModel.defaultOrLastPaymentMethodAsSelectedPayment()
                }
            }

            else -> {
                fetchRetrievePaymentMethods {}
            }
        }
    }

    @Inject
    lateinit var paymentViewModel: PaymentViewModel

    /**
     * Created in onCreate before the progress collector starts; the safe calls there skip it while
     * null.
     */
    var progressDialog: CustomProgressView? = null

    /**
     * Assigned in getBrainTreeCoorelationId during onCreate; createPayPalRequest and
     * completePayPalFlow read it, so they must run after that call.
     */
    private lateinit var payPalClient: PayPalClient

    /**
     * Both buttons only dismiss, so the activity stays open and no result is set; used for the
     * null-response retrieval error.
     */
    private val errorListener: CustomDialogFragment.CustomDialogFragmentListener =
        object : CustomDialogFragment.CustomDialogFragmentListener {
            override fun onDialogLeftNegativeClick(dialogFrag: DialogFragment) {
                dialogFrag.dismiss()
            }

            override fun onDialogRightPositiveClick(dialogFrag: DialogFragment) {
                dialogFrag.dismiss()
            }
        }

    /**
     * The left button also sets result code 32 with no data intent before dismissing, but does not
     * finish the activity. Used by the invalid-response dialog.
     */
    private val errorHomeListener: CustomDialogFragment.CustomDialogFragmentListener =
        object : CustomDialogFragment.CustomDialogFragmentListener {
            override fun onDialogLeftNegativeClick(dialogFrag: DialogFragment) {
                setResult(32, null)
                dialogFrag.dismiss()
            }

            override fun onDialogRightPositiveClick(dialogFrag: DialogFragment) {
                dialogFrag.dismiss()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_flow)
        setActionBarToolBar(resources.getString(R.string.payment_detail))

        progressDialog = CustomProgressView(this, false)

        // Set the payment flow logic to the viewModel
        setPaymentFlowType()
        // Reads the flow type just stored by setPaymentFlowType, so these two calls must keep this
        // order; if the global value was invalid, the view model keeps whatever flow type it
        // already had.
        setupAutoPayFlow()

        // Runs before setContent, so the screens built below start with the reward info and the
        // redemption holder already set.
        getIntentExtrasAndSetValuesInViewModel()

        // The non-null assertion throws if the layout has no payment_composable view.
        findViewById<ComposeView>(R.id.payment_composable)!!.apply {
            visibility = View.VISIBLE
            setContent {
                PaymentNavigationHost(
                    paymentViewModel = paymentViewModel,
                    updateActionBarTitle = { title ->
                        setActionBarToolBar(title)
                    },
                    onValidateToken = { onTokenValidComplete ->
                        validateToken {
                            // The screen's continuation runs only once validateToken lets it
                            // through, which can be later, after the biometric prompt succeeds.
                            onTokenValidComplete.invoke()
                        }
                    },
                    navigateToAddNewCreditCard = {
                        navigateToAddNewCreditCard()
                    },
                    navigateToPayPal = {
                        createPayPalRequest()
                    },
                    changePaymentFlow = {
                        onUpdatePaymentFlowType(it)
                    },
                    onCloseEnrollInAutoPayFlow = {
                        onSendResultAndCloseActivity(820)
                    },
                )
            }
        }

        // Must precede any createPayPalRequest call, since it assigns payPalClient and the view
        // model's PayPal launcher.
        getBrainTreeCoorelationId()
        observeForUIResults()
        observeProgressBarUpdates()
        observePaymentSuccessUpdate()
        // Reached without home (a link), the account the summary is priced for is loaded first.
        if (paymentViewModel.isAccountLoaded()) {
            checkForPreSelectedPaymentMethod()
        } else {
            paymentViewModel.performAccountDetailsRequest { checkForPreSelectedPaymentMethod() }
        }
    }

    /**
     * The view model decides whether the fetch lambda runs; when it does, the fetch passes the
     * token check and the selection happens only after the methods arrive.
     */
    private fun checkForPreSelectedPaymentMethod() {
        // Without a preselected payment method, fall back to the default or last used one
        paymentViewModel.checkForPreSelectedPaymentMethodIfRequired(
            fetchPaymentMethods = {
                fetchRetrievePaymentMethods {
                    paymentViewModel.defaultOrLastPaymentMethodAsSelectedPayment()
                }
            },
        )
    }

    /**
     * Missing extras default to 0 rewards, not enrolled, and a plan price of 0.
     */
    private fun getIntentExtrasAndSetValuesInViewModel() {
        paymentViewModel.setRewardInfo(
            intent.getIntExtra("available_rewards", 0),
            intent.getBooleanExtra("isLoyaltyRewardsEnrolled", false),
            intent.getIntExtra("plan_price", 0),
        )

        // API 33 and later use the type-safe getParcelableExtra, older versions the deprecated
        // form; in both branches an absent holder leaves the view model's existing value
        // untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                "DATA_HOLDER",
                RedemptionRequestDataHolder::class.java,
            )?.let {
                paymentViewModel.redemptionRequestDataHolder = it
            }
        } else {
            val oldBg = intent.getParcelableExtra<RedemptionRequestDataHolder?>(
                "DATA_HOLDER",
            )

            if (oldBg != null) {
                paymentViewModel.redemptionRequestDataHolder = oldBg
            }
        }
    }

    /**
     * Auto-pay mode is on only for the manage and enroll flows; ChangePlanFlow, for example, sets
     * it to false. onUpdatePaymentFlowType calls this again so the flag follows flow changes.
     */
    private fun setupAutoPayFlow() {
        val paymentFlow = paymentViewModel.paymentFlowType
        paymentViewModel.setAutoPayFlow(
            paymentFlow == Constants.PaymentFlowType.ManageAutoPayFlow || paymentFlow == Constants.PaymentFlowType.EnrollInAutoPayFlow)
    }

    /**
     * Every payment-method fetch is gated by the token check; onCompletion runs only when the view
     * model's request calls back.
     */
    private fun fetchRetrievePaymentMethods(onCompletion: () -> Unit) {
        validateToken {
            paymentViewModel.performRetrievePaymentMethods {
                onCompletion()
            }
        }
    }

    /**
     * With a token, block runs at once. Without one and with touch enabled, block is stored in
     * biometricSuccessRunnable and the biometric prompt is shown. Otherwise login opens and block
     * is not kept, so what follows comes from the login launcher's callback.
     */
    private fun validateToken(block: () -> Unit) {
        if (isLoginRequired()) {
            if (CommonUIGlobalValues.getIsTouchEnable()) {
                biometricSuccessRunnable = Runnable {
                    block()
                }
                showBiometricPrompt()
            } else {
                navigateToLogin()
            }
        } else {
            block()
        }
    }

    /**
     * Determines the payment flow logic from reading
     * the global variable.
     */
    private fun setPaymentFlowType() {
        val paymentFlow = CommonUIGlobalValues.getPaymentFlowTypeInAppReimagination()
        try {
            // A null global becomes an empty name, which, like any unknown name, makes valueOf
            // throw IllegalArgumentException; that is only logged, so the view model's flow type
            // stays unchanged.
            val flow = Constants.PaymentFlowType.valueOf(paymentFlow ?: "")
            paymentViewModel.setPaymentFlowType(flow)
        } catch (exception: IllegalArgumentException) {
            LogInstrumentation.e("PaymentFlowActivity", "Need to specify a valid argument")
        }
    }

    /**
     * Observer on UI result data packet
     */
    private fun observeForUIResults() {
        // Only failures act. A null service response shows the dismiss-only dialog, and any other
        // failure shows the non-cancelable dialog that can set result 32. With this activity as
        // owner, updates arrive only while it is started.
        paymentViewModel.uiResultRetrievePaymentMethods.observe(this) { uiResult ->
            when (uiResult) {
                is UIFailure -> {
                    if (uiResult.error.isStringServiceResponseNull) {
                        showRetrievingPaymentSourceFailedWithNullResponse()
                    } else {
                        showRetrievingPaymentSourceFailed("Invalid Response")
                    }
                }

                is UISuccess -> {} // No action needed
            }
        }
    }

    /**
     * Navigates to the login screen.
     */
    private fun navigateToLogin() {
        // The result returns through activityLoginLauncher, which fetches payment methods again.
        val loginIntent = Intent(this@PaymentFlowActivity, LoginPopupActivity::class.java)
        loginIntent.putExtra("Login_Full_Screen", false)
        activityLoginLauncher.launch(loginIntent)
    }

    /**
     * Navigates to the add new credit card screen.
     */
    private fun navigateToAddNewCreditCard() {
        // The selected card id comes back through activityAddCreditCardLauncher under
        // paymentSourceId.
        val addNewCCIntent = Intent(this, AddOrUpdateCreditCardActivity::class.java)
        addNewCCIntent.putExtra(
            "Calling_Activity",
            "New_Card",
        )
        activityAddCreditCardLauncher.launch(addNewCCIntent)
    }

    /**
     * Shows retrieve payment source fail dialog.
     *
     * @param tag Tag used when committing the generic error dialog.
     */
    private fun showRetrievingPaymentSourceFailed(tag: String) {
        // Marks the global payment-method list invalid; the null-response path does not.
        CommonUIGlobalValues.setPaymentMethodListValid(false)
        val customDialogF = GenericErrorDialogFragment(
            90014,
            null,
            getResources().getString(R.string.ok),
            null,
        )
        customDialogF.setCustomDialogFragmentListener(errorHomeListener)
        // Non-cancelable, so the user must press a button, which goes through errorHomeListener.
        customDialogF.setCancelable(false)
        genericErrorDialogCommit(customDialogF, tag)
    }

    /**
     * Shows retrieve payment source fail dialog when service response is null.
     */
    private fun showRetrievingPaymentSourceFailedWithNullResponse() {
        val customDialogF = GenericErrorDialogFragment(
            90014,
            null,
            getResources().getString(R.string.ok),
            null,
        )
        customDialogF.setCustomDialogFragmentListener(errorListener)
        genericErrorDialogCommit(customDialogF, "Response Result null")
    }

    /**
     * Checks validity of tokens.
     *
     * @return true when no valid token is present
     */
    private fun isLoginRequired(): Boolean = !GlobalOauthValues.isTokenROorCCPPresent()

    /**
     * A coroutine to collect progress bar state for showing progress dialog.
     */
    private fun observeProgressBarUpdates() {
        // repeatOnLifecycle cancels collection when the activity stops and restarts it at STARTED,
        // so the dialog is only started or stopped while the activity is visible.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                paymentViewModel.progressBar.collect { shouldShow ->
                    if (shouldShow) {
                        progressDialog?.startCustomProgressDialog()
                    } else {
                        progressDialog?.stopCustomProgressDialog()
                    }
                }
            }
        }
    }

    /**
     * Observer on payment success update
     */
    private fun observePaymentSuccessUpdate() {
        // Maps the flow type to a result code when success is seen. ManageAutoPay gives 822 for
        // de-enroll, else 824 if the card update transaction failed, else 821; de-enroll is
        // checked first, so with both flags set the code is 822. ChangePlan gives 823, refill and
        // any other flow give 818. EnrollInAutoPay gives null, so nothing is sent and the activity
        // stays open.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                paymentViewModel.paymentUiState.collect { state ->
                    if (state.paymentSuccess) {
                        val flowResultType: Int? =
                            when (paymentViewModel.paymentFlowType) {
                                Constants.PaymentFlowType.EnrollInAutoPayFlow -> null
                                Constants.PaymentFlowType.ManageAutoPayFlow -> {
                                    if (state.isDeEnrollAutoPay) {
                                        822
                                    } else if (state.paymentManageAutoPayUpdateCCTransactionFailed) {
                                        824
                                    } else {
                                        821
                                    }
                                }
                                Constants.PaymentFlowType.ChangePlanFlow -> {
                                    823
                                }
                                Constants.PaymentFlowType.RefillAndPurchaseFlow -> {
                                    818
                                }
                                else -> //Default case
                                {
                                    818
                                }
                            }
                        onSendResultAndCloseActivity(flowResultType)
                    }
                }
            }
        }
    }

    /**
     * Sends the result and closes the activity
     *
     * @param resultCode Result code to be sent back to calling activity
     */
    fun onSendResultAndCloseActivity(resultCode: Int?) {
        // A null code does nothing: no result is set and the activity is not finished. Otherwise
        // the code goes to the view model, becomes the activity result with no data intent, and
        // the activity finishes. The Compose enroll-close callback sends 820 through here.
        resultCode?.let {
            paymentViewModel.setSuccessNavigationFlow(it)
            setResult(it)
            finish()
        }
    }

    /**
     * Sets up the Braintree clients and collects PayPal device data.
     */
    private fun getBrainTreeCoorelationId() {
        // The launcher lives in the view model beside the pending request, so createPayPalRequest
        // and handleReturnToApp work on the same objects.
        paymentViewModel.payPalLauncher = PayPalLauncher()

        val context: Context = this
        // This client serves only the data collector; PayPalClient below gets the same client
        // token and return scheme directly.
        val mBraintreeClient =
            BraintreeClient(
                context,
                CommonUIGlobalValues.getBrainTreeClientToken(),
                "payments.reimagine.braintree://app.example",
            )

        val dataCollector =
            DataCollector(
                mBraintreeClient,
            )

        payPalClient =
            PayPalClient(
                context,
                CommonUIGlobalValues.getBrainTreeClientToken(),
                Uri.parse("payments.reimagine.braintree://app.example"),
            )

        // Collection is asynchronous. On success, the device data is paired with whatever nonce
        // the view model holds at that moment; failures are only logged.
        dataCollector.collectDeviceData(context, DataCollectorRequest(false)) { deviceDataResult ->
            when (deviceDataResult) {
                is DataCollectorResult.Success -> {
                    val deviceData: String = deviceDataResult.deviceData
                    val nonce = paymentViewModel.paymentMethodNonce
                    paymentViewModel.setPayPalDeviceData(deviceData, nonce)
                }

                is DataCollectorResult.Failure -> {
                    tfLogger.add(
                        javaClass.simpleName,
                        "exception getting device data:",
                        deviceDataResult.error.toString(),
                    )
                }
            }
        }
    }

    /**
     * Creates Paypal request for UI.
     */
    fun createPayPalRequest() {
        val payPalRequest: PayPalVaultRequest = PayPalVaultRequest(false)
        // The locale code comes from a string resource, so it follows the app's localized
        // resources.
        payPalRequest.localeCode = resources.getString(R.string.paypal_language_code)

        // On ReadyToLaunch, the launcher opens PayPal and a Started request is kept for
        // handleReturnToApp. A launch Failure clears the stored request and goes to
        // onHandleFailure. A null result means the view model had no launcher.
        payPalClient.createPaymentAuthRequest(this, payPalRequest) { paymentAuthRequest ->
            when (paymentAuthRequest) {
                is PayPalPaymentAuthRequest.ReadyToLaunch -> {
                    val pendingRequest =
                        paymentViewModel.payPalLauncher?.launch(
                            this,
                            paymentAuthRequest,
                        )

                    when (pendingRequest) {
                        is PayPalPendingRequest.Started -> {
                            paymentViewModel.payPalPendingRequest = pendingRequest
                        }

                        is PayPalPendingRequest.Failure -> {
                            paymentViewModel.payPalPendingRequest = null
                            onHandleFailure(pendingRequest.error)
                        }

                        null -> {
                            // no-op
                        }
                    }
                }

                is PayPalPaymentAuthRequest.Failure -> {
                    onHandleFailure(paymentAuthRequest.error)
                }
            }
        }
    }

    private fun handleReturnToApp(intent: Intent) {
        // Without a pending request, ordinary resumes skip the PayPal handling entirely.
        if (paymentViewModel.payPalPendingRequest != null) {
            // The cast holds because createPayPalRequest stores only Started requests and sets
            // null on failure.
            val paymentAuthResult =
                paymentViewModel.payPalLauncher?.handleReturnToApp(
                    paymentViewModel.payPalPendingRequest as PayPalPendingRequest.Started,
                    intent,
                )

            when (paymentAuthResult) {
                is PayPalPaymentAuthResult.Success -> {
                    // On success, the activity goes back one step, starts tokenizing and then
                    // clears the request, so a later resume does not handle the same return again.
                    // NoResult and Failure keep the request pending, so the next onResume checks
                    // again.
                    onBackPressedDispatcher.onBackPressed()
                    completePayPalFlow(paymentAuthResult)
                    paymentViewModel.payPalPendingRequest = null
                }

                is PayPalPaymentAuthResult.NoResult -> {
                    // no-op
                }

                is PayPalPaymentAuthResult.Failure -> {
                    onHandleFailure(paymentAuthResult.error)
                }

                null -> {
                    //no-op
                }
            }
        }
    }

    private fun completePayPalFlow(paymentAuthResult: PayPalPaymentAuthResult.Success) {
        // Tokenizing turns the auth result into a nonce; on success, the nonce is stored and also
        // passed, with its email and a new PayPalPayment, to addPayPalMethodId. A cancel changes
        // nothing.
        payPalClient.tokenize(paymentAuthResult) { payPalResult ->
            when (payPalResult) {
                is PayPalResult.Success -> {
                    paymentViewModel.setPayPalAccountNonce(payPalResult.nonce)
                    paymentViewModel.addPayPalMethodId(
                        payPalResult.nonce,
                        payPalResult.nonce.email,
                        PayPalPayment(),
                    )
                }

                is PayPalResult.Failure -> {
                    onHandleFailure(payPalResult.error)
                }

                is PayPalResult.Cancel -> {
                    // no-op
                }
            }
        }
    }

    /**
     * Only ErrorWithResponse errors show a dialog, using code 999 and the error message; other
     * exception types show nothing.
     */
    private fun onHandleFailure(error: Exception) {
        if (error is ErrorWithResponse) {
            doNothingErrorDialog(
                999,
                error.message,
            )
        }
    }

    /**
     * This function is used by the view model to keep track of the paymentFlowType depending on
     * where we are in the flow.
     */
    private fun onUpdatePaymentFlowType(newPaymentFlowType: Constants.PaymentFlowType) {
        // Saves the current flow type before replacing it, then recomputes the auto-pay flag for
        // the new type.
        paymentViewModel.persistingLastKnownPaymentFlowType()
        paymentViewModel.setPaymentFlowType(newPaymentFlowType)
        setupAutoPayFlow()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // onResume passes the stored intent to handleReturnToApp, so replacing it here lets the
        // onResume that follows read a PayPal return delivered to this existing activity.
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        handleReturnToApp(intent)
    }
}
