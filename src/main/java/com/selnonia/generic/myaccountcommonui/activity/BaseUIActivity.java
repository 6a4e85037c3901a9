/*
 * Gives every screen its shared handling: the tool bar, failed requests, sign-out, sign-in
 * results, the biometric prompt, analytics consent, the store locator and crash logs. A failed
 * RoboSpice request goes through requestFailureExceptionCheck. It looks for a
 * MyAccountServiceException among the causes, shows the no-network dialog through
 * doNothingErrorDialog and genericErrorDialogCommit, or signs out through logoff on a 401. In
 * every other case it hands the code back to the caller. logoff starts the login screen in a fresh
 * task, and onActivityResultR02 later recreates or finishes the screen that asked for sign-in. Set
 * biometricSuccessRunnable before calling showBiometricPrompt. checkPermissionForMaps and
 * onRequestPermissionsResult call each other until location is granted.
 */
package com.selnonia.generic.myaccountcommonui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.octo.android.robospice.exception.NoNetworkException;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.pelvatix.nsafr.exceptions.FRGeneralException;
import com.pelvatix.nsafr.services.IFRCallback;
import com.pelvatix.nsafr.services.IFRService;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalLibraryValuesV2Interface;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.LoginViewModel;
import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.activity.accountmgt.CreateNewAccountActivity;
import com.selnonia.generic.myaccountcommonui.activity.login.Biometrics.BioManager;
import com.selnonia.generic.myaccountcommonui.activity.login.LoginPopupActivity;
import com.selnonia.generic.myaccountcommonui.activity.miscmenus.WebViewActivity;
import com.selnonia.generic.myaccountcommonui.mapping.MappingStoreMapActivity;
import com.selnonia.generic.myaccountcommonui.ui.CustomDialogFragment;
import com.selnonia.generic.myaccountcommonui.ui.GenericErrorDialogFragment;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs;
import com.selnonia.generic.myaccountlibrary.MyAccountServiceException;
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Map;

import javax.inject.Inject;

/**
 * Base of the app's screens: the tool bar, the error dialogs for failed requests, signing out and
 * signing in again, the biometric prompt, web views, crash-log entries and the sign-in service's
 * callbacks.
 */
public class BaseUIActivity extends Hilt_BaseUIActivity implements IFRCallback {

    /** Request code of the login screen started to sign in again. */
    public static final int LOGIN_REQUEST_CODE = 1;

    /** requestFailureExceptionCheck codes: generic failure, no network, already handled here. */
    private static final int FAILURE_GENERIC = -1;
    /**
     * Also passed to the no-network dialog as its error code, so that dialog is tagged "Error -5".
     */
    private static final int FAILURE_NO_NETWORK = -5;
    /**
     * A 401 answers FAILURE_HANDLED - 1, which is -11, so callers can test for -10 or lower to
     * know that nothing is left for them to show.
     */
    private static final int FAILURE_HANDLED = -10;

    /**
     * These injected fields are filled by Hilt through the generated Hilt_BaseUIActivity parent.
     */
    @Inject
    public SelnoniaLogger tfLogger;

    @Inject
    public LoginViewModel loginViewModel;

    @Inject
    public GlobalLibraryValuesV2Interface globalLibraryValues;

    /**
     * logoff checks this for null before asking the service to sign out.
     */
    @Inject
    public IFRService frService;

    /** Runs once the biometric prompt shown by showBiometricPrompt() succeeds. */
    public Runnable biometricSuccessRunnable;

    /** Base of the screens' transition managers. */
    public class TransitionBaseManager {
    }

    public void setActionBarToolBar(String title) {
        // A layout without R.id.my_toolbar keeps whatever action bar the theme gives, and the
        // title and up arrow below still go on that bar when it exists.
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves exactly like back, so back callbacks registered with the dispatcher
        // also run for it.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    public boolean isNSAEnabled() {
        return GlobalLibraryValues.isNSAEnabled();
    }

    public Class<?> getLoginPopupActivityClass() {
        return LoginPopupActivity.class;
    }

    public Class<?> getCreateNewAccountActivityClass() {
        return CreateNewAccountActivity.class;
    }

    /**
     * Sorts a failed request without showing anything: {code, message}. The code is -5 without a
     * network and -1 otherwise; the message is the server's text when it sent one.
     */
    public ArrayList<Object> requestFailureExceptionCheckLoginNoPopUp(SpiceException exception) {
        ArrayList<Object> result = new ArrayList<>();
        // A missing network is recognised by type alone, and the message comes from the app's own
        // string.
        if (exception instanceof NoNetworkException) {
            result.add(FAILURE_NO_NETWORK);
            result.add(getString(R.string.no_internet_connection));
        } else {
            // When no service exception is found among the causes, the message slot holds null,
            // but the list still always has two entries.
            MyAccountServiceException service = serviceException(exception);
            result.add(FAILURE_GENERIC);
            result.add(service != null ? service.getMessage() : null);
        }
        return result;
    }

    /**
     * Sorts a failed request. Without a network, or when the session has expired, it deals with
     * the failure itself and answers -10 or lower; otherwise it answers the HTTP status, or -1,
     * for the caller to show.
     */
    public int requestFailureExceptionCheck(SpiceException exception) {
        if (exception instanceof NoNetworkException) {
            doNothingErrorDialog(FAILURE_NO_NETWORK, getString(R.string.no_internet_connection));
            return FAILURE_HANDLED;
        }
        MyAccountServiceException service = serviceException(exception);
        // An expired session (HTTP 401) is handled by signing out here, so the caller gets -11 and
        // must not show a dialog of its own.
        if (service != null && service.getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            logoff();
            return FAILURE_HANDLED - 1;
        }
        // A status of 0 or below falls back to -1, so 500 answers 500 while a service exception
        // with status 0 answers -1.
        return service != null && service.getStatusCode() > 0 ? service.getStatusCode() : FAILURE_GENERIC;
    }

    private static MyAccountServiceException serviceException(Throwable exception) {
        // Checks the given exception first and then each cause in turn, returning the first
        // MyAccountServiceException it meets, or null when the chain has none.
        for (Throwable t = exception; t != null; t = t.getCause()) {
            if (t instanceof MyAccountServiceException) return (MyAccountServiceException) t;
        }
        return null;
    }

    /** Shows an error dialog unless the screen can no longer show one. */
    public void genericErrorDialogCommit(GenericErrorDialogFragment fragment, String tag) {
        // DialogFragment.show after the state has been saved throws IllegalStateException, so in
        // that case the dialog is dropped.
        if (isFinishing() || isDestroyed() || getSupportFragmentManager().isStateSaved()) return;
        fragment.show(getSupportFragmentManager(), tag);
    }

    /** An error dialog whose button only closes it. */
    public void doNothingErrorDialog(int errorCode) {
        doNothingErrorDialog(errorCode, null);
    }

    public void doNothingErrorDialog(int errorCode, String message) {
        // Only the right button is labelled, with OK, and both buttons just dismiss the dialog.
        GenericErrorDialogFragment fragment =
                new GenericErrorDialogFragment(errorCode, message, null, getString(R.string.ok));
        fragment.setCustomDialogFragmentListener(new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override
            public void onDialogLeftNegativeClick(androidx.fragment.app.DialogFragment dialog) {
                dialog.dismiss();
            }

            @Override
            public void onDialogRightPositiveClick(androidx.fragment.app.DialogFragment dialog) {
                dialog.dismiss();
            }
        });
        // The tag carries the code, so "Error -5" marks the no-network dialog in the fragment
        // manager.
        genericErrorDialogCommit(fragment, "Error " + errorCode);
    }

    /** Result of the login screen started to sign in again (11 once signed in): stay and reload, or leave. */
    public void onActivityResultR02(int resultCode, Intent data) {
        // A result of 11 counts the same as RESULT_OK. Any other result, cancel included, closes
        // the screen.
        if (resultCode == Activity.RESULT_OK || resultCode == 11) {
            // recreate runs onCreate again, so the screen reloads its data under the new session.
            recreate();
        } else {
            finish();
        }
    }

    /** As onActivityResultR02, for screens whose cached payment methods belong to the session. */
    public void onActivityResultR01R02Mixed(int resultCode, Intent data) {
        // Cleared before the result is handled, so the payment methods are fetched again even when
        // the screen finishes.
        CommonUIGlobalValues.setPaymentMethodListValid(false);
        onActivityResultR02(resultCode, data);
    }

    /** Signs the user out and returns to the login screen. */
    public void logoff() {
        // Tokens are cleared first and the caches invalidated next, so the next account signed in
        // cannot see the previous account's data.
        GlobalOauthValues.logoff();
        CommonUIGlobalValues.setAllAccountCachesInvalid();
        CommonUIGlobalValues.setPaymentMethodListValid(false);
        if (frService != null) frService.logout();
        Intent intent = new Intent(this, getLoginPopupActivityClass());
        // As from the launcher: the next sign-in opens home.
        intent.putExtra("Login_Full_Screen", true);
        // NEW_TASK with CLEAR_TASK removes every screen of the task, so back cannot return to a
        // signed-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /** Asks for a fingerprint; biometricSuccessRunnable runs when it succeeds. */
    public void showBiometricPrompt() {
        // The callback's user name and password are not used here. runOnUiThread puts the runnable
        // on the main thread so it may touch views.
        BioManager bioManager = new BioManager(this, tfLogger, (userName, userPassword) -> {
            if (biometricSuccessRunnable != null) runOnUiThread(biometricSuccessRunnable);
        });
        // The prompt starts only when BioManager could create its key.
        if (bioManager.createKey()) {
            bioManager.touchIDLoginInit();
        }
    }

    /** Asks once per app version for consent to session analytics, where they are switched on. */
    public void displayQMConsentOnAppUpdate() {
        if (!GlobalLibraryValues.isFeatureQuantumMetricEnabled) return;
        SharedPreferences prefs = getSharedPreferences("APPWIDEPREFS", MODE_PRIVATE);
        String version = GlobalLibraryValues.getClientAppVersion();
        // The dialog shows only when the stored version differs from the current one, for example
        // after an update. A null current version never shows it.
        if (version == null || version.equals(prefs.getString("QM_CONSENT_VERSION", ""))) return;
        CustomDialogFragment consent = new CustomDialogFragment(getString(R.string.qm_consent_title),
                getString(R.string.qm_consent_message), null, false, null, null, null, null, null, false, null, null,
                null, getString(R.string.decline), getString(R.string.accept), null, null, -1);
        consent.setCustomDialogFragmentListener(new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override
            public void onDialogLeftNegativeClick(androidx.fragment.app.DialogFragment dialog) {
                answer(dialog, false);
            }

            @Override
            public void onDialogRightPositiveClick(androidx.fragment.app.DialogFragment dialog) {
                answer(dialog, true);
            }

            private void answer(androidx.fragment.app.DialogFragment dialog, boolean consented) {
                // The version is saved whatever the answer, so either button silences the dialog
                // until the app version changes. The answer itself is kept under QM_CONSENT.
                prefs.edit().putString("QM_CONSENT_VERSION", version).putBoolean("QM_CONSENT", consented).apply();
                // Switches analytics on or off for the rest of this run as well.
                GlobalLibraryValues.isFeatureQuantumMetricEnabled = consented;
                dialog.dismiss();
            }
        });
        consent.show(getSupportFragmentManager(), "QMConsent");
    }

    public void startWebViewActivity(Class<?> webViewActivity, Map<String, String> extras) {
        Intent intent = new Intent(this, webViewActivity);
        // Each entry becomes a string extra under its own key.
        for (Map.Entry<String, String> extra : extras.entrySet()) {
            intent.putExtra(extra.getKey(), extra.getValue());
        }
        startActivity(intent);
    }

    public void setContentDescriptionForNickName(TextView view, String nickName, String priceId, String label) {
        // Read aloud as the label followed by the nickname, separated by a space.
        view.setContentDescription(label + " " + nickName);
    }

    public void writeFailureToCrashlytics(String message, Exception exception) {
        MyAccountFirebaseLogs.crashlyticsLog(message);
        MyAccountFirebaseLogs.crashlyticsLogException(exception);
    }

    public void writeResponseToCrashlytics(String tag, String response) {
        MyAccountFirebaseLogs.crashlyticsSetString(tag, response);
    }

    public void writeNullResponseToCrashlytics(String tag) {
        MyAccountFirebaseLogs.crashlyticsLog(tag);
    }

    public void writeToCrashlytics(String data, Exception exception) {
        // The key is the screen's class name, so each screen keeps its own last data in the crash
        // log.
        MyAccountFirebaseLogs.crashlyticsSetString(getClass().toString(), data);
        MyAccountFirebaseLogs.crashlyticsLogException(exception);
    }

    @Override
    public void onFRsuccess() {
    }

    @Override
    public void onFRerror(FRGeneralException e) {
        // Sign-in service errors are shown with the generic code -1 and the service's message.
        doNothingErrorDialog(FAILURE_GENERIC, e.getMessage());
    }

    @Override
    public void onFRUpdateUserName(String userName) {
        GlobalLibraryValues.setUserName(userName);
    }

    @Override
    public void onFRBiometricEnabled(boolean enabled) {
        CommonUIGlobalValues.setIsTouchEnable(enabled);
    }

    /**
     * Matches the permission request in checkPermissionForMaps with its result in
     * onRequestPermissionsResult.
     */
    private static final int LOCATION_REQUEST_CODE = 568;

    /** The store locator: the web one when enabled, else the map, once location may be used. */
    public void checkPermissionForMaps() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Records the denial before asking. The user's answer arrives later in
            // onRequestPermissionsResult.
            GlobalLibraryValues.setLocPermission("DENIED");
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_REQUEST_CODE);
        } else {
            GlobalLibraryValues.setLocPermission("FINE_LOCATION");
            // The web locator opens in WebViewActivity with its own action bar; otherwise the map
            // screen gets this screen's class name as its parent.
            if (GlobalLibraryValues.isStoreLocatorWebEnabled()) {
                startActivity(new Intent(this, WebViewActivity.class)
                        .putExtra("web view url", CommonUIGlobalValues.getStoreLocatorWebUrl())
                        .putExtra("WEBVIEW_ACTIONBAR", true)
                        .putExtra("SHOULD_USE_CHROME_CLIENT", true));
            } else {
                startActivity(new Intent(this, MappingStoreMapActivity.class)
                        .putExtra("PARENT_CLASS", getClass().getName())
                        .putExtra("Calling_Activity", "MappingStoreMapActivity"));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On a grant the check runs again and now takes the granted branch, opening the locator. A
        // denial or an empty result, such as a cancelled request, does nothing more.
        if (requestCode == LOCATION_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkPermissionForMaps();
        }
    }
}
