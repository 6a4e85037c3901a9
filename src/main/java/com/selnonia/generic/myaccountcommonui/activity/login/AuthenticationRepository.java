/*
 * Drives a two-step OAuth password login. Login sends a RONS token request, and on success its
 * listener sends an RO token request whose response supplies the user's email. Both listeners
 * update shared static state in GlobalLibraryValues, CommonUIGlobalValues and GlobalOauthValues,
 * adjust fingerprint login through BioManager and KeyStoreStorage, and report the outcome through
 * IAuthentication. Requests run on the application's SpiceManager, so results arrive in listener
 * callbacks rather than as return values. The constructor normalises the credentials that Login
 * later reuses.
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
import java.util.Objects;

/**
 * Repository for login and authentication: runs the OAuth token requests and reports the result.
 * */
public class AuthenticationRepository {

    /**
     * Source tag passed to every logger call made directly in this class.
     */
    private final String TAG = AuthenticationRepository.class.getSimpleName();
    /**
     * Optional; every logging call checks it for null first.
     */
    private SelnoniaLogger tfLogger;
    // Interface to communicate back to the caller
    private IAuthentication _iAuth;
    /**
     * After construction these are never null; the user name is trimmed, the password is kept as
     * entered.
     */
    private String _userName, _password;
    /**
     * May be null; error mapping, key-store saving and the email-verification screen are then
     * skipped.
     */
    private LoginPopupActivity loginActivity;
    /**
     * May be null; every biometric step checks for it and is skipped without it.
     */
    private BioManager _bioManager;
    /**
     * Used only to build the GenericErrorDialogFragment in both failure paths.
     */
    private LoginNetworkManager loginNetworkManager;

    /*
     * The user name is trimmed; null credentials become empty strings.
     * */
    public AuthenticationRepository(String userName, String password, IAuthentication iAuth,
                                    LoginPopupActivity loginActivity, BioManager bioManager, SelnoniaLogger tfLogger, LoginNetworkManager loginNetworkManager) {
        this._userName = userName;
        this._password = password;
        // The null checks run before trim, so trim never sees null. For example, user name "  bob
        // " with a null password becomes "bob" and "".
        if(userName ==null){this._userName = "";}
        if(password ==null){this._password = "";}
        this._userName = _userName.trim();
        this._iAuth = iAuth;
        this.tfLogger = tfLogger;
        this.loginActivity = loginActivity;
        this._bioManager = bioManager;
        this.loginNetworkManager = loginNetworkManager;
    }

    /**
     * Passes true as the third argument, which becomes the listener's makeRORequest, so a
     * successful RONS response triggers exactly one RO request.
     */
    public void Login(){
        performOauthRONSLoginRequest(_userName, _password, true, true);
    }

    /**
     * Callback notified when authentication completes.
     */
    public interface IAuthentication {
        /**
         * Method Notify on login completion.
         *
         * @param spiceException if it is not null then it's a failure.
         */
        void onAuthCompleted(SpiceException spiceException);
    }

    /**
     * initial RO + NS Request and adding call back information
     */
    public void performOauthRONSLoginRequest(String tf_username, String tf_password, boolean makeRONSRequest, boolean makeRO2Request) {
        if(tfLogger != null) {
            tfLogger.add(TAG, "performOAuthRONSRequest", "");
        }

        // A stored encrypted value, when non-null and non-empty, replaces the given user name. The
        // replacement is used for this request and is carried into everything the listeners later
        // store.
        if(GlobalLibraryValues.getxEncRidEncryptedMin() != null && !Objects.equals(GlobalLibraryValues.getxEncRidEncryptedMin(), "")){
            tf_username = GlobalLibraryValues.getxEncRidEncryptedMin();
        }

        OauthTokenRequest oauthRequest = new OauthTokenRequest(tf_username, tf_password, OauthConstants.RONS_TOKEN);

        // Priority and retry policy are configured before execute queues the request. The result
        // is delivered to OAuthRONSListener.
        oauthRequest.setPriority(50);
        oauthRequest.setRetryPolicy(null);

        // The listener receives the possibly replaced user name, so the RO step and stored values
        // use the same identity as this request.
        MyApplication.getInstance().getSpiceManager().execute(oauthRequest, new OAuthRONSListener(tf_username,tf_password, makeRONSRequest));
    }

    /** network call back request listener for the RO + NS token request.
     */
    private class OAuthRONSListener implements RequestListener<String> {
        /**
         * The right button dismisses the dialog, and the left button does nothing.
         */
        private CustomDialogFragment.CustomDialogFragmentListener loginDialogClickListener = new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override
            public void onDialogRightPositiveClick(DialogFragment fragment) {
                fragment.dismiss();
            }

            @Override
            public void onDialogLeftNegativeClick(DialogFragment fragment) {}
        };
        private String tf_username, tf_password;
        /**
         * True only when a successful RONS response should be followed by one RO request.
         */
        private boolean makeRORequest;

        public OAuthRONSListener(String tf_username, String tf_password, boolean makeRORequest) {
            this.tf_username = tf_username;
            this.tf_password = tf_password;
            this.makeRORequest = makeRORequest;
        }

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            if(tfLogger != null) {
                tfLogger.add(TAG, " performOAuthRONSRequest: onRequestFailure", spiceException.toString());
            }

            MyAccountFirebaseLogs.setEventLogs("Login_User_Entry_Failed_Service", "", "", "fetch_token");

            if (loginActivity!=null) {
                ArrayList<Object> errAlert = loginActivity.requestFailureExceptionCheckLoginNoPopUp(spiceException);
                // requestFailureExceptionCheckLoginNoPopUp returns a list whose element 0 is an
                // int navigation id and element 1 the message; these casts depend on that layout.
                int navId = (int) errAlert.get(0);
                String errString = (String) errAlert.get(1);
                // Ids -1 and -5 are replaced with 90050 before the dialog is built, and any other
                // id passes through unchanged. For example, -5 becomes 90050 while 3 stays 3.
                if(navId == -1 || navId ==-5){ navId = 90050;}
                GenericErrorDialogFragment genErrDiag = new GenericErrorDialogFragment(navId, errString, loginNetworkManager);
            }

            // Only when touch login is enabled: a key is created and touch login is initialised
            // again.
            if (CommonUIGlobalValues.getIsTouchEnable() && _bioManager!=null) {
                _bioManager.createKey();
                _bioManager.touchIDLoginInit();
            }
            // Stored credentials are cleared on this failure path only; the RO failure path leaves
            // them as they are.
            CommonUIGlobalValues.setCredentials("");

            // A non-null exception tells the caller that the login failed.
            if(_iAuth!=null){
                _iAuth.onAuthCompleted(spiceException);
            }
        }

        @Override
        public void onRequestSuccess(String s) {
            // A null body counts as neither success nor failure: it is only logged, and the caller
            // is not notified.
            if (s != null) {
                if(tfLogger != null) {
                    tfLogger.add(this.getClass().toString(), "onRequestSuccess", "\n  Service Response received");
                }
                // login success - log into firebase
                MyAccountFirebaseLogs.setEventLogs("Login_User_Entry_Success", "", "", "");
                MyApplication.isLoginRefreshRequired(true);

                // The user name is stored before the RO step starts, so it stays set even if that
                // request fails.
                GlobalLibraryValues.setUserName(tf_username);
                // Store the password for fingerprint login when fingerprint was enabled beforehand
                if (CommonUIGlobalValues.getcheckFingerprintEnableInitially()) {
                    CommonUIGlobalValues.setIsTouchEnable(true);
                    if (loginActivity != null) {
                        KeyStoreStorage.createKeyforStorage(loginActivity);
                        KeyStoreStorage.storeData(loginActivity, tf_password);
                    }
                } else {
                    if (CommonUIGlobalValues.getIsTouchEnable() && _bioManager != null) {
                        // Checked first, so a signal that is already cancelled is not cancelled
                        // again.
                        if (!_bioManager.getCancelSignal().isCanceled()) {
                            _bioManager.getCancelSignal().cancel();
                        }
                    }
                    CommonUIGlobalValues.setIsTouchEnable(false);
                }
                // From Login this flag is true. The RO request is then sent with makeRONSRequest
                // false, so its listener will not send another RONS request.
                if (makeRORequest) {
                    performOauthROLoginRequest(tf_username, tf_password, false, false);
                }
            } else {
                if(tfLogger != null) {
                    tfLogger.add(this.getClass().toString(), "onRequestSuccess", "\n  Service Response = null");
                    return;
                }
            }
        }

        // RO request
        public void performOauthROLoginRequest(String tf_username, String tf_password, boolean makeRONSRequest, boolean makeNSRequest) {
            //initial request and adding call back information
            if(tfLogger != null) {tfLogger.add(TAG, "performR0OAuthLoginRequest", "");}

            // The temp user name is recorded before sending, whatever the outcome of the request.
            GlobalLibraryValues.setTempUsername(tf_username);

            OauthTokenRequest oauthRequest = new OauthTokenRequest(tf_username, tf_password, OauthConstants.RO_TOKEN);
            oauthRequest.setPriority(50);
            oauthRequest.setRetryPolicy(null);
            MyApplication.getInstance().getSpiceManager().execute(oauthRequest, new OAuthLoginROListener(tf_username, tf_password, makeRONSRequest));
        }


        /**
         * Handles the RO token response: it parses the email, records the verification state, and
         * then either opens email verification or reports success.
         */
        private class OAuthLoginROListener implements RequestListener<String> {
            private String tf_username, tf_password;
            /**
             * When true, a successful RO response starts one more RONS request with both flags
             * false, and the chain ends after that request.
             */
            private boolean makeRO2Request;

            public OAuthLoginROListener(String tf_username, String tf_password, boolean makeRO2Request) {
                this.tf_username = tf_username;
                this.tf_password = tf_password;
                this.makeRO2Request = makeRO2Request;
            }

            @Override
            public void onRequestFailure(SpiceException spiceException) {
                // Error mapping, biometric re-initialisation and caller notification match the
                // RONS failure path, but stored credentials are not cleared here.
                if(tfLogger != null) {tfLogger.add(TAG, " performOAuthROLoginRequest: onRequestFailure", spiceException.toString());}

                if (loginActivity!=null) {
                    ArrayList<Object> errAlert = loginActivity.requestFailureExceptionCheckLoginNoPopUp(spiceException);
                    int navId = (int) errAlert.get(0);
                    String errString = (String) errAlert.get(1);
                    if(navId == -1 || navId ==-5){ navId = 90050;}
                    GenericErrorDialogFragment genErrDiag = new GenericErrorDialogFragment(navId, errString, loginNetworkManager);
                }

                if (CommonUIGlobalValues.getIsTouchEnable() && _bioManager != null) {
                    _bioManager.createKey();
                    _bioManager.touchIDLoginInit();
                }

                if(_iAuth!=null){
                    _iAuth.onAuthCompleted(spiceException);
                }
            }

            @Override
            public void onRequestSuccess(String s) {
                if (s != null) {
                    if(tfLogger != null) {tfLogger.add(this.getClass().toString(), "onRequestSuccess", "\n  Service Response received");}
                    // Unknown JSON properties are ignored, so only the fields that ResponseOauthRO
                    // declares are read.
                    ObjectMapper mapper = new ObjectMapper();
                    mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                    // A parse failure is printed and swallowed. The flow still stores the user
                    // name, enables smart lock and runs the verification check below.
                    try {
                        ResponseOauthRO oauthResponseRO = mapper.readValue(s, ResponseOauthRO.class);

                        GlobalLibraryValues.setUserEmail(oauthResponseRO.getEmail());
                        // Records the session's verification value against the current OAuth
                        // email; the check below reads it back by that same email.
                        GlobalOauthValues.setAccountVerifiedByEmail(GlobalOauthValues.getOauthEmail(), GlobalOauthValues.getAccountVerifiedEmailByCurrentSession());

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    GlobalLibraryValues.setUserName(tf_username);

                    if (makeRO2Request) {
                        performOauthRONSLoginRequest(tf_username, tf_password, false, false);
                    }

                    CommonUIGlobalValues.setSmartLockEnable(true);

                    // Only the value "N", in any case, sends the user to email verification. Any
                    // other value completes the login with a null exception. On the verification
                    // path this method does not notify the caller.
                    if (GlobalOauthValues.getAccountVerifiedByEmail(GlobalOauthValues.getOauthEmail()).equalsIgnoreCase("N")) {
                        // Account email not verified: open the email verification screen.
                        if (loginActivity != null) {
                            Intent intentPass = new Intent(loginActivity, VerifyEmailActivity.class);
                            intentPass.putExtra("Email", GlobalOauthValues.getOauthEmail());
                            intentPass.putExtra("isEmailOTPScreen", true);
                            intentPass.putExtra("username", tf_username);
                            intentPass.putExtra("password", tf_password);
                            // The credentials travel with the intent, and the result returns to
                            // loginActivity under request code 199.
                            loginActivity.startActivityForResult(intentPass, 199);
                        }
                    }else {
                        if(_iAuth!=null){
                            _iAuth.onAuthCompleted(null);
                        }
                    }

                } else {
                    if(tfLogger != null) {tfLogger.add(this.getClass().toString(), "onRequestSuccess", "\n  Service Response = null");}
                }
            }
        }

    }
}
