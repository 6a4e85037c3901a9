/*
 * Compound form field that inflates a label, an EditText, error text with an icon, support text, a
 * show/hide checkbox and a help icon, then configures them from an input-type string. A caller
 * builds it through the layout constructor and calls init with one of the string constants below.
 * init sets the keyboard type, masking, label, length limit and accessibility delegate, and
 * attaches a TextWatcher that revalidates on every edit, updating the public isValid flag and
 * switching the error styling through showErrorText. The checkbox listener swaps the input's
 * transformation method and uses delayed Handler posts to restore screen reader focus or announce
 * the change.
 */
package com.selnonia.generic.myaccountcommonui.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.selnonia.generic.myaccountcommonui.CommonUIUtilities;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.activity.dashboard.Utils;

public class VerizonCustomEditBoxV2 extends RelativeLayout {
    public final TextView label;

    public final EditText input;

    public final TextViewCustomFont errorText;
    private ImageView errorImage;

    public final TextViewCustomFont supportText;
    private AppCompatCheckBox showPassword;
    private ImageView helpPopup;

    /**
     * Mirrors the last argument passed to showErrorText so callers can query the error state
     * without checking view visibility.
     */
    private boolean isShowErrorText;
    private Context context;
    /**
     * Written only by the TextWatcher's length, empty and password checks; email, plain text,
     * login password and 4-digit PIN edits leave it unchanged, and it starts false.
     */
    public boolean isValid;
    /**
     * Set only by disableEdiText and read only when showErrorText clears the error.
     */
    private boolean disableInput;

    /**
     * Upper bound used by the number and phone checks in the watcher; setMaxLength overwrites it.
     * The starting value of 100 has no matching LengthFilter until setMaxLength runs.
     */
    private int maxinputlimit = 100;
    /**
     * Minimum character count for the credit card check: any non-empty entry shorter than 18
     * characters is flagged.
     */
    private final int minInputLimitForCreditCard = 18;
    /**
     * Message shown by the number and credit card checks. It stays empty unless
     * setDefaultErrorText is called before the first edit.
     */
    private String defaultErroText = "";
    /**
     * Spoken label for the input. The number delegate strips asterisks from it before speaking it,
     * so a required-field marker such as "Zip*" is read as "Zip".
     */
    private String DefaultContentDescriptipnForEdittext = "";
    /**
     * Prefix the plain-text delegate puts before the typed text once the field is non-empty.
     */
    private String contentDescriptionForInputTextEntered = "";
    private final TypedArray attributes;

    /**
     * Looked up in init; the delayed callbacks instead call isAccessibilityEnabled(), which
     * queries the service again each time.
     */
    private AccessibilityManager accessibilityManager;
    private boolean isAccessibilityEnabled;

    /**
     * init matches these values case-insensitively, but the watcher's switch compares them
     * exactly. A value such as "EMAIL" therefore configures the field but gets no live validation.
     */
    public static final String VERIZON_CUSTOM_EDIT_BOX_INPUT_4_DIGIT_PIN = "pin4";
    public static final String VERIZON_CUSTOM_EDIT_BOX_INPUT_EMAIL = "email";
    public static final String VERIZON_CUSTOM_EDIT_BOX_INPUT_PW = "password";
    public static final String VERIZON_CUSTOM_EDIT_BOX_INPUT_4_DIGIT_PIN_CREATE_ACCOUNT = "pin4_createaccount";
    public static final String VERIZON_CUSTOM_EDIT_BOX_INPUT_PW_LOGIN = "password_logint";
    public static final String VERIZON_CUSTOM_EDIT_BOX_INPUT_EMAIL_CREATE_ACCOUNT = "email_createaccount";
    public static final String VERIZON_CUSTOM_EDIT_BOX_INPUT_PW_CREATE_ACCOUNT = "password_createaccount";
    public static final String VERIZON_CUSTOM_EDIT_BOX_INPUT_TEXT = "text";
    public static final String VERIZON_CUSTOM_EDIT_BOX_INPUT_NUMBER = "number";
    public static final String VERIZON_CUSTOM_EDIT_BOX_INPUT_ZIP = "zip";
    public static final String VERIZON_CUSTOM_EDIT_BOX_INPUT_PHONE = "phone";
    public static final String VERIZON_CUSTOM_EDIT_BOX_INPUT_MIN = "min";
    public static final String VERIZON_CUSTOM_EDIT_BOX_INPUT_SIM = "sim";
    public static final String VERIZON_CUSTOM_EDIT_BOX_INPUT_IMEI = "imei";
    public static final String VERIZON_CUSTOM_EDIT_BOX_INPUT_ESN = "esn";
    public static final String VERIZON_CUSTOM_EDIT_BOX_INPUT_CVV = "cvv";
    public  static final String VERIZON_CUSTOM_EDIT_BOX_INPUT_CREDIT_CARD_NUMBER = "credit_card_number";
    public static final String VERIZON_CUSTOM_EDIT_BOX_INPUT_15_DIGIT_PIN = "pin15";

    public VerizonCustomEditBoxV2(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        // Passing this as the root attaches the inflated children to this layout, which is what
        // lets the findViewById calls below find them.
        inflate(context, R.layout.verizon_custom_edit_box_v2, this);

        attributes = context.obtainStyledAttributes(attrs, R.styleable.VerizonCustomEditBox);
        attributes.recycle();

        label = findViewById(R.id.edit_box_label);

        input = findViewById(R.id.edit_box_input);

        errorText = findViewById(R.id.edit_box_error_text);
        errorImage = findViewById(R.id.edit_box_error_img);

        supportText = findViewById(R.id.edit_box_support_text);

        showPassword = findViewById(R.id.edit_box_show_password);
        helpPopup = findViewById(R.id.help_popup);


        /*
         * Set content description of show button
         */
        Utils.setContentDescriptionWithoutType(showPassword, context.getString(R.string.show_button));
    }

    public void setContentDescriptionForInputTextEntered(String contentDescriptionForInputTextEntered) {
        this.contentDescriptionForInputTextEntered = contentDescriptionForInputTextEntered;
    }

    public String getContentDescriptionForInputTextEntered() {
        return contentDescriptionForInputTextEntered;
    }

    /**
     * Sets the same text on the label and the input, and also records it as the default input
     * description that the number delegate reads.
     */
    public void setContentDescriptionForLabel(String text) {
        label.setContentDescription(text);
        setContentDescriptionForInput(text);
    }

    /**
     * Later setLabel calls overwrite this value, so a custom description set before init is
     * replaced for the types where init sets a label.
     */
    public void setContentDescriptionForInput(String text) {
        DefaultContentDescriptipnForEdittext = text;
        input.setContentDescription(text);
    }

    public String getDefaultContentDescriptionForInput() {
        return DefaultContentDescriptipnForEdittext;
    }

    public void setLabel(String text) {
        label.setText(text);
        setContentDescriptionForInput(text);
    }

    /**
     * The hint colour set here is not reset by showErrorText(false), so after setErrorHint the
     * error colour stays until setHint runs again.
     */
    public void setHint(String text) {
        input.setHint(text);
        input.setHintTextColor(getResources().getColor(R.color.App_Reimagine_Verizon_Text_Disabled, context.getTheme()));
    }

    public void setErrorHint() {
        input.setHintTextColor(getResources().getColor(R.color.App_Reimagine_Verizon_Text_Error, context.getTheme()));
    }

    /**
     * The icon is resolved with the current theme and placed at the start of the input. The
     * padding is in pixels, not dp. Passing false clears any earlier tint instead of keeping it.
     */
    public void setDrawableIcon(int idDrawable, boolean tint) {
        Drawable icon = ResourcesCompat.getDrawable(getResources(), idDrawable, context.getTheme());
        input.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        input.setCompoundDrawablePadding(24);
        if (tint) {
            int tintColor = getResources().getColor(R.color.App_Reimagine_Verizon_Text_Disabled, context.getTheme());
            input.setCompoundDrawableTintList(ColorStateList.valueOf(tintColor));
        } else {
            input.setCompoundDrawableTintList(null);
        }
    }

    public EditText getEditext() {
        return input;
    }

    public ImageView getHelpPopup() {
        return helpPopup;
    }

    public TextView getErrorText() {
        return errorText;
    }

    /**
     * Only the number and credit card checks read this text; the other checks show whatever error
     * text is already set.
     */
    public void setDefaultErrorText(String errorText) {
        this.defaultErroText = errorText;
    }

    /**
     * The content description gets the alert_text prefix, so for text "Bad" the error is spoken as
     * the alert word followed by "Bad". getErrorTextString reads this description back for
     * announcements.
     */
    public void setErrorText(String text) {
        errorText.setText(text);
        String errorContentDescription = context.getResources().getString(R.string.alert_text) + " " + text;
        errorText.setContentDescription(errorContentDescription);
    }

    public void showCheckBoxVisibility(boolean value) {
        if (value) {
            showPassword.setVisibility(VISIBLE);
        } else {
            showPassword.setVisibility(GONE);
        }
    }

    public void setSupportText(String text) {
        supportText.setText(text);
    }

    public void showSupportText(boolean value) {
        if (value) {
            supportText.setVisibility(VISIBLE);
        } else {
            supportText.setVisibility(GONE);
        }
    }

    public void showLabel(boolean value) {
        if (value) {
            label.setVisibility(VISIBLE);
        } else {
            label.setVisibility(GONE);
        }
    }

    /**
     * Reports the flag kept by showErrorText, not the actual visibility of the error views.
     */
    public boolean isErrorTextShown() {
        return isShowErrorText;
    }

    /**
     * Showing an error turns the label to the error colour, reveals the text and icon, and
     * switches the input to the error background. Clearing it restores the deep-blue label and the
     * normal background.
     */
    public void showErrorText(boolean value) {
        isShowErrorText = value;
        if (value) {
            label.setTextColor(getResources().getColor(R.color.App_Reimagine_Verizon_Text_Error, context.getTheme()));
            errorText.setVisibility(VISIBLE);
            errorImage.setVisibility(VISIBLE);
            input.setBackgroundResource(R.drawable.edittext_background_error_selector_v2);
        } else {
            label.setTextColor(getResources().getColor(R.color.App_Reimagine_Verizon_Total_Deep_Blue, context.getTheme()));
            errorText.setVisibility(GONE);
            errorImage.setVisibility(GONE);
            if (disableInput) {
                input.setBackgroundResource(R.drawable.edittext_background_selector_v2);
            } else {
                input.setBackgroundResource(R.drawable.edittext_background_selector_v2);
            }
        }
    }

    /**
     * Takes its own context rather than using the field; any exception from reading the error text
     * or firing the event is printed and swallowed.
     */
    public void fireAccessibilityEventForError(Context context) {
        try {
            String text = getErrorTextString();
            CommonUIUtilities.fireAccessibilityEvent(context, text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after construction and before user input, because it installs the TextWatcher. Each
     * call adds another watcher, so calling it twice validates every edit twice. A null inputtype
     * throws inside the try, so only the accessibility lookup takes effect.
     */
    public void init(Context context, String inputtype) {
        try {
            this.context = context;
            accessibilityManager =  (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
            isAccessibilityEnabled = accessibilityManager.isEnabled();

            // All three PIN/login types share the password mask and show/hide checkbox, and all of
            // them get the PIN label.
            if (inputtype.equalsIgnoreCase(VERIZON_CUSTOM_EDIT_BOX_INPUT_4_DIGIT_PIN) ||
                    inputtype.equalsIgnoreCase(VERIZON_CUSTOM_EDIT_BOX_INPUT_4_DIGIT_PIN_CREATE_ACCOUNT) ||
                    inputtype.equalsIgnoreCase(VERIZON_CUSTOM_EDIT_BOX_INPUT_PW_LOGIN)) {
                showCheckBoxVisibility(true);
                input.setTransformationMethod(new PasswordTransformationMethod());
                // setLabel also replaces the input's content description with this label.
                setLabel(context.getString(R.string.create_account_pin_label));

                setShowPwdCheckChangeListener();

                // The create-account PIN keeps the default accessibility handling; the other two
                // install the number delegate that speaks masked text as hidden.
                if (!inputtype.equalsIgnoreCase(VERIZON_CUSTOM_EDIT_BOX_INPUT_4_DIGIT_PIN_CREATE_ACCOUNT)) {
                    setFocusChangeListenerForNumber();
                }

            } else if (inputtype.equalsIgnoreCase(VERIZON_CUSTOM_EDIT_BOX_INPUT_PW) ||
                    inputtype.equalsIgnoreCase(VERIZON_CUSTOM_EDIT_BOX_INPUT_PW_CREATE_ACCOUNT)) {
                showCheckBoxVisibility(true);
                input.setTransformationMethod(new PasswordTransformationMethod());
                setLabel(context.getString(R.string.create_account_password_label));
                // The password rule text is placed in the error view, and the watcher shows or
                // hides it as the password is checked.
                setErrorText(context.getString(R.string.create_account_password_support_text));

                setShowPwdCheckChangeListener();

                if (!inputtype.equalsIgnoreCase(VERIZON_CUSTOM_EDIT_BOX_INPUT_PW_CREATE_ACCOUNT)) {
                    setFocusChangeListenerForNumber();
                }

            } else if (inputtype.equalsIgnoreCase(VERIZON_CUSTOM_EDIT_BOX_INPUT_EMAIL) ||
                    inputtype.equalsIgnoreCase(VERIZON_CUSTOM_EDIT_BOX_INPUT_EMAIL_CREATE_ACCOUNT)) {
                showCheckBoxVisibility(false);
                setLabel(context.getString(R.string.create_account_email_label));
                // The email variation only changes the keyboard. The actual format check runs in
                // validateEmailEntered on every edit.
                input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            } else if (inputtype.equalsIgnoreCase(VERIZON_CUSTOM_EDIT_BOX_INPUT_TEXT)) {
                showCheckBoxVisibility(false);
                input.setInputType(InputType.TYPE_CLASS_TEXT);
            } else if (inputtype.equalsIgnoreCase(VERIZON_CUSTOM_EDIT_BOX_INPUT_NUMBER)) {
                showCheckBoxVisibility(false);
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                setFocusChangeListenerForNumber();
            } else if(inputtype.equalsIgnoreCase(VERIZON_CUSTOM_EDIT_BOX_INPUT_CREDIT_CARD_NUMBER)) {
                showCheckBoxVisibility(false);
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                setFocusChangeListenerForNumber();
            } else if (inputtype.equalsIgnoreCase(VERIZON_CUSTOM_EDIT_BOX_INPUT_ZIP)) {
                showCheckBoxVisibility(false);
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                setLabel(context.getString(R.string.enterZip));
                // Uses errorText.setText directly, so no alert prefix is added to the error's
                // content description here.
                errorText.setText(context.getString(R.string.zipcode_warning));
                // A five-character filter combined with the watcher's ">= 5" check means only
                // empty or exactly five characters is valid.
                setMaxLength(5);
                setFocusChangeListenerForNumber();
            } else if (inputtype.equalsIgnoreCase(VERIZON_CUSTOM_EDIT_BOX_INPUT_CVV)) {
                showCheckBoxVisibility(false);
                // The number password variation masks digits through the input type rather than a
                // transformation method, so the number delegate speaks the digits spaced out
                // rather than as hidden.
                input.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
                setMaxLength(3);
            } else if (inputtype.equalsIgnoreCase(VERIZON_CUSTOM_EDIT_BOX_INPUT_IMEI)) {
                // IMEI and SIM leave the checkbox in whatever state the layout gives it.
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                setFocusChangeListenerForNumber();
            } else if (inputtype.equalsIgnoreCase(VERIZON_CUSTOM_EDIT_BOX_INPUT_SIM)) {
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                setFocusChangeListenerForNumber();
            } else if (inputtype.equalsIgnoreCase(VERIZON_CUSTOM_EDIT_BOX_INPUT_15_DIGIT_PIN)) {
                showCheckBoxVisibility(false);
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                setLabel(context.getString(R.string.enter_servicew_pin));
                setMaxLength(15);
                setShowPwdCheckChangeListener();
                setFocusChangeListenerForNumber();
            } else if (inputtype.equalsIgnoreCase(VERIZON_CUSTOM_EDIT_BOX_INPUT_PHONE)) {
                showCheckBoxVisibility(false);
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                setLabel(context.getString(R.string.enter_servicew_pin));
                // The 13-character limit leaves room for formatting characters; the watcher's
                // phone case works against this limit.
                setMaxLength(13);
                setErrorText(context.getString(R.string.invalid_format));
                setShowPwdCheckChangeListener();
                setFocusChangeListenerForNumber();
            } else {
                showCheckBoxVisibility(false);
            }


            textChangeListener(inputtype);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setInputType(int type)
    {
        input.setInputType(type);
    }

    /**
     * Replaces every existing input filter with this one length filter and updates the limit the
     * watcher compares against. A length of 0 blocks all typing.
     */
    public void setMaxLength(int length) {
        maxinputlimit = length;
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(length);
        input.setFilters(FilterArray);
    }

    public String getTextCustom()
    {
        return input.getText().toString();
    }

    /**
     * Every check runs in afterTextChanged, so it sees the complete text after each edit,
     * including text set in code.
     */
    public void textChangeListener(final String inputType) {
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();

                switch (inputType) {
                    case VERIZON_CUSTOM_EDIT_BOX_INPUT_CREDIT_CARD_NUMBER:
                        int minLength = minInputLimitForCreditCard;
                        // Empty is treated as valid, so clearing the field removes the error;
                        // "1234" fails and an 18-character entry passes.
                        if (!text.equals("") && (text.length() < minLength)) {
                            isValid = false;
                            setErrorText(defaultErroText);
                            showErrorText(true);
                        } else {
                            isValid = true;
                            showErrorText(false);
                        }
                        break;
                    case VERIZON_CUSTOM_EDIT_BOX_INPUT_NUMBER:
                        // Valid means empty or at least maxinputlimit characters. After
                        // setMaxLength(10), "12345" fails and "1234567890" passes. With the
                        // starting limit of 100 and no filter, any shorter non-empty entry fails.
                        if (!text.equals("") && (text.length() < maxinputlimit)) {
                            isValid = false;
                            setErrorText(defaultErroText);
                            showErrorText(true);
                        } else {
                            isValid = true;
                            showErrorText(false);
                        }
                        break;
                    case VERIZON_CUSTOM_EDIT_BOX_INPUT_IMEI:
                    case VERIZON_CUSTOM_EDIT_BOX_INPUT_SIM:
                        // Unlike the other checks, an empty IMEI or SIM is the error case, and any
                        // non-empty text passes.
                        if (text.equals("")) {
                            isValid = false;
                            showErrorText(true);
                        } else {
                            isValid = true;
                            showErrorText(false);
                            input.setBackgroundResource(R.drawable.edittext_background_selector_v2);
                        }
                        break;

                    case VERIZON_CUSTOM_EDIT_BOX_INPUT_EMAIL:
                    case VERIZON_CUSTOM_EDIT_BOX_INPUT_EMAIL_CREATE_ACCOUNT:
                        validateEmailEntered();
                        break;
                    case VERIZON_CUSTOM_EDIT_BOX_INPUT_PW_LOGIN:
                        showErrorText(false);
                        break;
                    case VERIZON_CUSTOM_EDIT_BOX_INPUT_TEXT:
                        showErrorText(false);
                        // The delegate is chosen again after every edit, so the spoken form
                        // follows the current content: the number delegate when
                        // isStringWithNumbers matches, otherwise the plain-text delegate below.
                        if(CommonUIUtilities.isStringWithNumbers(input.getText().toString())){
                            setFocusChangeListenerForNumber();
                        } else{
                            ViewCompat.setAccessibilityDelegate(input,
                                    new AccessibilityDelegateCompat() {
                                        @Override
                                        public void onInitializeAccessibilityNodeInfo(View v, AccessibilityNodeInfoCompat info) {
                                            super.onInitializeAccessibilityNodeInfo(v, info);
                                            // Clearing the class name and hint keeps the screen
                                            // reader from adding its own role and hint. Only the
                                            // prefix, the edit-box word and the typed text are
                                            // spoken.
                                            if(!getTextCustom().isEmpty()) {
                                                info.setClassName("");
                                                info.setHintText(null);
                                                info.setContentDescription(contentDescriptionForInputTextEntered + ". " +
                                                        getResources().getString(R.string.edit_box) + ". "
                                                        + getTextCustom());
                                            }
                                        }
                                    });
                        }
                        break;
                    case VERIZON_CUSTOM_EDIT_BOX_INPUT_PHONE:
                        // Looks for any parenthesis or dash in the entry.
                        boolean excCount = text.contains("(") ||
                                text.contains(")") ||
                                text.contains("-");

                        // With formatting present, the full limit applies: "(123)456-7890" is 13
                        // characters against 13 and passes. Without it, the limit is lowered by
                        // whatever countspecial returns for the text.
                        int maxinputlimit = excCount? VerizonCustomEditBoxV2.this.maxinputlimit :
                                VerizonCustomEditBoxV2.this.maxinputlimit - CommonUIUtilities.countspecial(text);
                        if (!text.equals("") && (text.length() < maxinputlimit)) {
                            isValid = false;
                            String invaidPhoneError = context.getString(R.string.invalid_format);
                            setErrorText(invaidPhoneError);
                            showErrorText(true);
                        } else {
                            isValid = true;
                            showErrorText(false);
                        }
                        break;
                    case VERIZON_CUSTOM_EDIT_BOX_INPUT_ZIP:
                        // Empty passes so a blank field shows no error; "123" fails, and "12345"
                        // is the longest the filter allows.
                        if(text.isEmpty() || text.length() >= 5){
                            isValid = true;
                            showErrorText(false);
                        }else{
                            isValid = false;
                            showErrorText(true);
                        }
                        break;
                    case VERIZON_CUSTOM_EDIT_BOX_INPUT_15_DIGIT_PIN:
                        // Same rule as the zip check, with the 15-character limit that init also
                        // applies as a filter.
                        if(text.equals("") || text.length() >= 15){
                            isValid = true;
                            showErrorText(false);
                        }else {
                            isValid = false;
                            showErrorText(true);
                        }
                        break;
                    case VERIZON_CUSTOM_EDIT_BOX_INPUT_PW:
                        // The support text is shown only while no error is shown, so the two never
                        // appear together. Empty text counts as valid.
                        if (!text.equals("") && !CommonUIUtilities.isValidPassword(text)) {
                            isValid = false;
                            showErrorText(true);
                            showSupportText(false);
                        } else {
                            isValid = true;
                            showErrorText(false);
                            showSupportText(true);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Each call replaces the previous listener, so init and the 15-digit case do not stack
     * handlers.
     */
    private void setShowPwdCheckChangeListener(){
        showPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    showPassword.setText(R.string.hide_pass);
                    Utils.setContentDescriptionWithoutType(showPassword, context.getString(R.string.hide_button));
                    // Checked reveals the text. Swapping the transformation method can move the
                    // cursor, so the selection is put back at the end of the text.
                    input.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // The input is muted while the text changes so the screen reader does not read
                    // the change mid-update; it is made important again only from the delayed
                    // runnable.
                    ViewCompat.setImportantForAccessibility(input, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    input.setSelection(input.getText().length());
                    setFocusChangeListenerForNumber();

                    try {
                        // new Handler() binds to the calling thread's Looper; this listener runs
                        // on the UI thread, and the try guards construction failing elsewhere.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // In this branch, importance is restored only when accessibility
                                // is on, in which case focus also moves back to the input after
                                // two seconds.
                                if(isAccessibilityEnabled()) {
                                    ViewCompat.setImportantForAccessibility(input, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
                                    CommonUIUtilities.setAccessiblityFocus(context, input);
                                }
                            }
                        },2000);
                    } catch (Exception e) {
                        e.printStackTrace(); }

                } else {
                    showPassword.setText(R.string.show_pass);
                    Utils.setContentDescriptionWithoutType(showPassword, context.getString(R.string.show_button));
                    // Uses the shared mask instance; the number delegate's instanceof test treats
                    // it the same as the instance created in init.
                    input.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ViewCompat.setImportantForAccessibility(input, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    input.setSelection(input.getText().length());

                    try {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Here importance is restored after one second whether or not
                                // accessibility is on; only the "hidden" announcement depends on
                                // it.
                                ViewCompat.setImportantForAccessibility(input, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
                                if(isAccessibilityEnabled()) {
                                    CommonUIUtilities.fireAccessibilityEvent(context, context.getString(R.string.input_hidden_text));
                                }
                            }
                        },1000);
                    } catch (Exception e) {
                        e.printStackTrace(); }
                }
            }
        });
    }

    /**
     * Replaces any earlier delegate on the input, including the plain-text one installed by the
     * watcher.
     */
    private void setFocusChangeListenerForNumber(){
        ViewCompat.setAccessibilityDelegate(input,
                new AccessibilityDelegateCompat() {
                    @Override
                    public void onInitializeAccessibilityNodeInfo(View v, AccessibilityNodeInfoCompat info) {
                        super.onInitializeAccessibilityNodeInfo(v, info);
                        // When empty, only the node text is overridden, and only if the stored
                        // description contains an asterisk; otherwise the default node info is
                        // kept.
                        if(getTextCustom().isEmpty()) {
                            if(getDefaultContentDescriptionForInput().contains("*")){
                                info.setText(getDefaultContentDescriptionForInput().replaceAll("\\*", ""));
                            }
                        } else {
                            info.setClassName("");
                            // Any password transformation matches, both the shared instance set
                            // when the show box is unchecked and the separate instance created in
                            // init, so masked text is never spoken digit by digit.
                            if(input.getTransformationMethod() instanceof PasswordTransformationMethod) {
                                info.setContentDescription(getDefaultContentDescriptionForInput().replaceAll("\\*", "")+ " " + context.getString(R.string.input_hidden_text) + ", " +
                                        getResources().getString(R.string.editbox));
                            } else {
                                // Visible digits are passed through getSpacedNumber before being
                                // spoken with the edit-box word.
                                info.setContentDescription(CommonUIUtilities.getSpacedNumber(getTextCustom()) + ", " +
                                        getResources().getString(R.string.editbox));
                            }
                        }
                    }
                });
    }

    /**
     * Prefers the content description, which setErrorText fills with the alert-prefixed text, and
     * falls back to the visible text when no description has been set.
     */
    private String getErrorTextString(){
        String text  =  "";
        if(errorText.getContentDescription() == null) {
            text = errorText.getText().toString();
        } else {
            text = errorText.getContentDescription().toString();
        }
        return text;
    }

    /**
     * Announces the error at once, then moves accessibility focus to the input four seconds later
     * so the announcement is not cut off. Does nothing when accessibility is off.
     */
    public void announceErrorOnEdittext() {
        if(isAccessibilityEnabled()) {
            fireAccessibilityEventForError(context);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CommonUIUtilities.setAccessiblityFocus(context, input);
                }
            }, 4000);
        }
    }

    /**
     * Queries the service on every call. Any exception, such as a missing service, is printed and
     * reported as false.
     */
    public boolean isAccessibilityEnabled() {
        try {
            AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
            return accessibilityManager.isEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  false;
    }

    /**
     * Picks the message by emptiness: a blank entry gets the "required" style error, and any other
     * invalid entry gets the format error. The return value is not used by the watcher.
     */
    private boolean validateEmailEntered() {
        boolean emailIsValid = CommonUIUtilities.isValidEmail(input.getText().toString());
        if (!emailIsValid) {
            String emailInput = getTextCustom();
            if (!CommonUIUtilities.isValidEmail(emailInput)) {
                String errorText = emailInput.isEmpty() ?
                        getResources().getString(R.string.create_account_email_error) :
                        getResources().getString(R.string.create_account_email_validation_error);
                setErrorText(errorText);
                showErrorText(true);
            }
            return false;
        }

        showErrorText(false);
        return true;
    }

    /**
     * Only stores the flag; it does not disable the EditText or stop the watcher.
     */
    public void disableEdiText(boolean value) {
        disableInput = value;
    }

}
