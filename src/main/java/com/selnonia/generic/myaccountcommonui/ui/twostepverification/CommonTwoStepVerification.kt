/*
 * Runs two-step verification as a chain of dialogs over a bare activity. onCreate picks the
 * channels and shows the options dialog; in verify-only email mode it goes straight to sending,
 * and with nothing to send to it shows help. sendCode asks the server for a code and opens the
 * code dialog on its first success. validateCode checks the typed code and ends the activity with
 * a result. Both network calls go through call, which parses the JSON status and sends failures to
 * an error dialog. codeDialog is the shared state: it decides whether a later send opens a new
 * dialog or only re-enables Verify. Backing out of any dialog finishes the activity.
 */
package com.selnonia.generic.myaccountcommonui.ui.twostepverification

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.selnonia.generic.myaccountcommonui.CommonUIUtilities
import com.selnonia.generic.myaccountcommonui.R
import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity
import com.selnonia.generic.myaccountcommonui.ui.CustomProgressView
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.accountmgt.models.ValidateEmailResponse
import com.selnonia.generic.myaccountlibrary.accountmgt.models.isSuccessful
import com.selnonia.generic.myaccountlibrary.commonui.GroupDeviceList
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import com.selnonia.generic.myaccountlibrary.restrequest.RequestTwoStepVerificationCodeSend
import com.selnonia.generic.myaccountlibrary.restrequest.RequestTwoStepVerificationValidateCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Two-step verification before a protected change (profile, email update, port-in): a code is
 * sent by text to one of the account's lines, or to the account's email address, and the screen
 * answers 194 once the code is confirmed. In verify-only email mode (OnlyVerifyScreen with
 * EmailVerificationActivity) the code goes to the address given in addDevicePhoneNumber and the
 * answer is 200. Leaving without a confirmed code finishes with no result.
 */
class CommonTwoStepVerification : BaseUIActivity() {

    /**
     * The account's groups and devices. They supply the phone choices, and the MIN and ESN sent
     * with each request. Null when the caller passed none.
     */
    private var groupDeviceList: GroupDeviceList? = null
    private var twoFAActivityName: String? = null
    private var showOnlyVerifyScreen = false
    private var phoneNumberToSendCode: String? = null
    private var flow: String? = null
    /**
     * Null until the first successful send. After that, a resend only re-enables this dialog's
     * Verify button instead of opening a second code dialog.
     */
    private var codeDialog: TwoStepVerificationCodeDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        groupDeviceList = intent.getParcelableExtra("groupordevice")
        twoFAActivityName = intent.getStringExtra("TwoFactorAuthActivity")
        showOnlyVerifyScreen = intent.getBooleanExtra("OnlyVerifyScreen", false)
        phoneNumberToSendCode = intent.getStringExtra("addDevicePhoneNumber")?.trim()
        flow = intent.getStringExtra("TWO_FA_FLOW")
        // After re-creation the fragment manager restores these dialogs, but their listeners and
        // data are only ever set in code. So they are dismissed, and the flow below starts again.
        if (savedInstanceState != null) {
            supportFragmentManager.fragments
                .filter { it is TwoStepVerificationDialog || it is TwoStepVerificationCodeDialog || it is TwoStepVerificationHelpDialog }
                .forEach { (it as DialogFragment).dismiss() }
        }

        // Verify-only email mode skips the choice: the code goes straight to the given address,
        // and nothing is shown until the send answers.
        if (showOnlyVerifyScreen && isEmailVerification()) {
            sendCode(TwoStepVerificationModel(phoneNumberToSendCode, TwoStepVerificationType.EMAIL))
            return
        }
        // Verify-only mode offers just the passed number, dropped when it is empty after the trim
        // above, so "  " gives an empty list. Otherwise the account's active messaging lines are
        // offered, or none without a device list.
        val numbers = if (showOnlyVerifyScreen) listOfNotNull(phoneNumberToSendCode?.takeIf { it.isNotEmpty() })
        else groupDeviceList?.let { CommonUIUtilities.getActiveMessagingDevices(it) }.orEmpty()
        val email = GlobalOauthValues.getOauthEmail()
        // With no number and a blank email there is nowhere to send a code, so only help is
        // offered.
        if (numbers.isEmpty() && email.isBlank()) {
            showHelpDialog()
            return
        }
        val optionsDialog = TwoStepVerificationDialog(numbers, email)
        optionsDialog.setTwoStepVerificationDialogListener(object : TwoStepVerificationDialog.TwoStepVerificationDialogListener {
            override fun onContinueButtonClick(option: TwoStepVerificationModel) {
                // OTHER is the help row; any channel row starts a send.
                if (option.verificationType == TwoStepVerificationType.OTHER) showHelpDialog() else sendCode(option)
            }

            override fun onDialogBackPressed() {
                finish()
            }
        })
        optionsDialog.show(supportFragmentManager, null)
    }

    /**
     * Case-insensitive match after trimming; a null name gives false.
     */
    private fun isEmailVerification() = twoFAActivityName?.trim().equals("EmailVerificationActivity", true)

    /** The line whose account gets an emailed code: a messaging line of the account, else the signed-in line. */
    private fun defaultMin(): String? =
        groupDeviceList?.let { CommonUIUtilities.getActiveMessagingDevices(it).firstOrNull() }
            ?: GlobalLibraryValues.getxEncRidEncryptedMin()?.takeIf { it.isNotEmpty() }

    /**
     * ESN of the first device of the first group, or null when any level is missing or empty.
     */
    private fun defaultEsn(): String? =
        groupDeviceList?.groupOrDeviceList?.firstOrNull()?.deviceList?.firstOrNull()?.deviceEsn

    /** Sends a code on the option's channel; the first success opens the code dialog. */
    private fun sendCode(option: TwoStepVerificationModel) {
        // Only one of email and phone is filled, chosen by the option's type. defaultMin and
        // defaultEsn identify the account either way.
        val request = RequestTwoStepVerificationCodeSend(
            if (option.verificationType == TwoStepVerificationType.EMAIL) option.optionTitle else null,
            if (option.verificationType == TwoStepVerificationType.PHONE) option.optionTitle else null,
            defaultMin(), defaultEsn())
        request.setFlow(flow)
        call({ request.loadDataFromNetwork() }) { status ->
            if (status.isSuccessful()) {
                // The first success opens the code dialog. A resend's success only re-enables
                // Verify, which the resend links disabled before sending.
                if (codeDialog == null) showCodeDialog(option) else codeDialog?.disableVerifyButton(false)
            } else {
                // Re-enables Verify so the user can try again after the error dialog.
                codeDialog?.disableVerifyButton(false)
                doNothingErrorDialog(status.code, status.description)
            }
        }
    }

    private fun showCodeDialog(option: TwoStepVerificationModel) {
        val dialog = TwoStepVerificationCodeDialog(option)
        dialog.setTwoStepVerificationCodeListener(object : TwoStepVerificationCodeDialog.TwoStepVerificationCodeListener {
            override fun onDialogBtnClick(dialog: TwoStepVerificationCodeDialog, option: TwoStepVerificationModel, verificationCode: String) {
                validateCode(dialog, option, verificationCode)
            }

            override fun onNewCodeLinkClicked(dialog: TwoStepVerificationCodeDialog, option: TwoStepVerificationModel) {
                dialog.disableVerifyButton(true)
                sendCode(option)
            }

            // Always targets the signed-in account's email, whatever option the code dialog was
            // opened with.
            override fun oneNewCodeToEmailClicked(option: TwoStepVerificationModel, dialog: TwoStepVerificationCodeDialog) {
                dialog.disableVerifyButton(true)
                sendCode(TwoStepVerificationModel(GlobalOauthValues.getOauthEmail(), TwoStepVerificationType.EMAIL))
            }

            override fun onDialogDismissed() {
                finish()
            }

            override fun onDialogBackPressed() {
                finish()
            }
        })
        codeDialog = dialog
        dialog.show(supportFragmentManager, null)
    }

    private fun validateCode(dialog: TwoStepVerificationCodeDialog, option: TwoStepVerificationModel, code: String) {
        // The type goes to the server as the enum name, e.g. "EMAIL" or "PHONE".
        val request = RequestTwoStepVerificationValidateCode(code, option.optionTitle, defaultMin(), defaultEsn(),
            option.verificationType.name)
        call({ request.loadDataFromNetwork() }) { status ->
            if (status.isSuccessful()) {
                // The caller's own intent is returned as the result data, so its extras come back
                // with the code 200 or 194.
                setResult(if (showOnlyVerifyScreen && isEmailVerification()) 200 else 194, intent)
                finish()
            } else {
                // An empty server message is replaced by the generic invalid-code text. The dialog
                // stays open for another try.
                dialog.showVerificationError(status.message.ifEmpty { getString(R.string.ci_invalid_code) })
            }
        }
    }

    /** Runs the request off the main thread with a progress view, and hands its status to [onStatus]. */
    private fun call(request: () -> String, onStatus: (ValidateEmailResponse.Status) -> Unit) {
        // One progress view per request. It is stopped before the answer is handled, on success
        // and failure alike.
        val progress = CustomProgressView(this, false)
        progress.startCustomProgressDialog()
        lifecycleScope.launch {
            // The network call runs on Dispatchers.IO, while parsing and the callbacks run back on
            // the main thread. Any exception becomes a failure here, whether it comes from the
            // request, bad JSON or a null status hitting the non-null val.
            val answer = runCatching {
                val status: ValidateEmailResponse.Status =
                    Gson().fromJson(withContext(Dispatchers.IO) { request() }, ValidateEmailResponse::class.java).status
                status
            }
            progress.stopCustomProgressDialog()
            answer.fold(
                { onStatus(it) },
                {
                    // A failed call re-enables Verify and shows the fixed code 90015 rather than a
                    // server message.
                    codeDialog?.disableVerifyButton(false)
                    doNothingErrorDialog(90015)
                })
        }
    }

    /**
     * Help ends the flow: closing it in either way finishes the activity without setting a result
     * here.
     */
    private fun showHelpDialog() {
        val help = TwoStepVerificationHelpDialog()
        help.setTwoFAHelpDialogListener(object : TwoStepVerificationHelpDialog.TwoFAHelpDialogListener {
            override fun onDialogDismissed() {
                finish()
            }

            override fun onDialogBackPressed() {
                finish()
            }
        })
        help.show(supportFragmentManager, null)
    }
}
