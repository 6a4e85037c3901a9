/*
 * Runs the create-account screen: it collects an email, a password, a four-digit PIN, an optional
 * phone number and a required terms checkbox, then sends them through the app's Robospice
 * SpiceManager. onCreate reads the launch extras and an optional "Details Bundle". From these it
 * prefills the account id, esn, sim, zip code and username, and decides whether the PIN and phone
 * rows show. The save button reads the fields, runs checkForm and then
 * performCreateAccountRequest. CreateAccountListener parses the JSON reply, shows error dialogs on
 * failure, and on success stores the returned tokens and calls onNewAccountCreated. That method
 * either returns a result to the caller or opens HomeActivity.
 */
package com.selnonia.generic.myaccountcommonui.activity.accountmgt;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.fragment.app.DialogFragment;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.selnonia.generic.myaccountcommonui.CommonUIUtilities;
import com.selnonia.generic.myaccountcommonui.MyApplication;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;
import com.selnonia.generic.myaccountcommonui.activity.dashboard.HomeActivity;
import com.selnonia.generic.myaccountcommonui.ui.CustomDialogFragment;
import com.selnonia.generic.myaccountcommonui.ui.CustomProgressView;
import com.selnonia.generic.myaccountcommonui.ui.VerizonCustomEditBox;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseCreateAccount;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseStatus;
import com.selnonia.generic.myaccountlibrary.restrequest.CreateAccountRequest;
import com.selnonia.generic.myaccountlibrary.utils.APILogger;
import com.urbanairship.UAirship;
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.IAccountMgtNetworkListener;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.accountmgt.AccountMgtViewModel;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

@AndroidEntryPoint
public class CreateNewAccountActivity extends Hilt_CreateNewAccountActivity implements IAccountMgtNetworkListener {

    /**
     * Filled by Hilt inside super.onCreate, so it must not be read before that call returns.
     */
    @Inject
    public AccountMgtViewModel acctViewModel;


    /**
     * A new progress view is created for each request in performCreateAccountRequest, and both
     * listener callbacks stop it, so it must exist before any callback runs.
     */
    private CustomProgressView pd;
    /**
     * Used with the two divider layouts below; onCreate hides all three together when no phone row
     * is wanted.
     */
    private LinearLayout phone_layout;
    private LinearLayout phoneLayoutTopDivider;
    private LinearLayout phoneLayoutBottomDivider;

    private Button saveInfoBtn;
    private VerizonCustomEditBox newEmail;
    private VerizonCustomEditBox newPassword;
    /**
     * Hidden when the details bundle has "securityPinCheck"; checkForm validates the PIN only
     * while this view is visible.
     */
    private VerizonCustomEditBox newPin;
    private CheckBox confirmCheckBox;
    private TextView confirmCheckBoxErrorText;


    /**
     * Shows a known number read-only, while etMin takes a typed number; onCreate hides whichever
     * one does not apply.
     */
    private TextView tvMin;
    private EditText etMin;
    private TextView tvSecurityPin;
    private TextView tvPhoneTitle;

    private Context m_Context;

    /**
     * Stays -1 unless the details bundle has "accountID", and is sent as-is in the create request.
     */
    private int account_id = -1;
    private String cur_email = "";
    /**
     * An empty string means the caller supplied no number. This drives the three-way phone layout
     * in onCreate and decides whether the save click reads the typed number.
     */
    private String min = "";
    private String esn = "";
    private String sim = "";
    private String zipCode = "";
    private String password = "";
    private String dob_string = "";
    /**
     * Set to null when the PIN is suppressed, so the request is built with a null PIN instead of
     * the field text.
     */
    private String securityCode = "";
    /**
     * Read from the "Retrun_result" extra; onNewAccountCreated uses it to choose between finishing
     * with a result and opening HomeActivity.
     */
    private boolean isReturnResult;
    private boolean isShowContactNumber = false;
    private Bundle bundle;
    private String emailId;

    private boolean flag4 = false;
    private boolean flag5 = false;
    DatePickerDialog dialog;

    /**
     * From the "VALIDATE_EMAIL_IN_PASSWORD" extra; it changes the email label description and
     * makes the success path return RESULT_OK with extras instead of a bare result code.
     */
    private boolean validateEmailFlow;
    /**
     * Echoed back to the caller under "IntentRequestCode" when validateEmailFlow is on.
     */
    private int intentRequestCode = 0;
    /**
     * Shared dialog listener whose right button only dismisses the dialog and whose left button
     * does nothing.
     */
    private static CustomDialogFragment.CustomDialogFragmentListener mDoNothingListener = new CustomDialogFragment.CustomDialogFragmentListener() {

        public void onDialogRightPositiveClick(DialogFragment dialog) {
            dialog.dismiss();
        }

        public void onDialogLeftNegativeClick(DialogFragment dialog) {
        }
    };

    /**
     * Set the first time the matching field gains screen-reader focus. Until then, losing focus
     * through the accessibility delegate does not run validation, so untouched fields show no
     * error.
     */
    boolean isnewEmailFirstTimeFocused = false;
    boolean isnewPinFirstTimeFocused = false;
    boolean isnewPasswordFirstTimeFocused = false;
    /**
     * Debounce flags: each delegate lets one pass through per waitmillisecond window, because node
     * info can be rebuilt many times in a row.
     */
    boolean isnewEmailFoucsDisabledForShortTime = false;
    boolean isnewPinFoucsDisabledForShortTime = false;
    boolean isnewPasswordFoucsDisabledForShortTime = false;
    /**
     * Length of the debounce window in milliseconds, after which a posted Runnable clears the
     * matching flag.
     */
    long waitmillisecond = 100;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first, so that Hilt injection and the base activity setup are done before the
        // layout is used.
        super.onCreate(savedInstanceState);
        m_Context = this;

        setContentView(R.layout.activity_create_new_account);
        // Binds every view used below; the bundle handling and the phone layout choice write into
        // these views, so they must be bound first.
        initView();

        setActionBarToolBar(getResources().getString(R.string.create_account_title));

        // Each extra has a default, so a launch without extras keeps the field defaults: no result
        // return, no contact number, no email validation flow and request code 0.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isReturnResult = extras.getBoolean("Retrun_result", false);
            isShowContactNumber = extras.getBoolean("create_show_contact_number", false);
            bundle = extras.getBundle("Details Bundle");
            validateEmailFlow = extras.getBoolean("VALIDATE_EMAIL_IN_PASSWORD", false);
            intentRequestCode = getIntent().getIntExtra("IntentRequestCode", 0);
        }
        // Every key is optional; a missing key leaves the matching field at its initial value,
        // such as account_id -1 or an empty esn.
        if (bundle != null) {
            if (bundle.containsKey("accountID")) {
                account_id = bundle.getInt("accountID");
            }
            if (bundle.containsKey("Min")) {
                min = bundle.getString("Min");
            }
            if (bundle.containsKey("Esn")) {
                esn = bundle.getString("Esn");
            }
            if (bundle.containsKey("Sim")) {
                sim = bundle.getString("Sim");
            }
            if (bundle.containsKey("Zipcode")) {
                zipCode = bundle.getString("Zipcode");
            }
            // The key's presence alone suppresses the PIN, whatever its value, and the save click
            // then also skips reading the PIN.
            if (bundle.containsKey("securityPinCheck")) {
                securityCode = null;
                tvSecurityPin.setVisibility(View.GONE);
                newPin.setVisibility(View.GONE);
            }
            // This sets the label shown on the email field, not the field's text.
            if (bundle.containsKey("email")) {
                newEmail.setLabel(bundle.getString("email"));
            }
            // A supplied username fills in the email and locks it; the gray background marks it as
            // not editable, and checkForm still validates the filled-in value.
            if (bundle.containsKey("username")) {
                emailId = bundle.getString("username");
                newEmail.getEditext().setText(emailId);
                newEmail.getEditext().setEnabled(false);
                newEmail.disableEdiText(true);
                newEmail.getEditext().setBackground(ContextCompat.getDrawable(this, R.drawable.edittext_background_selector_gray));
                if (validateEmailFlow){
                    newEmail.setContentDescriptionForLabel(getString(R.string.email));
                }
            }
        }
        // Three cases: a known min is shown read-only in bold; otherwise, if a contact number is
        // requested, the editable field shows; otherwise the whole phone row and its dividers are
        // hidden.
        if (!min.isEmpty()) {
            tvPhoneTitle.setText(getResources().getString(R.string.phone_title));
            etMin.setVisibility(View.GONE);
            // Only a 10-character min is formatted, e.g. "5551234567" becomes "(555)123-4567"; any
            // other length shows an empty string.
            String formattedPhoneNumber = min.length() == 10 ? "(" + min.substring(0, 3) + ")" + min.substring(3, 6) + "-" + min.substring(6) : "";
            tvMin.setText(formattedPhoneNumber);
            tvMin.setTypeface(tvMin.getTypeface(), Typeface.BOLD);
        } else if (isShowContactNumber) {
            tvPhoneTitle.setText(getResources().getString(R.string.contact_number_title));
            tvMin.setVisibility(View.GONE);
        } else {
            phone_layout.setVisibility(View.GONE);
            phoneLayoutTopDivider.setVisibility(View.GONE);
            phoneLayoutBottomDivider.setVisibility(View.GONE);
        }

        // Inserts phone punctuation as the user types. Typing "5" gives "(5". At length 5, "(5551"
        // becomes "(555)1", and at length 9, "(555)1234" becomes "(555)123-4".
        etMin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 13 characters is the width of a fully formatted 10-digit number, such as
                // "(555)123-4567".
                etMin.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
                String userInput = etMin.getText().toString();
                int maxLength = etMin.getText().length();
                // setText here fires this watcher again, but by then the inserted character is
                // already in place, so the nested call finds nothing to change.
                if (maxLength == 1 && userInput.charAt(0) != '(') {
                    userInput = ("(" + userInput);
                    etMin.setText(userInput);
                    // setText moves the cursor back to the start, so it is put back at the end to
                    // keep typing in order.
                    etMin.setSelection(etMin.getText().length());
                }
                if (maxLength == 5 && userInput.charAt(4) != ')') {
                    userInput = userInput.substring(0, 4) + ")" + userInput.substring(4);
                    etMin.setText(userInput);
                    etMin.setSelection(etMin.getText().length());
                }
                if (maxLength == 9 && userInput.charAt(8) != '-') {
                    userInput = userInput.substring(0, 8) + "-" + userInput.substring(8);
                    etMin.setText(userInput);
                    etMin.setSelection(etMin.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        saveInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no min came from the caller, the typed text is rebuilt without "(", ")" and
                // "-", e.g. "(555)123-4567" becomes "5551234567"; otherwise str_min is the
                // supplied min.
                List<String> phoneChar = new ArrayList<String>();
                String str_min = min;
                if (min.isEmpty()) {
                    for (int i = 0; i < etMin.getText().toString().length(); i++) {
                        phoneChar.add(String.valueOf(etMin.getText().toString().charAt(i)));
                    }
                    for (int i = 0; i < phoneChar.size(); i++) {
                        if (phoneChar.get(i).equals("(")) {
                            phoneChar.set(i, phoneChar.get(i).replace("(", ""));
                        }
                        if (phoneChar.get(i).equals(")")) {
                            phoneChar.set(i, phoneChar.get(i).replace(")", ""));
                        }
                        if (phoneChar.get(i).equals("-")) {
                            phoneChar.set(i, phoneChar.get(i).replace("-", ""));
                        }
                    }
                    String[] test2 = phoneChar.toArray(new String[phoneChar.size()]);
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < test2.length; i++) {
                        buffer.append(test2[i]);
                    }
                    str_min = buffer.toString();

                }
                cur_email = newEmail.getEditext().getText().toString();
                password = newPassword.getEditext().getText().toString();
                // With no details bundle the PIN is always read; with a bundle it is read only
                // when "securityPinCheck" is absent, so securityCode keeps its null.
                if (bundle != null) {
                    if (!bundle.containsKey("securityPinCheck")) {
                        securityCode = newPin.getEditext().getText().toString();

                    }
                } else {
                    securityCode = newPin.getEditext().getText().toString();
                }

                // fixed placeholder date of birth
                dob_string = "01-01-1900";
                // Nothing is sent unless every visible check passes. Both the caller's min
                // (possibly empty) and str_min (typed or supplied) go into the request.
                if (checkForm()) {
                    MyAccountFirebaseLogs.setEventLogs("Create_Account_Started", "", "", "");
                    performCreateAccountRequest(account_id, cur_email, min, password, dob_string, securityCode, str_min);
                }
            }
        });
    }
    @Override
    public void onBackPressed() {
        // Result code 83 tells the caller that the user backed out without creating an account.
        setResult(83, null);
        finish();
    }
    private void initView() {

        newEmail = (VerizonCustomEditBox) findViewById(R.id.et_new_account_email);
        // Each edit box is initialised before its listeners and accessibility delegate are
        // attached below.
        newEmail.init(m_Context, "email_createaccount");
        newEmail.setContentDescriptionForLabel(getString(R.string.create_account_email_label_description));
        newEmail.setErrorText(getResources().getString(R.string.create_account_email_error));
        newEmail.setFocusable(true);

        newEmail.getEditext().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Gaining focus clears the email error, so the user is not shown an error while
        // correcting; leaving the field runs the full email check.
        newEmail.getEditext().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    newEmail.showErrorText(false);
                } else {
                    validateEmail();
                }
            }
        });
        // Mirrors the focus listener for screen-reader focus. A focused node hides the error, and
        // an unfocused node validates only after the first focus, within the debounce window.
        ViewCompat.setAccessibilityDelegate(newEmail.getEditext(), new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                if (isnewEmailFoucsDisabledForShortTime == false) {
                    isnewEmailFoucsDisabledForShortTime = true;
                    // The no-argument Handler posts to this thread's looper, so the flag is
                    // cleared on the UI thread after waitmillisecond.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            isnewEmailFoucsDisabledForShortTime = false;
                        }
                    }, waitmillisecond);

                    if (info.isAccessibilityFocused()) {
                        isnewEmailFirstTimeFocused = true;
                        newEmail.showErrorText(false);
                    } else {
                        if (isnewEmailFirstTimeFocused) {
                            validateEmail();
                        }
                    }
                }
            }
        });

        newPassword = (VerizonCustomEditBox) findViewById(R.id.et_new_account_password);
        newPassword.init(m_Context, "password_createaccount");
        newPassword.setSupportText(getString(R.string.create_account_password_support_text));
        newPassword.setErrorText(getResources().getString(R.string.create_account_password_error));
        newPassword.setContentDescriptionForLabel(getString(R.string.create_account_password_label_description));

        newPassword.getEditext().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Any non-empty text hides the password error at once; the full rule runs only when
            // focus leaves.
            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty()) {
                    newPassword.showErrorText(false);
                }

            }
        });

        // On focus with an empty field, the support text is shown in the error slot and the
        // separate support line is hidden; on leaving, validatePassword decides.
        newPassword.getEditext().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (newPassword.getEditext().getText().toString().isEmpty()) {
                        newPassword.showErrorText(true);
                        String errorText = getResources().getString(R.string.create_account_password_support_text);
                        newPassword.setErrorText(errorText);
                        newPassword.showSupportText(false);

                    } else {
                        newPassword.showErrorText(false);
                    }
                } else {
                    validatePassword();
                }
            }
        });

        // Same focus pattern as the focus listener, driven by screen-reader focus and debounced by
        // isnewPasswordFoucsDisabledForShortTime.
        ViewCompat.setAccessibilityDelegate(newPassword.getEditext(), new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                if (isnewPasswordFoucsDisabledForShortTime == false) {
                    isnewPasswordFoucsDisabledForShortTime = true;
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            isnewPasswordFoucsDisabledForShortTime = false;
                        }
                    }, waitmillisecond);

                    if (info.isAccessibilityFocused()) {
                        isnewPasswordFirstTimeFocused = true;
                        if (newPassword.getEditext().getText().toString().isEmpty()) {
                            newPassword.showErrorText(true);
                            String errorText = getResources().getString(R.string.create_account_password_support_text);
                            newPassword.setErrorText(errorText);
                            newPassword.showSupportText(false);

                        } else {
                            newPassword.showErrorText(false);
                        }
                    } else {
                        if (isnewPasswordFirstTimeFocused) {
                            validatePassword();
                        }
                    }
                    // The reader gets the text with a space after each character, so it is spoken
                    // one character at a time.
                    if (!newPassword.getTextCustom().isEmpty()) {
                        info.setText(getSpacedNumber(newPassword.getTextCustom()));
                    }
                }
            }
        });

        newPin = (VerizonCustomEditBox) findViewById(R.id.et_new_account_pin);
        newPin.init(m_Context, "pin4_createaccount");
        newPin.setContentDescriptionForLabel(getString(R.string.create_account_pin_label_description));
        // Four digits is also the length that validatePin requires, so a shorter entry fails
        // there.
        newPin.setMaxLength(4);
        newPin.getEditext().setInputType(InputType.TYPE_CLASS_NUMBER);

        newPin.getEditext().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any input hides the PIN error straight away; length and pattern checks wait for
                // focus loss.
                if (!s.toString().isEmpty()) {
                    newPin.showErrorText(false);
                }
            }
        });

        // Empty on focus shows the PIN error message in place of the support text; leaving the
        // field runs validatePin.
        newPin.getEditext().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (newPin.getEditext().getText().toString().isEmpty()) {
                        newPin.showErrorText(true);
                        String pinErrorText = getResources().getString(R.string.create_account_pin_error);
                        newPin.setErrorText(pinErrorText);
                        newPin.showSupportText(false);

                    } else {
                        newPin.showErrorText(false);
                    }
                } else {
                    validatePin();
                }
            }
        });

        // Screen-reader version of the PIN focus handling, debounced by
        // isnewPinFoucsDisabledForShortTime.
        ViewCompat.setAccessibilityDelegate(newPin.getEditext(), new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                if (isnewPinFoucsDisabledForShortTime == false) {
                    isnewPinFoucsDisabledForShortTime = true;
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            isnewPinFoucsDisabledForShortTime = false;
                        }
                    }, waitmillisecond);

                    if (info.isAccessibilityFocused()) {
                        isnewPinFirstTimeFocused = true;
                        if (newPin.getEditext().getText().toString().isEmpty()) {
                            newPin.showErrorText(true);
                            String pinErrorText = getResources().getString(R.string.create_account_pin_error);
                            newPin.setErrorText(pinErrorText);
                            newPin.showSupportText(false);

                        } else {
                            newPin.showErrorText(false);
                        }
                    } else {
                        if (isnewPinFirstTimeFocused) {
                            validatePin();
                        }
                    }
                    // For an empty PIN, the node text is replaced with the default description
                    // stripped of "*", but only when the node already has a description that
                    // differs from the default. A filled PIN is read as spaced digits.
                    if (newPin.getTextCustom().isEmpty()) {
                        if (!(info.getContentDescription() == null || info.getContentDescription().equals(newPin.getDefaultContentDescriptionForInput())))
                            info.setText(newPin.getDefaultContentDescriptionForInput().replaceAll("\\*", ""));
                    } else {
                        info.setText(getSpacedNumber(newPin.getTextCustom()));
                    }
                }
            }
        });

        confirmCheckBox = (CheckBox) findViewById(R.id.confirm_check_box);
        confirmCheckBoxErrorText = (TextView) findViewById(R.id.confirm_check_box_error_text);
        confirmCheckBox.setButtonDrawable(R.drawable.check_box);
        // Swaps the checkbox drawable on every change, and checking the box also clears the terms
        // error that checkForm may have shown.
        confirmCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    confirmCheckBox.setButtonDrawable(R.drawable.ic_checkbox_default_selected);
                    confirmCheckBoxErrorText.setVisibility(View.GONE);
                } else {
                    confirmCheckBox.setButtonDrawable(R.drawable.ic_checkbox_default_unselected);
                }
            }
        });

        // The phone views are bound last, yet onCreate reads them only after initView returns.
        phone_layout = (LinearLayout) findViewById(R.id.phone_layout);
        phoneLayoutTopDivider = (LinearLayout) findViewById(R.id.phone_layout_top_divider);
        phoneLayoutBottomDivider = (LinearLayout) findViewById(R.id.phone_layout_bottom_divider);
        tvPhoneTitle = (TextView) findViewById(R.id.tv_include_phone_title);
        etMin = (EditText) findViewById(R.id.et_include_phone);
        tvMin = (TextView) findViewById(R.id.et_include_phone_available);

        saveInfoBtn = (Button) findViewById(R.id.save_info_btn);
    }

    /**
     * Appends a space after every character: "1234" becomes "1 2 3 4 ", trailing space included;
     * an empty string returns "".
     */
    private String getSpacedNumber(String pin) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < pin.length(); i++) {
            result.append(pin.charAt(i));
            result.append(" ");
        }
        return result.toString();
    }

    /**
     * Fails when the raw edit text does not match checkEmailCorrect. The message is then set only
     * if getTextCustom also fails: an empty value gets the missing-email text, and anything else
     * gets the format text.
     */
    private boolean validateEmail(){
        boolean valid = true;
        if (!checkEmailCorrect(newEmail.getEditext().getText().toString())){
            String email = newEmail.getTextCustom();
            if (!checkEmailCorrect(email)) {
                String error = email.isEmpty() ? getResources().getString(R.string.create_account_email_error) : getResources().getString(R.string.create_account_email_validation_error);
                newEmail.setErrorText(error);
                newEmail.showErrorText(true);
            }
            valid = false;
        } else {
            newEmail.showErrorText(false);
        }
        return valid;
    }

    /**
     * The password rule itself lives in CommonUIUtilities.isValidPassword. An empty field gets the
     * password error text, and a non-empty invalid one gets the support text as its error.
     */
    private boolean validatePassword(){
        boolean valid = true;
        if (!CommonUIUtilities.isValidPassword(newPassword.getEditext().getText().toString())){
            String errorText;
            if (newPassword.getEditext().getText().toString().isEmpty()) {
                errorText = getResources().getString(R.string.create_account_password_error);
            } else {
                errorText = getResources().getString(R.string.create_account_password_support_text);
            }
            newPassword.showErrorText(true);
            newPassword.setErrorText(errorText);
            newPassword.showSupportText(false);
            valid = false;
        } else {
            newPassword.showErrorText(false);
        }
        return valid;
    }

    /**
     * Fails on an empty PIN, on fewer than 4 characters after trimming, or when
     * checkConsecutiveAndUniqueNumbers flags it. An empty PIN gets the 4-digit message and the
     * other cases get the general PIN message.
     */
    private boolean validatePin(){
        if (newPin.getEditext().getText().toString().equals("")
                ||newPin.getEditext().getText().toString().trim().length()<4||checkConsecutiveAndUniqueNumbers(newPin.getEditext().getText().toString())) {
            String securityCodeErrorText;
            if (newPin.getEditext().getText().toString().isEmpty()) {
                securityCodeErrorText = getResources().getString(R.string.create_account_4digit_pin_error);
            } else {
                securityCodeErrorText = getResources().getString(R.string.create_account_pin_error);
            }
            newPin.showErrorText(true);
            newPin.setErrorText(securityCodeErrorText);
            return false;
        }
        newPin.showErrorText(false);
        return true;
    }

    /**
     * Returns true for a weak PIN. An empty string returns true, as does a string of one repeated
     * character or a string with exactly three +1 or three -1 steps. So "1111", "1234" and "4321"
     * are weak, while "1235" (two steps) and "1357" are not.
     */
    public boolean checkConsecutiveAndUniqueNumbers(String pin) {
        boolean consecutiveAndUniqueNumbers = true;
        if (!TextUtils.isEmpty(pin)) {
            List<Character> charList = new ArrayList<Character>();
            for(char c : pin.toCharArray()){
                charList.add(c);
            }
            Set<Character> uniqueNumberS = new HashSet<Character>(charList);
            int inc = 0, dec = 0;
            char[] numCharArr = pin.toCharArray();
            int len = numCharArr.length;
            int[] numArr = new int[len];
            for (int i = 0; i < pin.length(); i++) {
                // Subtracting 48, the code of '0', turns each digit character into its value, e.g.
                // '7' becomes 7.
                numArr[i] = (int) pin.charAt(i) - 48;
            }
            for (int i = 0; i < len - 1; i++) {
                if (numArr[i + 1] - numArr[i] == 1) {
                    inc = inc + 1;
                }
                if (numArr[i] - numArr[i + 1] == 1) {
                    dec = dec + 1;
                }
            }
            // For a 4-digit PIN there are exactly three adjacent pairs, so inc == 3 means the
            // whole PIN climbs by one and dec == 3 means it falls by one.
            if(uniqueNumberS.size() == 1 || inc == 3 || dec == 3){
                consecutiveAndUniqueNumbers = true;
            } else {
                consecutiveAndUniqueNumbers = false;
            }
        }
        return consecutiveAndUniqueNumbers;
    }

    /**
     * Every check always runs so every error becomes visible; the PIN is checked only while its
     * field is shown. Only the first failure is
     * announced to accessibility, in the order email, password, PIN, checkbox. Returns true when
     * nothing failed.
     */
    public boolean checkForm() {
        // Also works as an "already announced" marker, so later failures still show their errors
        // but do not compete for the screen reader.
        boolean formIssues = false;

        if (!validateEmail()){
            formIssues = true;
            newEmail.announceErrorOnEdittext();
        }

        if (!validatePassword()){
            if (!formIssues) {
                formIssues = true;
                newPassword.announceErrorOnEdittext();
            }
        }

        // A PIN hidden by "securityPinCheck" is skipped entirely, so it cannot block the form.
        if (newPin.getVisibility() == View.VISIBLE && !validatePin()){
            if (!formIssues) {
                formIssues = true;
                newPin.announceErrorOnEdittext();
            }
        }

        // The error drawable set here stays until the user checks the box, when the change
        // listener swaps in the selected drawable.
        if (!confirmCheckBox.isChecked()) {
            confirmCheckBoxErrorText.setVisibility(View.VISIBLE);
            confirmCheckBox.setButtonDrawable(R.drawable.ic_error_check_box);
            if (!formIssues) {
                formIssues = true;
                announceTermCondError();
            }
        }


        return !formIssues;
    }


    private void announceTermCondError() {
        // Prefers the error view's content description and falls back to its visible text for the
        // spoken announcement.
        CharSequence error = confirmCheckBoxErrorText.getContentDescription() == null ? confirmCheckBoxErrorText.getText() : confirmCheckBoxErrorText.getContentDescription();

        String errorString = error.toString();
        CommonUIUtilities.fireAccessibilityEvent(m_Context, errorString);
        // Accessibility focus moves to the checkbox 4000 ms after the announcement is fired.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                CommonUIUtilities.setAccessiblityFocus(m_Context, confirmCheckBox);

            }
        }, 4000);

    }

    boolean checkEmailCorrect(String email) {
        Pattern pattern = Pattern.compile(".+@.+\\..+");
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * esn, sim and zipCode come from the fields filled in onCreate, not from parameters. Priority
     * 50 and a null retry policy mean a failed request is reported once, without retries.
     */
    public void performCreateAccountRequest(int account_id, String cur_email, String min, String password, String dob, String securityPin, String str_min) {
        tfLogger.add(getClass().toString(), "performCreateAccountRequest", " ");
        pd = new CustomProgressView(this, true);
        pd.startCustomProgressDialog();

        CreateAccountRequest request = new CreateAccountRequest(account_id, cur_email, min, esn, sim, zipCode, password, dob, securityPin,
                str_min);
        request.setPriority(50);
        request.setRetryPolicy(null);// disable retry
        // A new CreateAccountListener is created for each call; it is an inner class, so it reads
        // this activity's pd and cur_email when the reply arrives.
        MyApplication
                .getInstance()
                .getSpiceManager()
                .execute(
                        request,
                        new CreateAccountListener());
    }
    /** Menu Inflater will be called every time when the invalidateOptionsMenu is called */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are added here; returning true still lets the base class's menu show.
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * The account was created and its tokens stored: says so, then returns the result to the
     * caller that asked for one or goes home.
     */
    public static void onNewAccountCreated(BaseUIActivity activity, String email) {
        // The user name is set here as well as in the listener, so callers that go through
        // onNewAccountCreatedHandler also record it.
        GlobalLibraryValues.setUserName(email);
        String alertTitle = activity.getResources().getString(R.string.great_news);
        // The body text depends on whether GlobalOauthValues reports a logged-in state at the
        // moment the dialog is built.
        String alertBody = GlobalOauthValues.isLoggedIn() ? activity.getResources().getString(R.string.alertCreatedAccountLoggedIn) : activity.getResources().getString(R.string.alertCreatedAccount);
        String rightButtonText = activity.getResources().getString(R.string.continue_button);

        int alertImage = R.drawable.ic_succes_ic_eligibility;
        Drawable dialogImage2 = ContextCompat.getDrawable(activity, alertImage);

        // Only the title, body, right button text and image are given; every other slot is null,
        // false or -1.
        final CustomDialogFragment alertBox = new CustomDialogFragment(alertTitle, alertBody,
                null, false,
                null, null,
                null, null,
                null, false,
                null, null,
                null, null,
                rightButtonText, null,
                null,
                dialogImage2,
                null,
                null,
                null,
                -1);

        // Not cancelable, so the user must press a dialog button to leave it.
        alertBox.setCancelable(false);
        alertBox.setCustomDialogFragmentListener(new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override
            public void onDialogRightPositiveClick(DialogFragment dialog) {
                // This static method takes any BaseUIActivity; the return-result path applies only
                // when the activity is a CreateNewAccountActivity whose isReturnResult is set.
                CreateNewAccountActivity createActivity = activity instanceof CreateNewAccountActivity
                        ? (CreateNewAccountActivity) activity : null;
                if (createActivity != null && createActivity.isReturnResult) {
                    // In the email validation flow the caller gets RESULT_OK, with its request
                    // code and 81 in the extras; otherwise 81 is the result code itself.
                    if (createActivity.validateEmailFlow){
                        Intent intent = new Intent();
                        intent.putExtra("IntentRequestCode", createActivity.intentRequestCode);
                        intent.putExtra("IntentResultCode", 81);
                        activity.setResult(Activity.RESULT_OK, intent);
                    } else {
                        activity.setResult(81, null);
                    }
                    activity.finish();
                } else {
                    // Without a result to return, HomeActivity is started and the dialog
                    // dismissed; this activity is not finished on this path.
                    Intent intentForgot = new Intent(
                            activity,
                            HomeActivity.class);
                    activity.startActivity(intentForgot);
                    alertBox.dismiss();
                }
            }

            @Override
            public void onDialogLeftNegativeClick(DialogFragment dialog) {
                alertBox.dismiss();
            }
        });
        alertBox.show(activity.getSupportFragmentManager(), null);
    }

    @Override
    public void onNewAccountCreatedHandler(String email) {
        onNewAccountCreated(this, email);
    }

    private class CreateAccountListener implements RequestListener<String> {

        @Override
        public void onRequestFailure(SpiceException e) {
            // Stops the progress view first, so it does not stay on screen behind the error
            // dialog.
            pd.stopCustomProgressDialog();
            tfLogger.add(getClass().toString(),
                    "onRequestFailure", e.toString());
            // Network-level failures are logged under the same service-failure event name as
            // server error codes.
            MyAccountFirebaseLogs.setEventLogs("Create_Account_Failed_Service", "", "", "");
            requestFailureExceptionCheck(e);
            doNothingErrorDialog(90015);
            requestFailureExceptionCheck(e);
        }

        @Override
        public void onRequestSuccess(String resultData) {
            pd.stopCustomProgressDialog();
            String resultString = resultData;
            // A null body is shown with its own error code instead of being parsed.
            if (resultString == null) {
                tfLogger.add(getClass().toString(),
                        "onRequestSuccess", "\n  Service Response = null");
                doNothingErrorDialog(90014);
            } else {
                // the response carries access and refresh tokens, so its body is not logged
                tfLogger.add(getClass().toString(),
                        "onRequestSuccess", "\n  Service Response received");

                ObjectMapper mapper = new ObjectMapper();
                // Fields in the JSON that ResponseCreateAccount does not declare are ignored
                // instead of failing the parse.
                mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                try {
                    ResponseCreateAccount response = mapper.readValue(
                            resultString, ResponseCreateAccount.class);
                    // A non-SUCCESS reply shows the server's description with its numeric code. A
                    // responseCode that is not an integer makes parseInt throw into the catch
                    // block below.
                    if (!response.getCommon().getResponseType()
                            .equals(ResponseStatus.SUCCESS)) {
                        int errCode = Integer.parseInt(response.getCommon().getResponseCode());
                        doNothingErrorDialog(errCode,response.getCommon().getResponseDescription());
                        // Codes 10300 and 20100 are logged as validation failures; 10400, 10402
                        // and any other code are logged as service failures.
                        switch(errCode){
                            case 10300:
                                MyAccountFirebaseLogs.setEventLogs("Create_Account_Failed_Validation", String.valueOf(errCode), "", "");
                                break;
                            case 10400:
                                MyAccountFirebaseLogs.setEventLogs("Create_Account_Failed_Service", String.valueOf(errCode), "", "");
                                break;
                            case 10402:
                                MyAccountFirebaseLogs.setEventLogs("Create_Account_Failed_Service", String.valueOf(errCode), "", "");
                                break;
                            case 20100:
                                MyAccountFirebaseLogs.setEventLogs("Create_Account_Failed_Validation", String.valueOf(errCode), "", "");
                                break;
                            default:
                                MyAccountFirebaseLogs.setEventLogs("Create_Account_Failed_Service", String.valueOf(errCode), "", "");
                        }
                    } else {
                        MyAccountFirebaseLogs.setEventLogs("Create_Account_Successful", "", "", "");
                        response.validateCreateAccountData();
                        GlobalLibraryValues.setUserName(cur_email);

                        // Adds an "ACCOUNT_CREATED" tag to this device's Urban Airship channel.
                        UAirship.shared().getChannel().editTags().addTag("ACCOUNT_CREATED").apply();

                        // Tokens are stored only when both the account id and the access token are
                        // non-null and non-empty; otherwise only a "No Token Returned" event is
                        // logged.
                        if (response.getResponse().getAccountId()!= null &&
                                !response.getResponse().getAccountId().isEmpty() &&
                                response.getResponse().getAccessToken()!=null &&
                                !response.getResponse().getAccessToken().isEmpty()){
                            GlobalLibraryValues.setUserName(cur_email);
                            GlobalOauthValues.setAuthTokenROorCCP(response.getResponse().getAccessToken());
                            GlobalOauthValues.setRefreshTokenROorCCP(response.getResponse().getRefreshToken());
                            // expiresIn is parsed with Integer.parseInt, so a non-numeric value
                            // throws into the catch block before onNewAccountCreated runs.
                            GlobalOauthValues.setExpiryROorCCP(Integer.parseInt(response.getResponse().getExpiresIn()));
                            GlobalOauthValues.setAccountId(response.getResponse().getAccountId());
                            GlobalLibraryValues.setResetNotifications(true);
                        } else {
                            MyAccountFirebaseLogs.setEventLogs("Create Account Login failed", "No Token Returned", "", "");
                        }

                        // Reached whether or not tokens were stored, so the success dialog shows
                        // in both cases.
                        onNewAccountCreated(CreateNewAccountActivity.this, cur_email);
                    }
                } catch (Exception e) {
                    tfLogger.add(getClass().toString(),
                            "onRequestSuccess", e.toString());
                    MyAccountFirebaseLogs.setEventLogs("Create_Account_Failed_Service","EXCEPTION   "+e, "", "");
                    doNothingErrorDialog(90014);//UnParsable Service Response
                    MyAccountFirebaseLogs.crashlyticsSetString(getClass().toString(),e.toString());
                    APILogger.logException(resultString,e,getClass().toString());
                    MyAccountFirebaseLogs.crashlyticsLogException(e);
                }
            }
        }
    }
}
