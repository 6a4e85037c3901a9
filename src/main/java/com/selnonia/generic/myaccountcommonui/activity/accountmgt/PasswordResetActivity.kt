/*
 * Runs one of two flows, chosen once from the starting intent. The reset flow sends the entered
 * email or phone number to the account repository and, on success, replaces itself with the
 * confirmation screen; failures show an error dialog and keep the form. The new-account flow lets
 * the email view model check the address. On the createnewaccount route, it starts the account
 * creation screen for a result, passing on whatever the caller put in the details bundle, and
 * hands a successful result back to its own caller.
 */
package com.selnonia.generic.myaccountcommonui.activity.accountmgt

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.EnterEmailRouteManager
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.IRouteListener
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.NavigatorDest
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.ResetPasswordRouteManager
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.accountmgt.EnterEmailViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.accountmgt.EnterEmailScreen
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.login.ResetPasswordScreen
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.ResetPasswordViewModel
import com.selnonia.generic.myaccountcommonui.activity.ProgressbarManager
import com.selnonia.generic.myaccountcommonui.activity.login.ConfirmResetPassword
import com.selnonia.generic.myaccountcommonui.ui.CustomProgressView
import com.selnonia.generic.myaccountlibrary.accountmgt.models.isSuccessful
import com.selnonia.generic.myaccountlibrary.accountmgt.repository.IAccountMgtRepository
import com.selnonia.generic.myaccountlibrary.login.repository.ILoginRepository
import com.selnonia.generic.myaccountlibrary.networking.Failure
import com.selnonia.generic.myaccountlibrary.networking.Success
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Password reset (ResetPasswordScreen): sends the reset link to the entered email address or
 * phone number and shows the confirmation. Started with VALIDATE_EMAIL_IN_PASSWORD it asks for the
 * email address of a new account instead (EnterEmailScreen) and goes on to create the account.
 */
@AndroidEntryPoint
class PasswordResetActivity : Hilt_PasswordResetActivity() {

    @Inject
    lateinit var accountMgtRepository: IAccountMgtRepository

    @Inject
    lateinit var resetPasswordViewModel: ResetPasswordViewModel

    @Inject
    lateinit var enterEmailViewModel: EnterEmailViewModel

    @Inject
    lateinit var loginRepository: ILoginRepository

    private var detailsBundle: Bundle? = null
    private var intentRequestCode = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // May be absent; createNewAccount then starts from an empty bundle.
        detailsBundle = intent.getBundleExtra("Details Bundle")
        // Kept only to forward to the account creation screen; 0 when the caller gave none.
        intentRequestCode = intent.getIntExtra("IntentRequestCode", 0)
        if (intent.getBooleanExtra("VALIDATE_EMAIL_IN_PASSWORD", false)) {
            showEnterEmail()
        } else {
            showResetPassword()
        }
    }

    private fun showResetPassword() {
        // Only the homescreen route is acted on; any other route is ignored.
        val routeManager = ResetPasswordRouteManager(this, object : IRouteListener {
            override fun onRoute(route: NavigatorDest) {
                if (route.route == "homescreen") finish()
            }
        })
        resetPasswordViewModel.setRouteManager(routeManager)
        routeManager.observeRouteUpdate()
        setContent {
            // The email or number is read from the view model when the button is pressed, not when
            // the screen is built.
            ResetPasswordScreen(resetPasswordViewModel) { sendResetEmail(resetPasswordViewModel._emailOrMin) }
        }
    }

    /** Sends the reset link; on success the confirmation screen shows where it went. */
    private fun sendResetEmail(emailOrMin: String) {
        // A new spinner for each request, shown before the coroutine starts and stopped once the
        // repository returns, whatever the outcome.
        val progress = CustomProgressView(this, false)
        progress.startCustomProgressDialog()
        lifecycleScope.launch {
            val result = accountMgtRepository.requestPasswordReset(emailOrMin)
            progress.stopCustomProgressDialog()
            when (result) {
                is Success -> if (result.value.status.isSuccessful()) {
                    startActivity(Intent(this@PasswordResetActivity, ConfirmResetPassword::class.java)
                        .putExtra("emailOrMin", emailOrMin))
                    // Finished so that Back from the confirmation does not return to the form.
                    finish()
                } else {
                    doNothingErrorDialog(result.value.status.code, result.value.status.message)
                }
                is Failure -> doNothingErrorDialog(result.error.httpErrorCode ?: -1)
            }
        }
    }

    private fun showEnterEmail() {
        // Unlike the reset flow, progress here follows the view model's progressBar flag rather
        // than a spinner made for each request.
        val progressBarManager = ProgressbarManager(this, enterEmailViewModel.progressBar)
        progressBarManager.init()
        progressBarManager.observeProgressBarUpdates()
        val routeManager = EnterEmailRouteManager(this, object : IRouteListener {
            override fun onRoute(route: NavigatorDest) {
                // Close and loginf both just finish; apifailure shows an error dialog with code
                // -1; createnewaccount goes on with the email the view model holds.
                when (route.route) {
                    "Close", "loginf" -> finish()
                    "apifailure" -> doNothingErrorDialog(-1)
                    "createnewaccount" -> createNewAccount(enterEmailViewModel._email)
                }
            }
        })
        enterEmailViewModel.setRouteManager(routeManager)
        routeManager.observeRouteUpdate()
        setContent {
            EnterEmailScreen(enterEmailViewModel) { enterEmailViewModel.performAccountStatusRecovery() }
        }
    }

    /**
     * The address is free: the account is created for it on the lines of the details bundle. A
     * caller that asked for the result gets it; otherwise the new account goes home.
     */
    private fun createNewAccount(email: String) {
        // The caller's own bundle is reused and gets the username added; with none, a fresh bundle
        // carries only the username.
        val bundle = detailsBundle ?: Bundle()
        bundle.putString("username", email)
        val intent = Intent(this, createNewAccountActivityClass)
        intent.putExtra("Details Bundle", bundle)
        // The caller's request for a result is forwarded unchanged, false when not given.
        intent.putExtra("Retrun_result", this.intent.getBooleanExtra("Retrun_result", false))
        intent.putExtra("VALIDATE_EMAIL_IN_PASSWORD", true)
        intent.putExtra("IntentRequestCode", intentRequestCode)
        // Request code 11 is matched again in onActivityResult.
        startActivityForResult(intent, 11)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from the creation screen is passed on to this activity's caller
        // and ends it; a cancel leaves the email screen open for another try.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            setResult(resultCode, data)
            finish()
        }
    }
}
