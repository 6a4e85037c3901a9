/*
 * Runs the Compose login screen and completes the sign-in it starts. onCreate reads the launch
 * extras, then ties a LoginNetworkManager, a LoginRouteManager and a ProgressbarManager to the
 * shared loginViewModel, whose events come back here as onNavigateToPasswordScreen,
 * onNavigateToNewUser, onLogin and onRoute. onLogin keeps the typed username and password in
 * fields and asks frService for tokens; the outcome comes back through onFRsuccess or onFRerror,
 * as this activity is the listener set on frService in onCreate. After a success the email may
 * first be confirmed in VerifyEmailActivity (request 199), then saveCredential offers the
 * credentials to the platform CredentialManager and postLoginFlow goes home or returns a result
 * and finishes.
 */
package com.selnonia.generic.myaccountcommonui.activity.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.biometric.BiometricManager
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CreatePasswordRequest
import androidx.credentials.CredentialManager
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.exceptions.CreateCredentialException
import com.octo.android.robospice.persistence.exception.SpiceException
import com.pelvatix.nsafr.exceptions.BackendException
import com.pelvatix.nsafr.exceptions.FRGeneralException
import com.pelvatix.nsafr.services.IFRToken
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.GeneralNavigator
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.accountmgt.AccountMgtViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.ILoginNetworkListener
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.IRouteListener
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.LoginNetworkManager
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.LoginRouteManager
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.NavigatorDest
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.login.LoginScreen
import com.pelvatix.selnonia.myaccountcommonuireimagination.urban.AirshipCustomEvents
import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues
import com.selnonia.generic.myaccountcommonui.MyApplication
import com.selnonia.generic.myaccountcommonui.R
import com.selnonia.generic.myaccountcommonui.activity.ProgressbarManager
import com.selnonia.generic.myaccountcommonui.activity.accountmgt.LoginAccountRecoveryVerificationNewActivity
import com.selnonia.generic.myaccountcommonui.activity.accountmgt.PasswordResetActivity
import com.selnonia.generic.myaccountcommonui.activity.accountmgt.VerifyEmailActivity
import com.selnonia.generic.myaccountcommonui.activity.activation.DeviceTypeActivity
import com.selnonia.generic.myaccountcommonui.activity.dashboard.HomeActivity
import com.selnonia.generic.myaccountcommonui.activity.miscmenus.RewardsEnrollLandingPageActivity
import com.selnonia.generic.myaccountcommonui.activity.miscmenus.TechnicalSupportActivity
import com.selnonia.generic.myaccountcommonui.ui.RedirectDialogFragment
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import com.selnonia.generic.myaccountlibrary.restpojos.ActivationRequestDataHolder
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.Executors
import javax.inject.Inject

/**
 * The login screen (Compose LoginScreen): the account-status lookup of the entered email, phone,
 * SIM or serial number, the password step, and sign-in. Signed in, it goes home when shown full
 * screen, or hands the result back to the screen that asked for a login.
 */
@AndroidEntryPoint
class LoginPopupActivity : Hilt_LoginPopupActivity(), ILoginNetworkListener, IRouteListener {

    /**
     * Reset in onCreate before LoginScreen is composed with it; onNavigateToPasswordScreen and
     * onNavigateToNewUser move the screen through it to the "passwordf" and "newuserf"
     * destinations.
     */
    @Inject
    lateinit var generalNavigator: GeneralNavigator

    private lateinit var loginNetworkManager: LoginNetworkManager
    private lateinit var progressBarManager: ProgressbarManager
    private lateinit var credentialManager: CredentialManager

    /**
     * True when either "Login_Full_Screen" or "isforcefullyredirect" was set; LoginScreen then
     * shows no back button and postLoginFlow always goes to goToHome instead of returning a
     * result.
     */
    private var isFullScreen = false
    private var isFromAccessDiffAcc = false
    /**
     * Read only in postLoginFlow when not full screen: together with showEmailInPassword it
     * chooses between a RESULT_OK result, going home, or result 11.
     */
    private var isDummyAccountFlow = false
    private var showEmailInPassword = false
    /**
     * Echoed back unchanged as "IntentRequestCode" in the RESULT_OK intent of postLoginFlow.
     */
    private var intentRequestCode = 0
    /**
     * Passed on by goToHome to HomeActivity as a string extra.
     */
    private var nextActionUponLogin: String? = null
    /**
     * May stay null; forwarded as-is to PasswordResetActivity by the "forgetPassword" route.
     */
    private var detbundle: Bundle? = null

    /** Credentials of the login in progress, kept for the credential save after it. */
    private var tfUsername = ""
    private var tfPassword = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyAccountFirebaseLogs.setEventLogs("Viewed_Login", "", "", "")
        // Without extras every flag stays false, intentRequestCode stays 0 and both nullable
        // fields stay null.
        intent.extras?.let { extras ->
            isFullScreen = extras.getBoolean("Login_Full_Screen", false) || extras.getBoolean("isforcefullyredirect", false)
            nextActionUponLogin = extras.getString("Next_Action_Upon_Login", "")
            detbundle = extras.getBundle("Details Bundle")
            showEmailInPassword = extras.getBoolean("VALIDATE_EMAIL_IN_PASSWORD", false)
            intentRequestCode = intent.getIntExtra("IntentRequestCode", 0)
            isDummyAccountFlow = extras.getBoolean("IS_DUMMY_ACCOUNT_FLOW", false)
        }
        GlobalLibraryValues.setAppContext(applicationContext)
        credentialManager = CredentialManager.create(this)
        // Makes this activity the receiver of the sign-in outcome, onFRsuccess or onFRerror, for
        // the request onLogin sends.
        frService.setForgeRockListener(this)
        generalNavigator.reset()

        // The manager takes this activity as its ILoginNetworkListener and is handed to the view
        // model, so the view model's lookup and sign-in results reach the callbacks below; it must
        // be set before observing starts.
        loginNetworkManager = LoginNetworkManager(this, this, this, loginViewModel)
        loginViewModel.setNetworkManager(loginNetworkManager)
        loginNetworkManager.observeNetworkStateUpdates()
        // Route events of the view model arrive in onRoute; routes not listed there do nothing.
        val routeManager = LoginRouteManager(this, this)
        loginViewModel.setRouteManager(routeManager)
        routeManager.observeRouteUpdate()

        // The bar follows loginViewModel.progressBar, which onLogin shows and onFRsuccess or
        // onFRerror dismisses.
        progressBarManager = ProgressbarManager(this, loginViewModel.progressBar)
        progressBarManager.init()
        progressBarManager.observeProgressBarUpdates()

        CommonUIGlobalValues.setNewUserLogin(true)
        // Where the device has biometrics, the password step offers biometric sign-in.
        if (BiometricManager.from(this).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS) {
            // The toggle starts from the stored choice; onFRsuccess writes the final choice back
            // only when showEnableFingerPrint(true) ran here.
            loginViewModel.setEnableFingerPrint(getString(R.string.ci_enable_fingerprint))
            loginViewModel.toggleFingerPrint(CommonUIGlobalValues.getIsTouchEnable())
            loginViewModel.showEnableFingerPrint(true)
        }
        // onComplete, like the system back key, goes through onBackPressed, so both give the same
        // result code.
        setContent {
            LoginScreen(
                model = loginViewModel,
                navigator = generalNavigator,
                isBackEnabled = !isFullScreen,
                onComplete = { onBackPressed() }
            )
        }
        displayQMConsentOnAppUpdate()
    }

    /**
     * Logs off through GlobalOauthValues, drops the multi-line billing account id and flags that
     * the login data needs a refresh.
     */
    fun forceLogoff() {
        MyApplication.isLoginRefreshRequired(true)
        GlobalOauthValues.logoff()
        CommonUIGlobalValues.clearMultiLineBillingAccountId()
    }

    /**
     * Called after a successful account lookup; only the LoginScreen page changes here, the
     * sign-in itself starts in onLogin.
     */
    override fun onNavigateToPasswordScreen(username: String) {
        generalNavigator.navigate(NavigatorDest("passwordf"))
    }

    override fun onNavigateToNewUser(resCode: Int, resDescr: String) {
        generalNavigator.navigate(NavigatorDest("newuserf"))
    }

    /**
     * Signs in with the sign-in service, or with the older token requests when the NSA services
     * are off.
     */
    override fun onLogin(username: String, password: String) {
        // Kept before the asynchronous request because onFRsuccess, the email verification extras
        // and saveCredential all read these fields after it returns.
        tfUsername = username
        tfPassword = password
        // The progress bar shown here is dismissed by whichever of onFRsuccess or onFRerror runs.
        loginViewModel.updateLoginError()
        loginViewModel.showProgressBar()
            frService.zeroLogin(username, password, null, object : IFRToken {
                override fun accessToken(
                    accessToken: String?,
                    refreshToken: String?,
                    expiresIn: Long?,
                    accountId: String?,
                    email: String?,
                    webRO: String?
                ) {
                    // A null expiresIn is stored as 0 and a Long becomes an Int through toInt, so
                    // 3600 stays 3600 while a value above Int.MAX_VALUE wraps around.
                    GlobalOauthValues.setAuthTokenROorCCP(accessToken)
                    GlobalOauthValues.setRefreshTokenROorCCP(refreshToken)
                    GlobalOauthValues.setExpiryROorCCP((expiresIn ?: 0).toInt())
                    GlobalOauthValues.setAccountId(accountId)
                    GlobalOauthValues.setOauthEmail(email)
                    GlobalLibraryValues.setUserEmail(email)
                    // The web pages sign in with this session, as after account creation.
                    AccountMgtViewModel.enableWebAuthROToken(accessToken, (expiresIn ?: 0).toInt(), refreshToken, accountId, email ?: "")
                    // The second token is asked for only inside the first callback, with the fresh
                    // access token; only its access and refresh tokens are kept, its expiry and
                    // other values are ignored.
                    frService.obtainRONSToken(accessToken, object : IFRToken {
                        override fun accessToken(
                            accessToken: String?,
                            refreshToken: String?,
                            expiresIn: Long?,
                            accountId: String?,
                            email: String?,
                            webRO: String?
                        ) {
                            GlobalOauthValues.setAuthTokenRONS(accessToken)
                            GlobalOauthValues.setRefreshTokenRONS(refreshToken)
                        }
                    })
                }
            })
    }

    override fun onFRsuccess() {
        loginViewModel.dismissProgressBar()
        MyAccountFirebaseLogs.setEventLogs("Login_User_Entry_Success", "", "", "")
        MyApplication.isLoginRefreshRequired(true)
        GlobalOauthValues.isGuestUser(false)
        // The name as typed in onLogin, not the email the service returned.
        GlobalLibraryValues.setUserName(tfUsername)
        // Copies the current session's verified flag under the signed-in email; the check below
        // reads it back, so a stored "n" or "N" sends the user to email verification and anything
        // else goes straight to onAuthCompleted.
        GlobalOauthValues.setAccountVerifiedByEmail(
            GlobalOauthValues.getOauthEmail(),
            GlobalOauthValues.getAccountVerifiedEmailByCurrentSession()
        )
        CommonUIGlobalValues.setSmartLockEnable(true)
        // The account keeps the biometric choice made on the password step.
        if (loginViewModel._isShowEnableFingerPrint) {
            val enabled = loginViewModel.enableFingerPrint.value
            CommonUIGlobalValues.setIsTouchEnable(enabled)
            if (enabled != CommonUIGlobalValues.getLastBiometricStatus()) {
                loginViewModel.performBiometricRequest(GlobalOauthValues.getAccountId(), enabled)
            }
        }
        if (GlobalOauthValues.getAccountVerifiedByEmail(GlobalOauthValues.getOauthEmail()).equals("N", true)) {
            // Username and password travel to the verification screen so it can hand them back for
            // saving in onActivityResult.
            val otpIntent = Intent(this, VerifyEmailActivity::class.java)
            otpIntent.putExtra("Email", GlobalOauthValues.getOauthEmail())
            otpIntent.putExtra("isEmailOTPScreen", true)
            otpIntent.putExtra("username", tfUsername)
            otpIntent.putExtra("password", tfPassword)
            startActivityForResult(otpIntent, 199)
        } else {
            // A null exception means success, so the typed credentials go on to saveCredential and
            // from there to postLoginFlow.
            onAuthCompleted(null)
        }
    }

    /** A refused password shows under the password field; other failures in a dialog. */
    override fun onFRerror(e: FRGeneralException) {
        loginViewModel.dismissProgressBar()
        // A BackendException carries the refusal message shown under the field; every other
        // exception is left to the inherited handler.
        MyAccountFirebaseLogs.setEventLogs("Login_User_Entry_Failed_Service", "", "", "fetch_token")
        if (e is BackendException) {
            loginNetworkManager.onLoginError(null, e.message)
        } else {
            super.onFRerror(e)
        }
    }

    /**
     * Only a null exception continues; with a non-null one no credential is saved and
     * postLoginFlow is not reached from here.
     */
    fun onAuthCompleted(spiceException: SpiceException?) {
        if (spiceException == null) {
            saveCredential(tfUsername, tfPassword)
        }
    }

    /**
     * Unknown route names fall through the when and do nothing.
     */
    override fun onRoute(route: NavigatorDest) {
        when (route.route) {
            "dummyAccount" -> {
                // Everything for the recovery screen comes from the view model's dummy account
                // data; the message-capable extra is the inverse of its isNotMessageCapable flag.
                val holder = loginViewModel._dummyAccountData
                val intent = Intent(this, LoginAccountRecoveryVerificationNewActivity::class.java)
                intent.putExtra("PARENT_CLASS", this.javaClass.name)
                intent.putExtra("Min", holder.min)
                intent.putParcelableArrayListExtra("device", holder.devicesList)
                intent.putExtra("accountRecovery_is_message_capable", !holder.isNotMessageCapable)
                intent.putExtra("Details Bundle", holder.bundle)
                // Its result comes back under request code 11 in onActivityResult.
                startActivityForResult(intent, 11)
            }
            "forgetPassword" -> {
                val intent = Intent(this, PasswordResetActivity::class.java)
                intent.putExtra("Details Bundle", detbundle)
                intent.putExtra("PARENT_CLASS", this.javaClass.name)
                startActivity(intent)
            }
            "activateDevice" -> {
                val intent = Intent(this, DeviceTypeActivity::class.java)
                intent.putExtra("Calling_Activity", "Login_Activity")
                // Activation starts from a new, empty data holder.
                intent.putExtra("DATA_HOLDER", ActivationRequestDataHolder())
                startActivity(intent)
            }
            "legacySupportMore" -> {
                val intent = Intent(this, TechnicalSupportActivity::class.java)
                intent.putExtra("PARENT_CLASS", this.javaClass.name)
                intent.putExtra("Calling_Activity", "Login_Activity")
                startActivity(intent)
            }
        }
    }

    /**
     * finishAffinity also closes the activities beneath this one in the same task, while the other
     * branch only closes this screen with result 13.
     */
    override fun onBackPressed() {
        if (!isFromAccessDiffAcc) {
            setResult(13, null)
            finish()
        } else {
            finishAffinity()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 11) {
            if (resultCode == 81 || resultCode == 82 || resultCode == 83) {
                setResult(resultCode, null)
                finish()
            }
        } else if (requestCode == 199) {
            if ((resultCode == 200 || resultCode == 205) && data != null) {
                val username = data.getStringExtra("username")
                val password = data.getStringExtra("password")
                if (!username.isNullOrEmpty() && !password.isNullOrEmpty()) {
                    saveCredential(username, password)
                }
            } else if (resultCode == 203 && data != null) {
                val email = data.getStringExtra("Email")
                val username = data.getStringExtra("username")
                val password = data.getStringExtra("password")
                if (!username.isNullOrEmpty() && !password.isNullOrEmpty()) {
                    if (email != null) {
                        GlobalOauthValues.setAccountVerifiedByEmail(email.trim(), "Y")
                    }
                    saveCredential(username, password)
                }
            }
        }
    }

    private fun saveCredential(username: String, pass: String) {
        val credential = CommonUIGlobalValues.getCredentials()
        val requiresSave = credential == null || credential.trim().isEmpty()
        CommonUIGlobalValues.setCredentials("$username $pass")
        if (requiresSave) {
            // A single-thread executor receives the callback and each callback shuts it down; both
            // post back to the main looper because postLoginFlow starts activities and finishes
            // this one.
            val executor = Executors.newSingleThreadExecutor()
            credentialManager.createCredentialAsync(this, CreatePasswordRequest(username, pass), null,
                executor,
                object : CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> {
                    override fun onResult(result: CreateCredentialResponse) {
                        executor.shutdown()
                        Handler(Looper.getMainLooper()).post {
                            tfLogger.add(javaClass.toString(), "saveCredential", "Credential saved")
                            postLoginFlow()
                        }
                    }

                    // A failed or declined save still goes on to postLoginFlow, so the login
                    // completes either way.
                    override fun onError(e: CreateCredentialException) {
                        executor.shutdown()
                        Handler(Looper.getMainLooper()).post {
                            tfLogger.add(javaClass.toString(), "saveCredential", "Attempt to save credential failed " + e.message)
                            postLoginFlow()
                        }
                    }
                })
        } else {
            postLoginFlow()
        }
    }

    /**
     * Full screen always goes home. Otherwise showEmailInPassword true with no dummy flow returns
     * RESULT_OK with the echoed request code and "IntentResultCode" 11, with the dummy flow it
     * records that flow and goes home, and any other case returns result 11 with no data.
     */
    private fun postLoginFlow() {
        if (isFullScreen) {
            goToHome()
        } else {
            AirshipCustomEvents.createCustomEvent("Login_User_Entry_Success")
            if (showEmailInPassword && !isDummyAccountFlow) {
                val resultIntent = Intent()
                resultIntent.putExtra("IntentRequestCode", intentRequestCode)
                resultIntent.putExtra("IntentResultCode", 11)
                setResult(Activity.RESULT_OK, resultIntent)
            } else if (showEmailInPassword && isDummyAccountFlow) {
                CommonUIGlobalValues.setInDummyAccountFlow(isDummyAccountFlow)
                goToHome()
            } else {
                setResult(11, null)
            }
        }
        // An intent to run once signed in (the menu's) starts now.
        (intent.extras?.get("Next_Action_Upon_Login") as? Intent)?.let { startActivity(it) }
        finish()
    }

    /**
     * The saved position is reset to -1 and the saved ESN to empty; commit writes them
     * synchronously before HomeActivity is started.
     */
    fun goToHome() {
        AirshipCustomEvents.createCustomEvent("Login_User_Entry_Success")
        GlobalOauthValues.setNewAccountId(false)
        val sharedPreferences = GlobalLibraryValues.getAppContext().getSharedPreferences("APPWIDEPREFS", Context.MODE_PRIVATE)
        sharedPreferences.edit().putInt("SAVED_POSITION", -1).putString("SAVE_POSITION_ESN", "").commit()
        val intent = Intent(this, HomeActivity::class.java)
        intent.putExtra("Next_Action_Upon_Login", nextActionUponLogin)
        intent.putExtra("flow", this.intent.getStringExtra("flow"))
        // With CLEAR_TOP an existing HomeActivity in the task gets the activities above it cleared
        // instead of a second copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    /**
     * Both dialog buttons only dismiss the dialog; the fragment is new, so the isAdded check lets
     * show run.
     */
    fun showAddDeviceRedirect() {
        val redirectDialogFragment = RedirectDialogFragment("redirect_dialog_add_device_error_pop_up")
        redirectDialogFragment.setRedirectDialogFragmentListener(object : RedirectDialogFragment.RedirectDialogFragmentListener {
            override fun onDialogLeftNegativeClick(dialog: androidx.fragment.app.DialogFragment) {
                dialog.dismiss()
            }

            override fun onDialogRightPositiveClick(dialog: androidx.fragment.app.DialogFragment) {
                dialog.dismiss()
            }
        })
        if (!redirectDialogFragment.isAdded) {
            redirectDialogFragment.show(supportFragmentManager, "redirect")
        }
    }

    fun navigateToRewardsEnrollLandingPage() {
        startActivity(Intent(this, RewardsEnrollLandingPageActivity::class.java))
    }

}
