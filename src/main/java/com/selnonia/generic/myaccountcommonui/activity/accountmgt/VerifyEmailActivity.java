/*
 * Lets the user confirm or change the account email and then sends them to a verification screen,
 * returning the outcome to the launching screen through result codes. onCreate reads the launch
 * extras, fills the email views, wires validation on the edit box and hooks the send button, which
 * may be clicked at once when the bypass extra is set. The send button checks the address, then
 * either starts verification directly (same as the OAuth email), saves the new address through a
 * LoginInformationRequest (bypass2fa), or runs two-step verification first with request code 193.
 * After a successful save, EditProfileEmailListener starts verification. onActivityResult maps the
 * results of the verification screens (199, 204) back to the caller and finishes. The progress
 * dialog field is created by performUpdateEmail and stopped by the listener callbacks, so those
 * callbacks rely on that call having run first.
 */
package com.selnonia.generic.myaccountcommonui.activity.accountmgt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues;
import com.selnonia.generic.myaccountcommonui.CommonUIUtilities;
import com.selnonia.generic.myaccountcommonui.MyApplication;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;
import com.selnonia.generic.myaccountcommonui.activity.login.LoginPopupActivity;
import com.selnonia.generic.myaccountcommonui.factory.ProfileSelector;
import com.selnonia.generic.myaccountcommonui.ui.CustomDialogFragment;
import com.selnonia.generic.myaccountcommonui.ui.CustomProgressView;
import com.selnonia.generic.myaccountcommonui.ui.GenericErrorDialogFragment;
import com.selnonia.generic.myaccountcommonui.ui.TextViewCustomFont;
import com.selnonia.generic.myaccountcommonui.ui.VerizonCustomEditBox;
import com.selnonia.generic.myaccountcommonui.ui.twostepverification.CommonTwoStepVerification;
import com.selnonia.generic.myaccountcommonui.ui.twostepverification.CommonTwoStepVerificationNewScreen;
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseEmpty;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseStatus;
import com.selnonia.generic.myaccountlibrary.restrequest.LoginInformationRequest;
import com.selnonia.generic.myaccountlibrary.utils.APILogger;

/**
 * Screen that drives the email update and verification flow; each later screen is started for a
 * result and its result code decides whether this activity finishes and what it passes back.
 */
public class VerifyEmailActivity  extends BaseUIActivity{
    private final String TAG = this.getClass().toString();
    private Context context;
    private Button sendBtn;
    
    
    /**
     * Read from the BYPASS2FA extra; when true, a changed address is saved at once instead of
     * going through two-step verification with request code 193.
     */
    private boolean bypass2fa = false;
    /**
     * Created anew for each update request; both request callbacks stop it, so they assume
     * performUpdateEmail started it.
     */
    private CustomProgressView pDialog;
    /**
     * Inner text field of the custom edit box; kept disabled until the edit icon is tapped, so the
     * address starts out read only.
     */
    private EditText editTextEmail;
    private VerizonCustomEditBox vEditEmail;
    /**
     * Read from the BYPASSEMAILUPDATESCREEN extra; when true, onCreate clicks send itself so the
     * prefilled address goes through the send flow without user input.
     */
    private boolean Bypassemailupdatescreen = false;
    /**
     * Launch intent, reused as the result data for codes 200 and 203 and read for
     * isEmailOTPScreen, username and password.
     */
    private Intent currentIntent;
    private LinearLayout linearEmailEditText;
    private ImageView iconEditEmail;
    private TextViewCustomFont emailAddressText;
    private AppCompatTextView tv_select_options;
    /**
     * Set by the VERIFY_EMAIL_REQUEST_FROM_HOME_ACTIVITY extra; changes what the back button does.
     */
    private boolean requestFromHomeActivity = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       

        setContentView(R.layout.activity_verify_email);
        context = this;

        String title = getResources().getString(R.string.verify_email_title);
      
        setActionBarToolBar(title);
        iconEditEmail = (ImageView)findViewById(R.id.ic_edit_email);
        //Initialize the Views
        sendBtn = (Button) findViewById(R.id.password_reset_send_btn);

        //Configure Views
        vEditEmail = (VerizonCustomEditBox)findViewById(R.id.et_password_reset_email);
        // The edit box is initialised before setEditBox so its label, input type and length limit
        // apply to a ready view.
        vEditEmail.init(context, "email");
        // Caps input at 50 characters, uses the email keyboard, hides the optional checkbox and
        // presets the error text to the invalid-email message that later checks show.
        setEditBox(vEditEmail, getString(R.string.email_contentdesc)
                , getString(R.string.create_account_email_label_description)
                , getString(R.string.email_invalid)
                , 50
                , InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                , false);
        editTextEmail = vEditEmail.getEditext();
        // Disabled so the address can only be changed after the edit icon reveals the field.
        editTextEmail.setEnabled(false);

        emailAddressText = (TextViewCustomFont)findViewById(R.id.email_address_text);
        linearEmailEditText = (LinearLayout) findViewById(R.id.linear_email_edit_text);
        // Swaps the read-only text row for the edit box, enables it and puts the cursor after the
        // last character so typing appends to the current address.
        iconEditEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearEmailEditText.setVisibility(View.GONE);
                vEditEmail.setVisibility(View.VISIBLE);
                editTextEmail.setEnabled(true);
                editTextEmail.setSelection(editTextEmail.getText().length());
                editTextEmail.requestFocus();
            }
        });

        currentIntent = getIntent();
        Bundle bundle = currentIntent.getExtras();
        // With no extras every flag keeps its false default and both email views keep their layout
        // text.
        if(bundle != null){
            bypass2fa = bundle.getBoolean("BYPASS2FA");
            // The "" default covers a missing key; a blank or whitespace-only value is trimmed to
            // empty and leaves both views unchanged, while any other value fills the edit field
            // and the read-only text alike.
            String newEmail = bundle.getString("Email","");
            if(newEmail != null){
                newEmail = newEmail.trim();
                if(!newEmail.isEmpty()) {
                    editTextEmail.setText(newEmail);
                    emailAddressText.setText(newEmail);
                }
            }
            // Only when CANCELABLE is true does the cancel button appear; tapping it returns
            // result 203 with the launch intent and closes the screen.
            boolean cancelable = bundle.getBoolean("CANCELABLE");
            if(cancelable){
                Button cancel = (Button) findViewById(R.id.verify_email_cancel);
                cancel.setVisibility(View.VISIBLE);
                if(cancel != null ) {
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setResult(203, currentIntent);
                            finish();
                        }
                    });
                }

            }
             Bypassemailupdatescreen =  bundle.getBoolean("BYPASSEMAILUPDATESCREEN") ;
            requestFromHomeActivity = bundle.getBoolean("VERIFY_EMAIL_REQUEST_FROM_HOME_ACTIVITY");
        }

        // Clears the error while the field has focus and checks the address when focus leaves, so
        // errors show only after the user moves on.
        vEditEmail.getEditext().setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                vEditEmail.showErrorText(false);
                return;
            }
            validateEmailAddress();
        });
        vEditEmail.getEditext().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Nothing to set from here
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit hides a shown error until the next blur or send check.
                vEditEmail.showErrorText(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Nothing to set from here
            }
        });
        //Set the Listener
        sendBtn.setOnClickListener(passwordResetButtonListener());
        //set the heading accessibility style
        tv_select_options = findViewById(R.id.tv_select_options);
        CommonUIUtilities.setHeadingTrueOnView(tv_select_options);

        // Done last so the send listener is already attached; for example a prefilled address
        // equal to the OAuth email opens the verification screen straight away.
        if(Bypassemailupdatescreen == true){
        sendBtn.performClick();
        }
    }

    /**
     * Builds the send action: empty or malformed text shows the invalid-email error and stops;
     * otherwise the trimmed address picks one of three paths.
     */
    private View.OnClickListener passwordResetButtonListener(){

        return view -> {
            String emailAddress = vEditEmail.getEditext().getText().toString().trim();
            // An empty field gets the same invalid-email error as a malformed one, handled in the
            // else branch below.
            if(!emailAddress.equals("")) {
                if(isValidEmail(emailAddress)) {
                    vEditEmail.showErrorText(false);
                }
                else {
                    vEditEmail.setErrorText(getResources().getString(R.string.email_invalid));
                    vEditEmail.showErrorText(true);
                    vEditEmail.announceErrorOnEdittext();
                    return;
                }
                String oauthEmail = GlobalOauthValues.getOauthEmail();
                if(oauthEmail.trim().equalsIgnoreCase(emailAddress)) { //email is the same, only verify it
                    // The isEmailOTPScreen extra selects the verification screen that also
                    // receives the login credentials (request 204); otherwise request 199 is used.
                    if (currentIntent.getBooleanExtra("isEmailOTPScreen", false)){
                        performEmailVerificationForLoginFlow(emailAddress);
                    }
                    else {
                        performEmailVerification(emailAddress);
                    }
                }else if(bypass2fa) {
                    performUpdateEmail(emailAddress);
                } else{
                    // a changed email needs two step verification before the update
                    Intent updateEmailIntent = new Intent(context, CommonTwoStepVerification.class);
                    // Result 194 from this screen means verification passed and leads to the save
                    // in onActivityResult; any other result closes this screen.
                    updateEmailIntent.putExtra("IsFilteredByQualifiedLines", true);
                    updateEmailIntent.putExtra("TwoFactorAuthActivity",
                            "ContactInfoProfileActivity");
                    startActivityForResult(updateEmailIntent, 193);

                }
            }
            else {
                vEditEmail.setErrorText(getResources().getString(R.string.email_invalid));
                vEditEmail.showErrorText(true);
                vEditEmail.announceErrorOnEdittext();
                return;
            }
        };
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login results from the base class are handled by its own method and nothing else here
        // runs for them.
        if(requestCode == LOGIN_REQUEST_CODE){
            onActivityResultR02(resultCode, data);
            return;
        } else if(requestCode == 193) {
            if (resultCode == 194) {
                // The address is read again from the field, so the save uses whatever text the
                // field holds when the result arrives.
                String emailAddress = vEditEmail.getEditext().getText().toString().trim();
                performUpdateEmail(emailAddress);
            }else{
                // two step verification did not succeed
                finish();
            }
        } else if( requestCode == 204){
            // Only 205 is forwarded to the caller; any other result from the login-flow
            // verification leaves this screen open.
            if(resultCode == 205) {
                setResult(resultCode, data);
                finish();
            }
        }  else if (requestCode == 199) {
            // Request 199 comes from the plain verification screen, started either directly or
            // after a successful save.
            if (resultCode == 200) {
                //Email verified, show the thank you dialog
                String thanksTitle = getResources().getString(R.string.thankyou_message);
                String sendThanksMessage = getResources().getString(R.string.verify_email_thanks_message,
                        vEditEmail.getEditext().getText().toString().trim());
                // Marks the address as verified with "Y" before the dialog shows, so the flag is
                // set even before a button is pressed.
                GlobalOauthValues.setAccountVerifiedByEmail(vEditEmail.getEditext().getText().toString().trim(), "Y");
                CustomDialogFragment errorDialogFragment = new CustomDialogFragment(thanksTitle, null, sendThanksMessage, false,
                        null, null, null, null, null,
                        false, null, null, null, null, getResources().getString(R.string.continue_button),
                        null, null, -1);

                // Not cancelable, so the only way out is a button, and both buttons set result 200
                // before finishing.
                errorDialogFragment.setCancelable(false);
                errorDialogFragment.setCustomDialogFragmentListener(new CustomDialogFragment.CustomDialogFragmentListener() {
                    @Override
                    public void onDialogLeftNegativeClick(DialogFragment dialog) {
                        dialog.dismiss();
                        setResult(200,currentIntent);
                        finish();
                    }

                    @Override
                    public void onDialogRightPositiveClick(DialogFragment dialog) {
                        dialog.dismiss();
                        setResult(200,currentIntent);
                        finish();
                    }

                });
                errorDialogFragment.show(getSupportFragmentManager(), "Success Response");
            } else
            if(resultCode == 203) {
                setResult(resultCode, getIntent());
                finish();
            }else {
                finish();
            }
        }
    }

    /**
     * Shows a progress dialog, builds a LoginInformationRequest carrying the account id and the
     * new address with the other fields null, and runs it on the shared spice manager; the
     * listener keeps the address so verification uses exactly what was sent.
     */
    public void performUpdateEmail(String emailAddressString) {
        tfLogger.add(this.getClass().toString(), "performEditLoginInformationRequest", null);
        pDialog = new CustomProgressView(this, false);
        pDialog.startCustomProgressDialog();

        LoginInformationRequest loginInformationRequest = new LoginInformationRequest(GlobalOauthValues.getAccountId()
                , emailAddressString
                , null
                , null
                , null
                , null, null, "app_MyAccount_Security");
        // Priority 50 with a null retry policy is what the request is queued with.
        loginInformationRequest.setPriority(50);
        loginInformationRequest.setRetryPolicy(null);
        MyApplication.getInstance().getSpiceManager().execute(loginInformationRequest, new VerifyEmailActivity.EditProfileEmailListener(emailAddressString));

    }

    /**
     * Handles the save response: failures and error codes show dialogs, success starts
     * verification of the saved address.
     */
    private class EditProfileEmailListener implements RequestListener<String> {
        private String email;
        public EditProfileEmailListener(String email){
            this.email = email;
        }
        @Override
        public void onRequestFailure(SpiceException spiceException) {
            pDialog.stopCustomProgressDialog();
            tfLogger.add(this.getClass().toString(), "onRequestFailure", spiceException.toString());
            // The base class turns the exception into a code; for example -1 is shown as 90015,
            // 404 is shown as 404, and -12 shows nothing and leaves the screen as it is.
            int errorData = requestFailureExceptionCheck(spiceException);
            if(errorData > -10 ) { // -10 and below are not shown; -1 means the request failed
                if(errorData == -1 ) {
                    errorData = 90015; // on request failure
                }
                GenericErrorDialogFragment errorDialogFragment = new GenericErrorDialogFragment(errorData, null
                        ,getResources().getString(R.string.ok)
                        ,null);
                errorDialogFragment.setCustomDialogFragmentListener(errorProfileEditListener);
                genericErrorDialogCommit(errorDialogFragment, "Request Failed");
            }
            return;
        }


        /****
         * The result is parsed into a ResponseEmpty object. On success the new email is verified,
         * otherwise an error dialog is shown for the response code.
         * @param result
         */
        @Override
        public void onRequestSuccess(String result) {

            // The progress dialog is stopped before any branch, so it never stays up behind an
            // error dialog.
            pDialog.stopCustomProgressDialog();
            if( result == null) {
                tfLogger.add(this.getClass().toString(), "onRequestSuccess", "\n  Service Response = null");
                // A null body gets error dialog 90014, whose left button closes this screen.
                GenericErrorDialogFragment errorDialogFragment = new GenericErrorDialogFragment(90014, null
                        ,getResources().getString(R.string.ok)
                        ,null);
                errorDialogFragment.setCustomDialogFragmentListener(errorProfileEditListener);
                genericErrorDialogCommit(errorDialogFragment, "Response Result null");
            }else {// Spice Request is good
                tfLogger.add(this.getClass().toString(), "onRequestSuccess", "\n  Service Response = " + result);
                ObjectMapper mapper = new ObjectMapper();
                // Ignoring unknown properties lets the body carry extra fields without the parse
                // failing.
                mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                try {
                    ResponseEmpty response = mapper.readValue(result, ResponseEmpty.class);
                    ResponseStatus status = response.getStatus();
                    // Success always goes to the plain verification screen with request 199, even
                    // when the screen was opened with isEmailOTPScreen.
                    if (status.getResponseType().equals(ResponseStatus.SUCCESS)){
                        //Email updated, now verify it
                        performEmailVerification(email);
                    }
                    else {
                        // A response code that is not a number makes parseInt throw, which the
                        // catch below turns into dialog 90014.
                        int errorCode = Integer.parseInt(status.getResponseCode());
                        switch (errorCode) {
                            // 10200 uses the logoff listener, 11000 and the default case close on
                            // the left button, and 11001 adds a retry button that reruns the
                            // save.
                            case 10200:
                               int errorData = errorCode;
                                GenericErrorDialogFragment errorDialogFragment = new GenericErrorDialogFragment(errorData, status.getResponseDescription()
                                        ,getResources().getString(R.string.ok)
                                        ,null);
                                errorDialogFragment.setCustomDialogFragmentListener(errorLogoffListener);
                                genericErrorDialogCommit(errorDialogFragment, "Error on Response");
                                return;
                            case 11000 :
                                errorData =  errorCode;
                                errorDialogFragment = new GenericErrorDialogFragment(errorData, status.getResponseDescription()
                                        ,getResources().getString(R.string.ok)
                                        ,null);
                                errorDialogFragment.setCustomDialogFragmentListener(errorProfileEditListener);
                                genericErrorDialogCommit(errorDialogFragment, "Error on Response");
                                return;
                            case 11001 :
                                errorData = errorCode;
                                errorDialogFragment = new GenericErrorDialogFragment(errorData, status.getResponseDescription()
                                        ,getResources().getString(R.string.ok)
                                        ,getResources().getString(R.string.retry));
                                errorDialogFragment.setCustomDialogFragmentListener(errorPasswordInvalidListener);
                                genericErrorDialogCommit(errorDialogFragment, "Error on Response");
                                return;

                            default:
                                errorData = errorCode;
                                errorDialogFragment = new GenericErrorDialogFragment(errorData, status.getResponseDescription()
                                        ,getResources().getString(R.string.close_button)
                                        ,null);
                                errorDialogFragment.setCustomDialogFragmentListener(errorProfileEditListener);
                                genericErrorDialogCommit(errorDialogFragment, "Error on Response");
                                break;
                        }//endswitch
                    }//end else

                }catch (Exception e) {
                    // Any failure while parsing or reading the status lands here: the user sees
                    // dialog 90014 and the exception is logged to Crashlytics and APILogger with
                    // the raw body.
                    tfLogger.add(this.getClass().toString(), "onRequestSuccess", e.toString());
                    GenericErrorDialogFragment errorDialogFragment = new GenericErrorDialogFragment(90014, null
                            ,getResources().getString(R.string.ok)
                            ,null);
                    errorDialogFragment.setCustomDialogFragmentListener(errorProfileEditListener);
                    genericErrorDialogCommit(errorDialogFragment, "Invalid Response");
                    MyAccountFirebaseLogs.crashlyticsSetString(this.getClass().toString(), e.toString());
                    APILogger.logException(result , e, this.getClass().toString());
                    MyAccountFirebaseLogs.crashlyticsLogException(e);
                }
            }
        }
    } // class EditProfileEmailListener



    /**
     * Shared by most error dialogs: the left button closes this whole screen, the right button
     * only closes the dialog.
     */
    private CustomDialogFragment.CustomDialogFragmentListener errorProfileEditListener = new CustomDialogFragment.CustomDialogFragmentListener() {

        @Override
        public void onDialogLeftNegativeClick(DialogFragment dialog) {
            finish();
        }

        @Override
        public void onDialogRightPositiveClick(DialogFragment dialog) {
            dialog.dismiss();
        }
    };

    /**
     * Used for code 10200: the left button turns off smart lock and then logs the user off through
     * the base class.
     */
    private CustomDialogFragment.CustomDialogFragmentListener errorLogoffListener = new CustomDialogFragment.CustomDialogFragmentListener() {
        @Override
        public void onDialogLeftNegativeClick(DialogFragment dialog) {
            CommonUIGlobalValues.setSmartLockEnable(false);
            logoff();
        }

        @Override
        public void onDialogRightPositiveClick(DialogFragment dialog) {
            dialog.dismiss();
        }
    };

    /**
     * The left button opens the profile screen from ProfileSelector. The right one reruns the save
     * of the fragment in R.id.container: the one tagged EditContactInfoFragment, otherwise it is
     * cast to EditLoginInfoFragment. With no fragment there, the email update is sent again.
     */
    private CustomDialogFragment.CustomDialogFragmentListener errorPasswordInvalidListener = new CustomDialogFragment.CustomDialogFragmentListener() {

        @Override
        public void onDialogLeftNegativeClick(DialogFragment dialog) {
            // Opens the profile screen that ProfileSelector picks; this screen stays in the back
            // stack.
            Intent intent = new ProfileSelector().CreateIntent(context);
            startActivity(intent);
        }

        @Override
        public void onDialogRightPositiveClick(DialogFragment dialog) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            if(fragment == null){
                performUpdateEmail(vEditEmail.getEditext().getText().toString().trim());
            } else if(fragment.getTag().equals("EditContactInfoFragment")){
                ((EditContactInfoFragment)fragment).SaveFunction();
            } else{
                ((EditLoginInfoFragment)fragment).SaveFunction();
            }

            // The dialog is dismissed after the retry starts, whichever branch ran.
            dialog.dismiss();
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds no items of its own but returns true so the menu set up by the base class is shown.
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop(){
        super.onStop();

    }

    /**
     * Applies label, accessibility description, keyboard type, optional-checkbox visibility,
     * preset error text and length limit to one edit box.
     */
    private void setEditBox(VerizonCustomEditBox editBox, String label, String labelDecription
                            , String errorMsg
                            , int maxLength
                            , int inputType
                            , boolean isOptional){

        editBox.setLabel(label);
        editBox.setContentDescriptionForLabel(labelDecription);
        editBox.setInputType(inputType);
        editBox.showCheckBoxVisibility(isOptional);
        editBox.setErrorText(errorMsg);
        editBox.setMaxLength(maxLength);
    }




    /**
     * The parameter carries the email address although it is sent under the addDevicePhoneNumber
     * key; the username and password from the launch intent go along, and result 205 from request
     * 204 is passed back to the caller.
     */
    private void performEmailVerificationForLoginFlow(String addDevicePhoneNumber) {
        Intent emailverifyIntent = new Intent(context, CommonTwoStepVerificationNewScreen.class);
        emailverifyIntent.putExtra("OnlyVerifyScreen", true);
        emailverifyIntent.putExtra("TwoFactorAuthActivity",
                "EmailVerificationActivity");
        emailverifyIntent.putExtra("addDevicePhoneNumber", addDevicePhoneNumber);
        emailverifyIntent.putExtra("username",currentIntent.getStringExtra("username"));
        emailverifyIntent.putExtra("password",currentIntent.getStringExtra("password"));
        startActivityForResult(emailverifyIntent, 204);
    }
    /**
     * Opens the verify-only screen for the address under the addDevicePhoneNumber key; its result
     * arrives as request 199 in onActivityResult.
     */
    private void performEmailVerification(String addDevicePhoneNumber) {
        Intent emailverifyIntent = new Intent(context, CommonTwoStepVerification.class);
        emailverifyIntent.putExtra("OnlyVerifyScreen", true);
        emailverifyIntent.putExtra("TwoFactorAuthActivity",
                "EmailVerificationActivity");
        emailverifyIntent.putExtra("addDevicePhoneNumber", addDevicePhoneNumber);
        startActivityForResult(emailverifyIntent, 199);
    }

    private boolean isValidEmail(CharSequence email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Runs on blur: an empty field shows no error; a valid field hides the error; an invalid field
     * is checked again through getTextCustom and only shows an error if that also fails.
     */
    private void validateEmailAddress(){
        if(!vEditEmail.getEditext().getText().toString().isEmpty()) {
            if (!isValidEmail(vEditEmail.getEditext().getText().toString())) {
                String emailAddress = vEditEmail.getTextCustom();
                if (!isValidEmail(emailAddress)) {
                    // A non-empty custom value gets the invalid-email message, while an empty one
                    // sets blank error text that is still shown.
                    if(!emailAddress.isEmpty()) {
                        emailAddress = getResources().getString(R.string.email_invalid);
                    } else{
                        emailAddress = "";
                    }
                    vEditEmail.setErrorText(emailAddress);
                    vEditEmail.showErrorText(true);
                    return;
                }
            } else {
                vEditEmail.showErrorText(false);
            }
        }
    }

@Override
public void onBackPressed() {
    // When opened from the home screen, back opens the full-screen login without a return result;
    // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing login activity in the task,
    // and in every other case back behaves as usual.
    if(requestFromHomeActivity) {
        /// Navigate to Login Screen
        Intent intent =  new Intent(this, LoginPopupActivity.class);
        intent.putExtra("Login_Full_Screen",true);
        intent.putExtra("Retrun_result",false);
        intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    } else
        super.onBackPressed();
}
}
