/*
 * Shows and edits a signed-in customer's profile behind a time-limited two-step verification gate.
 * On creation the activity either loads the profile at once, when the last verification is under
 * nine minutes old, or first sends the user to the verification screen and loads only after that
 * returns successfully. Each network call opens its own progress dialog held in a shared field,
 * runs on the application's request manager, and reports to an inner listener that parses the JSON
 * reply and either updates the screen or opens an error dialog. The dialog listeners then choose
 * the next step: dismiss, return home, close the activity, retry the save, or log off.
 */
package com.selnonia.generic.myaccountcommonui.activity.accountmgt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues;
import com.selnonia.generic.myaccountcommonui.MyApplication;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.activity.dashboard.HomeActivity;
import com.selnonia.generic.myaccountcommonui.factory.ProfileSelector;
import com.selnonia.generic.myaccountcommonui.ui.CustomDialogFragment;
import com.selnonia.generic.myaccountcommonui.ui.CustomProgressView;
import com.selnonia.generic.myaccountcommonui.ui.GenericErrorDialogFragment;
import com.selnonia.generic.myaccountcommonui.ui.twostepverification.CommonTwoStepVerification;
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs;
import com.selnonia.generic.myaccountlibrary.accountmgt.models.ValidateEmailResponse;
import com.selnonia.generic.myaccountlibrary.accountmgt.repository.IAccountMgtRepository;
import com.selnonia.generic.myaccountlibrary.accountmgt.repository.IAccountMgtRepositoryKt;
import com.selnonia.generic.myaccountlibrary.commonui.GroupDeviceList;
import com.selnonia.generic.myaccountlibrary.networking.NetworkError;
import com.selnonia.generic.myaccountlibrary.networking.Result;
import com.selnonia.generic.myaccountlibrary.networking.Success;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseCustomerProfile;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseEmpty;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseStatus;
import com.selnonia.generic.myaccountlibrary.restrequest.ContactInformationRequest;
import com.selnonia.generic.myaccountlibrary.restrequest.LoginInformationRequest;
import com.selnonia.generic.myaccountlibrary.restrequest.ProfileRequest;
import com.selnonia.generic.myaccountlibrary.utils.APILogger;
import com.urbanairship.Airship;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.CompletableFuture;

import javax.inject.Inject;

/**
 * Keeps the loaded profile in the public profileInfo field, which is saved and restored across
 * configuration changes, and serves as the host for the profile and edit fragments that are looked
 * up by the tag constants below.
 */
public class ContactInfoProfileLegacyActivity extends Hilt_ContactInfoProfileLegacyActivity
        implements ExpandableListView.OnChildClickListener
{
    /**
     * Injected repository. It is used only for the asynchronous email validation call; the other
     * requests go through the application's request manager instead.
     */
    @Inject IAccountMgtRepository accountMgtRepository;

    /**
     * Logging tag built from the runtime class name, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getName();
    public static final String ProfileFragmentTAG = "ProfileFragment";
    public static final String EditContactInfoFragmentTAG = "EditContactInfoFragment";
    public static final String EditLoginInfoFragmentTAG = "EditLoginInfoFragment";
    /**
     * Intent extra key. When it is true, the back button closes this activity rather than opening
     * the home screen.
     */
    public static final String IS_LAUNCHED_FORM_FOOTER = "is_launched_form_footer";
    //Members
    private Context context;
    private boolean isLaunchedFormFooter = false;
    /**
     * This flag is declared but is never read or written by any code in this class.
     */
    private boolean isVerifyCodeDialogShowing = false;

    /**
     * Filled only by a successful profile response or by restoring saved state. It is null until
     * one of those has happened.
     */
    public ResponseCustomerProfile.ProfileInformation profileInfo;
    /**
     * Taken from the launching intent's "groupordevice" extra. It is forwarded unchanged to the
     * two-step verification screen and stays null when the extra is missing.
     */
    private GroupDeviceList groupDeviceList;

    /**
     * Each request stores a new progress view in its own field before it starts, and that
     * request's listener stops whatever the field holds when the callback runs. pd1 belongs to the
     * profile load, pd2 to the contact edit, and pd3 is shared by email validation and the login
     * edit.
     */
    CustomProgressView pd1, pd2, pd3, pd4;
    /**
     * Disposed in onDestroy.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context = this;

        // The saved profile is restored before the two-step check below, yet that check still
        // runs. A rotation therefore still triggers a fresh profile request or a new verification
        // prompt.
        if(savedInstanceState != null)
            profileInfo = savedInstanceState.getParcelable("savedProfile");

        if(getIntent().hasExtra(IS_LAUNCHED_FORM_FOOTER))
            isLaunchedFormFooter = getIntent().getBooleanExtra(IS_LAUNCHED_FORM_FOOTER, false);

        if (getIntent().hasExtra("groupordevice"))
            groupDeviceList = getIntent().getParcelableExtra("groupordevice");

        setContentView(R.layout.activity_empty_toolbar);
        setActionBarToolBar(getResources().getString(R.string.profile));

        // Grace window for verification: 1000 * 60 * 9 = 540000 ms, or nine minutes. For example,
        // a timestamp five minutes old gives diff 300000, which is at most 540000, so the profile
        // loads directly. A timestamp ten minutes old gives 600000, so the verification screen
        // opens instead. With no timestamp at all, verification is always required.
        if (CommonUIGlobalValues.get2FATimeStamp() != null)
        {
            long diff = 0;
            Date now = Calendar.getInstance().getTime();
            diff = now.getTime() - CommonUIGlobalValues.get2FATimeStamp().getTime();
            // The boundary is inclusive, so a diff of exactly 540000 ms still counts as recently
            // verified.
            if (diff <= (1000 * 60 * 9))
                performProfileRequest(GlobalOauthValues.getAccountId());
            else
                show2faVerificationDialog();
        }
        else
            show2faVerificationDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 193 is the one used by show2faVerificationDialog. Login results are passed
        // on to the inherited handler.
        if(requestCode == LOGIN_REQUEST_CODE)
            onActivityResultR02(resultCode, data);
        else if (requestCode == 193)
        {
            // Result 194 is treated as a passed verification. The profile is requested and the
            // timestamp is refreshed, which starts a new nine-minute window for onCreate. Any
            // other result closes the activity, because the profile must not be shown unverified.
            if (resultCode == 194)
            {
                performProfileRequest(GlobalOauthValues.getAccountId());
                CommonUIGlobalValues.set2FATimeStamp(Calendar.getInstance().getTime());
            }
            else
            {
                finish();
            }
        }
    }
    /**
     * Lets hosted fragments change the toolbar title through the inherited toolbar setup.
     */
    public void setActionBarTitle(String title)
    {
        setActionBarToolBar(title);
    }
    /**
     * Back presses are resolved in a fixed order. An open edit fragment is popped first. Then a
     * footer launch closes the activity. Then the visible profile fragment returns the user home.
     * When none of these match, the press is consumed with no action, since the superclass handler
     * is never called.
     */
    @Override
    public void onBackPressed()
    {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragmentEmpty = fm.findFragmentByTag(ProfileFragmentTAG);
        Fragment fragmentContactInfoEdit = fm.findFragmentByTag(EditContactInfoFragmentTAG);
        Fragment fragmentLoginInfoEdit = fm.findFragmentByTag(EditLoginInfoFragmentTAG);
        if(fragmentContactInfoEdit != null && fragmentContactInfoEdit.isVisible())
        {
            // popBackStackImmediate assumes that the edit fragment was added to the back stack, so
            // popping it leaves the profile fragment showing again.
            fm.popBackStackImmediate();
            return;
        }
        else if (fragmentLoginInfoEdit != null && fragmentLoginInfoEdit.isVisible())
        {
            fm.popBackStackImmediate();
            return;
        }
        // This check comes after the edit checks, so even a footer launch first backs out of an
        // open editor before the activity closes.
        if(isLaunchedFormFooter)
        {
            finish();
            return;
        }
        if (fragmentEmpty != null && fragmentEmpty.isVisible())
        {
            // CLEAR_TOP brings back an existing home activity and removes this activity from above
            // it, instead of stacking a second home screen.
            Intent home_intent = new Intent(context, HomeActivity.class);
            home_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(home_intent);
        }
    }

    /**
     * SAVE INFORMATION WHEN DEVICE IS ROTATED
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate under the same "savedProfile" key. A null profileInfo
        // is stored as null.
        outState.putParcelable("savedProfile", profileInfo);
    }

    /**
     * Starts the asynchronous profile fetch. The result arrives in ProfileRequestListener, which
     * must stop pd1 on every path.
     */
    private void performProfileRequest(String accountId)
    {
        tfLogger.add(getClass().toString(), TAG, "accountId: " + accountId);
        pd1 = new CustomProgressView(this, false);
        pd1.startCustomProgressDialog();
        ProfileRequest request = new ProfileRequest(accountId);
        // A null retry policy is set on each request in this class, and a priority of 50 is used
        // for all of them.
        request.setRetryPolicy(null);
        request.setPriority(50);
        MyApplication.getInstance().getSpiceManager().execute(request, new ProfileRequestListener());
    }

    /**
     * Parses the profile reply. On success it shows ProfileFragment; otherwise it picks an error
     * dialog whose buttons return home or log off.
     */
    private class ProfileRequestListener implements RequestListener<String>
    {
        @Override
        public void onRequestFailure(SpiceException e)
        {
            pd1.stopCustomProgressDialog();
            tfLogger.add(getClass().toString(), "onRequestFailure", e.toString());
            GenericErrorDialogFragment genericErrorDialogFragment;
            // The returned code decides the dialog. A value of -10 or lower shows nothing. A value
            // of -1 is replaced with the generic code 90015. Any other value above -10 is shown as
            // it is. For example, -1 becomes a 90015 dialog, while -12 closes the progress view
            // and stays silent.
            int errorCode = requestFailureExceptionCheck(e);
            if (errorCode > -10)
            {
                if (errorCode == -1)
                    errorCode = 90015;
                genericErrorDialogFragment = new GenericErrorDialogFragment(errorCode, null, getResources().getString(R.string.ok), null);
                genericErrorDialogFragment.setCustomDialogFragmentListener(errorHomeListener);
                genericErrorDialogCommit(genericErrorDialogFragment, "Request Failed");
            }
        }

        @Override
        public void onRequestSuccess(String stringResponse)
        {
            pd1.stopCustomProgressDialog();
            // A null body is reported with code 90014, the same code used below when parsing
            // fails.
            if (stringResponse == null)
            {
                tfLogger.add(getClass().toString(), "onRequestSuccess", "\n  Service Response = null");
                GenericErrorDialogFragment genericErrorDialogFragment = new GenericErrorDialogFragment(90014, null, getResources().getString(R.string.ok), null);
                genericErrorDialogFragment.setCustomDialogFragmentListener(errorHomeListener);
                genericErrorDialogCommit(genericErrorDialogFragment, "Response Result null");
            }
            else
            {
                tfLogger.add(getClass().toString(), "onRequestSuccess", "\n  Service Response = " + stringResponse);

                ObjectMapper objectMapper = new ObjectMapper();
                // Unknown JSON fields are ignored, so the server can add fields without breaking
                // parsing. Fields that are missing or malformed still throw, and the catch block
                // handles that.
                objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                try
                {
                    ResponseCustomerProfile objProfile = objectMapper.readValue(stringResponse, ResponseCustomerProfile.class);
                    // Everything inside the try, including a null common block, a missing response
                    // type, and a non-numeric response code, falls into the catch. There it
                    // becomes a 90014 dialog and is logged to Crashlytics.
                    if (objProfile.getCommon().getResponseType().equals(ResponseStatus.SUCCESS))
                    {

                        //TODO - IF PROFILE NEEDS ANY ADDITIONAL VALIDATION THAT CHANGE PROFILE INFORMATION BEFORE TO BE DISPLAYED MANAGE IT HERE
                        objProfile.validateCustomerProfile();

                        profileInfo = objProfile.getResponse();
                        // Replacing the container without using the back stack, under
                        // ProfileFragmentTAG, is what lets onBackPressed find this fragment and
                        // send the user home.
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, new ProfileFragment(), ProfileFragmentTAG).commit();
                    }
                    else
                    {
                        int val = Integer.parseInt(objProfile.getCommon().getResponseCode());
                        GenericErrorDialogFragment genericErrorDialogFragment;
                        // Code 10200 gets the logoff listener and is shown directly through the
                        // fragment manager instead of genericErrorDialogCommit. Every other code
                        // gets the home listener.
                        switch (val)
                        {
                            case 10200:
                                genericErrorDialogFragment = new GenericErrorDialogFragment(val, objProfile.getCommon().getResponseDescription(), getResources().getString(R.string.ok), null);
                                genericErrorDialogFragment.setCustomDialogFragmentListener(errorLogoffListener);
                                genericErrorDialogFragment.show(getSupportFragmentManager(), "Error on Response");
                                break;
                            default:
                                genericErrorDialogFragment = new GenericErrorDialogFragment(val, objProfile.getCommon().getResponseDescription(), getResources().getString(R.string.ok), null);
                                genericErrorDialogFragment.setCustomDialogFragmentListener(errorHomeListener);
                                genericErrorDialogCommit(genericErrorDialogFragment, "Error on Response");
                                break;
                        }
                    }
                }
                catch (Exception e)
                {
                    tfLogger.add(getClass().toString(), "onRequestSuccess", e.toString());
                    GenericErrorDialogFragment genericErrorDialogFragment = new GenericErrorDialogFragment(90014, null, getResources().getString(R.string.ok), null);
                    genericErrorDialogFragment.setCustomDialogFragmentListener(errorHomeListener);
                    genericErrorDialogCommit(genericErrorDialogFragment, "Invalid Response");
                    APILogger.logException(stringResponse, e, getClass().toString());
                    MyAccountFirebaseLogs.crashlyticsSetString(getClass().toString(), e.toString());
                    MyAccountFirebaseLogs.crashlyticsLogException(e);
                }
            }
        }
    }

    /**
     * Submits the edited contact fields for the current account, tagged with the
     * "app_MyAccount_Security" flow name. The reply is handled by EditContactInformationListener,
     * and pd2 covers the wait.
     */
    public void performEditContactInformationRequest(String firstName, String lastName, String address1, String address2, String city, String state, String zip, String phone, String phoneType, String existingEmail)
    {
        tfLogger.add(getClass().toString(), "performEditContactInformationRequest", null);
        pd2 = new CustomProgressView(this, false);
        pd2.startCustomProgressDialog();

        ContactInformationRequest request = new ContactInformationRequest(GlobalOauthValues.getAccountId(), firstName, lastName, address1, address2, city, state, zip, phone, phoneType, existingEmail, "app_MyAccount_Security");
        request.setRetryPolicy(null);
        request.setPriority(50);
        // The listener's password field receives lastName here. Nothing in the listener ever reads
        // that field.
        MyApplication.getInstance().getSpiceManager().execute(request, new EditContactInformationListener(lastName));
    }
    /**
     * Handles the contact save reply. Success shows the confirmation dialog, which reloads the
     * profile. Failures use the edit, retry, or logoff listeners depending on the response code.
     */
    private class EditContactInformationListener implements RequestListener<String>
    {
        private String password;

        public EditContactInformationListener(String password)
        {
            this.password = password;
        }

        @Override
        public void onRequestFailure(SpiceException e)
        {
            pd2.stopCustomProgressDialog();
            tfLogger.add(getClass().toString(), "onRequestFailure", e.toString());
            GenericErrorDialogFragment genericErrorDialogFragment;
            // Same mapping as the profile load: -10 or lower is silent and -1 becomes 90015. Here,
            // though, the dialog's left button closes the activity instead of going home.
            int errorCode = requestFailureExceptionCheck(e);
            if (errorCode > -10)
            {
                if (errorCode == -1)
                    errorCode = 90015;
                genericErrorDialogFragment = new GenericErrorDialogFragment(errorCode, null, getResources().getString(R.string.ok), null);
                genericErrorDialogFragment.setCustomDialogFragmentListener(errorProfileEditListener);
                genericErrorDialogCommit(genericErrorDialogFragment, "Request Failed");
            }
        }

        @Override
        public void onRequestSuccess(String stringResponse)
        {
            pd2.stopCustomProgressDialog();
            if (stringResponse == null)
            {
                tfLogger.add(getClass().toString(), "onRequestSuccess", "\n  Service Response = null");
                GenericErrorDialogFragment genericErrorDialogFragment = new GenericErrorDialogFragment(90014, null, getResources().getString(R.string.ok), null);
                genericErrorDialogFragment.setCustomDialogFragmentListener(errorProfileEditListener);
                genericErrorDialogCommit(genericErrorDialogFragment, "Response Result null");
            }
            else
            {
                tfLogger.add(getClass().toString(), "onRequestSuccess", "\n  Service Response = " + stringResponse);

                ObjectMapper objectMapper = new ObjectMapper();
                objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                try
                {
                    ResponseEmpty objProfile = objectMapper.readValue(stringResponse, ResponseEmpty.class);
                    // A successful response has no body, so the reply is read as ResponseEmpty and
                    // only its status is checked.
                    if (objProfile.getStatus().getResponseType().equals(ResponseStatus.SUCCESS))
                        showSaveSuccessfulDialog(getResources().getString(R.string.contact_edits_successful));
                    else
                    {
                        int val = Integer.parseInt(objProfile.getStatus().getResponseCode());
                        GenericErrorDialogFragment genericErrorDialogFragment;
                        // 11001 is the only code that gets a second "retry" button, whose listener
                        // calls SaveFunction on the open edit fragment again. 10200 leads to
                        // logoff. 11000 and all other codes use the edit-error listener.
                        switch (val)
                        {
                            case 11000:
                                genericErrorDialogFragment = new GenericErrorDialogFragment(val, objProfile.getStatus().getResponseDescription(), getResources().getString(R.string.ok), null);
                                genericErrorDialogFragment.setCustomDialogFragmentListener(errorProfileEditListener);
                                genericErrorDialogCommit(genericErrorDialogFragment, "Error on Response");
                                break;
                            case 11001:
                                genericErrorDialogFragment = new GenericErrorDialogFragment(val, objProfile.getStatus().getResponseDescription(), getResources().getString(R.string.ok), getResources().getString(R.string.retry));
                                genericErrorDialogFragment.setCustomDialogFragmentListener(errorPasswordInvalidListener);
                                genericErrorDialogCommit(genericErrorDialogFragment, "Error on Response");
                                break;
                            case 10200:
                                genericErrorDialogFragment = new GenericErrorDialogFragment(val, objProfile.getStatus().getResponseDescription(), getResources().getString(R.string.ok), null);
                                genericErrorDialogFragment.setCustomDialogFragmentListener(errorLogoffListener);
                                genericErrorDialogCommit(genericErrorDialogFragment, "Error on Response");
                                break;
                            default:
                                genericErrorDialogFragment = new GenericErrorDialogFragment(val, objProfile.getStatus().getResponseDescription(), getResources().getString(R.string.ok), null);
                                genericErrorDialogFragment.setCustomDialogFragmentListener(errorProfileEditListener);
                                genericErrorDialogCommit(genericErrorDialogFragment, "Error on Response");
                                break;
                        }
                    }
                }
                catch (Exception e)
                {
                    tfLogger.add(getClass().toString(), "onRequestSuccess", e.toString());
                    GenericErrorDialogFragment genericErrorDialogFragment = new GenericErrorDialogFragment(90014, null, getResources().getString(R.string.ok), null);
                    genericErrorDialogFragment.setCustomDialogFragmentListener(errorProfileEditListener);
                    genericErrorDialogCommit(genericErrorDialogFragment, "Invalid Response");
                    MyAccountFirebaseLogs.crashlyticsSetString(getClass().toString(), e.toString());
                    APILogger.logException(stringResponse, e, getClass().toString());
                    MyAccountFirebaseLogs.crashlyticsLogException(e);
                }
            }
        }
    }

    /**
     * Validates an email synchronously and returns an int code. Zero means the server status code
     * was 0. On a non-zero status, the number parsed from the description text starting at index
     * 22 is returned. A null result, a non-Success result, or any exception returns -1.
     */
    public int performValidateEmailRequest(String email)
    {
        tfLogger.add(getClass().toString(), "performValidateEmailRequest", null);
        pd3 = new CustomProgressView(this, false);
        pd3.startCustomProgressDialog();
        int loginCode = -1;
        // get() blocks the calling thread until the future completes, so the caller waits here for
        // the network reply while pd3 is showing.
        CompletableFuture<Result<ValidateEmailResponse, NetworkError>> request = IAccountMgtRepositoryKt.validateEmailAsync(accountMgtRepository, email);
        try {
            Result<ValidateEmailResponse, NetworkError> handleResponse = request.get();

            pd3.stopCustomProgressDialog();
            // A null result, or any Result that is not a Success, leaves loginCode at -1 with no
            // dialog. pd3 has already been stopped above.
            if (handleResponse == null) {
                tfLogger.add(getClass().toString(), "performValidateEmailRequest", "\n  Service Response = null");
            } else if (handleResponse instanceof Success) {
                ValidateEmailResponse response = (ValidateEmailResponse) ((Success) handleResponse).getValue();
                loginCode = response.getStatus().getCode();
                switch (loginCode) {
                    case 0:
                        break;
                    default:
                        //TODO: make an enum or a constant
                        int invalidType = Integer.parseInt(response.getStatus().getDescription().substring(22));
                        return invalidType;
                }
            }
        } catch(Exception e) {
            pd3.stopCustomProgressDialog();
            tfLogger.add(getClass().toString(), "performValidateEmailRequest", e.toString());
            loginCode = -1;
        }

        return loginCode;
    }

    /**
     * Convenience form that never asks for email verification after the save.
     */
    public void performEditLoginInformationRequest(String email, String confirmEmail, String password, String confirmPassword, String questionOne, String answerOne)
    {
        performEditLoginInformationRequest(email, confirmEmail, password, confirmPassword, questionOne, answerOne, false);
    }
    /**
     * Submits the login details under the "app_MyAccount_Security" flow. allowVerifyEmailUpdate
     * decides whether a successful save can go on to the email verification screen.
     */
    public void performEditLoginInformationRequest(String email, String confirmEmail, String password, String confirmPassword, String questionOne, String answerOne, boolean allowVerifyEmailUpdate)
    {
        tfLogger.add(getClass().toString(), "performEditLoginInformationRequest", null);
        pd3 = new CustomProgressView(this, false);
        pd3.startCustomProgressDialog();

        LoginInformationRequest request = new LoginInformationRequest(GlobalOauthValues.getAccountId(), email, confirmEmail, password, confirmPassword, questionOne, answerOne, "app_MyAccount_Security");
        request.setRetryPolicy(null);
        request.setPriority(50);
        // The listener gets confirmEmail in its password slot and email as the address to compare
        // against the signed-in email.
        MyApplication.getInstance().getSpiceManager().execute(request, new EditLoginInformationListener(confirmEmail, email, allowVerifyEmailUpdate));
    }
    private class EditLoginInformationListener implements RequestListener<String>
    {
        private String password;
        private String email;
        private boolean shouldAskEmailVerification;
        /**
         * Both shorter constructors leave email null. The verification check after a successful
         * save then never passes, whatever the flag says.
         */
        public EditLoginInformationListener(String password)
        {
            //By default assume shouldAskEmailVerification is false
            this(password, null, false);
        }
        public EditLoginInformationListener(String password, boolean allowVerifyEmailUpdate)
        {
            this(password, null, allowVerifyEmailUpdate);
        }
        public EditLoginInformationListener(String password, String email, boolean allowVerifyEmailUpdate)
        {
            this.password = password;
            this.email = email;
            this.shouldAskEmailVerification = allowVerifyEmailUpdate;
        }

        /**
         * Shares the failure mapping of the other edit requests: -10 or lower is silent, and -1 is
         * shown as 90015 with the edit-error listener.
         */
        @Override
        public void onRequestFailure(SpiceException e)
        {
            pd3.stopCustomProgressDialog();
            tfLogger.add(getClass().toString(), "onRequestFailure", e.toString());
            GenericErrorDialogFragment genericErrorDialogFragment;
            int errorCode = requestFailureExceptionCheck(e);

            if (errorCode > -10)
            {
                if (errorCode == -1)
                    errorCode = 90015;
                genericErrorDialogFragment = new GenericErrorDialogFragment(errorCode, null, getResources().getString(R.string.ok), null);
                genericErrorDialogFragment.setCustomDialogFragmentListener(errorProfileEditListener);
                genericErrorDialogCommit(genericErrorDialogFragment, "Request Failed");
            }
        }

        @Override
        public void onRequestSuccess(String stringResponse)
        {
            pd3.stopCustomProgressDialog();
            if (stringResponse == null)
            {
                tfLogger.add(getClass().toString(), "onRequestSuccess", "\n  Service Response = null");
                GenericErrorDialogFragment genericErrorDialogFragment = new GenericErrorDialogFragment(90014, null, getResources().getString(R.string.ok), null);
                genericErrorDialogFragment.setCustomDialogFragmentListener(errorProfileEditListener);
                genericErrorDialogCommit(genericErrorDialogFragment, "Response Result null");
            }
            else
            {
                tfLogger.add(getClass().toString(), "onRequestSuccess", "\n  Service Response = " + stringResponse);

                ObjectMapper objectMapper = new ObjectMapper();
                objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                try
                {
                    ResponseEmpty objProfile = objectMapper.readValue(stringResponse, ResponseEmpty.class);
                    if (objProfile.getStatus().getResponseType().equals(ResponseStatus.SUCCESS))
                    {
                        showSaveSuccessfulDialog(getResources().getString(R.string.login_edits_successful));
                        // A successful save always shows the confirmation dialog. The verification
                        // screen is opened as well only when asked for and when the trimmed email
                        // is non-blank and differs, ignoring case, from the trimmed signed-in
                        // email. For example, " New@x " against "new@x" does not count as a
                        // change.
                        if (shouldAskEmailVerification)
                        {
                            if (email != null && !email.trim().isEmpty() && !email.trim().equalsIgnoreCase(GlobalOauthValues.getOauthEmail().trim()))
                            {
                                Intent emailVerificationIntent = new Intent(context, VerifyEmailActivity.class);
                                emailVerificationIntent.putExtra("Email", email.trim());
                                emailVerificationIntent.putExtra("BYPASS2FA", true);
                                emailVerificationIntent.putExtra("CANCELABLE", true);
                                emailVerificationIntent.putExtra("BYPASSEMAILUPDATESCREEN", true);
                                // The extras ask the verification screen to skip two-step checks
                                // and its own email update step and to allow cancel. The result
                                // comes back under request code 199.
                                startActivityForResult(emailVerificationIntent, 199);
                            }
                        }
                    }
                    else
                    {
                        int val = Integer.parseInt(objProfile.getStatus().getResponseCode());
                        GenericErrorDialogFragment genericErrorDialogFragment;
                        // Same routing as the contact save, except that the default case labels
                        // its only button with the close string instead of ok.
                        switch (val)
                        {
                            case 11000:
                                genericErrorDialogFragment = new GenericErrorDialogFragment(val, objProfile.getStatus().getResponseDescription(), getResources().getString(R.string.ok), null);
                                genericErrorDialogFragment.setCustomDialogFragmentListener(errorProfileEditListener);
                                genericErrorDialogCommit(genericErrorDialogFragment, "Error on Response");
                                break;
                            case 11001:
                                genericErrorDialogFragment = new GenericErrorDialogFragment(val, objProfile.getStatus().getResponseDescription(), getResources().getString(R.string.ok), getResources().getString(R.string.retry));
                                genericErrorDialogFragment.setCustomDialogFragmentListener(errorPasswordInvalidListener);
                                genericErrorDialogCommit(genericErrorDialogFragment, "Error on Response");
                                break;
                            case 10200:
                                genericErrorDialogFragment = new GenericErrorDialogFragment(val, objProfile.getStatus().getResponseDescription(), getResources().getString(R.string.ok), null);
                                genericErrorDialogFragment.setCustomDialogFragmentListener(errorLogoffListener);
                                genericErrorDialogCommit(genericErrorDialogFragment, "Error on Response");
                                break;
                            default:
                                genericErrorDialogFragment = new GenericErrorDialogFragment(val, objProfile.getStatus().getResponseDescription(), getResources().getString(R.string.close_button), null);
                                genericErrorDialogFragment.setCustomDialogFragmentListener(errorProfileEditListener);
                                genericErrorDialogCommit(genericErrorDialogFragment, "Error on Response");
                                break;
                        }
                    }
                }
                catch (Exception e)
                {
                    tfLogger.add(getClass().toString(), "onRequestSuccess", e.toString());
                    GenericErrorDialogFragment genericErrorDialogFragment = new GenericErrorDialogFragment(90014, null, getResources().getString(R.string.ok), null);
                    genericErrorDialogFragment.setCustomDialogFragmentListener(errorProfileEditListener);
                    genericErrorDialogCommit(genericErrorDialogFragment, "Invalid Response");
                    MyAccountFirebaseLogs.crashlyticsSetString(getClass().toString(), e.toString());
                    APILogger.logException(stringResponse, e, getClass().toString());
                    MyAccountFirebaseLogs.crashlyticsLogException(e);
                }
            }
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Records the profile screen view in Airship analytics each time the activity becomes
        // visible.
        Airship.getAnalytics().trackScreen("Profile_Screen");
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        // Disposed before super.onDestroy. Any subscriptions added to it are cut when the activity
        // goes away.
        mCompositeDisposable.dispose();
        super.onDestroy();
    }

    /**
     * Used for profile load errors. The left button returns to the existing home screen with
     * CLEAR_TOP, and the right button only closes the dialog.
     */
    private CustomDialogFragment.CustomDialogFragmentListener errorHomeListener = new CustomDialogFragment.CustomDialogFragmentListener()
    {
        @Override
        public void onDialogLeftNegativeClick(DialogFragment dialog)
        {
            Intent home_intent = new Intent(context, HomeActivity.class);
            home_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(home_intent);
        }

        @Override
        public void onDialogRightPositiveClick(DialogFragment dialog)
        {
            dialog.dismiss();
        }
    };

    /**
     * Used for edit errors. The left button closes the whole activity, and the right button only
     * closes the dialog.
     */
    private CustomDialogFragment.CustomDialogFragmentListener errorProfileEditListener = new CustomDialogFragment.CustomDialogFragmentListener()
    {
        @Override
        public void onDialogLeftNegativeClick(DialogFragment dialog)
        {
            finish();
        }

        @Override
        public void onDialogRightPositiveClick(DialogFragment dialog)
        {
            dialog.dismiss();
        }
    };

    /**
     * Used when the response code is 11001. The left button opens the screen that ProfileSelector
     * chooses, and the right button saves again.
     */
    private CustomDialogFragment.CustomDialogFragmentListener errorPasswordInvalidListener = new CustomDialogFragment.CustomDialogFragmentListener()
    {
        @Override
        public void onDialogLeftNegativeClick(DialogFragment dialog)
        {
            Intent intent = new ProfileSelector().CreateIntent(context);
            startActivity(intent);
        }

        @Override
        public void onDialogRightPositiveClick(DialogFragment dialog)
        {
            // Relies on the container holding one of the two edit fragments. Any tag other than
            // the contact tag is treated as the login editor, so the retry repeats the same
            // SaveFunction that produced the error.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);

            if (fragment.getTag().equals(EditContactInfoFragmentTAG))
                ((EditContactInfoFragment)fragment).SaveFunction();
            else
                ((EditLoginInfoFragment)fragment).SaveFunction();

            dialog.dismiss();
        }
    };

    /**
     * Used for code 10200. The left button turns off smart lock before logging off, and the right
     * button only closes the dialog.
     */
    private CustomDialogFragment.CustomDialogFragmentListener errorLogoffListener = new CustomDialogFragment.CustomDialogFragmentListener()
    {
        @Override
        public void onDialogLeftNegativeClick(DialogFragment dialog)
        {
            CommonUIGlobalValues.setSmartLockEnable(false);
            ContactInfoProfileLegacyActivity.this.logoff();
        }

        @Override
        public void onDialogRightPositiveClick(DialogFragment dialog)
        {
            dialog.dismiss();
        }
    };

    /**
     * Returning false tells the ExpandableListView that the click was not handled here, so its
     * default handling still applies.
     */
    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id)
    {
        return false;
    }

    /**
     * Launches the two-step verification screen with request code 193. Its result is handled in
     * onActivityResult, where result 194 loads the profile and any other result closes this
     * activity.
     */
    public void show2faVerificationDialog()
    {
        Intent profileIntent = new Intent(context, CommonTwoStepVerification.class);
        profileIntent.putExtra("IsFilteredByQualifiedLines", true);
        profileIntent.putExtra("TwoFactorAuthActivity", "ContactInfoProfileActivity");
        // groupDeviceList may be null here when the launching intent had no "groupordevice" extra.
        profileIntent.putExtra("groupordevice", groupDeviceList);
        profileIntent.putExtra("TWO_FA_FLOW", "app_MyAccount_Security");
        startActivityForResult(profileIntent, 193);
    }

    /**
     * Confirms a successful save. The dialog cannot be cancelled, so the user has to press a
     * button to leave it.
     */
    private void showSaveSuccessfulDialog(String message)
    {
        CustomDialogFragment customFragment = new CustomDialogFragment(message, null, null, false
                , null, null, null, null, null
                , false, null, null, null, getResources().getString(R.string.ok), null, null, null, -1);
        customFragment.setCustomDialogFragmentListener(new CustomDialogFragment.CustomDialogFragmentListener()
        {
            @Override
            public void onDialogLeftNegativeClick(DialogFragment dialog)
            {
                // Reloads the profile after a save so that the replaced ProfileFragment shows the
                // values just stored. This starts a new pd1 progress dialog.
                dialog.dismiss();
                performProfileRequest(GlobalOauthValues.getAccountId());
            }

            @Override
            public void onDialogRightPositiveClick(DialogFragment dialog)
            {
                dialog.dismiss();
            }
        });
        customFragment.setCancelable(false);
        customFragment.show(getSupportFragmentManager(), null);
    }
}
