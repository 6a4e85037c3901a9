/*
 * Runs an account recovery verification screen that reads its setup from intent extras, asks the
 * user to choose a two-step verification option (or shows a help sheet), and then hands an OTP
 * flow to the injected OTPVerificationViewModel. The view model talks back to the activity only
 * through its route LiveData, whose string values are mapped to screen swaps, snackbars, dialogs
 * or navigation. Once verification is done, the inner TransitionManager sends the user to password
 * reset or account creation. When isNSAEnabled is set and the login repository reports a real
 * email with a null password, it instead creates the account through the FR service's centralized
 * login and builds the created-account response locally.
 */
package com.selnonia.generic.myaccountcommonui.activity.accountmgt

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonObject
import com.octo.android.robospice.persistence.exception.SpiceException
import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues
import com.selnonia.generic.myaccountcommonui.FRExceptions
import com.selnonia.generic.myaccountcommonui.R
import com.selnonia.generic.myaccountcommonui.activity.ProgressbarManager
import com.selnonia.generic.myaccountcommonui.activity.dashboard.HomeActivity
import com.selnonia.generic.myaccountcommonui.activity.miscmenus.WebViewActivity
import com.selnonia.generic.myaccountcommonui.ui.CustomDialogFragment
import com.selnonia.generic.myaccountcommonui.ui.GenericErrorDialogFragment
import com.selnonia.generic.myaccountcommonui.ui.twostepverification.TwoStepVerificationDialog
import com.selnonia.generic.myaccountcommonui.ui.twostepverification.TwoStepVerificationHelpDialog
import com.selnonia.generic.myaccountcommonui.ui.twostepverification.TwoStepVerificationModel
import com.selnonia.generic.myaccountcommonui.ui.twostepverification.TwoStepVerificationType
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs
import com.selnonia.generic.myaccountlibrary.accountmgt.repository.IAccountMgtRepository
import com.selnonia.generic.myaccountlibrary.login.repository.ILoginRepository
import com.selnonia.generic.myaccountlibrary.login.repository.isRealEmailNullPassword
import com.selnonia.generic.myaccountlibrary.networking.Failure
import com.selnonia.generic.myaccountlibrary.networking.NetworkError
import com.selnonia.generic.myaccountlibrary.networking.Success
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseCreateAccount
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseStatus
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.Devices
import com.selnonia.generic.myaccountlibrary.utils.APILogger
import com.selnonia.generic.myaccountlibrary.utils.AccountRecoveryParser
import com.pelvatix.nsafr.exceptions.FRGeneralException
import com.pelvatix.nsafr.services.IFRToken
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.accountmgt.AccountMgtViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.accountmgt.OTPVerificationHost
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.OTPVerificationViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.statemodels.SnackBarUiMessage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Hilt injects the view model and both repositories before onCreate runs, so onCreate can safely
 * use otpVerificationViewModel.
 */
@AndroidEntryPoint
class LoginAccountRecoveryVerificationNewActivity : Hilt_LoginAccountRecoveryVerificationNewActivity() {

    /**
     * Set to the activity itself in onCreate; used as the Intent context in navigateToNextScreen
     * and in errorGoLoginListener.
     */
    private var context: Context? = null
    private var parentClass: String? = null
    private var actionBarTitle: String? = null
    private var recoveryIdentifier: String? = null
    private var detsBundle: Bundle? = null
    /**
     * Replaced by the "device" extra in onCreate, which leaves it null when that extra is missing,
     * so readers fall back with ?: or ?.let.
     */
    private var devicesList: List<Devices>? = ArrayList()
    /**
     * Chooses which sheet opens first: true shows the two-step option sheet, false shows the help
     * sheet that finishes the activity when closed.
     */
    private var isMessageCapable = false
    /**
     * Guards setOtpScreen so the Compose OTP host is set as content only once; closeAction clears
     * it.
     */
    private var isVerifyCodeDialogShowing = false
    /**
     * Read from the "is_first_time_user" extra (default false) and passed unchanged to the next
     * screen's intent.
     */
    var isFirstTimeUser = false

    @Inject
    lateinit var otpVerificationViewModel: OTPVerificationViewModel

    var progressBarManager: ProgressbarManager? = null

    @JvmField
    @Inject
    var loginRepository: ILoginRepository? = null

    @JvmField
    @Inject
    var accountMgtRepository: IAccountMgtRepository? = null

    override fun onResume() {
        super.onResume()
        // Registering on every resume makes sure FR service errors reach onFRerror while this
        // activity is in front.
        frService.setForgeRockListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verification_code_check)
        setActionBarToolBar(resources.getString(R.string.phone_possession_title))
        context = this
        parentClass = intent.extras?.getString("PARENT_CLASS")
        actionBarTitle = intent.extras?.getString("Title")
        isMessageCapable = intent.extras?.getBoolean("accountRecovery_is_message_capable") ?: false
        recoveryIdentifier = intent.extras?.getString("Min")
        // With no "device" extra this returns null, which replaces the empty default list.
        devicesList = intent.extras?.getParcelableArrayList("device")
        detsBundle = intent.extras?.getBundle("Details Bundle")
        isFirstTimeUser = intent.extras?.getBoolean("is_first_time_user", false) ?: false

        // The progress bar is driven by the view model's progressBar state, so showProgressBar and
        // dismissProgressBar calls elsewhere appear here.
        progressBarManager = ProgressbarManager(this, otpVerificationViewModel.progressBar)
        progressBarManager?.init()
        progressBarManager?.observeProgressBarUpdates()
        // Runs on every creation, including recreation, so the option or help sheet and the route
        // observer are set up again each time.
        TransitionManager().onCreate(savedInstanceState)
    }

    fun show2faVerificationDialog(optionArrayList: List<String>?) {

        val bottomSheetOptionsFragment =
            TwoStepVerificationDialog(optionArrayList, null)
        bottomSheetOptionsFragment.setTwoStepVerificationDialogListener(object :
            TwoStepVerificationDialog.TwoStepVerificationDialogListener {
            override fun onContinueButtonClick(item: TwoStepVerificationModel) {

                // Choosing OTHER does not start OTP; it opens the help sheet, which finishes the
                // activity when closed.
                if (item.verificationType == TwoStepVerificationType.OTHER) {
                    show2FAHelpDialog()
                } else {

                    // Non-phone types pass an empty number. A PHONE option must carry a non-null
                    // optionTitle, because the !! throws otherwise.
                    val number =
                        (if (item.verificationType == TwoStepVerificationType.PHONE) item.optionTitle else "")!!
                    otpVerificationViewModel.formatPhoneNumber(number, devicesList ?: emptyList())
                    // The route observer turns "resendcode" into performOtpRequest, so picking an
                    // option immediately asks for a code.
                    otpVerificationViewModel.navigateTo("resendcode")
                }
            }


            override fun onDialogBackPressed() {
                // Backing out of the option sheet ends the whole recovery screen.
                finish()
            }


        })
        bottomSheetOptionsFragment.show(supportFragmentManager, null)
    }

    fun show2FAHelpDialog() {
        val dailog = TwoStepVerificationHelpDialog()
        dailog.setTwoFAHelpDialogListener(object :
            TwoStepVerificationHelpDialog.TwoFAHelpDialogListener {
            override fun onDialogDismissed() {
                finish()
            }

            override fun onDialogBackPressed() {
                finish()
            }
        })
        dailog.show(supportFragmentManager, null)
    }

    // Each handled route is reset to "" so it does not fire again on re-observation
    private fun observeNavigateToScreens() {
        // Registered once per TransitionManager.onCreate call, and only on the paths that do not
        // go straight to the next screen.
        otpVerificationViewModel.route.observe(this) {
            when (it) {
                "setotpscreen" -> {
                    setOtpScreen()
                    otpVerificationViewModel.navigateTo("")
                }

                "chatSupport" -> {
                    navigateToChatSupport()
                    otpVerificationViewModel.navigateTo("")
                }

                "Close" -> {
                    closeAction()
                    otpVerificationViewModel.navigateTo("")
                }

                "failure" -> {
                    handleFailure()
                    otpVerificationViewModel.navigateTo("")
                }

                "apifailure" -> {
                    apiError()
                    otpVerificationViewModel.navigateTo("")
                }

                "verifycode" -> {
                    performValidationForOTP()
                    otpVerificationViewModel.navigateTo("")
                }
                "resendcode" ->{
                    navigateToOtpScreen()
                    otpVerificationViewModel.navigateTo("")
                }

                "navigateOtp" ->{
                    // A new TransitionManager is created here; it holds no state of its own and
                    // reads the activity's fields.
                    TransitionManager().navigateToNextScreen()
                    otpVerificationViewModel.navigateTo("")

                }

                else -> {}
            }
        }
    }

    private fun navigateToChatSupport() {
        MyAccountFirebaseLogs.setEventLogs("Viewed_Chat", "", "", "")
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("PARENT_CLASS", javaClass.name)
        intent.putExtra("Title", resources.getString(R.string.actionbar_chat))
        // The chat URL comes from CommonUIGlobalValues under the "support" key and is opened in
        // WebViewActivity with its own action bar.
        intent.putExtra("web view url", CommonUIGlobalValues.getChatLink("support"))
        intent.putExtra("WEBVIEW_ACTIONBAR", true)
        startActivity(intent)
    }

    private fun performValidationForOTP(){
        otpVerificationViewModel.performOTPValidation()
    }
    private fun navigateToOtpScreen(){
        otpVerificationViewModel.performOtpRequest()
    }

    private fun setOtpScreen() {
        // The first "setotpscreen" route swaps the XML layout for the Compose OTP host. Later ones
        // keep that screen and show a success snackbar instead.
        if (!isVerifyCodeDialogShowing) {
            setContent {
                // This is set while the content is being composed, so the flag becomes true once
                // the host has been set as content.
                isVerifyCodeDialogShowing = true
                OTPVerificationHost(otpVerificationViewModel, false)
            }
            // setContent replaced the layout the progress bar was first attached to, so it is
            // initialised and observed again.
            progressBarManager?.init()
            progressBarManager?.observeProgressBarUpdates()
        } else {
            val message = resources.getString(R.string.otp_snackBar_message)
            val otpSnackbarMessage = SnackBarUiMessage(
                shouldDisplayMessage = true,
                isSuccessMessage = true,
                "",
                successMessage = message,
                errorMessage = "",
                onNavigateTo = {
                    otpVerificationViewModel.dismissOtpScreenSnackBar()
                }
            )
            otpVerificationViewModel.showOtpScreenSnackBarMessage(otpSnackbarMessage)
        }
    }

    private fun closeAction() {
        // Reset before finishing so the flag does not say a screen is still showing.
        isVerifyCodeDialogShowing=false
        this.finish()
    }

    private fun handleFailure() {
        val message =
            resources.getString(R.string.error_msg_looks_like_something_went_wrong)
        // The third, unnamed argument is passed as an empty string, and only the error text is
        // filled in.
        val snackbarMessage = SnackBarUiMessage(
            shouldDisplayMessage = true,
            isSuccessMessage = false,
            "",
            successMessage = "",
            errorMessage = message,
            onNavigateTo = {
                otpVerificationViewModel.dismissOtpScreenSnackBar()
            }
        )
        otpVerificationViewModel.showOtpScreenSnackBarMessage(snackbarMessage)
    }

    private fun apiError() {
        val errorCode = 12410
        // An empty otpErrorMsg falls back to the generic error text; any other value is shown as
        // is.
        val errorMessage = if (otpVerificationViewModel.otpErrorMsg.value == "")
            resources.getString(R.string.error_msg_looks_like_something_went_wrong) else
            otpVerificationViewModel.otpErrorMsg.value!!

        val errorDialog = GenericErrorDialogFragment(
            errorCode,
            errorMessage,
            resources.getString(R.string.ok),
            null
        )
        // OK only closes the dialog; the negative action goes to HomeActivity and closes this
        // screen.
        errorDialog.setCustomDialogFragmentListener(errorGoLoginListener)
        genericErrorDialogCommit(errorDialog, "Error on Response")
    }


    override fun onFRerror(e: FRGeneralException) {
        // The progress bar is hidden first so a spinner does not stay on screen behind the FR
        // error handling.
        otpVerificationViewModel.dismissProgressBar()
        FRExceptions.handle(this, e)
    }

    /**
     * Inner class, so it reads and changes the activity's fields and calls its methods directly;
     * each instance is used for a single call.
     */
    inner class TransitionManager:TransitionBaseManager(){
        fun onCreate(savedInstanceState: Bundle?){
            if (isNSAEnabled) {
                // In the isNSAEnabled case, a CREATE_ACC login action skips the option sheet and
                // route observation completely and goes straight to the next screen.
                when (loginRepository?.dummyAccountDataHolder?.loginAction) {
                    AccountRecoveryParser.LoginActionType.CREATE_ACC -> {

                        navigateToNextScreen()
                        return
                    }
                    else ->{
                        if (isMessageCapable){
                            // Formatted for display before the option sheet is shown; a null
                            // device list passes null to the sheet.
                            val list = devicesList?.let {
                                otpVerificationViewModel.formatDeviceList(
                                    it
                                )
                            }
                            show2faVerificationDialog(list)
                         }
                        else{
                            show2FAHelpDialog()
                        }
                        // A missing "Min" extra becomes an empty identifier for the view model.
                        otpVerificationViewModel.setRecoveryIdentifier(recoveryIdentifier ?: "")
                        observeNavigateToScreens()

                    }
                }
            }
            else {
                // Without isNSAEnabled the login action is not checked, and every entry shows a
                // sheet and observes routes.
                if (isMessageCapable) {
                    val list = devicesList?.let {
                        otpVerificationViewModel.formatDeviceList(
                            it
                        )
                    }
                    show2faVerificationDialog(list)
                } else {
                    show2FAHelpDialog()
                }
                otpVerificationViewModel.setRecoveryIdentifier(recoveryIdentifier ?: "")
                observeNavigateToScreens()
            }
        }
        fun navigateToNextScreen(){
            try {
                // Without a login repository this counts as not a real-email account, which leads
                // to the password reset screen.
                val realEmail = loginRepository?.isRealEmailNullPassword() ?: false

                // This path shows the progress bar here; createNewAccountAction or the centralized
                // login callback hides it again.
                if (isNSAEnabled && realEmail) {
                    otpVerificationViewModel.showProgressBar()
                    createNewAccountAction()
                    return
                }

                val intent = Intent(
                    context,
                    if (realEmail) createNewAccountActivityClass else PasswordResetActivity::class.java
                )

                intent.putExtra(
                    "PARENT_CLASS",
                    parentClass
                )
                // The username is written into the shared details bundle, which changes the
                // activity's own bundle; a null bundle is skipped.
                if (realEmail) {
                    detsBundle?.putString(
                        "username",
                        loginRepository?.dummyAccountDataHolder?.email
                    )
                }

                intent.putExtra("Details Bundle", detsBundle)
                // CLEAR_TOP together with NEW_TASK puts the next screen on top and clears
                // activities above any existing copy of it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra(
                    "VALIDATE_EMAIL_IN_PASSWORD",
                    true
                )
                intent.putExtra("IS_DUMMY_ACCOUNT_FLOW", true)
                intent.putExtra("is_first_time_user", isFirstTimeUser)

                startActivity(intent)

            } catch (e: Exception) {
                // Any failure while building or starting the intent is wrapped only to get a
                // message for logging. It is logged to tfLogger, Crashlytics and APILogger and not
                // rethrown, so the user stays on this screen.
                val spiceException = SpiceException(e)
                tfLogger.add(
                    javaClass.toString(),
                    "onRequestFailure", spiceException.message
                )
                MyAccountFirebaseLogs.crashlyticsSetString(javaClass.toString(), e.toString())

                APILogger.logException(
                    spiceException.message,
                    e,
                    javaClass.toString()
                )
                MyAccountFirebaseLogs.crashlyticsLogException(e)


            }
        }
        fun handleResourceMgt(
            rCategory: String,
            rSerialNumber: String,
        ) {
            val email = loginRepository?.dummyAccountDataHolder?.email ?: ""
            // Calling toString on a null id gives the text "null", so a missing holder or id sends
            // that string.
            val accountId = loginRepository?.dummyAccountDataHolder?.accountId.toString()

            val requestData =
                JsonObject().apply {
                addProperty("flowType", "dummyAccount")
                // Sent as the string "true", not a JSON boolean.
                addProperty("realEmailNullPassword", "true")
                addProperty("productSerialNumber", rSerialNumber)
                addProperty("productCategory", rCategory)
            }

            // Asks the FR service to run its centralized login in "createaccount" mode for this
            // email and account; the result arrives through the IFRToken callback.
            frService.launchCentralizedLogin(
                email,
                accountId,
                "createaccount",
                requestData,
                object : IFRToken {
                    // The callback's parameters shadow the outer email and accountId, so the
                    // response is built from the values the login returned.
                    override fun accessToken(
                        accessToken: String?,
                        refreshToken: String?,
                        expiresOn: Long?,
                        accountId: String?,
                        email: String?,
                        newUser: String?
                    ) {
                        otpVerificationViewModel.dismissProgressBar()
                        GlobalOauthValues.setAccountVerifiedByEmail(
                            GlobalOauthValues.getOauthEmail(),
                            GlobalOauthValues.getAccountVerifiedEmailByCurrentSession()
                        )
                        // Builds a success create-account response locally, with code "200" and
                        // SUCCESS status, so it can go through the same handler as a server
                        // response.
                        ResponseCreateAccount().apply {
                            this.common = ResponseStatus().apply {
                                this.responseCode = "200"
                                this.responseType = ResponseStatus.SUCCESS
                                this.responseDescription = ResponseStatus.SUCCESS
                            }
                            this.response = ResponseCreateAccount.CreateAcctResponse().apply {
                                this.accountId = accountId
                                this.accessToken = accessToken
                                this.refreshToken = refreshToken
                                // Seconds until expiry as text: expiresOn 3600 gives "3600", and
                                // null gives the default "180". The Long is narrowed with toInt
                                // before conversion.
                                this.expiresIn = (expiresOn?.toInt() ?: 180).toString()
                                this.email = email ?: ""
                            }
                            val accountDet = AccountMgtViewModel.handleCreatedAccount(this, email ?: "", true, true)
                            // The new-account screen is opened only when handleCreatedAccount
                            // reports success; otherwise nothing more happens here.
                            if (accountDet.returnValue) {
                                CreateNewAccountActivity.onNewAccountCreated(
                                    this@LoginAccountRecoveryVerificationNewActivity, email ?: ""
                                )
                            }
                        }
                    }
                }

            )
        }

        @Deprecated("Do not use this Under NSA, resourceMgt API is no longer used.")
        private fun _createNewAccountAction() {
            var resourceId: String? = null
            var productCategory: String? = null

            // Only the first key found is tried, in the order Esn, Min, Sim. If "Esn" is present
            // but blank, a "Min" value is not used and nothing is sent.
            if (detsBundle?.containsKey("Esn") == true) {
                val encSerialNumber = detsBundle?.getString("Esn")
                if (!encSerialNumber.isNullOrBlank()) {
                    resourceId = encSerialNumber
                    productCategory = "HANDSET"
                }
            } else if (detsBundle?.containsKey("Min") == true) {
                val encPhoneNumber = detsBundle?.getString("Min")
                if (!encPhoneNumber.isNullOrBlank()) {
                    resourceId = encPhoneNumber
                    productCategory = "LINE"
                }
            } else if (detsBundle?.containsKey("Sim") == true) {
                val encSerialNumber = detsBundle?.getString("Sim")
                if (!encSerialNumber.isNullOrBlank()) {
                    resourceId = encSerialNumber
                    productCategory = "SIM_CARD"
                }
            }

            if (!resourceId.isNullOrBlank() && !productCategory.isNullOrBlank()) {
                lifecycleScope.launch {
                    // Both values are trimmed before the request; the null checks above make the
                    // !! hold.
                    val pin = resourceId!!.trim()
                    val rCategory = productCategory!!.trim()
                    // A null repository gives a null result, which matches the empty null branch
                    // and sends nothing.
                    when (val result = accountMgtRepository?.getResourceManagement(
                        pin,
                        rCategory
                    )) {
                        is Success -> {
                            val response = result.value
                            _handleResourceMgt(response)
                        }

                        is Failure -> {
                            handleResourceMgtError(result.error)
                        }
                        null -> {}
                    }
                }
            }
        }

        private fun createNewAccountAction() {
            var resourceId: String? = null
            var productCategory: String? = null

            // Both "resourceCategory" and "serialNumber" must be present and not blank in the
            // details bundle; otherwise the progress bar shown by navigateToNextScreen is
            // dismissed and no account is created.
            if (detsBundle?.containsKey("resourceCategory") == true) {
                productCategory = detsBundle?.getString("resourceCategory")
            }
            if (detsBundle?.containsKey("serialNumber") == true) {
                resourceId = detsBundle?.getString("serialNumber")
            }

            if (!resourceId.isNullOrBlank() && !productCategory.isNullOrBlank()) {
                lifecycleScope.launch {
                    // handleResourceMgt only starts the login and returns, so the coroutine
                    // finishes right away.
                    handleResourceMgt(productCategory!!, resourceId!!)
                }
            } else {
                otpVerificationViewModel.dismissProgressBar()
            }
        }

        @Deprecated("Do not use this Under NSA, resourceMgt API response is no longer used.")
        fun _handleResourceMgt(response: JsonObject) {
            // Reads resource.physicalResource.resourceCategory and serialNumber. If any level is
            // missing the value is null, and handleResourceMgt is not called.
            val resource = response.get("resource")?.asJsonObject
            val physicalResource = resource?.get("physicalResource")?.asJsonObject
            val resourceCategory = physicalResource?.get("resourceCategory")?.asString
            val resourceId = physicalResource?.get("serialNumber")?.asString

            if (!resourceCategory.isNullOrBlank() && !resourceId.isNullOrBlank()) {
                handleResourceMgt(resourceCategory, resourceId)
            }
        }

        @Deprecated("Do not use this Under NSA, resourceMgt API response is no longer used.")
        fun handleResourceMgtError(errorData: NetworkError?) {
            // The error itself is ignored; only the progress bar is hidden.
            otpVerificationViewModel.dismissProgressBar()
        }


    }

    /**
     * Used by apiError's dialog. It is created with the activity, so it is ready before any route
     * can trigger the dialog.
     */
    private val errorGoLoginListener: CustomDialogFragment.CustomDialogFragmentListener = object : CustomDialogFragment.CustomDialogFragmentListener {
        override fun onDialogLeftNegativeClick(dialogFrag: DialogFragment) {
            // Opens HomeActivity with no extra flags and finishes this screen before closing the
            // dialog.
            val intent = Intent(context, HomeActivity::class.java)
            startActivity(intent)
            finish()
            dialogFrag!!.dismiss()
        }

        override fun onDialogRightPositiveClick(dialogFrag: DialogFragment) {
            dialogFrag.dismiss()
        }
    }

}
