/*
 * Runs a two-step verification flow from the launching intent's extras. It either offers the
 * active messaging numbers in a chooser dialog, shows a help dialog when there is nothing to
 * offer, or goes straight to the email OTP request. After that, each step is driven by route
 * strings from the injected view model. onCreate's observer sends each route to a handler and then
 * resets the route to an empty string so it cannot fire twice. Once verified, a thank-you dialog
 * returns result code 205 on the launching intent. Back or dismiss on the chooser and help dialogs
 * finishes the activity.
 */
package com.selnonia.generic.myaccountcommonui.ui.twostepverification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.fragment.app.DialogFragment
import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues
import com.selnonia.generic.myaccountcommonui.CommonUIUtilities
import com.selnonia.generic.myaccountcommonui.R
import com.selnonia.generic.myaccountcommonui.activity.miscmenus.WebViewActivity
import com.selnonia.generic.myaccountcommonui.ui.CustomDialogFragment
import com.selnonia.generic.myaccountcommonui.ui.CustomDialogFragment.CustomDialogFragmentListener
import com.selnonia.generic.myaccountcommonui.ui.GenericErrorDialogFragment
import com.selnonia.generic.myaccountcommonui.ui.twostepverification.TwoStepVerificationDialog.TwoStepVerificationDialogListener
import com.selnonia.generic.myaccountcommonui.ui.twostepverification.TwoStepVerificationHelpDialog.TwoFAHelpDialogListener
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs
import com.selnonia.generic.myaccountlibrary.commonui.GroupDeviceList
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import com.selnonia.generic.myaccountlibrary.restpojos.Device
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.accountmgt.OTPVerificationHost
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.OTPVerificationViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.statemodels.SnackBarUiMessage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt fills otpVerificationViewModel during super.onCreate, so every use of it in this activity
 * comes after that call.
 */
@AndroidEntryPoint
class CommonTwoStepVerificationNewScreen : Hilt_CommonTwoStepVerificationNewScreen() {
    @Inject
    lateinit var otpVerificationViewModel: OTPVerificationViewModel

    private var context: Context? = null
    private var groupDeviceList: GroupDeviceList? = null
    private var twoFAActivityName: String? = null
    /**
     * When true, the chooser list is built from the single passed device or phone number instead
     * of from groupDeviceList.
     */
    private var showOnlyVerifyScreen: Boolean = false
    private var intentRequestCode: Int = 0
    private var currentDevice: Device? = null
    private var username: String? = null
    private var password: String? = null
    private var phoneNumberToSendCode: String? = null
    private var isFilteredByQualifiedLines = false
    /**
     * Set the first time the Compose OTP host is installed so that setContent runs only once;
     * closeAction clears it.
     */
    private var isVerifyCodeDialogShowing: Boolean = false
    private var isEmailOTPScreen: Boolean = false
    /**
     * The launching intent is kept so it can be returned as the result data, with credentials
     * added on success.
     */
    private var currentIntent: Intent? = null
    private var flow: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent != null) {
            if (intent.hasExtra("groupordevice")) {
                groupDeviceList = intent.getParcelableExtra("groupordevice")
            }
            twoFAActivityName = intent.getStringExtra("TwoFactorAuthActivity")
            showOnlyVerifyScreen = intent.getBooleanExtra("OnlyVerifyScreen", false)
            intentRequestCode = intent.getIntExtra("IntentRequestCode", 0)
            currentDevice = intent.getParcelableExtra("DevicePhone")
            username = intent.getStringExtra("username")
            password = intent.getStringExtra("password")
            phoneNumberToSendCode = intent.getStringExtra("addDevicePhoneNumber")
            if (phoneNumberToSendCode != null) {
                // Trimming with it <= ' ' strips spaces and control characters from both ends.
                phoneNumberToSendCode = phoneNumberToSendCode!!.trim { it <= ' ' }
            }
            isFilteredByQualifiedLines = intent.getBooleanExtra("IsFilteredByQualifiedLines", false)
            flow = intent.getStringExtra("TWO_FA_FLOW")
        }
        // On recreation the FragmentManager restores earlier dialogs. They are dismissed so that
        // only the dialogs created below, whose listeners are bound to this activity instance,
        // stay on screen.
        if (savedInstanceState != null) {
            supportFragmentManager.fragments
                .filter { it is TwoStepVerificationDialog || it is TwoStepVerificationHelpDialog }
                .forEach { (it as DialogFragment).dismiss() }
        }
        if (showOnlyVerifyScreen) {
            val myList: MutableList<String> = mutableListOf<String>()
            // An active messaging device contributes its non-blank deviceMin. Otherwise a
            // non-empty addDevicePhoneNumber is used. Either way the list holds zero or one entry.
            if(CommonUIUtilities.IsActiveMessagingDevice(currentDevice)) {
                val deviceMinForAutomationOf2FADevice = currentDevice!!.deviceMin
                if (deviceMinForAutomationOf2FADevice != null && deviceMinForAutomationOf2FADevice.trim { it <= ' ' }.isNotEmpty()) myList.add(deviceMinForAutomationOf2FADevice)
            }else{
                if(phoneNumberToSendCode!=null && phoneNumberToSendCode!!.isNotEmpty())
                    myList.add(phoneNumberToSendCode!!)
            }
            // An empty list means there is no way to send a code, so the help dialog is shown
            // instead.
            if (myList.size <= 0) show2FAHelpDialog()
            else show2faVerificationDialog(myList)
        } else show2faVerificationDialog()
        observeNavigateToScreens()
        isEmailOTPScreen = true
        currentIntent = intent
    }

    private fun show2faVerificationDialog(availableVerificationMethods: List<String>?) {
        val oauthEmail: String = GlobalOauthValues.getOauthEmail()
        show2faVerificationDialog(availableVerificationMethods, oauthEmail)
    }

    /**
     * A null or empty method list ends in the help dialog. For EmailVerificationActivity (trimmed,
     * any case), the chooser is skipped and "resendcode" is set. The observer registered later in
     * onCreate still receives that route, because it observes the latest value once the activity
     * is started.
     */
    private fun show2faVerificationDialog(availableVerificationMethods: List<String>?, email: String) {
        if (availableVerificationMethods == null || availableVerificationMethods.isEmpty()) {
            show2FAHelpDialog()
            return
        }
        if (twoFAActivityName != null && twoFAActivityName!!.trim { it <= ' ' }.equals("EmailVerificationActivity",true)) {
            otpVerificationViewModel.setMaskedEmail(email)
            otpVerificationViewModel.navigateTo("resendcode")
        } else {
            val twoStepVerificationDialog = TwoStepVerificationDialog(availableVerificationMethods, email)
            getTitleForDialog(twoStepVerificationDialog)
            twoStepVerificationDialog.setTwoStepVerificationDialogListener(object : TwoStepVerificationDialogListener {
                override fun onDialogBackPressed() {
                    finish()
                }

                override fun onContinueButtonClick(option: TwoStepVerificationModel) {
                    // Only the OTHER type goes to help. Every other choice requests the email OTP
                    // using the email passed in, whatever option was picked.
                    if (option.verificationType === TwoStepVerificationType.OTHER) show2FAHelpDialog()
                    else {
                        otpVerificationViewModel.setMaskedEmail(email)
                        otpVerificationViewModel.navigateTo("resendcode")
                    }
                }
            })
            twoStepVerificationDialog.show(supportFragmentManager,null)
        }
    }

    private fun getTitleForDialog(twoStepVerificationDialog: TwoStepVerificationDialog) {
        // Exact, case-sensitive match. The title string is stored under a key equal to its own
        // text.
        if (twoFAActivityName == "AddDeviceActivity") {
            val b = Bundle()
            b.putString(
                getString(R.string.two_factor_account_title),
                getString(R.string.two_factor_account_title)
            )
            twoStepVerificationDialog.arguments = b
        }
    }

    /**
     * Without a groupDeviceList there are no devices to offer, so the help dialog is shown.
     */
    fun show2faVerificationDialog() {
        if (groupDeviceList != null) {
            val activeMessagingDevices = CommonUIUtilities.getActiveMessagingDevices(groupDeviceList!!)
            show2faVerificationDialog(activeMessagingDevices)
        } else show2FAHelpDialog()
    }

    /**
     * Dismissing the help dialog and pressing back on it both end the activity.
     */
    fun show2FAHelpDialog() {
        val twoStepVerificationHelpDialog = TwoStepVerificationHelpDialog()
        twoStepVerificationHelpDialog.setTwoFAHelpDialogListener(object : TwoFAHelpDialogListener {
            override fun onDialogDismissed() {
                finish()
            }

            override fun onDialogBackPressed() {
                finish()
            }
        })
        twoStepVerificationHelpDialog.show(supportFragmentManager,null)
    }


    /**
     * Null routes are ignored. After each handler runs, the route is set to "", which matches no
     * branch, so a redelivered value does not repeat the action. Unknown routes are ignored as
     * well.
     */
    private fun observeNavigateToScreens() {
        otpVerificationViewModel.route.observe(this) { route ->
            if (route != null) {
                when (route) {
                    "resendcode" -> {
                        navigateToOtpScreen()
                        otpVerificationViewModel.navigateTo("")
                    }
                    "verifycode" -> {
                        performValidationForOTP()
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
                    "Close" -> {
                        closeAction()
                        otpVerificationViewModel.navigateTo("")
                    }
                    "chatSupport" -> {
                        navigateToChatSupport()
                        otpVerificationViewModel.navigateTo("")
                    }

                    "setotpscreen" -> {
                        setOtpScreen()
                        otpVerificationViewModel.navigateTo("")
                    }
                    "navigateOtp" -> {
                        navigateToNextScreen()
                        otpVerificationViewModel.navigateTo("")
                    }
                }
            }
        }
    }

    /**
     * Shows the email verification success dialog and returns the result to the caller
     */
    private fun navigateToNextScreen() {
        // The trimmed OAuth email is used in the message and is also recorded as verified with the
        // flag "Y" before the dialog appears.
        val email = GlobalOauthValues.getOauthEmail().trim()
        val title = resources.getString(R.string.thankyou_message)
        val message = resources.getString(R.string.verify_email_thanks_message,email)
        GlobalOauthValues.setAccountVerifiedByEmail(email,"Y")
        val changeEmailAddressDialog = CustomDialogFragment(title,
            null, message, false, null,
            null, null, null, null,
            false, null,
            null, null, null, resources.getString(R.string.showcase_view_done),
            null, null, -1
        )
        // Not cancelable, so the dialog can only be left through its buttons. Both paths set a
        // result and finish.
        changeEmailAddressDialog.isCancelable = false
        changeEmailAddressDialog.setCustomDialogFragmentListener(object : CustomDialogFragmentListener {
            override fun onDialogRightPositiveClick(dialogFrag: DialogFragment) {
                // Only the positive button adds the username and password extras. Both buttons
                // return 205. If currentIntent is null, the result carries no data.
                currentIntent?.let {it.putExtra("username",username)}
                currentIntent?.let {it.putExtra("password",password)}
                dialogFrag.dismiss()
                setResult(205, currentIntent)
                finish()
            }

            override fun onDialogLeftNegativeClick(dialogFrag: DialogFragment) {
                dialogFrag.dismiss()
                setResult(205, currentIntent)
                finish()
            }
        })
        changeEmailAddressDialog.show(supportFragmentManager, "EmailVerificationSuccess")
    }

    private fun navigateToOtpScreen() {
        // Handles "resendcode": the view model sends the email OTP request, and its routes then
        // continue the flow.
        otpVerificationViewModel.performEmailOtpRequest()
    }

    private fun performValidationForOTP() {
        // Handles "verifycode" by asking the view model to validate the entered email OTP.
        otpVerificationViewModel.performEmailOTPValidation()
    }

    private fun closeAction() {
        // The flag is cleared before finishing, so the guard in setOtpScreen no longer counts the
        // OTP screen as shown.
        isVerifyCodeDialogShowing = false
        finish()
    }

    private fun handleFailure() {
        val snackBarMessage = resources.getString(R.string.error_msg_looks_like_something_went_wrong)

        // The snackbar carries the generic error text. Its callback dismisses it through the view
        // model.
        val snackBarModel = SnackBarUiMessage(true, false, "", "", snackBarMessage) {
            otpVerificationViewModel.dismissOtpScreenSnackBar()
        }
        otpVerificationViewModel.showOtpScreenSnackBarMessage(snackBarModel)
    }

    private fun navigateToChatSupport() {
        // Logs the chat-view event first, then opens the web view on the support chat link. The
        // link is tagged with this activity's class name as PARENT_CLASS.
        MyAccountFirebaseLogs.setEventLogs("Viewed_Chat", "", "", "")
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("PARENT_CLASS", this::class.java.name)
        intent.putExtra("Title", resources.getString(R.string.actionbar_chat))
        intent.putExtra("web view url",CommonUIGlobalValues.getChatLink("support"))
        intent.putExtra("WEBVIEW_ACTIONBAR", true)
        startActivity(intent)
    }

    private fun setOtpScreen() {
        // The first "setotpscreen" installs the Compose OTP host, and the flag is set when its
        // content first composes. Any later "setotpscreen", such as after a resend, shows the
        // email OTP snackbar instead of replacing the content.
        if(!isVerifyCodeDialogShowing) {
            setContent {
                isVerifyCodeDialogShowing = true
                OTPVerificationHost(otpVerificationViewModel, true)
            }
        }else{
            val snackBarMessage = resources.getString(R.string.email_otp_snackBar_message)
            val snackBarModel = SnackBarUiMessage(true, true, "", snackBarMessage, "") {
                otpVerificationViewModel.dismissOtpScreenSnackBar()
            }
            otpVerificationViewModel.showOtpScreenSnackBarMessage(snackBarModel)
        }

    }

    /**
     * On the API error dialog, the positive button only dismisses it and leaves the user on the
     * OTP screen. The negative button finishes the activity.
     */
    private val errorGoLoginListener: CustomDialogFragmentListener = object : CustomDialogFragmentListener {
        override fun onDialogRightPositiveClick(dialogFrag: DialogFragment) {
            dialogFrag.dismiss()
        }

        override fun onDialogLeftNegativeClick(dialogFrag: DialogFragment) {
            finish()
        }
    }

    private fun apiError() {
        // The error text is the view model's current otpErrorMsg value at the moment "apifailure"
        // is handled, and it may be null.
        val errorMessage = otpVerificationViewModel.otpErrorMsg.value
        val messageDialogOTPFail = GenericErrorDialogFragment(12410, errorMessage, resources.getString(R.string.ok), null)
        messageDialogOTPFail.setCustomDialogFragmentListener(errorGoLoginListener)
        // The error dialog is passed on together with the tag "Error on Response".
        genericErrorDialogCommit(messageDialogOTPFail, "Error on Response")
    }


}
