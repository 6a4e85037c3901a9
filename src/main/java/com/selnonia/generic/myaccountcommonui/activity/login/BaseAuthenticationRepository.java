/*
 * Signs a user in by requesting two OAuth tokens in turn through the application's RoboSpice
 * manager. Login sends the RONS token request first. When its response is not null, the RONS
 * listener records the user name, settles the biometric flags and sends the RO token request. The
 * RO listener parses its response into global account values, then either opens the
 * email-verification screen or reports completion through IAuthentication. A failure in either
 * request shows an error dialog, restarts biometric login when touch login is on, and passes the
 * exception to IAuthentication. The methods return nothing; state passes through static holders
 * such as GlobalLibraryValues, GlobalOauthValues and CommonUIGlobalValues.
 */
package com.selnonia.generic.myaccountcommonui.activity.login;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues;
import com.selnonia.generic.myaccountcommonui.MyApplication;
import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;
import com.selnonia.generic.myaccountcommonui.activity.accountmgt.VerifyEmailActivity;
import com.selnonia.generic.myaccountcommonui.activity.login.Biometrics.BioManager;
import com.selnonia.generic.myaccountcommonui.ui.CustomDialogFragment;
import com.selnonia.generic.myaccountcommonui.ui.GenericErrorDialogFragment;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.KeyStoreStorage;
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs;
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.OauthConstants;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseOauthRO;
import com.selnonia.generic.myaccountlibrary.restrequest.OauthTokenRequest;
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.LoginNetworkManager;

import java.util.ArrayList;

public class BaseAuthenticationRepository {

    private final String TAG = BaseAuthenticationRepository.class.getSimpleName();
    /**
     * Credentials captured at construction; only Login uses them, while the public request method
     * takes its own.
     */
    private String _userName;
    private String _password;
    private SelnoniaLogger tfLogger;
    /**
     * Receives the completion callback; it may be null, and every call site checks it first.
     */
    private IAuthentication _iAuth;
    /**
     * Used to start the verification screen, to store the password in the keystore and to turn a
     * SpiceException into a status code and message; null skips all three.
     */
    private BaseUIActivity activity;
    private LoginNetworkManager loginNetworkManager;
    /**
     * Cancelled after a successful RONS login when touch login is on, and re-armed with a new key
     * after a failure; null skips both.
     */
    private BioManager _bioManager;

    public BaseAuthenticationRepository(String username, String password, IAuthentication iAuth,
                                        BaseUIActivity activity, BioManager bioManager, SelnoniaLogger logger,
                                        LoginNetworkManager loginNetworkManager) {
        // Null becomes "". Surrounding whitespace is removed from the user name only; the password
        // is kept exactly as entered.
        _userName = username != null ? username.trim() : "";
        _password = password != null ? password : "";
        this._iAuth = iAuth;
        this.tfLogger = logger;
        this.activity = activity;
        this._bioManager = bioManager;
        this.loginNetworkManager = loginNetworkManager;

    }

    /**
     * Starts the full chain with the stored credentials: RONS first, then one RO request sent from
     * its listener.
     */
    public void Login() {
        performOauthRONSLoginRequest(_userName, _password, true, true);
    }


    /**
     * Can be called directly with other credentials; with callROLoginRequest false only the RONS
     * token is fetched, and a success then triggers no completion callback.
     */
    public void performOauthRONSLoginRequest(String tf_username, String tf_password, boolean callROLoginRequest,
                                             boolean isVerifyEmailCheckRequired) {
        if (tfLogger != null) tfLogger.add(TAG, "performOAuthRONSRequest", "");
        OauthTokenRequest oAuthRequest = new OauthTokenRequest(tf_username, tf_password, OauthConstants.RONS_TOKEN);
        oAuthRequest.setPriority(50);
        // With no retry policy, RoboSpice does not retry, so a failed token request goes straight
        // to onRequestFailure.
        oAuthRequest.setRetryPolicy(null);
        // A new listener per request carries the credentials and the follow-up flag, because the
        // callback runs later and needs them to send the RO request.
        MyApplication.getInstance().getSpiceManager().execute(oAuthRequest, new OAuthRONSListener(tf_username, tf_password, callROLoginRequest));
    }

    /**
     * Handles the RONS token result; it also holds the RO request method and its listener, so both
     * steps share the outer repository's fields.
     */
    private class OAuthRONSListener implements RequestListener<String> {

        private String tf_username;
        private String tf_password;
        private boolean callROLoginRequest;
        /**
         * The right-hand button dismisses the dialog; the left-hand button does nothing.
         */
        private CustomDialogFragment.CustomDialogFragmentListener loginDialogClickListener =
                new CustomDialogFragment.CustomDialogFragmentListener() {

                    @Override
                    public void onDialogRightPositiveClick(DialogFragment dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onDialogLeftNegativeClick(DialogFragment dialog) {
                    }
                };


        public OAuthRONSListener(String tf_username, String tf_password, boolean callROLoginRequest) {
            this.tf_username = tf_username;
            this.tf_password = tf_password;
            this.callROLoginRequest = callROLoginRequest;
        }

        @Override
        public void onRequestFailure(SpiceException exception) {
            handleRequestFailure(exception, "performOAuthRONSRequest: onRequestFailure");
        }

        @Override
        public void onRequestSuccess(String jsonResponse) {
            // A null body counts as neither success nor failure: it is only logged, and
            // IAuthentication is not called.
            if (jsonResponse != null) {
                if (tfLogger != null)
                    tfLogger.add(getClass().toString(), "onRequestSuccess", "\n  Service Response received");

                MyAccountFirebaseLogs.setEventLogs("Login_User_Entry_Success", "", "", "");
                MyApplication.isLoginRefreshRequired(true);
                //Store tf_username to global library values
                GlobalLibraryValues.setUserName(tf_username);
                // Runs before the RO request is sent, so the biometric flags are already settled
                // when the RO listener runs.
                handleBiometricSuccess(tf_password);
                //if this request from login button then fire ROLoginRequest.
                if (callROLoginRequest) {
                    // Both flags false stop the RO listener from starting another RONS request, so
                    // Login makes exactly one request of each kind: RONS(true) leads to RO(false),
                    // which ends the chain.
                    performOauthROLoginRequest(tf_username, tf_password, false, false);
                }
            } else {
                if (tfLogger != null)
                    tfLogger.add(getClass().toString(), "onRequestSuccess", "\n  Service Response = " + null);
            }
        }

        /**
         * Three cases. If enabling fingerprint was requested, touch login is switched on and the
         * password goes into a new keystore entry, which needs an activity. Otherwise, if touch
         * login was on, a biometric listen that is still active is cancelled and the flag is
         * cleared. In the remaining case the flag is simply set false. After a success, the touch
         * flag is therefore true only in the first case.
         */
        private void handleBiometricSuccess(String pass) {
            if (CommonUIGlobalValues.getcheckFingerprintEnableInitially()) {
                CommonUIGlobalValues.setIsTouchEnable(true);
                if (activity != null) {
                    // Creates the keystore and stores password
                    KeyStoreStorage.createKeyforStorage(activity);
                    KeyStoreStorage.storeData(activity, pass);
                }
            } else if (CommonUIGlobalValues.getIsTouchEnable()) {
                // If bio-metrics flow is successful then stop listening
                if (null != _bioManager &&
                        !_bioManager.getCancelSignal()
                                .isCanceled())
                    _bioManager.getCancelSignal()
                            .cancel();
                // Store the enable touch status as false
                CommonUIGlobalValues.setIsTouchEnable(false);
            } else {
                CommonUIGlobalValues.setIsTouchEnable(false);
            }
        }

        /**
         * Failure path for the RONS request: it logs, shows the error, re-arms biometric login if
         * it is enabled, clears the stored credentials so that no login follows, and then reports
         * the exception.
         */
        private void handleRequestFailure(SpiceException exception, String method) {
            if (tfLogger != null)
                tfLogger.add(TAG, method, exception.toString());

            MyAccountFirebaseLogs.setEventLogs("Login_User_Entry_Failed_Service", "", "", "fetch_token");
            if (activity != null) {
                // The list must hold the int status code at index 0 and the String message at
                // index 1; other types make the casts throw.
                ArrayList<Object> errorData = activity.requestFailureExceptionCheckLoginNoPopUp(exception);
                int statusCode = (int) errorData.get(0);
                String message = (String) errorData.get(1);
                // Status codes -1 and -5 are both shown as 90050; any other code, such as 401, is
                // passed through unchanged.
                new GenericErrorDialogFragment(statusCode == -1 || statusCode == -5
                        ? 90050 : statusCode, message, loginNetworkManager);
            }
            if (CommonUIGlobalValues.getIsTouchEnable()) {
                if (null != _bioManager) {
                    _bioManager.createKey();
                    _bioManager.touchIDLoginInit();
                }

            }
            // If OAuth token Request Failed:
            // then dont perform Login Request.
            CommonUIGlobalValues.setCredentials("");
            // Called last, so the callback already sees the cleared credentials and the restarted
            // biometric state.
            if (_iAuth != null) _iAuth.onAuthCompleted(exception);
        }

        /**
         * Perform a JSON request and convert to JAVA Objects.
         *
         * @param tf_username to pass to ROOauthRequest
         * @param tf_password to pass to ROOauthRequest
         * @param callROLoginRequest2 if this is set to true, then after
         *                                 the RO OAuth Request make one more
         *                                 RONS Request.
         */
        public void performOauthROLoginRequest(String tf_username, String tf_password, boolean callROLoginRequest2,
                                               boolean callLoginRequest) {

            if (tfLogger != null) tfLogger.add(TAG, "performR0OAuthLoginRequest", "");
            // The name is saved as temporary before the request; the RO listener stores it as the
            // user name only when the response is not null.
            GlobalLibraryValues.setTempUsername(tf_username);
            OauthTokenRequest oAuthRequest = new OauthTokenRequest(tf_username, tf_password, OauthConstants.RO_TOKEN);
            oAuthRequest.setPriority(50);
            oAuthRequest.setRetryPolicy(null);
            MyApplication.getInstance().getSpiceManager().execute(oAuthRequest,
                    new OAuthLoginROListener(tf_username, tf_password, callROLoginRequest2));
        }

        //-------------------------------------------------------------------------------
        //					OAuth LoginRO Listener
        //-------------------------------------------------------------------------------
        private class OAuthLoginROListener implements RequestListener<String> {

            private String tf_username;
            private String tf_password;
            private boolean callROLoginRequest2;

            public OAuthLoginROListener(String tf_username, String tf_password, boolean callROLoginRequest2) {
                this.tf_username = tf_username;
                this.tf_password = tf_password;
                this.callROLoginRequest2 = callROLoginRequest2;
            }

            @Override
            public void onRequestFailure(SpiceException exception) {

                // Same handling as handleRequestFailure, except that no analytics event is sent
                // and the stored credentials are not cleared.
                if (tfLogger != null)
                    tfLogger.add(TAG, " performOAuthROLoginRequest: onRequestFailure", exception.toString());

                if (activity != null) {
                    ArrayList<Object> errorData = activity.requestFailureExceptionCheckLoginNoPopUp(exception);
                    int statusCode = (int) errorData.get(0);
                    String message = (String) errorData.get(1);
                    new GenericErrorDialogFragment(statusCode == -1 || statusCode == -5
                            ? 90050 : statusCode, message, loginNetworkManager);
                }
                if (CommonUIGlobalValues.getIsTouchEnable()) {
                    if (null != _bioManager) {
                        _bioManager.createKey();
                        _bioManager.touchIDLoginInit();
                    }

                }
                if (_iAuth != null) _iAuth.onAuthCompleted(exception);
            }

            @Override
            public void onRequestSuccess(String jsonResponse) {
                if (jsonResponse != null) {
                    if (tfLogger != null)
                        tfLogger.add(getClass().toString(), "onRequestSuccess", "\n  Service Response received");
                    //JSON Response is converted to java objects and is stored
                    // in global static variables.
                    ObjectMapper mapper = new ObjectMapper();
                    // Fields in the response that ResponseOauthRO lacks are ignored instead of
                    // failing the parse.
                    mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                    // A parse failure is only printed and the flow continues, so the user name is
                    // still saved and the verification check below runs on whatever the global
                    // values already hold.
                    try {
                        ResponseOauthRO responseOAuthRO = mapper.readValue(jsonResponse, ResponseOauthRO.class);
                        GlobalLibraryValues.setUserEmail(responseOAuthRO.getEmail());
                        String oAuthEmail = GlobalOauthValues.getOauthEmail();
                        // Verification is recorded only for a non-blank email: a value made only
                        // of spaces is skipped, and any other value has its surrounding spaces
                        // removed before it is stored.
                        if (oAuthEmail != null && !oAuthEmail.trim().isEmpty()) {
                            GlobalOauthValues.setAccountVerifiedByEmail(oAuthEmail.trim(),
                                    GlobalOauthValues.getAccountVerifiedEmailByCurrentSession());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //Store tf_username to global library values
                    GlobalLibraryValues.setUserName(tf_username);

                    // The follow-up RONS request is made with both flags false,
                    // so it does not start another RO request.
                    if (callROLoginRequest2)
                        performOauthRONSLoginRequest(tf_username, tf_password, false, false);

                    // Show the OTP screen when the email is not yet verified.
                    CommonUIGlobalValues.setSmartLockEnable(true);
                    // The stored flag is compared ignoring case, so "N" or "n" opens the email OTP
                    // screen and any other value completes the login.
                    if (GlobalOauthValues.getAccountVerifiedByEmail(GlobalOauthValues.getOauthEmail())
                            .equalsIgnoreCase("N")) {
                        if (activity != null) {
                            Intent otpIntent = new Intent(activity, VerifyEmailActivity.class);
                            otpIntent.putExtra("Email", GlobalOauthValues.getOauthEmail());
                            otpIntent.putExtra("isEmailOTPScreen", true);
                            otpIntent.putExtra("username", tf_username);
                            otpIntent.putExtra("password", tf_password);
                            // The result comes back to the activity under request code 199;
                            // IAuthentication is not called on this branch.
                            activity.startActivityForResult(otpIntent, 199);
                        }
                        // No Need for onLoginComplted UI method to be called, as user is remained on OTP screen.
                    } else {
                        // A null exception tells the callback that the login succeeded.
                        if (_iAuth != null) _iAuth.onAuthCompleted(null);
                    }
                } else {
                    if (tfLogger != null)
                        tfLogger.add(getClass().toString(), "onRequestSuccess", "\n  Service Response = " + null);
                }
            }
        }
    }

    /**
     * Single completion callback: null means the RO step succeeded without needing email
     * verification, and non-null carries the failure from either request.
     */
    public interface IAuthentication {
        public void onAuthCompleted(SpiceException exception);
    }
}
