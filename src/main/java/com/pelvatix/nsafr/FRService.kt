/*
 * Signs users in through the ForgeRock Android SDK and hands the resulting tokens back to the host
 * app. start configures the SDK for a brand and base URL, and setForgeRockListener supplies the
 * activity and callback that receive every result. After that, launchCentralizedLogin runs a
 * browser OAuth login with custom authorization parameters, or zeroLogin runs a node-based session
 * login. Each login first logs out and registers a request interceptor, and on success it passes
 * tokens to the caller's IFRToken on the UI thread and refreshes the stored biometric token. The
 * device id and biometric token live in a private SharedPreferences file that the getters read,
 * and handleException maps every failure to the library's own exception types. obtainRONSToken and
 * refreshRonsToken call the configured token endpoint, so start must run before them.
 */
package com.pelvatix.nsafr

import android.content.ActivityNotFoundException
import android.content.Context
import android.os.Build
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.edit
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import com.selnonia.generic.myaccountcommonlib.shared.LocalWebStorage
import com.pelvatix.nsafr.config.ForgeRockEnvConfig
import com.pelvatix.nsafr.config.GlobalNSAValues
import com.pelvatix.nsafr.config.toFROptions
import com.pelvatix.nsafr.exceptions.BackendException
import com.pelvatix.nsafr.exceptions.BrowserUnavailableException
import com.pelvatix.nsafr.exceptions.CancelledByUserException
import com.pelvatix.nsafr.exceptions.FRGeneralException
import com.pelvatix.nsafr.exceptions.InvalidRedirectException
import com.pelvatix.nsafr.rons.OAuth2ExchangeClient
import com.pelvatix.nsafr.rons.RONSToken
import com.pelvatix.nsafr.rons.RONSTokenManager
import com.pelvatix.nsafr.services.IFRCallback
import com.pelvatix.nsafr.services.IFRService
import com.pelvatix.nsafr.services.IFRToken
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import net.openid.appauth.AuthorizationException
import org.forgerock.android.auth.FRAuth
import org.forgerock.android.auth.FRListener
import org.forgerock.android.auth.FRSession
import org.forgerock.android.auth.FRUser
import org.forgerock.android.auth.Node
import org.forgerock.android.auth.NodeListener
import org.forgerock.android.auth.RequestInterceptorRegistry
import org.forgerock.android.auth.exception.ApiException
import org.forgerock.android.auth.exception.BrowserAuthenticationException
import org.forgerock.android.auth.exception.InvalidRedirectUriException

/**
 * Holds the application context, so preferences and FRAuth.start never depend on an activity's
 * lifetime; the activity arrives separately through setForgeRockListener.
 */
class FRService @Inject constructor(@ApplicationContext private val context: Context) :
    IFRService {

    companion object {
        const val PREFS_NAME = "APPWIDEPREFS"
        /**
         * Private preferences file holding the device id and the biometric token; PREFS_NAME holds
         * the QM cookie and session ids.
         */
        const val PREFS_LIBRARY = "LIBRARY_PREFS"
        const val PREFS_KEY_DEVICE_ID = "DEVICE_ID"
        /**
         * The value under this key has the form "<user>|<bio token>", and the getters below split
         * it on the bar.
         */
        const val PREFS_KEY_BIO_SYMBOL = "BIO_TOKEN"
        const val FLOW_TYPE_DUMMY_ACCOUNT = "dummyAccount"
        const val FLOW_TYPE = "flowType"
        const val PRODUCT_SERIAL_NUMBER = "productSerialNumber"
        const val PRODUCT_CATEGORY = "productCategory"
        const val FLOW_NAME_CREATE_ACCOUNT = "createaccount"
        const val FLOW_NAME_LOGIN = "login"
        const val ACCOUNT_CREATION_TYPE = "accountCreationType"
        const val ACCOUNT_CREATION_TYPE_UPDATE_CREDENTIALS = "credentialsUpdate"
        const val REAL_EMAIL_NULL_PASSWORD = "realEmailNullPassword"
    }

    /**
     * Cleared and refilled by each loadCustomParams call, then sent as additional parameters on
     * the next browser authorization request.
     */
    private val customParams = mutableMapOf<String, String>()

    /**
     * Both lateinit fields are set only by setForgeRockListener; any success or error callback
     * before that throws UninitializedPropertyAccessException.
     */
    lateinit var activity: FragmentActivity
    lateinit var delegate: IFRCallback
    var url = ""
    var brand = ""
    /**
     * Assigned in start; obtainRONSToken and refreshRonsToken read it to build the token URL, so
     * calling them before start throws.
     */
    private lateinit var frConfig: ForgeRockEnvConfig
    private val deviceModel = Build.MODEL

    override fun getBiometricType() = BiometricUtils.getBiometricType(context)

    /**
     * Returns the user part of the stored value: "alice|tok" gives "alice". An empty or missing
     * entry splits to [""], so the result is "" rather than null.
     */
    override fun getBioTokenEnabledUser() =
        (context.getSharedPreferences(PREFS_LIBRARY, Context.MODE_PRIVATE)
            .getString(PREFS_KEY_BIO_SYMBOL, "") ?: "").split("|").getOrNull(0)

    /**
     * Returns the token part: "alice|tok" gives "tok", while "" or a value with no bar gives null.
     */
    override fun getBioTokenIdLocal(): String? =
        (context.getSharedPreferences(PREFS_LIBRARY, Context.MODE_PRIVATE)
            .getString(PREFS_KEY_BIO_SYMBOL, "") ?: "").split("|").getOrNull(1)

    override fun isBioTokenValid(): Boolean {
        val bioTokenId = getBioTokenIdLocal()
        // Case-insensitive check, so "bob|DELETED" counts as invalid just like "bob|" or an empty
        // entry.
        return !bioTokenId.isNullOrBlank() &&
                bioTokenId.lowercase(Locale.getDefault()) != "deleted"
    }

    /**
     * Returns strings rather than booleans because the values are sent as authorization
     * parameters.
     */
    override fun getBiometricEnrolled(): String {
        return if (isBioTokenValid()) "true" else "false"
    }

    override fun getBiometricsSupported(): String {
        return if (BiometricUtils.getBiometricType(context) == "NONE") {
            "false"
        } else {
            "true"
        }
    }

    /**
     * getString falls back to "", so both QM getters return "" rather than null when the key is
     * absent.
     */
    override fun getQmUserCookieId() =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString("QM_COOKIE_ID", "")

    override fun getQmSessionId() =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString("QM_SESSION_ID", "")

    override fun getDeviceIdentifier(): String {
        val appPref = context.getSharedPreferences(PREFS_LIBRARY, Context.MODE_PRIVATE)
        val deviceId = appPref.getString(PREFS_KEY_DEVICE_ID, "") ?: ""
        // On first use a random UUID is generated and committed synchronously, so every later
        // call, including those in the interceptor, sees the same id.
        return if (deviceId.isBlank()) {
            UUID.randomUUID().toString().also {
                appPref?.edit(commit = true) {
                    putString(PREFS_KEY_DEVICE_ID, it)
                }
            }
        } else {
            deviceId
        }
    }

    override fun getDeviceModel(): String = deviceModel
    override fun getCurrentBrand(): String = brand
    /**
     * For brand "abc" this gives "VZ_VALUE_abc_ANDROID"; before start runs, the brand part is
     * empty.
     */
    private fun getBrandChannel(): String = "VZ_VALUE_${getCurrentBrand()}_ANDROID"

    private fun loadCustomParams(
        userName: String,
        accountId: String,
        flowName: String,
        data: JsonObject
    ) {
        // Clearing first keeps keys from an earlier flow, such as accountId or esn, out of the
        // next request.
        customParams.clear()
        customParams.putAll(
            mapOf(
                "acr_values" to FLOW_NAME_LOGIN,
                "deviceID" to getDeviceIdentifier(),
                "deviceMakeModel" to getDeviceModel(),
                "brand_channel" to getBrandChannel(),
                "username" to userName
            )
        )
        // Create-account matching ignores case. A create-account flow of any other flow type gets
        // only the base parameters plus flow and QTM values, with no biometric keys.
        if (flowName.equals(FLOW_NAME_CREATE_ACCOUNT, true)) {
            val flowType = data[FLOW_TYPE]?.asString
            if (flowType != null && flowType.equals(FLOW_TYPE_DUMMY_ACCOUNT, true)) {

                // A dummy-account request must carry both keys: a missing key makes the lookup
                // null, and the asString call throws. The caller's catch then routes that error to
                // handleException.
                val dataProductSerialNumber = data[PRODUCT_SERIAL_NUMBER].asString
                val dataProductCategory = data[PRODUCT_CATEGORY].asString
                customParams.putAll(
                    mapOf(
                        "accountId" to accountId,
                        "esn" to dataProductSerialNumber,
                        PRODUCT_CATEGORY to dataProductCategory,
                        FLOW_TYPE to FLOW_TYPE_DUMMY_ACCOUNT
                    )
                )
                customParams["isBiometricSupported"] = "false"
                // Only the presence of the key matters; its value is never read.
                val hasRealEmailNullPassword = data.has(REAL_EMAIL_NULL_PASSWORD)
                if (hasRealEmailNullPassword) {
                    customParams[ACCOUNT_CREATION_TYPE] = ACCOUNT_CREATION_TYPE_UPDATE_CREDENTIALS
                }
            }
        } else {
            // Login and every flow other than create-account report the device's biometric state.
            customParams.putAll(
                mapOf(
                    "biometricsType" to getBiometricType(),
                    "biometricsEnrolled" to getBiometricEnrolled(),
                    "isBiometricSupported" to getBiometricsSupported()
                )
            )
        }
        // Set after the branches, while acr_values stays "login" even for create-account.
        customParams["flow"] = flowName
        // Because the getters return "", both QTM keys are always added, possibly as empty
        // strings.
        getQmSessionId()?.let { customParams["QTM_SID"] = it }
        getQmUserCookieId()?.let { customParams["QTM_UID"] = it }

    }

    override fun <T> setForgeRockListener(activity: T) where T : FragmentActivity?, T : IFRCallback? {
        // One object fills both roles; a null argument fails here with a NullPointerException.
        this.activity = activity!!
        this.delegate = activity
    }

    override fun launchCentralizedLogin(accountId: String?, token: IFRToken?) {
        // Uses the account id as the username too, with the login flow and empty data.
        launchCentralizedLogin(accountId, accountId, FLOW_NAME_LOGIN, JsonObject(), token)
    }

    override fun launchCentralizedLogin(
        username: String?,
        accountId: String?,
        flowName: String?,
        data: JsonObject?,
        token: IFRToken?
    ) {
        // Ends any current session before a new one starts; logout swallows its own errors.
        logout()

        try {
            // Registers the interceptor with the account id only; password and bio token are null
            // for this flow.
            RequestInterceptorRegistry.getInstance().apply {
                this.register(QueryParamsAndHeaderRequestInterceptor(accountId, null, null, this@FRService))
            }
            // Null arguments become empty strings or an empty object, so loadCustomParams never
            // sees null.
            loadCustomParams(username ?: "", accountId ?: "", flowName ?: "", data ?: JsonObject())
            val customTabsIntent: CustomTabsIntent = CustomTabsIntent.Builder().setShowTitle(true)
                .build()
            FRUser.browser().appAuthConfigurer()
                .customTabsIntent { builder: CustomTabsIntent.Builder -> builder.setShowTitle(true) }
                .authorizationRequest { builder ->
                    builder.setAdditionalParameters(
                        customParams
                    )
                }
                .done()
                .login(activity, object : FRListener<FRUser?> {
                    override fun onSuccess(result: FRUser?) {
                        // The listener's thread is not assumed; all token and delegate calls are
                        // posted to the UI thread.
                        activity.runOnUiThread {
                            // Without a token sink, no tokens are delivered and the biometric
                            // store stays unchanged, but the delegate is still told of success.
                            if (token != null) {
                                val idToken = result?.accessToken?.idToken
                                token.accessToken(
                                    accessToken = result?.accessToken?.value,
                                    refreshToken = result?.accessToken?.refreshToken,
                                    expiresIn = result?.accessToken?.expiresIn,
                                    accountId = getAccountId(idToken),
                                    email = getEmail(idToken),
                                    webRO = ""
                                )
                                // Stores the bio token under the account id, then reports whether
                                // the stored token is now valid.
                                updateBioTokenIfNeeded(idToken, accountId)
                                delegate.onFRBiometricEnabled(isBioTokenValid())
                            }
                            delegate.onFRUpdateUserName(accountId)
                            delegate.onFRsuccess()
                        }
                    }

                    override fun onException(e: Exception) {
                        handleException(e)
                    }
                })

        } catch (e: Exception) {
            handleException(e)
        }
    }

    private fun handleException(e: Exception) {
        // Maps SDK and platform errors to library types: a bad redirect, no browser, a browser
        // failure (cancelled or general), a backend ApiException, or any other error as general.
        val error = if (e is InvalidRedirectUriException) {
            InvalidRedirectException(e.message)
        } else if (e is ActivityNotFoundException) {
            BrowserUnavailableException(e.message)
        } else if (e is BrowserAuthenticationException) {
            var error = FRGeneralException(e.message)
            val cause = e.cause
            if (cause != null && cause is AuthorizationException) {
                // Only the user-cancelled general error becomes CancelledByUserException; every
                // other browser failure stays FRGeneralException.
                if (cause.code == AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW.code
                    && cause.type == AuthorizationException.TYPE_GENERAL_ERROR
                ) {
                    error = CancelledByUserException(e.message)
                }
            }
            error
        } else {
            if (e is ApiException) BackendException(e.message) else FRGeneralException(e.message)
        }

        // Errors from the listener or from the synchronous catch blocks reach the delegate on the
        // UI thread.
        activity.runOnUiThread {
            delegate.onFRerror(error)
        }
    }

    private fun updateBioTokenIfNeeded(idToken: String?, userName: String?) {
        val bioToken = getBioTokenFromJWTToken(idToken)

        // A "deleted" claim in any case clears the entry, and isBioTokenValid then returns false.
        if (bioToken?.lowercase(Locale.getDefault()) == "deleted") {
            val appPref = context.getSharedPreferences(PREFS_LIBRARY, Context.MODE_PRIVATE)
            appPref?.edit(commit = true) {
                putString(PREFS_KEY_BIO_SYMBOL, "")
            }
            return
        }

        // A null or empty claim leaves any existing entry untouched.
        if (bioToken.isNullOrEmpty()) return

        // Stored as "<user>|<bio token>"
        val appPref = context.getSharedPreferences(PREFS_LIBRARY, Context.MODE_PRIVATE)
        appPref?.edit(commit = true) {
            // A null userName is written as the text "null", for example "null|tok".
            putString(PREFS_KEY_BIO_SYMBOL, "$userName|$bioToken")
        }
    }

    override fun start(baseUrl: String?, brand: String?) {
        this.url = baseUrl ?: ""
        this.brand = brand ?: ""

        // Receives the raw, possibly null brand, but the url already defaulted to "".
        frConfig = GlobalNSAValues.getForgeRockEnvConfig(context, brand, url)
        val options = frConfig.toFROptions()
        FRAuth.start(context, options)
    }

    /**
     * Any error is swallowed so that a login calling this still proceeds.
     */
    override fun logout() {
        try {
            val user = FRUser.getCurrentUser()
            if (user != null) {
                user.logout()
            }
            // Runs only if no exception was thrown by the user lookup or logout above it.
            LocalWebStorage.deleteAll(null)
        } catch (_: Exception) {
        }
    }

    override fun obtainRONSToken(roToken: String?, ronsToken: IFRToken?) {
        // Concatenates the server URL and the token endpoint path from the config loaded in start.
        val url: String = frConfig.server.forgerock_url + frConfig.urlPath.forgerock_token_endpoint
        val client: OAuth2ExchangeClient = OAuth2ExchangeClient(url)
        val ronsTokenManager: RONSTokenManager = RONSTokenManager(client)
        // A null token is sent as ""; failures go through handleException to the delegate, and
        // success is delivered on the UI thread.
        ronsTokenManager.get(roToken ?: "", object : FRListener<RONSToken> {
            override fun onSuccess(result: RONSToken) {
                activity.runOnUiThread {
                    if (ronsToken != null) {
                        ronsToken.accessToken(
                            accessToken = result.accessToken,
                            refreshToken = result.refreshToken,
                            expiresIn = result.expiresIn,
                            accountId = null,
                            email = null,
                            webRO = null
                        )
                    }
                }
            }

            override fun onException(e: Exception) {
                handleException(e)
            }
        })
    }

    override suspend fun refreshRonsToken(refreshToken: String?): RONSToken? {
        val url: String = frConfig.server.forgerock_url + frConfig.urlPath.forgerock_token_endpoint
        // Suspends until the client calls back, and each callback resumes once. Any failure yields
        // null rather than throwing and is not reported to the delegate.
        return suspendCoroutine { continuation ->
            val client = OAuth2ExchangeClient(url)
            client.refresh(refreshToken ?: "", object : FRListener<RONSToken> {
                override fun onSuccess(result: RONSToken) {
                    continuation.resume(result)
                }

                override fun onException(e: Exception) {
                    continuation.resume(null)
                }
            })
        }
    }

    /**
     * Sends username, password and bio token through the interceptor and runs the login tree with
     * FRSession instead of the browser.
     */
    override fun zeroLogin(username: String?, password: String?, bioToken: String?, token: IFRToken?) {
        logout()

        try {
            RequestInterceptorRegistry.getInstance().apply {
                this.register(QueryParamsAndHeaderRequestInterceptor(username, password, bioToken, this@FRService))
            }
            FRSession.authenticate(activity, FLOW_NAME_LOGIN, object : NodeListener<FRSession> {
                override fun onSuccess(result: FRSession) {
                    // Reads the current user's token right after authentication, before switching
                    // to the UI thread.
                    val accessToken = FRUser.getCurrentUser().accessToken
                    activity.runOnUiThread {
                        if (token != null) {
                            val idToken = accessToken.idToken
                            token.accessToken(
                                accessToken = accessToken.value,
                                refreshToken = accessToken.refreshToken,
                                expiresIn = accessToken.expiresIn,
                                accountId = getAccountId(idToken),
                                email = getEmail(idToken),
                                webRO = ""
                            )
                            // Unlike the browser flow, this stores the bio token under the
                            // username and does not call onFRBiometricEnabled.
                            updateBioTokenIfNeeded(idToken, username)
                        }

                        delegate.onFRUpdateUserName(username)
                        delegate.onFRsuccess()
                    }
                }

                override fun onException(e: java.lang.Exception) {
                    handleException(e)
                }

                override fun onCallbackReceived(node: Node) {

                }

            })
        } catch (e: Exception) {
            handleException(e)
        }
    }
}
