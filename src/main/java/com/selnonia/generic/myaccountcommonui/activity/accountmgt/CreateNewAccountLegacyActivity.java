/*
 * Runs an account-creation form: it reads optional account, device and prefill values from the
 * launching intent, then builds an email field, a password field, a four-digit PIN field, a terms
 * checkbox and a phone section, and checks each field when focus or accessibility focus leaves it.
 * On save, checkForm runs the validators; if they pass, performCreateAccountRequest sends a
 * CreateAccountRequest through the application's SpiceManager, and CreateAccountListener handles
 * the reply. A successful reply stores the user name and OAuth tokens in global values, may open
 * email verification, and shows a dialog that either returns a result code to the caller or opens
 * HomeActivity. initView must run before onCreate reads the details bundle, because the bundle
 * handling writes into the views it binds.
 */
package com.selnonia.generic.myaccountcommonui.activity.accountmgt;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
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
import com.urbanairship.Airship;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Screen state lives in fields shared by onCreate, the view listeners and the network callback, so
 * a value set in one, such as securityCode or cur_email, is what the others later read.
 */
public class CreateNewAccountLegacyActivity extends BaseUIActivity {

    /**
     * Custom edit boxes whose inner EditText, reached through getEditext(), holds the typed value
     * that the validators and the save handler read.
     */
    private VerizonCustomEditBox newEmail, newPassword, newPin;
    private CheckBox confirmCheckBox;
    /**
     * A new progress dialog is created for each request; both listener callbacks stop it.
     */
    private CustomProgressView pd;
    private EditText etMin;
    private TextView tvMin;
    private TextView tvPhoneTitle;
    private LinearLayout phone_layout, phoneLayoutTopDivider, phoneLayoutBottomDivider;
    /**
     * Defaults for keys missing from the details bundle: account_id "-1" is parsed to the integer
     * -1 by performCreateAccountRequest, and an empty min means the user types a number into
     * etMin.
     */
    private String account_id = "-1", cur_email = "", min = "", esn = "", sim = "", zipCode = "", password = "";
    private String dob_string = "", securityCode = "";
    private Button saveInfoBtn;
    private boolean isShowContactNumber = false;
    private Context mContext;
    /**
     * isReturnResult decides, in the success dialog, between handing a result back to the caller
     * and opening HomeActivity; validateEmailFlow picks the RESULT_OK form of that result and adds
     * a spoken label for a prefilled email.
     */
    private boolean isReturnResult, validateEmailFlow;
    private Bundle bundle;
    private boolean flag4 = false;
    private boolean flag5 = false;
    /**
     * Request code from the launching intent, echoed back in the result extras on the
     * validateEmailFlow path.
     */
    private int intentRequestCode = 0;
    /**
     * Set when the intent carries a REAL_EMAIL_NULL_PASSWORD extra of any value; it selects the
     * masked email setup, makes validateEmail pass at once, and lets the email returned by the
     * service become the user name.
     */
    private boolean isRealEmailNullPassword = false;
    /**
     * Dialog listener that dismisses the dialog on the right button and ignores the left one.
     */
    private static CustomDialogFragment.CustomDialogFragmentListener mDoNothingListener = new CustomDialogFragment.CustomDialogFragmentListener() {
        @Override
        public void onDialogRightPositiveClick(DialogFragment dialog) {
            dialog.dismiss();
        }

        @Override
        public void onDialogLeftNegativeClick(DialogFragment dialog) {

        }
    };
    DatePickerDialog dialog;

    TextView confirmCheckBoxErrorText;

    /**
     * State for the accessibility delegates: a FirstTimeFocused flag records that its field has
     * held accessibility focus, so losing focus later runs validation, and a
     * FoucsDisabledForShortTime flag gates repeated node-info callbacks.
     */
    boolean isnewEmailFirstTimeFocused = false;
    boolean isnewPinFirstTimeFocused = false;
    boolean isnewPasswordFirstTimeFocused = false;
    boolean isnewEmailFoucsDisabledForShortTime = false;
    boolean isnewPinFoucsDisabledForShortTime = false;
    boolean isnewPasswordFoucsDisabledForShortTime = false;
    /**
     * Length in milliseconds of each delegate's gate window; further
     * onInitializeAccessibilityNodeInfo calls for the same field within it are ignored.
     */
    long waitmillisecond = 100;
    private TextView tvSecurityPin;
    private String emailId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_create_new_account);
        // Every extra is optional; without extras all flags stay false, bundle stays null and the
        // form starts empty.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isReturnResult = extras.getBoolean("Retrun_result", false);
            isShowContactNumber = extras.getBoolean("create_show_contact_number", false);
            bundle = extras.getBundle("Details Bundle");
            validateEmailFlow = extras.getBoolean("VALIDATE_EMAIL_IN_PASSWORD", false);
            intentRequestCode = getIntent().getIntExtra("IntentRequestCode", 0);
            String maskedEmail = extras.getString("REAL_EMAIL_NULL_PASSWORD");
            isRealEmailNullPassword = maskedEmail != null;
        }
        initView();
        setActionBarToolBar(getResources().getString(R.string.create_account_title));
        if (bundle != null) {
            if (bundle.containsKey("accountID")) {
                account_id = bundle.getString("accountID");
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
            // With securityPinCheck present, the PIN is neither shown nor validated and
            // securityCode stays null for the request, because the save handler and checkForm test
            // the same key.
            if (bundle.containsKey("securityPinCheck")) {
                securityCode = null;
                // tvSecurityPin is never bound to a view in this screen
                if (tvSecurityPin != null) {
                    tvSecurityPin.setVisibility(View.GONE);
                }
                newPin.setVisibility(View.GONE);
            }
            if (bundle.containsKey("email")) {
                newEmail.setLabel(bundle.getString("email"));
            }
            // A supplied username prefills the email field and locks it with a gray background;
            // checkForm still validates it on save.
            if (bundle.containsKey("username")) {
                emailId = bundle.getString("username");
                newEmail.getEditext().setText(emailId);
                newEmail.getEditext().setEnabled(false);
                newEmail.disableEdiText(true);
                newEmail.getEditext().setBackground(ContextCompat.getDrawable(this, R.drawable.edittext_background_selector_gray));
                if (validateEmailFlow) {
                    newEmail.setContentDescriptionForLabel(getString(R.string.email));
                }
            }
        }

        // A known min is shown read-only: ten digits such as 5551234567 display as (555)123-4567,
        // any other length displays an empty string, and the raw min still goes into the request.
        if (!min.isEmpty()) {
            tvPhoneTitle.setText(getResources().getString(R.string.phone_title));
            etMin.setVisibility(View.GONE);
            String displayMin = "";
            if (min.length() == 10) {
                String phone3 = min.substring(0, 3);
                String phone4 = min.substring(3, 6);
                String phone5 = min.substring(6);
                displayMin = "(" + phone3 + ")" + phone4 + "-" + phone5;
            }
            tvMin.setText(displayMin);
            tvMin.setTypeface(tvMin.getTypeface(), Typeface.BOLD);
        } else {
            // With no known min, the editable etMin is shown only when the caller asks for a
            // contact number; otherwise the phone section and its dividers are hidden and etMin
            // stays empty.
            if (isShowContactNumber) {
                tvPhoneTitle.setText(getResources().getString(R.string.contact_number_title));
                tvMin.setVisibility(View.GONE);
            } else {
                phone_layout.setVisibility(View.GONE);
                phoneLayoutTopDivider.setVisibility(View.GONE);
                phoneLayoutBottomDivider.setVisibility(View.GONE);
            }
        }


        // Formats typed digits as (XXX)XXX-XXXX by inserting a separator when the length reaches
        // 1, 5 or 9: typing 5, 5, 5, 1 gives (555 and then (5551, which becomes (555)1, and at
        // nine characters (555)1234 becomes (555)123-4. Each setText re-enters this callback at
        // length 2, 6 or 10, which no branch matches, so the nesting stops after one level.
        etMin.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Thirteen characters fit exactly one formatted ten-digit number, (555)123-4567.
                etMin.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
                String editEtMin = etMin.getText().toString();
                int countEtMin = etMin.getText().length();
                if ((countEtMin == 1) && (editEtMin.charAt(0) != '(')) {
                    editEtMin = "(" + editEtMin;
                    etMin.setText(editEtMin);
                    // setText replaces the whole content, so the cursor is put back after the new
                    // text to keep typing at the end.
                    etMin.setSelection(etMin.getText().length());
                }

                if ((countEtMin == 5) && editEtMin.charAt(4) != ')') {
                    editEtMin = editEtMin.substring(0, 4) + ")" + editEtMin.substring(4);
                    etMin.setText(editEtMin);
                    etMin.setSelection(etMin.getText().length());
                }
                if ((countEtMin == 9) && editEtMin.charAt(8) != '-') {
                    editEtMin = editEtMin.substring(0, 8) + "-" + editEtMin.substring(8);
                    etMin.setText(editEtMin);
                    etMin.setSelection(etMin.getText().length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Reads every field first and then runs checkForm; the request goes out only when no field
        // fails.
        saveInfoBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String allEtMin = "";
                ArrayList<String> min_array = new ArrayList<>();
                // Removes only the separators the formatter inserts, so (555)123-4567 becomes
                // 5551234567 and other characters pass through unchanged; an empty field gives an
                // empty string.
                if (min.isEmpty()) {
                    for (int k = 0; k < etMin.getText().toString().length(); k++) {
                        min_array.add(String.valueOf(etMin.getText().toString().charAt(k)));
                    }
                    for (int j = 0; j < min_array.size(); j++) {
                        if (min_array.get(j).equals("(")) {
                            min_array.set(j, min_array.get(j).replace("(", ""));
                        }
                        if (min_array.get(j).equals(")")) {
                            min_array.set(j, min_array.get(j).replace(")", ""));
                        }
                        if (min_array.get(j).equals("-")) {
                            min_array.set(j, min_array.get(j).replace("-", ""));
                        }
                    }
                    String[] result = min_array.toArray(new String[min_array.size()]);
                    StringBuffer sb = new StringBuffer();
                    for (String s : result) {
                        sb.append(s);
                    }
                    allEtMin = sb.toString();
                } else {
                    // A min from the bundle is sent both as min and as allEtMin.
                    allEtMin = min;
                }
                cur_email = newEmail.getEditext().getText().toString();
                password = newPassword.getEditext().getText().toString();
                // The PIN is read only when the PIN field is in use, matching the securityPinCheck
                // test in onCreate and checkForm.
                if (bundle != null) {
                    if (!(bundle.containsKey("securityPinCheck"))) {
                        securityCode = newPin.getEditext().getText().toString();
                    }
                } else {
                    securityCode = newPin.getEditext().getText().toString();
                }
                // The form has no birth-date input, so the same fixed date string is sent on every
                // save.
                dob_string = "01-01-1900";
                if (checkForm()) {
                    MyAccountFirebaseLogs.setEventLogs("Create_Account_Started", "", "", "");
                    // Uses the eight-argument overload with true, so a successful creation with a
                    // non-blank email opens VerifyEmailActivity.
                    performCreateAccountRequest(account_id, cur_email, min, password, dob_string, securityCode, allEtMin, true);
                }
            }
        });

    }

    /**
     * Binds the widgets and wires each text field's listeners; it reads isRealEmailNullPassword,
     * which onCreate sets from the intent before calling it.
     */
    private void initView() {
        newEmail = findViewById(R.id.et_new_account_email);

        // The masked setup gets no custom label description or error text here.
        if (isRealEmailNullPassword) {
            newEmail.init(mContext, "maskedemail_createaccount");
        } else {
            newEmail.init(mContext, "email_createaccount");
            newEmail.setContentDescriptionForLabel(getString(R.string.create_account_email_label_description));
            newEmail.setErrorText(getResources().getString(R.string.create_account_email_error));
        }
        newEmail.setFocusable(true);
        newEmail.getEditext().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Hides the email error while the field is being edited and validates when focus leaves,
        // so an error appears only after the user moves on.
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
        // A screen reader can trigger onInitializeAccessibilityNodeInfo many times for one field;
        // the flag lets only the first call in each waitmillisecond window act, and the posted
        // Runnable reopens the gate.
        ViewCompat.setAccessibilityDelegate(newEmail.getEditext(), new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                if (!isnewEmailFoucsDisabledForShortTime) {
                    isnewEmailFoucsDisabledForShortTime = true;
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isnewEmailFoucsDisabledForShortTime = false;

                        }
                    }, waitmillisecond);

                    // Gaining accessibility focus clears the error; losing it validates only if
                    // the field was focused before, so a field the reader merely passes over shows
                    // no error.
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
        newPassword = findViewById(R.id.et_new_account_password);
        newPassword.init(mContext, "password_createaccount");
        newPassword.setSupportText(getString(R.string.create_account_password_support_text));
        newPassword.setErrorText(getResources().getString(R.string.create_account_password_error));
        newPassword.setContentDescriptionForLabel(getString(R.string.create_account_password_label_description));
        newPassword.getEditext().addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Any typed character hides the password error; it returns only through the focus and
            // validation paths.
            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty())
                    newPassword.showErrorText(false);
            }
        });

        newPassword.getEditext().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing an empty password puts the support text in the error slot and hides the
                // separate support line, so the rules show before typing.
                if (hasFocus) {
                    if (newPassword.getEditext().getText().toString().isEmpty()) {
                        String errorMessage = getResources().getString(R.string.create_account_password_support_text);
                        newPassword.showErrorText(true);
                        newPassword.setErrorText(errorMessage);
                        newPassword.showSupportText(false);
                    } else {
                        newPassword.showErrorText(false);
                    }
                } else {
                    validatePassword();
                }
            }
        });

        // Same gating and focus logic as the email delegate, with the password's own empty-field
        // message.
        ViewCompat.setAccessibilityDelegate(newPassword.getEditext(), new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                if (!isnewPasswordFoucsDisabledForShortTime) {
                    isnewPasswordFoucsDisabledForShortTime = true;
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isnewPasswordFoucsDisabledForShortTime = false;
                        }
                    }, waitmillisecond);
                    if (info.isAccessibilityFocused()) {
                        isnewPasswordFirstTimeFocused = true;
                        if (newPassword.getEditext().getText().toString().isEmpty()) {
                            String errorMessage = getResources().getString(R.string.create_account_password_support_text);
                            newPassword.showErrorText(true);
                            newPassword.setErrorText(errorMessage);
                            newPassword.showSupportText(false);
                        } else {
                            newPassword.showErrorText(false);
                        }
                    } else {
                        if (isnewPasswordFirstTimeFocused) {
                            validatePassword();
                        }
                    }

                    // Replaces the node text with the getTextCustom text spaced per character so a
                    // screen reader reads it character by character: abc1 becomes "a b c 1 ".
                    if (!newPassword.getTextCustom().isEmpty()) {
                        String getCotentDescription = newPassword.getTextCustom();
                        String editedcontent = getSpacedNumber(getCotentDescription);
                        info.setText(editedcontent);
                    }
                }
            }
        });


        newPin = findViewById(R.id.et_new_account_pin);

        // A numeric input type and a maximum length of 4 are set here; validatePin still checks
        // length, repetition and runs.
        newPin.init(mContext, "pin4_createaccount");
        newPin.setContentDescriptionForLabel(getString(R.string.create_account_pin_label_description));
        newPin.setMaxLength(4);
        newPin.getEditext().setInputType(InputType.TYPE_CLASS_NUMBER);
        newPin.getEditext().addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty())
                    newPin.showErrorText(false);
            }
        });
        // Same pattern as the password field: an empty PIN shows its error text when focused, and
        // leaving the field validates it.
        newPin.getEditext().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (newPin.getEditext().getText().toString().isEmpty()) {
                        String errorMessage = getResources().getString(R.string.create_account_pin_error);
                        newPin.showErrorText(true);
                        newPin.setErrorText(errorMessage);
                        newPin.showSupportText(false);
                    } else {
                        newPin.showErrorText(false);
                    }
                } else {
                    validatePin();
                }
            }
        });

        // Same gating as the other delegates, plus the PIN-specific node text below.
        ViewCompat.setAccessibilityDelegate(newPin.getEditext(), new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                if (!isnewPinFoucsDisabledForShortTime) {
                    isnewPinFoucsDisabledForShortTime = true;
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isnewPinFoucsDisabledForShortTime = false;
                        }
                    }, waitmillisecond);

                    if (info.isAccessibilityFocused()) {
                        isnewPinFirstTimeFocused = true;
                        if (newPin.getEditext().getText().toString().isEmpty()) {
                            String errorMessage = getResources().getString(R.string.create_account_pin_error);
                            newPin.showErrorText(true);
                            newPin.setErrorText(errorMessage);
                            newPin.showSupportText(false);
                        } else {
                            newPin.showErrorText(false);
                        }
                    } else {
                        if (isnewPinFirstTimeFocused) {
                            validatePin();
                        }
                    }
                    // With text present the node reads it digit by digit, so 4821 becomes "4 8 2 1
                    // "; with an empty field whose node description differs from the default input
                    // description, that default description with every asterisk removed becomes
                    // the node text.
                    if (!newPin.getTextCustom().isEmpty()) {
                        String getCotentDescription = newPin.getTextCustom();
                        String editedcontent = getSpacedNumber(getCotentDescription);
                        info.setText(editedcontent);
                    } else {
                        if (info.getContentDescription() != null) {
                            if (!info.getContentDescription().equals(newPin.getDefaultContentDescriptionForInput())) {
                                String editedcontent = newPin.getDefaultContentDescriptionForInput().replaceAll("\\*", "");
                                info.setText(editedcontent);
                            }
                        }
                    }
                }
            }
        });

        confirmCheckBox = findViewById(R.id.confirm_check_box);
        confirmCheckBoxErrorText = findViewById(R.id.confirm_check_box_error_text);
        confirmCheckBox.setButtonDrawable(R.drawable.check_box);
        // Unticking only swaps the drawable; ticking also hides the error text that checkForm
        // shows.
        confirmCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    confirmCheckBox.setButtonDrawable(R.drawable.ic_checkbox_default_selected);
                    confirmCheckBoxErrorText.setVisibility(View.GONE);
                } else {
                    confirmCheckBox.setButtonDrawable(R.drawable.ic_checkbox_default_unselected);
                }
            }
        });

        // These views are bound last, but onCreate uses them only after initView returns.
        phone_layout = findViewById(R.id.phone_layout);
        phoneLayoutTopDivider = findViewById(R.id.phone_layout_top_divider);
        phoneLayoutBottomDivider = findViewById(R.id.phone_layout_bottom_divider);
        tvPhoneTitle = findViewById(R.id.tv_include_phone_title);
        etMin = findViewById(R.id.et_include_phone);
        tvMin = findViewById(R.id.et_include_phone_available);
        saveInfoBtn = findViewById(R.id.save_info_btn);
    }

    /**
     * Appends a space after every character, so 1234 becomes "1 2 3 4 " with a trailing space; an
     * empty string stays empty.
     */
    private String getSpacedNumber(String num) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < num.length(); i++) {
            sb.append(num.charAt(i)).append(" ");
        }
        return sb.toString();
    }

    /**
     * Back ends the screen with result code 83 and no data, distinct from the code 81 set by the
     * success dialog.
     */
    @Override
    public void onBackPressed() {
        setResult(83, null);
        finish();
    }

    /**
     * Returns true at once in the masked-email flow. Otherwise the edit text is checked with
     * checkEmailCorrect; when it fails, the getTextCustom text is checked too and an error is
     * shown only if that also fails, empty text getting the required-field message and other text
     * the format message. The method returns false whenever the edit text itself fails.
     */
    private boolean validateEmail() {

        if (!isRealEmailNullPassword) {
            if (!checkEmailCorrect(newEmail.getEditext().getText().toString())) {
                String secondaryEmail = newEmail.getTextCustom();
                if (!checkEmailCorrect(secondaryEmail)) {
                    String errorMessage;
                    if (secondaryEmail.isEmpty()) {
                        errorMessage = getResources().getString(R.string.create_account_email_error);
                    } else {
                        errorMessage = getResources().getString(R.string.create_account_email_validation_error);
                    }
                    newEmail.setErrorText(errorMessage);
                    newEmail.showErrorText(true);
                }
                return false;
            } else {
                newEmail.showErrorText(false);
                return true;
            }
        }

        return true;
    }

    /**
     * The password rule itself is CommonUIUtilities.isValidPassword; on failure an empty field
     * gets the required-field message and a filled one gets the support text as its error, with
     * the separate support line hidden.
     */
    private boolean validatePassword() {
        if (!CommonUIUtilities.isValidPassword(newPassword.getEditext().getText().toString())) {
            String errorMessage;
            if (newPassword.getEditext().getText().toString().isEmpty()) {
                errorMessage = getResources().getString(R.string.create_account_password_error);
            } else {
                errorMessage = getResources().getString(R.string.create_account_password_support_text);
            }
            newPassword.showErrorText(true);
            newPassword.setErrorText(errorMessage);
            newPassword.showSupportText(false);
            return false;
        }
        newPassword.showErrorText(false);
        return true;
    }

    /**
     * Rejects a PIN that is empty, shorter than four characters after trimming, or flagged by
     * checkConsecutiveAndUniqueNumbers; only the empty case gets the four-digit message, every
     * other failure the general PIN error.
     */
    private boolean validatePin() {
        if (newPin.getEditext().getText().toString().equals("") || newPin.getEditext().getText().toString().trim().length() < 4 ||
                checkConsecutiveAndUniqueNumbers(newPin.getEditext().getText().toString())) {
            String errorMessage;
            if (newPin.getEditext().getText().toString().isEmpty()) {
                errorMessage = getResources().getString(R.string.create_account_4digit_pin_error);
            } else {
                errorMessage = getResources().getString(R.string.create_account_pin_error);
            }
            newPin.showErrorText(true);
            newPin.setErrorText(errorMessage);
            return false;
        }
        newPin.showErrorText(false);
        return true;
    }

    /**
     * Returns true, meaning reject, for an empty string, for all-identical characters, or when
     * exactly three adjacent pairs rise by one or exactly three fall by one. For four digits, 1111
     * (one unique digit), 1234 (three rises) and 9876 (three falls) are rejected, while 1357 (no
     * steps) and 1232 (two rises, one fall) pass.
     */
    public boolean checkConsecutiveAndUniqueNumbers(String s) {
        if (!TextUtils.isEmpty(s)) {
            List<Character> mainArrayList = new ArrayList<Character>();
            char[] charArray = s.toCharArray();
            for (char c : charArray) {
                mainArrayList.add(c);
            }
            Set<Character> unique = new HashSet<Character>(mainArrayList);
            int unique_length = unique.size();
            int length = s.length();
            int[] intArray = new int[length];
            int increment = 0;
            int decrement = 0;

            for (int counter = 0; counter < s.length(); counter++) {
                // Each character becomes its digit value by subtracting '0'; the comparisons below
                // work on these values.
                intArray[counter] = s.charAt(counter) - '0';
            }

            for (int i = 0; i < length - 1; i++) {
                if (intArray[i + 1] - intArray[i] == 1) {
                    increment++;
                }
                if (intArray[i] - intArray[i + 1] == 1) {
                    decrement++;
                }
            }
            if ((unique_length == 1 || increment == 3 || decrement == 3)) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }


    /**
     * Every validator runs (the PIN one only when the PIN field is in use), so all failing fields
     * show their error, but only the first failure in
     * the order email, password, PIN, checkbox is announced to accessibility services.
     */
    public boolean checkForm() {
        boolean hasErrors = false;
        if (!validateEmail()) {
            hasErrors = true;
            newEmail.announceErrorOnEdittext();
        }

        if (!validatePassword()) {
            if (!hasErrors) {
                hasErrors = true;
                newPassword.announceErrorOnEdittext();
            }

        }

        // Uses the same securityPinCheck rule as onCreate; when the key is present, && stops
        // before validatePin is called.
        if (!(bundle != null && bundle.containsKey("securityPinCheck")) && !validatePin()) {
            if (!hasErrors) {
                hasErrors = true;
                newPin.announceErrorOnEdittext();
            }
        }

        // Every failed save with the box unticked sets the error drawable and shows the message;
        // ticking it later clears both through the change listener.
        if (!confirmCheckBox.isChecked()) {
            confirmCheckBoxErrorText.setVisibility(View.VISIBLE);
            confirmCheckBox.setButtonDrawable(R.drawable.ic_error_check_box);
            if (!hasErrors) {
                hasErrors = true;
                announceTermCondError();
            }
        }
        return !hasErrors;
    }

    /**
     * Speaks the error view's content description, or its visible text when none is set, and moves
     * accessibility focus to the checkbox after 4000 ms.
     */
    private void announceTermCondError() {
        String announcement = confirmCheckBoxErrorText.getContentDescription() == null ? confirmCheckBoxErrorText.getText().toString() : confirmCheckBoxErrorText.getContentDescription().toString();
        CommonUIUtilities.fireAccessibilityEvent(mContext, announcement);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonUIUtilities.setAccessiblityFocus(mContext, confirmCheckBox);
            }
        }, 4000);
    }

    boolean checkEmailCorrect(String str) {
        Pattern ptr = Pattern.compile("^.+@.+\\..+$");
        Matcher matcher = ptr.matcher(str);
        if (matcher.matches())
            return true;

        return false;
    }

    /**
     * Only forwards to the base class; this class adds no handling for the VerifyEmailActivity
     * result, request code 199.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Shows a progress dialog and sends the request; esn, sim and zipCode come from the fields
     * filled in onCreate, not from parameters. A null accountId becomes -1, the same value the
     * "-1" default parses to.
     */
    public void performCreateAccountRequest(String accountId, String cur_email, String min,
                                            String password, String dob_string, String securityCode, String allEtMin, boolean isNeedToSendVerificatonEmail) {
        tfLogger.add(getClass().toString(), "performCreateAccountRequest", " ");
        pd = new CustomProgressView(this, true);
        pd.startCustomProgressDialog();

        CreateAccountRequest createAccountRequest = new CreateAccountRequest(accountId == null ? -1 : Integer.parseInt(accountId), cur_email, min, esn, sim,
                zipCode, password, dob_string, securityCode, allEtMin);
        createAccountRequest.setPriority(50);
        createAccountRequest.setRetryPolicy(null);
        MyApplication.getInstance().getSpiceManager().execute(createAccountRequest, new CreateAccountListener(cur_email, isNeedToSendVerificatonEmail));

    }

    /**
     * Seven-argument form that passes false, so success never opens email verification.
     */
    public void performCreateAccountRequest(String accountId, String cur_email, String min,
                                            String password, String dob_string, String securityCode, String allEtMin) {

        performCreateAccountRequest(accountId, cur_email, min, password, dob_string, securityCode, allEtMin, false);
    }


    /**
     * Handles the service reply; shouldEmailVerified decides whether a successful creation opens
     * VerifyEmailActivity.
     */
    private class CreateAccountListener implements RequestListener<String> {

        private String email;
        private boolean shouldEmailVerified;

        public CreateAccountListener() {
            shouldEmailVerified = false;
        }

        public CreateAccountListener(String email, boolean shouldEmailVerified) {
            this.email = email;
            this.shouldEmailVerified = shouldEmailVerified;
        }

        /**
         * A failed request stops the progress dialog, logs the exception and a failure event, and
         * shows error dialog 90015.
         */
        @Override
        public void onRequestFailure(SpiceException spiceException) {
            pd.stopCustomProgressDialog();
            tfLogger.add(getClass().toString(), "onRequestFailure", spiceException.toString());
            MyAccountFirebaseLogs.setEventLogs("Create_Account_Failed_Service", "", "", "");
            requestFailureExceptionCheck(spiceException);
            doNothingErrorDialog(90015);
            requestFailureExceptionCheck(spiceException);
        }

        /**
         * A null body and any exception thrown while parsing or handling the reply both end in
         * error dialog 90014; unknown JSON properties are ignored, so extra fields in the reply do
         * not fail the parse.
         */
        @Override
        public void onRequestSuccess(String result) {
            pd.stopCustomProgressDialog();
            if (result == null) {
                tfLogger.add(getClass().toString(), "onRequestSuccess", "\n  Service Response = null");
                doNothingErrorDialog(90014);
                return;
            }
            tfLogger.add(getClass().toString(), "onRequestSuccess", "\n  Service Response = " + result);
            ObjectMapper mapper = new ObjectMapper();
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            try {
                ResponseCreateAccount responseObj = mapper.readValue(result, ResponseCreateAccount.class);
                if (responseObj.getCommon().getResponseType().equals(ResponseStatus.SUCCESS)) {
                    MyAccountFirebaseLogs.setEventLogs("Create_Account_Successful", "", "", "");
                    responseObj.validateCreateAccountData();
                    GlobalLibraryValues.setUserName(cur_email);
                    Airship.getChannel().editTags().addTag("ACCOUNT_CREATED").apply();

                    ResponseCreateAccount.CreateAcctResponse resp = responseObj.getResponse();
                    // Tokens are stored only when both account id and access token are non-empty;
                    // otherwise the missing token is logged, and the success dialog below is still
                    // shown.
                    if (resp.getAccountId() != null && !resp.getAccountId().isEmpty() && resp.getAccessToken() != null && !resp.getAccessToken().isEmpty()) {

                        // in the masked-email flow the user name is the email returned by the service
                        if (isRealEmailNullPassword) {
                            String returnedEmail = resp.getEmail();
                            if (returnedEmail != null && !returnedEmail.isEmpty()) {
                                cur_email = returnedEmail;
                            }
                        }

                        // Set again because the masked-email flow may have just replaced
                        // cur_email.
                        GlobalLibraryValues.setUserName(cur_email);
                        GlobalOauthValues.setOauthEmail(cur_email);
                        GlobalOauthValues.setAuthTokenROorCCP(responseObj.getResponse().getAccessToken());
                        GlobalOauthValues.setRefreshTokenROorCCP(responseObj.getResponse().getRefreshToken());
                        // expiresIn must be a decimal integer string; if parsing throws, the catch
                        // shows error 90014 while the access and refresh tokens set above stay
                        // stored.
                        GlobalOauthValues.setExpiryROorCCP(Integer.parseInt(responseObj.getResponse().getExpiresIn()));
                        GlobalOauthValues.setAccountId(responseObj.getResponse().getAccountId());
                        GlobalLibraryValues.setResetNotifications(true);

                        // Verification opens above this screen with request code 199, and the
                        // success dialog is then shown on this activity beneath it.
                        if (shouldEmailVerified && cur_email != null && !cur_email.trim().isEmpty()) {

                            Intent verifyEmailActivityIntent = new Intent(CreateNewAccountLegacyActivity.this, VerifyEmailActivity.class);
                            verifyEmailActivityIntent.putExtra("Email", cur_email.trim());
                            verifyEmailActivityIntent.putExtra("BYPASS2FA", false);
                            verifyEmailActivityIntent.putExtra("CANCELABLE", true);
                            verifyEmailActivityIntent.putExtra("BYPASSEMAILUPDATESCREEN", true);
                            startActivityForResult(verifyEmailActivityIntent, 199);
                        }
                    } else {
                        MyAccountFirebaseLogs.setEventLogs("Create Account Login failed", "No Token Returned", "", "");
                    }
                    String message;
                    // The message depends on whether the stored tokens left the user logged in.
                    if (GlobalOauthValues.isLoggedIn()) {
                        message = getResources().getString(R.string.alertCreatedAccountLoggedIn);
                    } else {
                        message = getResources().getString(R.string.alertCreatedAccount);
                    }
                    final CustomDialogFragment alertBox = new CustomDialogFragment(getResources().getString(R.string.great_news),
                            message, null, false, null,
                            null, null, null, null, false, null, null, null, null,
                            getResources().getString(R.string.continue_button), null, null, ContextCompat.getDrawable(mContext, R.drawable.ic_succes_ic_eligibility), null, null, null, -1);
                    // Not cancelable, so only its buttons close it.
                    alertBox.setCancelable(false);

                    alertBox.setCustomDialogFragmentListener(new CustomDialogFragment.CustomDialogFragmentListener() {
                        @Override
                        public void onDialogRightPositiveClick(DialogFragment dialog) {
                            // When the caller wants a result: the validate-email flow returns
                            // RESULT_OK with IntentRequestCode and IntentResultCode 81 as extras,
                            // other callers get result code 81 directly, and the screen finishes
                            // in both cases. Otherwise HomeActivity is started and the dialog
                            // dismissed.
                            if (isReturnResult) {
                                if (validateEmailFlow) {
                                    Intent changePasswordIntent = new Intent();
                                    changePasswordIntent.putExtra("IntentRequestCode", intentRequestCode);
                                    changePasswordIntent.putExtra("IntentResultCode", 81);
                                    setResult(RESULT_OK, changePasswordIntent);
                                } else {
                                    setResult(81, null);
                                }
                                finish();
                            } else {
                                Intent intent = new Intent(mContext, HomeActivity.class);
                                startActivity(intent);
                                alertBox.dismiss();
                            }
                        }

                        @Override
                        public void onDialogLeftNegativeClick(DialogFragment dialog) {
                            alertBox.dismiss();
                        }
                    });
                    alertBox.show(getSupportFragmentManager(), null);
                } else {
                    // The response code must parse as an integer, or the catch shows error 90014.
                    // The dialog shows the service description, and the switch only picks the log
                    // event: 10300 and 20100 are logged as validation failures, every other code
                    // as a service failure.
                    int errID = Integer.parseInt(responseObj.getCommon().getResponseCode());
                    doNothingErrorDialog(errID, responseObj.getCommon().getResponseDescription());
                    switch (errID) {
                        case 10300:
                        case 20100:
                            MyAccountFirebaseLogs.setEventLogs("Create_Account_Failed_Validation", String.valueOf(errID), "", "");
                            break;
                        case 10400:
                        case 10402:
                            MyAccountFirebaseLogs.setEventLogs("Create_Account_Failed_Service", String.valueOf(errID), "", "");
                            break;
                        default:
                            MyAccountFirebaseLogs.setEventLogs("Create_Account_Failed_Service", String.valueOf(errID), "", "");
                            break;
                    }
                }
            } catch (Exception e) {
                tfLogger.add(getClass().toString(), "onRequestSuccess", e.toString());
                MyAccountFirebaseLogs.setEventLogs("Create_Account_Failed_Service", "EXCEPTION   " + e, "", "");
                doNothingErrorDialog(90014);
                MyAccountFirebaseLogs.crashlyticsSetString(getClass().toString(), e.toString());
                APILogger.logException(result, e, getClass().toString());
                MyAccountFirebaseLogs.crashlyticsLogException(e);
            }
        }
    }

    /**
     * Returns true so the options menu is displayed with whatever items the base class adds.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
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

}
