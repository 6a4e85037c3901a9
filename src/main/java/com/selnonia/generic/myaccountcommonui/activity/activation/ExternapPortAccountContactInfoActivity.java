/*
 * Collects the details of the account to be ported and hands them on to the address screen.
 * onCreate reads the shared ActivationRequestDataHolder and the RequiredFields flags from the
 * intent extras. initializeVariables then sets up every input box, and showViewsRequired reveals
 * only the layouts whose flag equals RequiredFields.VALUE_TRUE. On continue, the contact number is
 * stripped of its formatting and validateFormData checks the flagged fields. If they pass, a
 * PortAccountDetails is built, stored on the holder and passed with it to
 * ExternalPortAddressInfoActivity. The same flags drive both visibility and validation, so a field
 * shown and a field checked stay in step only while both methods test the same flag.
 */
package com.selnonia.generic.myaccountcommonui.activity.activation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;
import com.selnonia.generic.myaccountcommonui.ui.CustomDialogFragment;
import com.selnonia.generic.myaccountcommonui.ui.CustomProgressView;
import com.selnonia.generic.myaccountcommonui.ui.CustomSnackBar;
import com.selnonia.generic.myaccountcommonui.ui.VerizonCustomEditBox;
import com.selnonia.generic.myaccountlibrary.restpojos.ActivationRequestDataHolder;
import com.selnonia.generic.myaccountlibrary.restpojos.RequiredFields;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.PortAccountDetails;

public class ExternapPortAccountContactInfoActivity extends BaseUIActivity {

    private String actionBarTitle;
    private Button continueBtn;
    private TextView descInfo;
    private VerizonCustomEditBox accountNumberEdt, accountVkeyEdt, firstNameEdt, lastNameEdt, contactNumberEdt, accountSSN, accountPassword;
    private final String TAG = this.getClass().getName();
    private ImageView contactInfo;
    private RequiredFields requiredFields;
    private CustomProgressView pd;
    private Context context;
    private String phoneNumber;
    private ActivationRequestDataHolder activationRequestDataHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_externalport_account_contactinfo);
        context = this;

        actionBarTitle = getResources().getString(R.string.accountinfo);
        setActionBarToolBar(actionBarTitle);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Both extras must be present: a missing extras bundle fails here, and a null
        // requiredFields fails later when its flags are read.
        activationRequestDataHolder = bundle.getParcelable("DATA_HOLDER");
        // requiredFields is read by showViewsRequired and validateFormData, and each flag is
        // dereferenced with equals, so every flag must be non-null.
        requiredFields = (RequiredFields) bundle.get("portCarrierConfigResponse");
        initializeVariables();
    }

    private void initializeVariables() {
        accountNumberEdt = findViewById(R.id.accountnumber_edt);

        accountNumberEdt.init(this, "number");
        // The hint and the error text are the same string, and maxLength 0 tells setEditBox to
        // leave the box's length limit untouched.
        setEditBox(accountNumberEdt, accountNumberEdt.getEditext(),
                getResources().getString(R.string.accountinfo_accountnumber_label),
                (getResources().getString(R.string.accountinfo_accountnumber) + " Required"),
                getResources().getString(R.string.accountinfo_please_enter_accountnumber),
                getResources().getString(R.string.accountinfo_please_enter_accountnumber), 0, InputType.TYPE_CLASS_NUMBER);

        accountVkeyEdt = findViewById(R.id.accountVkey_edt);
        accountVkeyEdt.init(this, "number");
        setEditBox(accountVkeyEdt,accountVkeyEdt.getEditext(),
                getResources().getString(R.string.accountinfo_accountpassword_label),
                (getResources().getString(R.string.accountinfo_accountVkey) + " Required"),
                getResources().getString(R.string.accountinfo_please_enter_accountpassword),
                getResources().getString(R.string.accountinfo_please_enter_accountpassword), 0, InputType.TYPE_CLASS_NUMBER);

        firstNameEdt = findViewById(R.id.firstName_edt);
        firstNameEdt.init(this, "text");
        setEditBox(firstNameEdt, firstNameEdt.getEditext(),
                getResources().getString(R.string.accountinfo_firstname_label),
                (getResources().getString(R.string.accountinfo_firstname) + " Required"),
                getResources().getString(R.string.accountinfo_please_enter_firstname),
                getResources().getString(R.string.accountinfo_please_enter_firstname), 0, InputType.TYPE_CLASS_TEXT);

        lastNameEdt = findViewById(R.id.lastName_edt);
        lastNameEdt.init(this, "text");
        setEditBox(lastNameEdt, lastNameEdt.getEditext(),
                getResources().getString(R.string.accountinfo_lastname_label),
                (getResources().getString(R.string.accountinfo_lastname) + " Required"),
                getResources().getString(R.string.accountinfo_please_enter_lastname),
                getResources().getString(R.string.accountinfo_please_enter_lastname), 0, InputType.TYPE_CLASS_TEXT);

        contactNumberEdt = findViewById(R.id.contactNumber_edt);
        contactNumberEdt.init(this, "phone");
        // A limit of 13 fits the formatted "(xxx)xxx-xxxx" form: 1 + 3 + 1 + 3 + 1 + 4 = 13
        // characters, which holds 10 digits.
        setEditBox(contactNumberEdt, contactNumberEdt.getEditext(),
                getResources().getString(R.string.accountinfo_contactnumber_label),
                (getResources().getString(R.string.accountinfo_contactnumber) + " Required"),
                getResources().getString(R.string.accountinfo_please_enter_contactnumber),
                getResources().getString(R.string.accountinfo_please_enter_contactnumber), 13, InputType.TYPE_CLASS_PHONE);

        accountPassword = findViewById(R.id.accountPassword_edt);
        accountPassword.init(this, "number");
        // This box is shown and validated under isVKeysRequired, and its text is what goes into
        // setCurrentPassword on continue.
        setEditBox(accountPassword, accountPassword.getEditext(),
                getResources().getString(R.string.accountinfo_accountVkey_label),
                (getResources().getString(R.string.accountinfo_accountVkeyy) + " Required"),
                getResources().getString(R.string.accountinfo_please_enter_accountVkey),
                getResources().getString(R.string.accountinfo_please_enter_accountVkey), 0, InputType.TYPE_CLASS_NUMBER);

        accountSSN = findViewById(R.id.lastFourSSN_edt);
        accountSSN.init(this, "pin4");
        // The box is capped at 4 characters, matching the last four digits it asks for.
        setEditBox(accountSSN, accountSSN.getEditext(),
                getResources().getString(R.string.accountinfo_ssn_label),
                (getResources().getString(R.string.accountinfo_ssnn) + " Required"),
                getResources().getString(R.string.accountinfo_please_enter_ssn),
                getResources().getString(R.string.accountinfo_please_enter_ssn), 4, InputType.TYPE_CLASS_NUMBER);

        continueBtn = findViewById(R.id.contactinfo_continue_btn);
        continueBtn.setVisibility(View.VISIBLE);
        descInfo = findViewById(R.id.desc_info);
        descInfo.setVisibility(View.VISIBLE);
        contactInfo = findViewById(R.id.help_need_contact_info);
        // Runs after every box has been found and set up, because it sets key listeners on
        // accountNumberEdt and accountVkeyEdt after setEditBox has already given them an input
        // type.
        showViewsRequired();

        accountNumberEdt.getEditext().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears the error that validateFormData showed on this box, so the
                // message disappears as soon as the user starts correcting it.
                accountNumberEdt.showErrorText(false);
            }
        });

        accountVkeyEdt.getEditext().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                accountVkeyEdt.showErrorText(false);
            }
        });

        contactInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a help dialog with only a close button and attaches helpBoxListener,
                // which dismisses the dialog on either button.
                CustomDialogFragment helpBox = new CustomDialogFragment(getResources()
                        .getString(R.string.contactInfo), getResources().getString(R.string.externalport_help), null, false,
                        null, null, null, null, null,
                        false, null, null, null,
                        getResources().getString(R.string.close_button), null, null, null, -1);
                helpBox.setCustomDialogFragmentListener(helpBoxListener);
                helpBox.show(getSupportFragmentManager(), null);
            }
        });

        // Formats the contact number as (xxx)xxx-xxxx while typing
        contactNumberEdt.getEditext().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The 13-character filter is applied again on every change, so the formatted
                // number can never hold more than 10 digits.
                contactNumberEdt.getEditext().setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
                String v = contactNumberEdt.getEditext().getText().toString();
                int l = contactNumberEdt.getEditext().getText().length();
                // Each length check inserts one separator once the text reaches that length. For
                // example, typing 5 gives "(5", typing on to "(5551" gives "(555)1", and
                // "(555)1234" becomes "(555)123-4". setText fires this method again, but the new
                // lengths of 2, 6 and 10 match no check, so it does not loop.
                if (l == 1 && v.charAt(0) != '(') {
                    v = "(" + v;
                    contactNumberEdt.getEditext().setText(v);
                    // setText puts the cursor back at the start, so it is moved to the end for
                    // typing to continue in order.
                    contactNumberEdt.getEditext().setSelection(contactNumberEdt.getEditext().getText().length());
                }
                if (l == 5 && v.charAt(4) != ')') {
                    v = v.substring(0, 4) + ")" + v.substring(4);
                    contactNumberEdt.getEditext().setText(v);
                    contactNumberEdt.getEditext().setSelection(contactNumberEdt.getEditext().getText().length());
                }
                if (l == 9 && v.charAt(8) != '-') {
                    v = v.substring(0, 8) + "-" + v.substring(8);
                    contactNumberEdt.getEditext().setText(v);
                    contactNumberEdt.getEditext().setSelection(contactNumberEdt.getEditext().getText().length());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // phoneNumber must be set before validateFormData, which reads this field.
                // Stripping turns "(555)123-4567" into "5551234567".
                phoneNumber = contactNumberEdt.getEditext().getText().toString();
                phoneNumber = phoneNumber.replace("(", "");
                phoneNumber = phoneNumber.replace(")", "");
                phoneNumber = phoneNumber.replace("-", "");
                if (validateFormData()) {
                    PortAccountDetails portAccountDetails = new PortAccountDetails();
                    portAccountDetails.setCurrentAccountNumber(getTextFromVIew(accountNumberEdt.getEditext()));
                    // The first and last names are trimmed and joined by one space. When the name
                    // fields are not required and are left blank, the result is a single space.
                    portAccountDetails.setCurrentFullName(getTextFromVIew(firstNameEdt.getEditext())
                            + " " + getTextFromVIew(lastNameEdt.getEditext()));
                    portAccountDetails.setCurrentVKey(getTextFromVIew(accountVkeyEdt.getEditext()));
                    portAccountDetails.setCurrentPassword(getTextFromVIew(accountPassword.getEditext()));
                    portAccountDetails.setCurrentLastFourSSN(getTextFromVIew(accountSSN.getEditext()));
                    portAccountDetails.setContactPhone(phoneNumber);
                    // The holder passed in is updated in place and forwarded, so later screens see
                    // these details together with everything gathered earlier.
                    activationRequestDataHolder.setPortPortAccountDetails(portAccountDetails);
                    Intent contactInfoIntent = new Intent(ExternapPortAccountContactInfoActivity.this, ExternalPortAddressInfoActivity.class);
                    contactInfoIntent.putExtra("DATA_HOLDER", activationRequestDataHolder);
                    // Calling_Activity tells the next screen which activity opened it.
                    contactInfoIntent.putExtra("Calling_Activity", "ExternapPortAccountContactInfoActivity");
                    startActivity(contactInfoIntent);
                }
            }
        });
    }

    private void showViewsRequired() {
        // This method only ever switches layouts to VISIBLE. A layout whose flag is not VALUE_TRUE
        // keeps whatever visibility the layout file gives it.
        if (requiredFields.isAccountNumberRequired.equals(RequiredFields.VALUE_TRUE)) {
            findViewById(R.id.accountNumber_layout).setVisibility(View.VISIBLE);
        }
        if (requiredFields.isPasswordRequired.equals(RequiredFields.VALUE_TRUE)) {
            findViewById(R.id.accountVkey_layout).setVisibility(View.VISIBLE);
        }
        if (requiredFields.isVKeysRequired.equals(RequiredFields.VALUE_TRUE)) {
            findViewById(R.id.accountPassword_layout).setVisibility(View.VISIBLE);
        }
        if (requiredFields.isFullNmRequired.equals(RequiredFields.VALUE_TRUE)) {
            findViewById(R.id.firstName_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.lastName_layout).setVisibility(View.VISIBLE);
        }
        if (requiredFields.isLast4SsnRequired.equals(RequiredFields.VALUE_TRUE)) {
            findViewById(R.id.lastFourSSN_layout).setVisibility(View.VISIBLE);
        }

        // When the flag is set, the account number accepts ASCII letters of either case plus
        // digits; otherwise it accepts digits only.
        if (requiredFields.isAccAlphaNumeric.equals(RequiredFields.VALUE_TRUE)) {
            accountNumberEdt.getEditext().setKeyListener(DigitsKeyListener.getInstance("ABCDEFGHIJKLMNOPQRSTUVWXYZ" +
                    "abcdefghijklmnopqrstuvwxyz1234567890"));
        } else {
            accountNumberEdt.getEditext().setKeyListener(DigitsKeyListener.getInstance("1234567890"));
        }

        // The same rule applies to accountVkeyEdt, driven by the isPinAlphaNumer flag.
        if (requiredFields.isPinAlphaNumer.equals(RequiredFields.VALUE_TRUE)) {
            accountVkeyEdt.getEditext().setKeyListener(DigitsKeyListener.getInstance("ABCDEFGHIJKLMNOPQRSTUVWXYZ" +
                    "abcdefghijklmnopqrstuvwxyz1234567890"));
        } else {
            accountVkeyEdt.getEditext().setKeyListener(DigitsKeyListener.getInstance("1234567890"));
        }
    }

    /**
     * Checks the fields in screen order. Every empty required field gets its error shown, but only
     * the first failure is announced for accessibility, tracked through the error flag. For
     * example, with the account number and last name both empty, both show errors but only the
     * account number is announced. Returns true when nothing failed.
     */
    private boolean validateFormData() {
        boolean error = false;
        if (requiredFields.isAccountNumberRequired.equals(RequiredFields.VALUE_TRUE) &&
                accountNumberEdt.getEditext().getText().toString().isEmpty()) {
            accountNumberEdt.showErrorText(true);
            accountNumberEdt.announceErrorOnEdittext();
            error = true;
        }
        if (requiredFields.isPasswordRequired.equals(RequiredFields.VALUE_TRUE) &&
                accountVkeyEdt.getEditext().getText().toString().isEmpty()) {
            accountVkeyEdt.showErrorText(true);
            // Announces only when no earlier field has failed, so a screen reader reads out a
            // single error.
            if (!error) {
                accountVkeyEdt.announceErrorOnEdittext();
            }
            error = true;
        }

        if (requiredFields.isVKeysRequired.equals(RequiredFields.VALUE_TRUE) &&
                accountPassword.getEditext().getText().toString().isEmpty()) {
            accountPassword.showErrorText(true);
            if (!error) {
                accountPassword.announceErrorOnEdittext();
            }
            error = true;
        }

        // The name fields are trimmed before the empty check, so text of only spaces counts as
        // empty. The other fields are checked on their raw text.
        if (requiredFields.isFullNmRequired.equals(RequiredFields.VALUE_TRUE) &&
                getTextFromVIew(firstNameEdt.getEditext()).isEmpty()) {
            firstNameEdt.showErrorText(true);
            if (!error) {
                firstNameEdt.announceErrorOnEdittext();
            }
            error = true;
        }
        if (requiredFields.isFullNmRequired.equals(RequiredFields.VALUE_TRUE) &&
                getTextFromVIew(lastNameEdt.getEditext()).isEmpty()) {
            lastNameEdt.showErrorText(true);
            if (!error) {
                lastNameEdt.announceErrorOnEdittext();
            }
            error = true;
        }

        if (requiredFields.isLast4SsnRequired.equals(RequiredFields.VALUE_TRUE) &&
                accountSSN.getEditext().getText().toString().isEmpty()) {
            accountSSN.showErrorText(true);
            if (!error) {
                accountSSN.announceErrorOnEdittext();
            }
            error = true;
        }

        // The contact number is checked whatever the flags say. Once stripped it needs at least 10
        // characters; for example, "(555)123" becomes "555123", which has 6 and fails.
        if (phoneNumber.length() < 10 || phoneNumber.isEmpty()) {
            contactNumberEdt.showErrorText(true);
            if (!error) {
                contactNumberEdt.announceErrorOnEdittext();
            }
            error = true;
        }

        return !error;
    }

    /**
     * Applies the label, accessibility descriptions, input type and error text to one box. The
     * edit text's content description is the hint with " Required" added.
     */
    private void setEditBox(VerizonCustomEditBox verizonCustomEditBox, EditText editText, String label,
                            String labeldesc, String hint, String error, int maxLength, int inputType) {
        verizonCustomEditBox.setLabel(label);
        verizonCustomEditBox.setContentDescriptionForLabel(labeldesc);
        editText.setInputType(inputType);
        editText.setContentDescription(hint + " Required");
        verizonCustomEditBox.showCheckBoxVisibility(false);
        verizonCustomEditBox.setErrorText(error);
        // A maxLength of 0 skips setMaxLength, leaving the box's own limit in place.
        if (maxLength != 0)
            verizonCustomEditBox.setMaxLength(maxLength);
    }

    public void ToastMessage(String msg) {
        // Shows msg as a snackbar through CustomSnackBar instead of a toast.
        CustomSnackBar.setSnackBar(this, msg, true);
    }

    /**
     * Listener for the help dialog; both buttons only close it.
     */
    private final CustomDialogFragment.CustomDialogFragmentListener helpBoxListener = new CustomDialogFragment.CustomDialogFragmentListener() {
        @Override
        public void onDialogRightPositiveClick(DialogFragment dialog) {
            dialog.dismiss();
        }

        @Override
        public void onDialogLeftNegativeClick(DialogFragment dialog) {
            dialog.dismiss();
        }

    };

    private String getTextFromVIew(EditText editText) {
        // Trimming makes leading and trailing spaces count for nothing in both the empty checks
        // and the values sent on.
        return editText.getText().toString().trim();
    }

    /**
     * Both buttons dismiss the dialog, and the positive button also finishes this activity.
     */
    private final CustomDialogFragment.CustomDialogFragmentListener errorListener = new CustomDialogFragment.CustomDialogFragmentListener() {
        @Override
        public void onDialogLeftNegativeClick(DialogFragment dialog) {
            dialog.dismiss();
        }

        @Override
        public void onDialogRightPositiveClick(DialogFragment dialog) {
            dialog.dismiss();
            finish();
        }
    };

}
