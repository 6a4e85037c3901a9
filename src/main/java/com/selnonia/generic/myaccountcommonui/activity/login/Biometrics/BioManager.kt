/*
 * Checks whether biometric login can be offered, creates an AES key in the Android keystore that
 * needs user authentication, and runs a BiometricPrompt whose success hands the stored user name
 * and password to an IBioResult. The expected order is createKey first, which sets the keystore
 * field, then touchIDLoginInit, which builds an encrypting cipher from that key and starts the
 * prompt with the cipher as its crypto object. The prompt callbacks run on a single background
 * executor and switch to the UI thread only to deliver credentials. One shared "register a
 * fingerprint" dialog is shown both from the enrollment check and from a failed key creation.
 * checkBiometricStatus compares the combined device and app setting with the last synchronized
 * value to decide whether to report a change.
 */
package com.selnonia.generic.myaccountcommonui.activity.login.Biometrics

import android.Manifest
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.CancellationSignal
import android.provider.Settings
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues
import com.selnonia.generic.myaccountcommonui.R
import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity
import com.selnonia.generic.myaccountcommonui.ui.CustomDialogFragment
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.KeyStoreStorage
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import java.security.KeyStore
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

/**
 * Holds the activity for resources, dialogs and the prompt, a logger for prompt outcomes, and an
 * optional receiver that gets credentials only after authentication succeeds.
 */
class BioManager(
    var activity: BaseUIActivity,
    var tfLogger: SelnoniaLogger,
    var bioResult: IBioResult?
) {
    /**
     * Serves both as the keystore alias, in createKey and initCipher, and as the plaintext that
     * onAuthenticationSucceeded encrypts to test the authenticated cipher.
     */
    private val KEY_NAME = "my_key"
    /**
     * Assigned only in createKey, so initCipher fails if createKey has not run first; that failure
     * is caught there and reported as false.
     */
    private lateinit var keyStore: KeyStore
    /**
     * Replaced on each initCipher call and then wrapped in the crypto object passed to the prompt.
     */
    private lateinit var cipher: Cipher
    /**
     * Set just before authenticate, which is why the non-null assertion in touchIDLoginInit holds.
     */
    private var mCryptoObject: BiometricPrompt.CryptoObject? = null
    /**
     * Created once per BioManager and exposed through cancelSignal.
     */
    var mCancellationSignal: CancellationSignal = CancellationSignal()
    // Used to compare current biometric status to most recently synchronized biometric status
    private var lastSynchronizedBiometricStatus: Boolean = false
    /**
     * Computed in checkBiometricStatus as the app's touch setting AND the enrollment check.
     */
    private var combinedBiometricStatus: Boolean = false

    /**
     * The right button sends the user to the system security settings to enroll a fingerprint, and
     * the left button only closes the dialog.
     */
    private val registerAtLeastOneFingerPrintDialogListener =
        object : CustomDialogFragment.CustomDialogFragmentListener {
            override fun onDialogRightPositiveClick(dialog: DialogFragment) {
                activity.startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
            }
            override fun onDialogLeftNegativeClick(dialogFrag: DialogFragment) {
                dialogFrag.dismiss()
            }
        }
    /**
     * Built once in init and reused by checkUserHasFingerprintsEnrolled and createKey, which
     * attach the listener each time before showing it.
     */
    var registerAtLeastOneFingerPrintDialog: CustomDialogFragment

    /**
     * Reads its text and icon from the activity's resources, so the activity must be usable when
     * BioManager is constructed.
     */
    init {
        registerAtLeastOneFingerPrintDialog = CustomDialogFragment(
            activity.resources.getString(R.string.register_finger_print),
            activity.resources.getString(R.string.at_least_one_finger_print),
            dismiss_close_button_text = activity.resources.getString(R.string.close_button),
            dismiss_button_text = activity.resources.getString(R.string.ok),
            icon = ContextCompat.getDrawable(activity, R.drawable.fingerprint_black_108x108)

        )
    }

    // callback signal to execute when finished using mobile biometric
    val cancelSignal: CancellationSignal?
        get() = mCancellationSignal

    // check if biomatrics is supported on this mobile
    fun checkTouchHardware(): Boolean {
        // Both conditions must hold: the USE_BIOMETRIC permission is granted and the package
        // manager reports fingerprint hardware; any exception also yields false.
        val permissionCheck = ActivityCompat.checkSelfPermission(
            activity,
            Manifest.permission.USE_BIOMETRIC
        )
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            try {
                val fingerPrinterAvaliable: Boolean
                fingerPrinterAvaliable = activity.packageManager
                    .hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)
                return if (fingerPrinterAvaliable) {
                    true
                } else {
                    false
                }
            } catch (e: Exception) {
                return false
            }
        } else {
            return false
        }
    }

    // check if user has fingerprint already enrolled in the phone register return true if found false if not found
    fun checkUserHasFingerprintsEnrolled(): Boolean {
        // Requires a secure lock screen first; without one the method returns false without asking
        // BiometricManager.
        val keyguardService = activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        var biometricManager = BiometricManager.from(activity)
        if (keyguardService.isKeyguardSecure) {
            // BIOMETRIC_WEAK accepts any enrolled biometric class, so success here does not
            // require a strong sensor.
            when (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)) {
                BiometricManager.BIOMETRIC_SUCCESS -> {
                    return true
                }
                // As a side effect this shows the enrollment dialog, so callers such as
                // checkBiometricStatus can pop UI just by checking status.
                BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                    //show dialog at least one finger print device enrolls
                    registerAtLeastOneFingerPrintDialog.setCustomDialogFragmentListener(
                        registerAtLeastOneFingerPrintDialogListener
                    )

                    // Showing a DialogFragment after the state is saved, or once the activity or
                    // its fragment manager is gone, throws IllegalStateException, so the dialog is
                    // skipped in those states and any remaining exception is logged instead.
                    if (!activity.supportFragmentManager.isDestroyed()
                        && !activity.supportFragmentManager.isStateSaved && !activity.isFinishing() && !activity.isDestroyed()
                    ) {
                        try {
                            registerAtLeastOneFingerPrintDialog.show(activity.supportFragmentManager, null)
                        }catch (exception: IllegalStateException){
                            MyAccountFirebaseLogs.crashlyticsLog(exception.toString())
                        }
                    }
                    return (false)
                }
                BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
                    return false
                }

                BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
                    return false
                }
                BiometricManager.BIOMETRIC_STATUS_UNKNOWN -> {
                    return false
                }
                else -> {}
            }
        }
        // Reached when the keyguard is not secure or canAuthenticate returns a code not matched
        // above.
        return false
    }

    /**
     * Reloads the keystore, fetches the key under KEY_NAME and prepares an AES/CBC/PKCS7 cipher
     * that matches the block mode and padding createKey set; a missing key makes the SecretKey
     * cast throw, which returns false.
     */
    private fun initCipher(): Boolean {
        try {
            keyStore.load(null)
            val key = keyStore.getKey(KEY_NAME, null) as SecretKey
            cipher = Cipher.getInstance(
                KeyProperties.KEY_ALGORITHM_AES + "/"
                        + KeyProperties.BLOCK_MODE_CBC + "/"
                        + KeyProperties.ENCRYPTION_PADDING_PKCS7
            )
            // Encrypt mode lets the provider pick a fresh IV, so no IV has to be stored; because
            // the key requires authentication, the cipher cannot finish an operation until the
            // prompt succeeds with it.
            cipher.init(Cipher.ENCRYPT_MODE, key)
            return (true)
        } catch (e: Exception) {
            return (false)
        }
    }

    /**
     * Declared before myBiometricPrompt so that it is initialized, in declaration order, before
     * the prompt receives it; every prompt callback runs on this single thread.
     */
    private var newExecutor: Executor = Executors.newSingleThreadExecutor()

    /**
     * Generates an AES key under KEY_NAME that allows encryption and decryption with CBC and PKCS7
     * and requires user authentication; returns true on success and false after any exception.
     */
    fun createKey(): Boolean {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            val keyGenerator: KeyGenerator
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
            val keyGenParameterSpec = KeyGenParameterSpec.Builder(
                KEY_NAME,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setUserAuthenticationRequired(true)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .build()
            keyGenerator.init(keyGenParameterSpec)
            keyGenerator.generateKey()
            return (true)
        } catch (e: Exception) {
            /*
            Field level comment: If you are told that createKey failed, USUALLY it is a signal that
            this user has not yet set up any fingerprint in the phone's OS.
             */
            registerAtLeastOneFingerPrintDialog.setCustomDialogFragmentListener(
                registerAtLeastOneFingerPrintDialogListener
            )
            if (!activity.supportFragmentManager.isDestroyed()
                && !activity.supportFragmentManager.isStateSaved && !activity.isFinishing() && !activity.isDestroyed()
            ) {
                try {
                    registerAtLeastOneFingerPrintDialog.show(activity.supportFragmentManager, null)
                }catch (exception: IllegalStateException){
                    MyAccountFirebaseLogs.crashlyticsLog(exception.toString())
                }
            }
            return false
        }
    }

    fun setCryptoObject(cryptoObject: BiometricPrompt.CryptoObject) {
        mCryptoObject = cryptoObject
    }

    /**
     * Returns true as soon as the prompt is started; the login outcome arrives later through the
     * callbacks, and false means the cipher could not be prepared or authenticate threw.
     */
    fun touchIDLoginInit(): Boolean {
        try {
            if (initCipher()) {
                setCryptoObject(
                    BiometricPrompt.CryptoObject(
                        cipher
                    )
                )
                // Passing the crypto object binds this prompt to the key-backed cipher, so a
                // success result carries a cipher that may now be used.
                myBiometricPrompt.authenticate(promptInfo, mCryptoObject!!)
            } else {
                return (false)
            }
        } catch (e: Exception) {
            return (false)
        }

        return (true)
    }

    //This method will obtain current biometric status value, and sychronize if status has changed.
    fun checkBiometricStatus(bioRequest: (String, Boolean) -> Unit) {
        //Obtaining the information we have most recently synchronized
        lastSynchronizedBiometricStatus = CommonUIGlobalValues.getLastBiometricStatus()
        //Retrieving information from device
        val touchSetting: Boolean = CommonUIGlobalValues.getIsTouchEnable()
        // This call can show the enrollment dialog when no biometric is enrolled.
        val fingerprintSetting: Boolean = checkUserHasFingerprintsEnrolled()
        //Decision statement to determine current BioStatus
        if(touchSetting && fingerprintSetting){
            combinedBiometricStatus = true
        } else {
            combinedBiometricStatus = false
        }
        //If statement comparing current phone status to most recently synchronized status
        if(lastSynchronizedBiometricStatus!= combinedBiometricStatus){
            bioRequest(GlobalOauthValues.getAccountId(), combinedBiometricStatus)
        }
    }

    /**
     * Built while the object is constructed, using the activity and the executor above; the
     * callbacks below only log or deliver credentials.
     */
    private var myBiometricPrompt = BiometricPrompt(
        activity,
        newExecutor,
        object : BiometricPrompt.AuthenticationCallback() {

            override fun onAuthenticationError(
                errorCode: Int,
                errString: CharSequence
            ) {
                super.onAuthenticationError(errorCode, errString)
                /*
                Field level comment: A periodic error code which is not considered a malfunction
                or problem. User has canceled "touch logon (TouchId)".
                 */
                if (errorCode == 13) {
                    tfLogger.add(
                        javaClass.toString(),
                        "BiometricPrompt",
                        "AuthenticationError"
                    )
                }
            }


            override fun onAuthenticationSucceeded(
                result: BiometricPrompt.AuthenticationResult
            ) {
                super.onAuthenticationSucceeded(result)
                // The stored password is only released once the authenticated cipher can be used.
                val authCipher = result.cryptoObject?.cipher ?: return
                try {
                    // The ciphertext is thrown away; the call only proves the authenticated key
                    // works, and an exception stops the login before any data is read.
                    authCipher.doFinal(KEY_NAME.toByteArray())
                } catch (e: Exception) {
                    return
                }
                MyAccountFirebaseLogs.setEventLogs(
                    "Login_User_Entry_Started",
                    "",
                    "",
                    "touch"
                )
                // A null from storage becomes an empty password instead of cancelling the
                // callback.
                val response = KeyStoreStorage.retrieveData(activity)
                var userPassword = ""
                if (response != null) {
                    userPassword = response
                }
                // The callback runs on the background executor, so the receiver is called on the
                // UI thread where it can touch views.
                activity.runOnUiThread {
                    bioResult?.credential(GlobalLibraryValues.getUserName(),
                        userPassword)

                }
                tfLogger.add(
                    javaClass.toString(),
                    "BiometricPrompt",
                    "AuthenticationSucceeded"
                )
            }

            // Called for a rejected biometric while the prompt stays open, so it is only logged.
            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                tfLogger.add(
                    javaClass.toString(),
                    "BiometricPrompt",
                    "AuthenticationFailed"
                )
            }
        })

    // prompt phone to enter fingerprint
    private var promptInfo = BiometricPrompt.PromptInfo.Builder()
        .setTitle(activity.resources.getString(R.string.login_title_text).replace("#BRAND_NAME#", activity.resources.getString(R.string.brand_name)))
        .setSubtitle(activity.resources.getString(R.string.touch_the_sensor_to_login))
        .setDescription("")
        .setNegativeButtonText(activity.resources.getString(R.string.cancel))
        .build()
}
