/*
 * Runs a login screen that either returns a result code to the activity that started it or, in
 * full-screen mode, moves on to HomeActivity. onCreate reads the launch extras and picks one path:
 * jump to account creation, a login-required dialog, a password-only screen, or the username
 * screen. Each login attempt first calls performAccountStatusRequest on the username fragment,
 * then TFAccountLogin. TFAccountLogin sends an RONS token request whose success chains an RO token
 * request. The RO success checks email verification, then saveCredential, then postLoginFlow,
 * which sets the result and finishes. Stored "username password" credentials start an automatic
 * login in smartLockLogin. A keystore AES key plus BiometricPrompt start a fingerprint login that
 * uses the password kept in KeyStoreStorage. The two progress views, the cipher and key store, and
 * the biometric status flags are fields shared by these callbacks, and the network listeners run
 * as inner classes so they can reach them.
 */
package com.selnonia.generic.myaccountcommonui.activity.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.CreatePasswordRequest;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.exceptions.CreateCredentialException;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues;
import com.selnonia.generic.myaccountcommonui.CommonUIUtilities;
import com.selnonia.generic.myaccountcommonui.MyApplication;
import com.selnonia.generic.myaccountcommonui.NavigationDrawer.NavigationDrawerFragment;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;
import com.selnonia.generic.myaccountcommonui.activity.accountmgt.PasswordResetActivity;
import com.selnonia.generic.myaccountcommonui.activity.accountmgt.VerifyEmailActivity;
import com.selnonia.generic.myaccountcommonui.activity.dashboard.HomeActivity;
import com.selnonia.generic.myaccountcommonui.activity.miscmenus.RewardsEnrollLandingPageActivity;
import com.selnonia.generic.myaccountcommonui.activity.miscmenus.WebViewActivity;
import com.selnonia.generic.myaccountcommonui.mapping.MappingStoreMapActivity;
import com.selnonia.generic.myaccountcommonui.ui.CustomDialogFragment;
import com.selnonia.generic.myaccountcommonui.ui.CustomProgressView;
import com.selnonia.generic.myaccountcommonui.ui.GenericErrorDialogFragment;
import com.selnonia.generic.myaccountcommonui.ui.RedirectDialogFragment;
import com.selnonia.generic.myaccountcommonui.ui.ScrollTextDialog;
import com.selnonia.generic.myaccountcommonui.ui.VerizonCustomEditBox;
import com.pelvatix.selnonia.myaccountcommonuireimagination.urban.AirshipCustomEvents;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.KeyStoreStorage;
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.OauthConstants;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseBiometric;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseOauthRO;
import com.selnonia.generic.myaccountlibrary.restrequest.BiometricStatusRequest;
import com.selnonia.generic.myaccountlibrary.restrequest.OauthTokenRequest;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class LoginPopupLegacyActivity extends BaseUIActivity implements LoginSelectionPopupFragment.DifferentAccountInterface {

    /**
     * Runtime class name used as the tag for logger entries written by this activity and its
     * listeners.
     */
    private final String TAG = this.getClass().getName();
    /**
     * From the Login_Full_Screen extra. When true the toolbar and navigation drawer are shown and
     * a successful login goes to HomeActivity; otherwise the toolbar is hidden, the drawer locked,
     * and success is reported through setResult.
     */
    private boolean isFullScreen = false;
    private static final String LOGIN_SELECTION_FRAG_TAG = "LOGIN_SELECTION_FRAG_TAG";
    private static final String LOGIN_USERNAME_VALID_TAG = "LOGIN_USERNAME_VALID_TAG";
    private DrawerLayout drawerLayout;
    private NavigationDrawerFragment mNavigationDrawerFragment;
    private boolean isShowContactNumber = false;
    private boolean isCreateAccountFromActivation = false;
    private boolean isReturnResult = true;
    private boolean isHideCreate = false;
    /**
     * When true, smartLockLogin does nothing. It is set before the password-only screen is built
     * and when the login-required dialog's negative button is pressed, so stored credentials are
     * not replayed on those paths.
     */
    private boolean isDisableSmartLock = false;
    private boolean isShowLoginDialog = false;
    private boolean isShowLoginAlternateDialog = false;
    private boolean isJumpToCreate = false;
    private boolean isJumpToPassword = false;
    /**
     * Bundle from the "Details Bundle" extra, handed to the username fragment and to the creation
     * and reset screens. showCreateNewAccountScreen writes a username into it, so that path needs
     * it to be non-null.
     */
    private Bundle detbundle = null;
    /**
     * Starts as an empty string but is overwritten with the "username" extra whenever extras
     * exist, which gives null if that key is absent.
     */
    private String etUsername = "";
    public boolean showEmailInPassword = false;
    /**
     * Request code read from the launch intent and echoed back under IntentRequestCode in the
     * result built by postLoginFlow.
     */
    private int intentRequestCode = 0;
    /**
     * Set by onAccessDifferentAccount. Once true, back press calls finishAffinity instead of
     * returning result code 13.
     */
    private boolean isFromAccessDiffAcc = false;
    public boolean isDummyAccountFlow = false;
    /**
     * When the login-required dialog's positive button is pressed, null sends the user to the
     * password reset screen and any value sends them to account creation with this value as the
     * username.
     */
    private String realEmailNullPassword = null;

    /**
     * Defaults to an empty string and is forwarded unchanged to HomeActivity by goToHome.
     */
    private String nextActionUponLogin;

    /**
     * Created only by showLoginScreen and showPasswordScreen. saveCredential uses it when no
     * credentials are stored yet, so one of those two screens must have been built before a login
     * completes.
     */
    private CredentialManager credentialManager;
    /**
     * Non-null when the activity is recreated. The screen builders then skip adding the first
     * fragment, because the fragment manager restores the one already in the container.
     */
    private Bundle thisSavedInstanceState;
    private Context context;
    /**
     * Progress view for the biometric status request. It is assigned in performBiometricRequest
     * and stopped by BiometricStatusListener.
     */
    private CustomProgressView pd;
    /**
     * Request code checked in onActivityResult. A result for it is logged and then always leads to
     * postLoginFlow, whether or not the save succeeded.
     */
    private static final int RC_SAVE = 1;

    /**
     * Cancelled at most once per activity instance: the RONS success path checks isCanceled before
     * cancelling it together with the biometric prompt.
     */
    public CancellationSignal mCancellationSignal;

    /**
     * Single-thread executor on which BiometricPrompt delivers its callbacks. Work that touches
     * views or fragments is moved back with runOnUiThread. The executor is shut down in onDestroy.
     */
    private ExecutorService biometricExecutor;

    /**
     * Progress view for token requests. Each request made with showProgress replaces it, and the
     * listeners stop whichever instance is current.
     */
    private CustomProgressView pDialog;

    private KeyguardManager mKeyguardManager;

    /**
     * Alias of the AES key made in createKey and read in initCipher. Its bytes are also encrypted
     * once after authentication to prove the cipher is usable.
     */
    private static final String KEY_NAME = "my_key";
    private Cipher cipher;
    /**
     * Touch login enabled AND a biometric enrolled, computed in checkBiometricStatus. It is sent
     * to the server and saved as the last synced value once the server accepts it.
     */
    private boolean combinedBiometricStatus;
    private boolean lastSynchronizedBiometricStatus;

    /**
     * Assigned in createKey. initCipher dereferences it, so createKey must run first; if it has
     * not, initCipher catches the failure and returns false.
     */
    private KeyStore keyStore;
    private BiometricPrompt.CryptoObject mCryptoObject;

    BiometricPrompt myBiometricPrompt;
    BiometricPrompt.PromptInfo promptInfo;

    /**
     * Receives results from the reset and creation screens started with IntentRequestCode 11. For
     * example, a child returning RESULT_OK with IntentRequestCode 11 and IntentResultCode 82 makes
     * this activity set result 82 and finish. Any other combination with data leaves this activity
     * open.
     */
    ActivityResultLauncher<Intent> mStartActivityForResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getData() != null) {
                    Intent data = result.getData();
                    int intentRequestCode = data.getIntExtra("IntentRequestCode", 0);
                    int intentResultCode = data.getIntExtra("IntentResultCode", 0);
                    // The request code is read from the returned data rather than from a launcher
                    // argument, so each launched screen must echo IntentRequestCode back in its
                    // result.
                    if (intentRequestCode == 11 && result.getResultCode() == Activity.RESULT_OK) {
                        if (intentResultCode == 81) {
                            setResult(81, null);
                            finish();
                            return;
                        } else if (intentResultCode == 11) {
                            setResult(11, null);
                            finish();
                            return;
                        } else if (intentResultCode == 82) {
                            setResult(82, null);
                            finish();
                            return;
                        }
                    }
                } else if (result.getResultCode() == Activity.RESULT_CANCELED) {
                    setResult(83, null);
                    finish();
                }
            });

    private CustomDialogFragment registerAtLeastOneFingerPrintDialog;
    /**
     * Used by the register-fingerprint dialogs. The positive button opens system security settings
     * without dismissing the dialog; the negative button only dismisses it.
     */
    private final CustomDialogFragment.CustomDialogFragmentListener registerAtLeastOneFingerPrintDialogListener = new CustomDialogFragment.CustomDialogFragmentListener() {
        @Override
        public void onDialogRightPositiveClick(DialogFragment dialog) {
            startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
        }

        @Override
        public void onDialogLeftNegativeClick(DialogFragment dialog) {
            dialog.dismiss();
        }
    };

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyAccountFirebaseLogs.setEventLogs("Viewed_Login","","","");
        thisSavedInstanceState = savedInstanceState;
        context = this;
        // The executor and cancellation signal are created before the BiometricPrompt below, which
        // takes the executor in its constructor.
        biometricExecutor = Executors.newSingleThreadExecutor();
        mCancellationSignal = new CancellationSignal();
        // With no extras every flag keeps its field default, so the plain username screen is
        // shown.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isFullScreen = extras.getBoolean("Login_Full_Screen", false);
            isReturnResult = extras.getBoolean("Retrun_result", true);
            isHideCreate = extras.getBoolean("is_hide_dialog_create", false);
            isShowLoginDialog = extras.getBoolean("is_show_login_required_dialog", false);
            isShowLoginAlternateDialog = extras.getBoolean("is_show_login_required_alternate_dialog", false);
            isShowContactNumber = extras.getBoolean("create_show_contact_number", false);
            isCreateAccountFromActivation = extras.getBoolean("Create_Account_Short_Form", false);
            isJumpToCreate = extras.getBoolean("is_jump_to_create", false);
            isJumpToPassword = extras.getBoolean("is_jump_to_password", false);
            // Defaults to an empty string when the key is missing, unlike the plain getString
            // calls here, which return null.
            nextActionUponLogin = extras.getString("Next_Action_Upon_Login","");
            etUsername = extras.getString("username");
            detbundle = extras.getBundle("Details Bundle");
            showEmailInPassword = extras.getBoolean("VALIDATE_EMAIL_IN_PASSWORD", false);
            intentRequestCode = getIntent().getIntExtra("IntentRequestCode", 0);
            isDummyAccountFlow = extras.getBoolean( "IS_DUMMY_ACCOUNT_FLOW",false);
            realEmailNullPassword = extras.getString("REAL_EMAIL_NULL_PASSWORD");
        }

        // The title replaces the #BRAND_NAME# placeholder with the brand string. The library
        // requires negative button text because no device-credential fallback is enabled on this
        // prompt.
        promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(getResources().getString(R.string.login_title_text)
                        .replace("#BRAND_NAME#", getResources().getString(R.string.brand_name)))
                .setSubtitle(getResources().getString(R.string.touch_the_sensor_to_login))
                .setDescription("")
                .setNegativeButtonText(getResources().getString(R.string.cancel))
                .build();

        // Callbacks arrive on biometricExecutor, not the main thread.
        myBiometricPrompt = new BiometricPrompt(this, biometricExecutor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);

                // Only the user pressing Cancel is logged; other error codes are ignored and no
                // login is attempted.
                if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                    tfLogger.add(getClass().toString(), "BiometricPrompt", "AuthenticationError");
                }
            }

            @Override
            public void onAuthenticationSucceeded(
                    @NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                // The stored password is only released once the authenticated cipher can be used.
                if (result.getCryptoObject() == null || result.getCryptoObject().getCipher() == null) return;
                try {
                    // The output is discarded. If the key was not unlocked by the authentication,
                    // doFinal throws and the callback returns without logging in.
                    result.getCryptoObject().getCipher().doFinal(KEY_NAME.getBytes());
                } catch (Exception e) {
                    return;
                }
                // Read on the executor thread before switching to the UI thread. The password is
                // the one stored by the RONS success path when fingerprint login was first
                // enabled.
                String password = KeyStoreStorage.retrieveData(LoginPopupLegacyActivity.this);
                MyAccountFirebaseLogs.setEventLogs("Login_User_Entry_Started","","","touch");
                // Switches to the main thread because getLoginUsernameValidationFragment runs
                // fragment transactions and executes them synchronously.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoginUsernameValidationFragment loginUsernameValidationFragment = getLoginUsernameValidationFragment();
                        if (loginUsernameValidationFragment != null) {
                        // Uses the username saved in GlobalLibraryValues, then logs in with the
                        // email returned by the account check and the stored password, as a
                        // non-limited login.
                        loginUsernameValidationFragment.performAccountStatusRequest(GlobalLibraryValues.getUserName(), new IAccountRecovery() {
                            @Override
                            public void onValidAccount(String email) {
                                TFAccountLogin(email, password, false);
                            }
                        });
                        }
                    }
                });
                tfLogger.add(getClass().toString(), "BiometricPrompt", "AuthenticationSucceeded");
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                tfLogger.add(getClass().toString(), "BiometricPrompt", "AuthenticationFailed");
            }
        });
        // Branch order matters. Create wins over everything. The dialog needs creation not hidden.
        // Password-only comes next, otherwise the login screen. For example,
        // is_show_login_required_dialog true with is_hide_dialog_create true falls to the last
        // branch: the login screen plus the generic error dialog.
        if (isJumpToCreate) {
            navigateToCreate();
        } else if ((isShowLoginDialog || isShowLoginAlternateDialog) && !isHideCreate) {
            CustomDialogFragment customDialogFragment;
            String title;
            String msg;
            // Only the login-required variant is made non-cancelable. The alternate variant can be
            // dismissed by back or an outside tap.
            boolean isLoginDialog = false;
            if (isShowLoginDialog) {
                isLoginDialog = true;
                title = getResources().getString(R.string.login_or_create_title);
                msg = getResources().getString(R.string.login_or_create_text).replace("#BRAND_NAME#", getResources().getString(R.string.brand_name));
            } else {
                title = getResources().getString(R.string.error_90500_title);
                msg = getResources().getString(R.string.error_90500_body);
            }
            customDialogFragment = new CustomDialogFragment(title, null, msg, false, null, null, null, null, null, false, null, null, null,
                    null, getResources().getString(R.string.continue_button), null, null, -1);
            customDialogFragment.setCancelable(!isLoginDialog);
            customDialogFragment.setCustomDialogFragmentListener(new CustomDialogFragment.CustomDialogFragmentListener() {
                @Override
                public void onDialogRightPositiveClick(DialogFragment dialog) {
                    // Both buttons clear the session first, so any later login starts from a
                    // logged-off state.
                    LoginPopupLegacyActivity.this.forceLogoff();
                    dialog.dismiss();
                    if (realEmailNullPassword == null){
                    showEmailValidationScreen();
                    } else {
                        showCreateNewAccountScreen();
                    }
                }

                @Override
                public void onDialogLeftNegativeClick(DialogFragment dialog) {
                    LoginPopupLegacyActivity.this.forceLogoff();
                    dialog.dismiss();
                    // No layout has been set in this branch until a button is pressed. This path
                    // builds the login screen with account creation hidden and stored-credential
                    // replay turned off.
                    isHideCreate = true;
                    isDisableSmartLock = true;
                    showLoginScreen();
                }
            });
            if (!customDialogFragment.isAdded()) {
                customDialogFragment.show(getSupportFragmentManager(), "Success Response");
            }
        } else if (showEmailInPassword) {
            // Smart lock is disabled before the screen is built because showPasswordScreen calls
            // smartLockLogin itself.
            isDisableSmartLock = true;
            showPasswordScreen();
        } else {
            showLoginScreen();
            // In this branch the flag is only true when creation was hidden. The login screen is
            // then shown under a generic error dialog whose buttons both log the user off.
            if (isShowLoginDialog && !showEmailInPassword) {
                GenericErrorDialogFragment newFragment = new GenericErrorDialogFragment(90400, null, getResources().getString(R.string.ok), null);
                newFragment.setCustomDialogFragmentListener(new CustomDialogFragment.CustomDialogFragmentListener() {
                    public void onDialogLeftNegativeClick(DialogFragment dialog) {
                        dialog.dismiss();
                        LoginPopupLegacyActivity.this.forceLogoff();
                    }

                    public void onDialogRightPositiveClick(DialogFragment dialog) {
                        LoginPopupLegacyActivity.this.forceLogoff();
                        dialog.dismiss();
                    }
                });
                this.genericErrorDialogCommit(newFragment, "loginDialog");
            }
        }
    }

    /**
     * Marks the app for a login refresh, ends the OAuth session and clears the stored multi-line
     * billing account id.
     */
    public void forceLogoff() {
        MyApplication.isLoginRefreshRequired(true);
        GlobalOauthValues.logoff();
        CommonUIGlobalValues.clearMultiLineBillingAccountId();
    }

    /**
     * Builds the username login layout. It sets up the toolbar and drawer, adds the first fragment
     * on a fresh start, then may start fingerprint login and stored-credential login. Both are
     * started here, so they can run at the same time.
     */
    private void showLoginScreen() {
        setContentView(R.layout.activity_loginpopup);
        credentialManager = CredentialManager.create(this);
        drawerLayout = findViewById(R.id.drawer_layout);
        if (isFullScreen) {
            setActionBarToolBar(getResources().getString(R.string.login_activity_title));
            ActionBar actionBar = this.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
            // drawerLayout must be looked up first; setDrawerEnabled dereferences it.
            setDrawerEnabled(true);
            setUpDrawer();
        } else {
            Toolbar toolbar = findViewById(R.id.my_toolbar);
            toolbar.setVisibility(View.GONE);
            setDrawerEnabled(false);
        }

        // goToHome reads shared preferences through this stored context, so it must be set before
        // any login can finish.
        GlobalLibraryValues.setAppContext(getApplicationContext());
        if (this.thisSavedInstanceState == null) {
            // Jumping to the password step needs a logged-in user whose name differs from the
            // default placeholder; that case shows the selection fragment for the saved username.
            // Every other case shows the username fragment and marks this as a new-user login.
            if ( isJumpToPassword && !GlobalLibraryValues.getUserName().equals(GlobalLibraryValues.getDefaultUserNameCheck()) && GlobalOauthValues.isLoggedIn() && !GlobalLibraryValues.getUserName().equals(GlobalLibraryValues.getDefaultUserNameCheck())) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().setCustomAnimations(0, 0);
                transaction.replace(R.id.container, new LoginSelectionPopupFragment().newInstance(isFullScreen, GlobalLibraryValues.getUserName()), LOGIN_SELECTION_FRAG_TAG).commit();
            } else {
                CommonUIGlobalValues.setNewUserLogin(true);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().setCustomAnimations(0, 0);
                transaction.replace(R.id.container, new LoginUsernameValidationFragment().newInstance(isFullScreen, isCreateAccountFromActivation, isShowContactNumber, detbundle), LOGIN_USERNAME_VALID_TAG).commitAllowingStateLoss();
            }
        }
        /**If TouchID is Enabled, start the touch ID login process */
        if (CommonUIGlobalValues.getIsTouchEnable()) {
            createKey();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    touchIDLoginInit();
                }
            }, 1000);

        }
        smartLockLogin();
        displayQMConsentOnAppUpdate();
    }

    /**
     * Locked mode keeps the drawer closed and blocks swiping it open; drawerLayout must already be
     * set.
     */
    public void setDrawerEnabled(boolean enabled) {
        int lockMode = enabled ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED;
        drawerLayout.setDrawerLockMode(lockMode);
    }

    private void smartLockLogin() {
        if (!isDisableSmartLock) {
            String credential = CommonUIGlobalValues.getCredentials();
            if (!credential.isEmpty()) {
                final String[] arr = credential.split(" ", 2);
                GlobalLibraryValues.setUserName(arr[0]);
                MyAccountFirebaseLogs.setEventLogs("Login_User_Entry_Started","","","auto");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoginUsernameValidationFragment loginUsernameValidationFragment = getLoginUsernameValidationFragment();
                        if (loginUsernameValidationFragment != null) {
                        // The account status check runs first, and the token login uses the email
                        // it returns rather than the stored username.
                        loginUsernameValidationFragment.performAccountStatusRequest(arr[0], new IAccountRecovery() {
                            @Override
                            public void onValidAccount(String email) {
                                TFAccountLogin(email, arr[1], false);
                            }
                        });
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // The progress window is closed before the activity leaves the foreground so it is not
        // left attached to a paused window.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Unlike onPause and onStop, both progress views are dismissed whether or not they are
        // showing. The biometric executor is shut down here so its thread ends with the activity.
        if (pDialog != null) {
            pDialog.dismiss();
        }
        if (pd != null) {
            pd.dismiss();
        }
        if (biometricExecutor != null) {
            biometricExecutor.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // A normal back press returns result 13 to the caller. After switching to a different
        // account, finishAffinity also closes the activities below this one in the task.
        if (!isFromAccessDiffAcc) {
            setResult(13, null);
            finish();
        } else {
            finishAffinity();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 11 comes from navigateToCreate, which uses the older startActivityForResult
        // API. Results 81, 82 and 83 are passed up unchanged; any other code leaves this activity
        // open.
        if (requestCode == 11)
        {
            if (resultCode == 81) {
                setResult(81, null);
                finish();
            }
            if (resultCode == 82) {
                setResult(82, null);
                finish();
            }
            if (resultCode == 83) {
                setResult(83, null);
                finish();
            }
        } else if (requestCode == RC_SAVE) {
            if (resultCode == Activity.RESULT_OK)
                tfLogger.add(getClass().toString(),TAG,"Credential Save: OK");
            else
                tfLogger.add(getClass().toString(),TAG,"Credential Save Failed");

            postLoginFlow();
        } else if (requestCode == 199) {
            if (resultCode == 200 && data != null) {
                String username = data.getStringExtra("username");
                String password = data.getStringExtra("password");
                // Both values must be present and non-empty, otherwise nothing follows and the
                // login does not complete.
                if (username != null && password != null && !username.isEmpty() && !password.isEmpty()) {
                    saveCredential(username, password);
                }
            } else if (resultCode == 203 && data != null) {
                String email = data.getStringExtra("Email");
                String username = data.getStringExtra("username");
                String password = data.getStringExtra("password");
                if (username != null && password != null && !username.isEmpty() && !password.isEmpty()) {
                    if (email != null) {
                        // The email is trimmed and marked "Y", so the next RO success for it skips
                        // the verification screen.
                        GlobalOauthValues.setAccountVerifiedByEmail(email.trim(), "Y");
                    }
                    saveCredential(username, password);
                }
            }
        }
    }

    /**
     * Uses request code 11 with startActivityForResult, so the outcome arrives in onActivityResult
     * rather than in mStartActivityForResult.
     */
    private void navigateToCreate() {
        Intent intent = new Intent(context, getCreateNewAccountActivityClass());
        intent.putExtra("Details Bundle", detbundle);
        intent.putExtra("Retrun_result", true);
        intent.putExtra("create_show_contact_number", isShowContactNumber);
        startActivityForResult(intent, 11);
    }

    /**
     * Creates a symmetric key in the Android Key Store which can only be used after the user has
     * authenticated with BiometricPrompt.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void createKey() {
        try {
            // Obtain a reference to a Keystore using the standard Android keystore container identifier ("AndroidKeystore")
            keyStore = KeyStore.getInstance("AndroidKeyStore");

            //Initialize an empty KeyStore
            keyStore.load(null);

            //Initialize the KeyGenerator
            KeyGenerator keyGenerator = KeyGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");

            // Requiring user authentication means a cipher built on this key works only after a
            // successful BiometricPrompt. Block mode and padding must match the transformation in
            // initCipher. Each call generates a new key under the same alias.
            keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT).
                    setBlockModes(KeyProperties.BLOCK_MODE_CBC).
                    setUserAuthenticationRequired(true).
                    setEncryptionPaddings(
                            KeyProperties.ENCRYPTION_PADDING_PKCS7).
                    build());

            //Generate the key
            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException |
                NoSuchProviderException | InvalidAlgorithmParameterException | KeyStoreException | CertificateException |
                IOException | IllegalStateException exc) {
            tfLogger.add(getClass().toString(),"createKey",exc.toString());
            registerAtLeastOneFingerPrintDialog = new CustomDialogFragment(
                    getResources().getString(R.string.register_finger_print),
                    getResources().getString(R.string.at_least_one_finger_print),
                    null, false, null, null, null, null, null, false, null,
                    null, null, getResources().getString(R.string.close_button), getResources().getString(R.string.ok), null, null, null,
                    ContextCompat.getDrawable(context, R.drawable.fingerprint_black_108x108), null, null, -1);
            registerAtLeastOneFingerPrintDialog.setCustomDialogFragmentListener(registerAtLeastOneFingerPrintDialogListener);

            // The dialog is a new instance on every failure and is shown with no tag, so repeated
            // failures can stack several copies.
            if (!registerAtLeastOneFingerPrintDialog.isAdded()) {
                registerAtLeastOneFingerPrintDialog.show(getSupportFragmentManager(), null);
            }
        }
        catch (Exception e) {
            tfLogger.add(getClass().toString(),"createKey",e.toString());
        }


    }

    /**
     * Initialize the {@link Cipher} instance with the created key in the {@link #createKey()}
     * method.
     *
     * @return {@code true} if initialization is successful, {@code false} if the lock screen has
     * been disabled or reset after the key was generated, or if a fingerprint got enrolled after
     * the key was generated.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean initCipher() {
        try {
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(KEY_NAME,
                    null);

            cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            // Encrypt mode matches the doFinal check in the authentication callback, which
            // encrypts rather than decrypts.
            cipher.init(Cipher.ENCRYPT_MODE, key);

            //Return true if the cipher has been initialized successfully
            return true;
        } catch (Exception e) {
            //Return false if cipher initialization failed
            tfLogger.add(getClass().toString(),"initCipher",e.toString());
            return false;
        }
    }

    /**
     * Checks if the phone has touchID capabilities
     */
    @SuppressLint("MissingPermission")
    @TargetApi(Build.VERSION_CODES.M)
    public boolean checkTouchHardware() {
        // Returns true only when USE_BIOMETRIC is granted and the device reports fingerprint
        // hardware. A missing permission, no hardware or an exception from the package manager all
        // return false.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.USE_BIOMETRIC)
                == PackageManager.PERMISSION_GRANTED) {
            PackageManager packageManager = getPackageManager();
            try {
                if (packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
                    return true;
                }
            } catch (Exception ex) {
                return false;
            }
        }
        return false;
    }

    /**
     * Checks that the user has registered at least one fingerprint on the device
     */
    @SuppressLint("MissingPermission")
    @TargetApi(23)
    public boolean checkUserHasFingerprintsEnrolled() {

        // Returns true only when a secure lock screen is set and a weak biometric can
        // authenticate. No enrolment shows the registration dialog. Other result codes return
        // false silently. Without a secure lock screen, an inline error is shown if the layout has
        // that text view.
        mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        BiometricManager biometricManager = BiometricManager.from(this);
        if (mKeyguardManager.isKeyguardSecure()) {
            int resultCode = biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK);

            if (resultCode == BiometricManager.BIOMETRIC_SUCCESS) {
                tfLogger.add(getClass().toString(),"checkUserHasFingerprintsEnrolled", "FingerPrint  Enrolled");
                return true;
            } else if (resultCode == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
                tfLogger.add(getClass().toString(),"checkUserHasFingerprintsEnrolled", "FingerPrint Not Enrolled");

                registerAtLeastOneFingerPrintDialog = new CustomDialogFragment(
                        getResources().getString(R.string.register_finger_print),
                        getResources().getString(R.string.at_least_one_finger_print),
                        null, false, null, null, null, null, null, false, null,
                        null, null, getResources().getString(R.string.close_button), getResources().getString(R.string.ok), null, null, null,
                        ContextCompat.getDrawable(context, R.drawable.fingerprint_black_108x108), null, null, -1);
                registerAtLeastOneFingerPrintDialog.setCustomDialogFragmentListener(registerAtLeastOneFingerPrintDialogListener);
                // Called from goToHome while the activity may be on its way out, so the fragment
                // manager's state is checked before showing the dialog.
                if (!getSupportFragmentManager().isDestroyed() && !registerAtLeastOneFingerPrintDialog.isAdded()) {
                    registerAtLeastOneFingerPrintDialog.show(getSupportFragmentManager(), null);
                }
            }
        } else {
            TextView errorText = findViewById(R.id.error_text_enabel_fingerprint);
            if (errorText != null) {
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(getResources().getString(R.string.securelock_notsetup_error));
                // The content description starts with the alert label so accessibility services
                // announce the text as an alert.
                errorText.setContentDescription(getResources().getString(R.string.alert_text) + " " + errorText.getText().toString());
            }
        }

        return false;
    }

    public void setCryptoObject(BiometricPrompt.CryptoObject cryptoObject) {
        mCryptoObject = cryptoObject;
    }

    /**
     * Build and display the system touchID dialog
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void touchIDLoginInit() {
        try {
            //Check if cipher was initialized successfully
            if (initCipher()) {
                // The prompt is bound to the cipher, so success hands back a cipher that the key
                // now allows to run.
                setCryptoObject(new BiometricPrompt.CryptoObject(cipher));
                //Display the touchID dialog
                myBiometricPrompt.authenticate(promptInfo, mCryptoObject);
            }
        } catch (Exception exc) {
            tfLogger.add(getClass().toString(),"touchIDLoginInit",exc.toString());
        }
    }

    /**
     * The stored-credentials check is made before the new value overwrites it. For example, first
     * login: stored "" makes requiresSave true, "user pass" is written, the system save dialog
     * appears, and its callback leads to postLoginFlow. A later login: stored value non-empty,
     * overwrite only, postLoginFlow right away.
     */
    protected void saveCredential(final String username, final String pass) {
        String credential = CommonUIGlobalValues.getCredentials();
        boolean requiresSave = (credential == null || credential.trim().isEmpty());
        CreatePasswordRequest request = new CreatePasswordRequest(username, pass);
        // Each branch shuts this executor down once the outcome is known, so its thread does not
        // outlive the save.
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        CommonUIGlobalValues.setCredentials(username + " " + pass);
        if (requiresSave) {
            credentialManager.createCredentialAsync(this, request, null,
                    executor,
                    new CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>() {
                        @Override
                        public void onResult(@NonNull CreateCredentialResponse result) {
                            executor.shutdown();
                            // Credential manager callbacks run on the executor; postLoginFlow ends
                            // the activity, so it is posted to the main looper.
                            new Handler(Looper.getMainLooper()).post(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            tfLogger.add(getClass().toString(), TAG, "Credential saved");
                                            postLoginFlow();
                                        }
                                    });
                        }

                        @Override
                        public void onError(@NonNull CreateCredentialException e) {
                            executor.shutdown();
                            new Handler(Looper.getMainLooper()).post(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            tfLogger.add(getClass().toString(), TAG, "Attempt to save credential failed " + e.getMessage());
                                            // A failed or declined save still completes the login.
                                            postLoginFlow();
                                        }
                                    });
                        }
                    });
        } else {
            executor.shutdown();
            postLoginFlow();
        }
    }

    /**
     * Completes a login. The progress view is stopped first. Full screen goes home. A
     * password-only caller gets RESULT_OK with IntentResultCode 11 and the echoed request code.
     * The dummy-account flow records the flag and goes home. Any other caller gets result 11 with
     * no data.
     */
    private void postLoginFlow() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.stopCustomProgressDialog();
        }

        if (isFullScreen) {
            goToHome();
        } else {
            AirshipCustomEvents.createCustomEvent("Login_User_Entry_Success");
            if(showEmailInPassword && !isDummyAccountFlow) {
                Intent resultIntent = new Intent();
                // These extra keys match those read by mStartActivityForResult, so a screen
                // launched that way can return through it.
                resultIntent.putExtra("IntentRequestCode",intentRequestCode);
                resultIntent.putExtra("IntentResultCode", 11);
                setResult(Activity.RESULT_OK, resultIntent);
            }else if(showEmailInPassword && isDummyAccountFlow){
                CommonUIGlobalValues.setInDummyAccountFlow(isDummyAccountFlow);
                goToHome();
            } else {
                setResult(11, null);
            }
        }
        finish();
    }

    /**
     * The progress view starts only if the activity is not finishing. The username is stored as
     * temporary before the request. Priority 50 and a null retry policy are given to every token
     * request here; the flag decides whether a successful RO login also makes an RONS request.
     */
    public void performOauthROLoginRequest(String tfUsername, String tfPassword, boolean makeRONSRequest, boolean showProgress) {
        if (showProgress) {
            pDialog = new CustomProgressView(this, false);
            if (!((Activity) context).isFinishing()) {
                pDialog.startCustomProgressDialog();
            }
        }
        tfLogger.add(TAG, "performR0OAuthLoginRequest", "");

        GlobalLibraryValues.setTempUsername(tfUsername);
        OauthTokenRequest request = new OauthTokenRequest(tfUsername, tfPassword, OauthConstants.RO_TOKEN);
        request.setPriority(50);
        request.setRetryPolicy(null);
        MyApplication.getInstance().getSpiceManager().execute(request, new OAuthLoginROListener(tfUsername, tfPassword, makeRONSRequest));
    }

    public void performOauthROLimitedLoginRequest(String tfUsername, String tfPassword, boolean showProgress) {
        if (showProgress) {
            pDialog = new CustomProgressView(this, false);
            if (!((Activity) context).isFinishing()) {
                pDialog.startCustomProgressDialog();
            }
        }
        tfLogger.add(TAG, "performR0LimitedAuthLoginRequest", "");
        GlobalLibraryValues.setTempUsername(tfUsername);
        OauthTokenRequest request = new OauthTokenRequest(tfUsername, tfPassword, OauthConstants.ROLIMITED_TOKEN);
        request.setPriority(50);
        request.setRetryPolicy(null);
        // Never chains a second request; success goes straight to verification or saving
        // credentials.
        MyApplication.getInstance().getSpiceManager().execute(request, new OAuthLoginROListener(tfUsername, tfPassword, false));
    }

    /**
     * In password-only mode the activity simply finishes. Otherwise the username fragment is
     * pushed on the back stack so back returns to the current screen.
     */
    @Override
    public void onAccessDifferentAccount() {
        isFromAccessDiffAcc = true;
        if(showEmailInPassword){
            finish();
        }else {
            goToLoginUsernameValidationFragment();
        }
    }
    /**
     * Handles RO token results. Success parses the email, marks the user as logged in, optionally
     * chains RONS, then either opens email verification or saves credentials. Failure shows an
     * error and re-arms fingerprint login.
     */
    private class OAuthLoginROListener implements RequestListener<String> {
        private String tf_username;
        private String tf_password;
        private boolean makeRO2Request;

        public OAuthLoginROListener(String username, String password, boolean makeRO2Request) {
            this.tf_username = username;
            this.tf_password = password;
            this.makeRO2Request = makeRO2Request;
        }

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            tfLogger.add(TAG, " performOAuthROLoginRequest: onRequestFailure", spiceException.toString());

            if (pDialog != null) {
                pDialog.stopCustomProgressDialog();
            }
            int errorCode;
            String errorMessage;

            // The helper returns a list holding the error code at index 0 and the message at index
            // 1. Codes -1 and -5 are both shown with error code 90050.
            ArrayList<Object> genericFailureContent = requestFailureExceptionCheckLoginNoPopUp(spiceException);
            errorCode = (int) genericFailureContent.get(0);
            errorMessage = (String) genericFailureContent.get(1);

            if (errorCode == -1 || errorCode == -5) {
                errorCode = 90050;
            }

            GenericErrorDialogFragment newFragment = new GenericErrorDialogFragment
                    (errorCode, errorMessage, null, getResources().getString(R.string.ok));
            newFragment.setCustomDialogFragmentListener(loginDialogClickListener);

            genericErrorDialogCommit(newFragment, "RequestLoginError");
            // Unlike the screen builders, a new key is created and the prompt is started
            // immediately, with no delay.
            if (CommonUIGlobalValues.getIsTouchEnable()) {
                createKey();
                touchIDLoginInit();
            }
            // Clears the password box, if it is on screen, after a failed attempt.
            updateLoginET();
        }

        @Override
        public void onRequestSuccess(String response) {
            if (pDialog != null) {
                pDialog.stopCustomProgressDialog();
            }
            if (response == null) {
                tfLogger.add(this.getClass().toString(), "onRequestSuccess", "\n  Service Response = null");
            } else {
                tfLogger.add(this.getClass().toString(), "onRequestSuccess", "\n  Service Response received");

                ObjectMapper objectMapper = new ObjectMapper();
                objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                try {
                    // A parse failure is only printed. The username, guest flag and verification
                    // check below still run.
                    GlobalLibraryValues.setUserEmail(objectMapper.readValue(response, ResponseOauthRO.class).getEmail());
                    // Records the current session's verified flag against the OAuth email. The
                    // check below reads that flag back.
                    GlobalOauthValues.setAccountVerifiedByEmail(GlobalOauthValues.getOauthEmail(), GlobalOauthValues.getAccountVerifiedEmailByCurrentSession());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                GlobalOauthValues.isGuestUser(false);
                GlobalLibraryValues.setUserName(tf_username);
                // TFAccountLogin(u, p, false) calls RONS with makeRORequest true. Its success
                // calls RO with makeRO2Request false, and that success reaches the verification
                // check, so the two requests never loop.
                if (makeRO2Request) {
                    performOauthRONSLoginRequest(tf_username, tf_password, false, false);
                }
                CommonUIGlobalValues.setSmartLockEnable(true);
                // "N" in any case opens VerifyEmailActivity with request code 199. Any other value
                // saves the credentials and completes the login.
                if (GlobalOauthValues.getAccountVerifiedByEmail(GlobalOauthValues.getOauthEmail()).equalsIgnoreCase("N")) {
                    Intent myIntent = new Intent(context, VerifyEmailActivity.class);
                    myIntent.putExtra("Email", GlobalOauthValues.getOauthEmail());
                    myIntent.putExtra("username",tf_username);
                    myIntent.putExtra("password",tf_password);
                    startActivityForResult(myIntent, 199);
                } else {
                    saveCredential(tf_username, tf_password);
                }
            }

        }

    }


    /**
     * Requests the RONS token. Unlike the RO requests, it does not store a temporary username
     * before sending.
     */
    public void performOauthRONSLoginRequest(String tfUsername, String tfPassword, boolean makeRORequest, boolean showProgress) {
        if (showProgress) {
            pDialog = new CustomProgressView(this, false);
            if (!((Activity) context).isFinishing()) {
                pDialog.startCustomProgressDialog();
            }
        }
        tfLogger.add(TAG, "performOAuthRONSRequest", "");
        OauthTokenRequest request = new OauthTokenRequest(tfUsername, tfPassword, OauthConstants.RONS_TOKEN);
        request.setPriority(50);
        request.setRetryPolicy(null);
        MyApplication.getInstance().getSpiceManager().execute(request, new OAuthRONSListener(tfUsername, tfPassword, makeRORequest));
    }
    /**
     * Handles RONS token results. Success records the login, turns fingerprint login on or off,
     * and may chain the RO request. Failure also clears stored credentials, so the next launch
     * does not replay them.
     */
    private class OAuthRONSListener implements RequestListener<String> {
        private String tf_username;
        private String tf_password;
        private boolean makeRORequest;

        public OAuthRONSListener(String username, String password, boolean makeRORequest) {
            this.tf_username = username;
            this.tf_password = password;
            this.makeRORequest = makeRORequest;
        }

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            tfLogger.add(TAG, " performOAuthRONSRequest: onRequestFailure", spiceException.toString());
            MyAccountFirebaseLogs.setEventLogs("Login_User_Entry_Failed_Service","","","fetch_token");
            if (pDialog != null) {
                pDialog.stopCustomProgressDialog();
            }
            int errorCode;
            String errorMessage;

            ArrayList<Object> genericFailureContent = requestFailureExceptionCheckLoginNoPopUp(spiceException);
            errorCode = (int) genericFailureContent.get(0);
            errorMessage = (String) genericFailureContent.get(1);

            if (errorCode == -1 || errorCode == -5) {
                errorCode = 90050;
            }
            GenericErrorDialogFragment newFragment = new GenericErrorDialogFragment(errorCode, errorMessage, null, getResources().getString(R.string.ok));
            newFragment.setCustomDialogFragmentListener(loginDialogClickListener);
            genericErrorDialogCommit(newFragment, "RequestLoginError");
            if (CommonUIGlobalValues.getIsTouchEnable()) {
                createKey();
                touchIDLoginInit();
            }
            updateLoginET();
            // With credentials empty, the next successful login sees requiresSave true in
            // saveCredential and asks the system to save again.
            CommonUIGlobalValues.setCredentials("");
        }

        @Override
        public void onRequestSuccess(String response) {
            if (pDialog != null) {
                pDialog.stopCustomProgressDialog();
            }
            if (response == null) {
                tfLogger.add(this.getClass().toString(), "onRequestSuccess", "\n  Service Response = null");
            } else {
                tfLogger.add(this.getClass().toString(), "onRequestSuccess", "\n  Service Response received");
                MyAccountFirebaseLogs.setEventLogs("Login_User_Entry_Success","","","");
                MyApplication.isLoginRefreshRequired(true);
                GlobalLibraryValues.setUserName(tf_username);
                // The initial fingerprint opt-in enables touch login and stores this password
                // under a newly created storage key. That stored password is what a later
                // successful biometric prompt retrieves.
                if (CommonUIGlobalValues.getcheckFingerprintEnableInitially()) {
                    CommonUIGlobalValues.setIsTouchEnable(true);
                    KeyStoreStorage.createKeyforStorage(LoginPopupLegacyActivity.this);
                    KeyStoreStorage.storeData(LoginPopupLegacyActivity.this,tf_password);
                } else {
                    // Without the opt-in, touch login is turned off. An active prompt is
                    // cancelled, and the signal's cancelled state keeps this from happening twice.
                    if (CommonUIGlobalValues.getIsTouchEnable() && !mCancellationSignal.isCanceled()) {
                        mCancellationSignal.cancel();
                        myBiometricPrompt.cancelAuthentication();
                    }
                    CommonUIGlobalValues.setIsTouchEnable(false);
                }


                if (makeRORequest) {
                    performOauthROLoginRequest(tf_username, tf_password, false, false);
                }
            }

        }

    }

    /**
     * The biometric state is synced first; that can start a request and show dialogs before this
     * activity finishes. The saved position values are reset to -1 and "" with commit, which
     * writes synchronously. The flags start HomeActivity in a new task or bring an existing
     * instance to the top.
     */
    public void goToHome() {
        checkBiometricStatus();

        // Airship Event
        AirshipCustomEvents.createCustomEvent("Login_User_Entry_Success");

        GlobalOauthValues.setNewAccountId(false);
        SharedPreferences sharedPreferences = GlobalLibraryValues.getAppContext().getSharedPreferences("APPWIDEPREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("SAVED_POSITION", -1);
        editor.putString("SAVE_POSITION_ESN", "");
        editor.commit();
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("Next_Action_Upon_Login", nextActionUponLogin);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * The server is contacted only when the combined value differs from the last one it accepted.
     * For example, last synced true, touch enabled but no fingerprint enrolled gives combined
     * false, so false is sent; a success response then stores false.
     */
    private void checkBiometricStatus() {
        lastSynchronizedBiometricStatus = CommonUIGlobalValues.getLastBiometricStatus();
        boolean isTouchEnabled = CommonUIGlobalValues.getIsTouchEnable();
        boolean fingerPrint = checkUserHasFingerprintsEnrolled();
        if (isTouchEnabled && fingerPrint) {
            combinedBiometricStatus = true;
        } else {
            combinedBiometricStatus = false;
        }
        if (lastSynchronizedBiometricStatus != combinedBiometricStatus) {
            performBiometricRequest(GlobalOauthValues.getAccountId());
        }
    }

    /**
     * pd is assigned here, before the request is sent, because the listener stops it on both
     * success and failure.
     */
    private void performBiometricRequest(String loginId) {
        tfLogger.add(TAG, "performBiometricRequest", " ");
        pd = new CustomProgressView(this, false);
        pd.startCustomProgressDialog();
        BiometricStatusRequest request = new BiometricStatusRequest(loginId, combinedBiometricStatus);
        request.setPriority(50);
        request.setRetryPolicy(null);
        MyApplication.getInstance().getSpiceManager().execute(request, new BiometricStatusListener());
    }

    public void goToLoginUsernameValidationFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment frag = new LoginUsernameValidationFragment().newInstance(isFullScreen, isCreateAccountFromActivation, isShowContactNumber, detbundle);
        transaction.replace(R.id.container, frag, LOGIN_USERNAME_VALID_TAG);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Pending transactions are run first so a fragment committed moments ago can be found by tag.
     * If none exists, a hidden instance is added so performAccountStatusRequest can run without
     * changing what is on screen. Null is returned only if the lookup still fails.
     */
    public LoginUsernameValidationFragment getLoginUsernameValidationFragment() {
        FragmentManager fm = getSupportFragmentManager();
        fm.executePendingTransactions();
        Fragment frag = fm.findFragmentByTag(LOGIN_USERNAME_VALID_TAG);
        if (frag == null) {
            FragmentTransaction transaction = fm.beginTransaction();
            Fragment lufrag = new LoginUsernameValidationFragment().newInstance(isFullScreen, isCreateAccountFromActivation, isShowContactNumber, detbundle);
            transaction.add(R.id.container, lufrag, LOGIN_USERNAME_VALID_TAG);
            transaction.hide(lufrag);
            transaction.commitAllowingStateLoss();
            fm.executePendingTransactions();
            frag = fm.findFragmentByTag(LOGIN_USERNAME_VALID_TAG);
        }
        if (frag != null) {
            return (LoginUsernameValidationFragment)frag;
        }
        return null;
    }

    public void updateLoginET() {
        // The password box may not be in the current layout, so each step is null-checked.
        VerizonCustomEditBox ve = findViewById(R.id.vedit_new_login_password);
        if(ve != null) {
            EditText et = ve.getEditext();
            if(et != null) {
                et.setText("");
            }
        }
    }

    /**
     * Stops pd in both outcomes. The new biometric status is saved as synced only when the
     * response code is "0" and the message is "Success", compared without case.
     */
    private class BiometricStatusListener implements RequestListener<String> {

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            pd.stopCustomProgressDialog();
            tfLogger.add(this.getClass().toString(), "onRequestFail", "\n  Service fail");
        }

        @Override
        public void onRequestSuccess(String response) {
            pd.stopCustomProgressDialog();
            tfLogger.add(this.getClass().toString(), "onRequestSuccess", "\n  Service Response = " + response);
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            ResponseBiometric biometricR0Object;
            try {
                biometricR0Object = objectMapper.readValue(response, ResponseBiometric.class);
                String responseCode = biometricR0Object.getStatus().getResponseCode();
                String responseMessage = biometricR0Object.getStatus().getResponseMessage();
                if (responseCode.equals("0") && responseMessage.equalsIgnoreCase("Success")) {
                    CommonUIGlobalValues.setLastBiometricStatus(combinedBiometricStatus);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void genericErrorDialogCommit(GenericErrorDialogFragment newFragment, String tag) {
        FragmentManager fm = getSupportFragmentManager();
        if (newFragment != null && !newFragment.isAdded() && fm.findFragmentByTag(tag) == null) {
            super.genericErrorDialogCommit(newFragment, tag);
        }
    }

    /**
     * A normal login runs the RONS request followed by the RO request, both with progress. A
     * limited login sends a single limited RO request.
     */
    public void TFAccountLogin(String username, String password, boolean isLimitedLogin) {
        if (!isLimitedLogin) {
            performOauthRONSLoginRequest(username, password, true, true);
        } else {
            performOauthROLimitedLoginRequest(username, password, true);
        }
    }

    /**
     * The positive button reuses the selection fragment if one is already registered under its
     * tag, or creates one for etUsername. The change is put on the back stack.
     */
    private CustomDialogFragment.CustomDialogFragmentListener mDialogGoToLoginClickListener = new CustomDialogFragment.CustomDialogFragmentListener() {
        @Override
        public void onDialogRightPositiveClick(DialogFragment dialog) {
            dialog.dismiss();

            LoginSelectionPopupFragment loginSelectionPopupFragment = (LoginSelectionPopupFragment) getSupportFragmentManager().findFragmentByTag(LOGIN_SELECTION_FRAG_TAG);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            if (loginSelectionPopupFragment == null) {
                transaction.replace(R.id.container,
                        new LoginSelectionPopupFragment().newInstance(isFullScreen, etUsername), LOGIN_SELECTION_FRAG_TAG);

            } else {
                transaction.replace(R.id.container,
                        loginSelectionPopupFragment, LOGIN_SELECTION_FRAG_TAG);
            }
            transaction.addToBackStack(null);
            transaction.commit();
        }

        @Override
        public void onDialogLeftNegativeClick(DialogFragment dialog) {

        }
    };

    /**
     * Attached to the token-failure dialogs. The positive button only dismisses; the negative
     * button does nothing.
     */
    private CustomDialogFragment.CustomDialogFragmentListener loginDialogClickListener = new CustomDialogFragment.CustomDialogFragmentListener() {
        @Override
        public void onDialogRightPositiveClick(DialogFragment dialog) {
            dialog.dismiss();
        }

        @Override
        public void onDialogLeftNegativeClick(DialogFragment dialog) {

        }
    };

    private CustomDialogFragment.CustomDialogFragmentListener mDialogUpdateFragmentClickListener = new CustomDialogFragment.CustomDialogFragmentListener() {
        @Override
        public void onDialogRightPositiveClick(DialogFragment dialog) {
            dialog.dismiss();
        }

        @Override
        public void onDialogLeftNegativeClick(DialogFragment dialog) {

        }
    };

    /**
     * The positive button dismisses the dialog and closes this activity.
     */
    private CustomDialogFragment.CustomDialogFragmentListener exceptionSSLClickListener = new CustomDialogFragment.CustomDialogFragmentListener() {
        @Override
        public void onDialogRightPositiveClick(DialogFragment dialog) {
            dialog.dismiss();
            finish();
        }

        @Override
        public void onDialogLeftNegativeClick(DialogFragment dialog) {

        }
    };

    /**
     * Requires a fragment with id navigation_drawer in the current layout. It is called only in
     * full-screen mode, after drawerLayout has been found.
     */
    private void setUpDrawer() {
        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        // Set up the drawer.
        mNavigationDrawerFragment.setUp(R.id.navigation_drawer, drawerLayout);
    }

    /**
     * Checks coarse location only. Without it, "DENIED" is recorded and the explanation dialog is
     * shown. With it, "FINE_LOCATION" is recorded and either the web store locator or the native
     * map screen opens.
     */
    public void checkPermissionForMaps() {
        if ((ActivityCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            GlobalLibraryValues.setLocPermission("DENIED");
            showPermissionPopuup();
        } else {
            GlobalLibraryValues.setLocPermission("FINE_LOCATION");
            if(GlobalLibraryValues.isStoreLocatorWebEnabled()){
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("web view url", CommonUIGlobalValues.getStoreLocatorWebUrl());
                intent.putExtra("WEBVIEW_ACTIONBAR", true);
                intent.putExtra("SHOULD_USE_CHROME_CLIENT", true);
                startActivity(intent);
            }else {
                Intent intent = new Intent(context, MappingStoreMapActivity.class);
                intent.putExtra("PARENT_CLASS", this.getClass().getName());
                intent.putExtra("Calling_Activity", "MappingStoreMapActivity");
                startActivity(intent);
            }
        }
    }


    private void showPermissionPopuup() {

        // The dialog cannot be cancelled by back. The accept button requests coarse location with
        // code 568, which onRequestPermissionsResult handles. The cancel button only dismisses.
        ScrollTextDialog permissionsPreLaunch = new ScrollTextDialog();
        permissionsPreLaunch.init();
        permissionsPreLaunch.setCancelable(false);
        permissionsPreLaunch.setTwoButtons();
        permissionsPreLaunch.setRightButtonText(getResources().getString(R.string.accept));
        permissionsPreLaunch.setLeftButtonText(getResources().getString(R.string.cancel));
        permissionsPreLaunch.setFields(getResources().getString(R.string.location_permission), getResources().getString(R.string.permission_required_explanation_fine_location));
        permissionsPreLaunch.setCustomDialogRightButtonClickListener(new ScrollTextDialog.CustomDialogNegativeButtonClickListener() {
            @Override
            public void onNegativeButtonClick(Dialog dialog) {
                dialog.dismiss();
                String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION};
                //prompt the user to accept the requested permissions
                ActivityCompat.requestPermissions(LoginPopupLegacyActivity.this, perms, 568);
            }
        });
        permissionsPreLaunch.setCustomDialogLeftButtonClickListener(new ScrollTextDialog.CustomDialogPositiveButtonClickListener() {
            @Override
            public void onPositiveButtonClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        permissionsPreLaunch.commitDialog(LoginPopupLegacyActivity.this, "PreLaunchPermission");
    }

    /**
     * Received a result when permissions are allowed or denied
     *
     * @param requestCode  int - code identifying the permission request
     * @param permissions  string array of permission
     * @param grantResults int array of success/denial codes for permissions
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        switch (requestCode) {

            case 568: {
                // An empty grantResults array, which happens when the request is interrupted, is
                // treated as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.checkSelfPermission(context,
                            Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        GlobalLibraryValues.setLocPermission("BACKGROUND_LOCATION");
                    }
                    // Checked after background location, so when both are granted the recorded
                    // value ends as "FINE_LOCATION".
                    if (ActivityCompat.checkSelfPermission(context,
                            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        GlobalLibraryValues.setLocPermission("FINE_LOCATION");
                    }

                    // permission granted: open the store map
                    Intent intent = new Intent(context, MappingStoreMapActivity.class);
                    intent.putExtra("PARENT_CLASS", this.getClass().getName());
                    intent.putExtra("Calling_Activity", "MappingStoreMapActivity");
                    startActivity(intent);

                } else {
                    if (ActivityCompat.checkSelfPermission(context,
                            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        GlobalLibraryValues.setLocPermission("DENIED");
                    }
                    // permission denied: explain and offer the settings page
                    ScrollTextDialog permissionsPreLaunch = new ScrollTextDialog();
                    permissionsPreLaunch.init();
                    permissionsPreLaunch.setCancelable(false);
                    String message = getResources().getString(R.string.permission_settings_explanation);
                    permissionsPreLaunch.setFields(getResources().getString(R.string.location_permission_required), message);
                    permissionsPreLaunch.setTwoButtons();
                    permissionsPreLaunch.setRightButtonText(getResources().getString(R.string.cancel));
                    permissionsPreLaunch.setCustomDialogRightButtonClickListener(new ScrollTextDialog.CustomDialogNegativeButtonClickListener() {
                        @Override
                        public void onNegativeButtonClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
                    permissionsPreLaunch.setCustomDialogLeftButtonClickListener(new ScrollTextDialog.CustomDialogPositiveButtonClickListener() {
                        @Override
                        public void onPositiveButtonClick(Dialog dialog) {
                            CommonUIUtilities.takeUserToSettingsPage(getApplicationContext());
                            dialog.dismiss();
                        }
                    });
                    permissionsPreLaunch.commitDialog(LoginPopupLegacyActivity.this, "LoginPopupLegacyActivity");
                }
                // Returning here keeps request code 568 from reaching the superclass handler.
                return;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    public void navigateToRewardsEnrollLandingPage() {
        Intent intent = new Intent(context, RewardsEnrollLandingPageActivity.class);
        startActivity(intent);
    }

    private final RedirectDialogFragment.RedirectDialogFragmentListener redirectErrorListener = new RedirectDialogFragment.RedirectDialogFragmentListener() {
        public void onDialogLeftNegativeClick(DialogFragment dialog) {
            dialog.dismiss();
        }

        public void onDialogRightPositiveClick(DialogFragment dialog) {
            dialog.dismiss();
        }
    };

    /**
     * Shows the activation redirect dialog. Both of its buttons only dismiss it.
     */
    public void showActivationRedirect() {
        RedirectDialogFragment redirectDialogFragment = new RedirectDialogFragment("redirect_dialog_activation");
        redirectDialogFragment.setRedirectDialogFragmentListener(redirectErrorListener);
        if (!redirectDialogFragment.isAdded()) {
            redirectDialogFragment.show(getSupportFragmentManager(), "redirect");
        }
    }

    public void showAddDeviceRedirect() {
        RedirectDialogFragment redirectDialogFragment = new RedirectDialogFragment("redirect_dialog_add_device_error_pop_up");
        redirectDialogFragment.setRedirectDialogFragmentListener(redirectErrorListener);
        if (!redirectDialogFragment.isAdded()) {
            redirectDialogFragment.show(getSupportFragmentManager(), "redirect");
        }
    }

    /**
     * Same setup as showLoginScreen, except the container is filled only on a fresh start with the
     * jump-to-password flag. The selection fragment then receives the password-only flag and the
     * username as arguments.
     */
    private void showPasswordScreen() {
        setContentView(R.layout.activity_loginpopup);
        credentialManager = CredentialManager.create(this);
        drawerLayout = findViewById(R.id.drawer_layout);

        if (isFullScreen) {
            setActionBarToolBar(getResources().getString(R.string.login_activity_title));
            ActionBar actionBar = this.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
            setDrawerEnabled(true);
            setUpDrawer();
        } else {
            Toolbar toolbar = findViewById(R.id.my_toolbar);
            toolbar.setVisibility(View.GONE);
            setDrawerEnabled(false);
        }

        GlobalLibraryValues.setAppContext(getApplicationContext());
        if (this.thisSavedInstanceState == null && isJumpToPassword) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("VALIDATE_EMAIL_IN_PASSWORD",showEmailInPassword);
            bundle.putString("username",etUsername);
            LoginSelectionPopupFragment loginSelectionPopupFragment = new LoginSelectionPopupFragment().newInstance(isFullScreen,etUsername);
            loginSelectionPopupFragment.setArguments(bundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().setCustomAnimations(0, 0);
            transaction.replace(R.id.container, loginSelectionPopupFragment, LOGIN_SELECTION_FRAG_TAG).commit();
        }
        /**If TouchID is Enabled, start the touch ID login process */
        if (CommonUIGlobalValues.getIsTouchEnable()) {
            createKey();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    touchIDLoginInit();
                }
            }, 1000);

        }
        // onCreate has already set isDisableSmartLock before calling this screen, so no
        // stored-credential login starts from here.
        smartLockLogin();
        displayQMConsentOnAppUpdate();
    }


    /**
     * Launched through mStartActivityForResult with IntentRequestCode 11, so its result is handled
     * by that launcher and not by onActivityResult.
     */
    private void showEmailValidationScreen(){
        Intent intent = new Intent(context, PasswordResetActivity.class);
        intent.putExtra("Details Bundle", detbundle);
        intent.putExtra("Retrun_result", true);
        intent.putExtra("PARENT_CLASS", this.getClass().getName());
        intent.putExtra("create_show_contact_number", isShowContactNumber);
        intent.putExtra("VALIDATE_EMAIL_IN_PASSWORD", true);
        intent.putExtra("IntentRequestCode", 11);
        mStartActivityForResult.launch(intent);
    }

    private void showCreateNewAccountScreen(){
        Intent intent = new Intent(context, getCreateNewAccountActivityClass());

        intent.putExtra("REAL_EMAIL_NULL_PASSWORD", realEmailNullPassword);
        // Writes into the shared details bundle, so the username also stays in detbundle for any
        // fragment later built from it.
        detbundle.putString("username",realEmailNullPassword);
        intent.putExtra("Details Bundle", detbundle);
        intent.putExtra("Retrun_result", true);
        intent.putExtra("PARENT_CLASS", this.getClass().getName());
        intent.putExtra("VALIDATE_EMAIL_IN_PASSWORD", true);
        intent.putExtra("IntentRequestCode", 11);
        mStartActivityForResult.launch(intent);
    }

    /**
     * Callback passed to performAccountStatusRequest. Both the fingerprint path and the
     * stored-credential path pass the reported email to TFAccountLogin.
     */
    public interface IAccountRecovery
    {
        void onValidAccount(String email);
    }
}
