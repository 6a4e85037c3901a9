/*
 * Collects a new payment card and its billing address, formats the card number, expiration date
 * and phone number as they are typed, and then either returns the card to a guest checkout or
 * saves it as a payment source. onCreateView wires every input, watcher and spinner. The save
 * button runs checkForm, then performValidateZipCode fetches a zip validation response on an IO
 * thread. On success the response is kept in responseWithSourceType, and
 * handleSaveCreditCardAction runs at once, or, when encryption is enabled, after
 * protectCardNumber's VPProtect callback supplies the encrypted number and CVV. onCreateView casts
 * requireActivity() to AddOrUpdateCreditCardActivity, so that activity must host the fragment.
 */
package com.selnonia.generic.myaccountcommonui.activity.paymentmgt

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues
import com.selnonia.generic.myaccountcommonui.CommonUIUtilities
import com.selnonia.generic.myaccountcommonui.R
import com.selnonia.generic.myaccountcommonui.getCreditCardType
import com.selnonia.generic.myaccountcommonui.getExpirationDateFormattedForAccessibility
import com.selnonia.generic.myaccountcommonui.isValidCreditCardExpirationDate
import com.selnonia.generic.myaccountcommonui.ui.CustomDialogFragment
import com.selnonia.generic.myaccountcommonui.ui.CustomProgressView
import com.selnonia.generic.myaccountcommonui.ui.CustomSpinner
import com.selnonia.generic.myaccountcommonui.ui.CustomSpinnerAdapter
import com.selnonia.generic.myaccountcommonui.ui.GenericErrorDialogFragment
import com.selnonia.generic.myaccountcommonui.ui.LibraryConstanstUiArrays
import com.selnonia.generic.myaccountcommonui.ui.TextViewCustomFont
import com.selnonia.generic.myaccountcommonui.ui.VerizonCustomEditBoxV2
import com.selnonia.generic.myaccountlibrary.AESHelper
import com.selnonia.generic.myaccountlibrary.CardEncryptionHolder
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseCustomerProfile
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseStatus
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseValidateZipCode
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.AccountHolderName
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.BillingAddress
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.CreditCard
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.PaymentMean
import com.selnonia.generic.myaccountlibrary.restpojos.ubi.ResponseWithSourceType
import com.selnonia.generic.myaccountlibrary.restrequest.ValidateZipCodeRequest
import com.selnonia.generic.myaccountlibrary.utils.APILogger
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.getImageName
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.insertSpaceAfterDigit
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.insertSpaceAfterFourDigits
import com.voltage.securedatamobile.sdw.IVPCallback
import com.voltage.securedatamobile.sdw.VPException
import com.voltage.securedatamobile.sdw.VPProtect
import com.voltage.securedatamobile.sdw.VPProtectedCardEmbeddedResult
import com.voltage.securedatamobile.sdw.VPProtectedCardExternalResult
import com.voltage.securedatamobile.sdw.VPProtectedStringResult

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Arrays
import java.util.Collections

/**
 * The fragment is its own spinner event listener for the country spinner and its own VPProtect
 * callback, so encryption results arrive on the IVPCallback methods near the end of the class. The
 * view fields below are filled in onCreateView and mostly read with !!, so any method that touches
 * them must run only after the view exists.
 */
class PaymentMethodAddNewCreditCardFragment : Fragment(), CustomSpinner.OnSpinnerEventsListener, IVPCallback {
    /**
     * Contact number sent with a saved card. For USA it holds the digits of editTextContact with
     * the dashes removed; otherwise it holds the raw text of editTextContact1. It is recomputed on
     * every save click.
     */
    private var ContactString: String? = null
    /**
     * Zip code picked on save from the USA field or the second zip field. It is sent to the
     * validation request and copied into the billing address or the add request.
     */
    private var mZipCode: String? = null
    /**
     * Set in onCreateView when the arguments contain "GuestCheckout". It changes the button label,
     * hides both checkboxes, and makes a valid save hand a PaymentMean to the activity instead of
     * requesting a saved payment source.
     */
    private var guestCheckout = false
    /**
     * Dash flags for the contact watcher. separator2 and separator3 are re-armed whenever the text
     * is at most 3 or 7 characters long, and they are cleared once the dash at length 4 or 8 has
     * been inserted, so each dash is added once per pass through that length.
     */
    private var separator3 = false
    private var separator2 = false
    private var separator1 = false

    /**
     * Inner EditTexts of the wrapper boxes declared below. The fields ending in 1 are the ones the
     * save handler reads instead when the selected country is not USA.
     */
    private var editTextCardNumber: EditText? = null
    private var editTextExpirationDate: EditText? = null
    private var editTextFirstName: EditText? = null
    private var editTextLastName: EditText? = null
    private var editTextAddress: EditText? = null
    private var editTextAptRoomNumber: EditText? = null
    private var editTextCity: EditText? = null
    private var editTextZipcode: EditText? = null
    private var editTextZipcode1: EditText? = null
    private var editTextContact: EditText? = null
    private var editTextContact1: EditText? = null
    private var editState: EditText? = null
    private var vEditCreditCardNumber: VerizonCustomEditBoxV2? = null
    private var vEditExpirationDate: VerizonCustomEditBoxV2? = null
    private var vEditFirstNameInput: VerizonCustomEditBoxV2? = null
    private var vEditLastNameInput: VerizonCustomEditBoxV2? = null
    private var vEditAddressInput: VerizonCustomEditBoxV2? = null
    private var vEditCityInput: VerizonCustomEditBoxV2? = null
    private var vEditZipcodeInput: VerizonCustomEditBoxV2? = null
    private var vEditContactInput1: VerizonCustomEditBoxV2? = null
    private var vEditContactInput: VerizonCustomEditBoxV2? = null
    private var customSpinnerState: CustomSpinner? = null
    private var customSpinnerCountry: CustomSpinner? = null
    private var billAddressCheckBox: CheckBox? = null
    private var defaultCheckBox: CheckBox? = null

    /**
     * A new progress view is created for each zip validation. It is stopped by whichever step ends
     * the flow: the network catch, onError, handleSaveCreditCardAction, either encryption
     * callback, or a parse failure.
     */
    private var pd: CustomProgressView? = null

    /**
     * Minimum number of digits, separators removed, that checkForm accepts for a card number: 15
     * digits pass and 14 fail. The card watcher also regroups text that reaches this many digits
     * without any separator.
     */
    private val MIN_LENGTH_CC = 15

    private var stateTitle: TextViewCustomFont? = null

    /**
     * State value used on save. For USA it is the ReturnStatesMap value for the selected spinner
     * name; for other countries it is the typed text. updateContactInfo also overwrites it with
     * the profile's state.
     */
    private var state: String? = null

    /**
     * Filled by updateContactInfo with the state map keys in map order. Index i here matches
     * spinner position i + 1, because the prompt sits at position 0.
     */
    lateinit var stateStrings: Array<String>
    /**
     * Retry count sent with each zip validation request. It starts at 1 and grows by one on every
     * FAILURE response; no code in this class resets it.
     */
    private var mRetryCounter: Int = 1
    /**
     * Log writer created in onCreateView only when none exists yet, and closed in onDestroy. Every
     * call uses ?., so logging is skipped while it is null.
     */
    private var tfLogger: SelnoniaLogger? = null

    private var errorTextCreditCard: TextViewCustomFont? = null
    private var errorTextCountryInput: TextViewCustomFont? = null
    private var errorTextStateInput: TextViewCustomFont? = null
    private var errorTextCardExpirationDate: TextViewCustomFont? = null
    /**
     * Set in onAttach, which runs before onCreateView reads it for the box init calls and color
     * lookups. Because it is lateinit, reading it before attach throws.
     */
    private lateinit var hostContext: Context

    /**
     * Zip validation response kept between onSuccess and the asynchronous encryption callback,
     * which reads it to finish the save.
     */
    private var responseWithSourceType: ResponseWithSourceType? = null
    /**
     * Subscription of the most recent zip validation. onDestroy disposes it, so a result still
     * pending is not delivered to the observer afterwards. Each new request overwrites the
     * previous one.
     */
    private var zipDisposable: Disposable? = null

    /**
     * Card passed in the "Guest_CreditCard" argument. When it is present, onCreateView prefills
     * the card number, name, address, country, state and zip fields from it.
     */
    var guestCCCard: PaymentMean? = null

    /**
     * Payment type string sent both in the guest PaymentMean and in the add payment source
     * request.
     */
    var paymentSourceType = "CREDITCARD"
    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostContext = context
    }

    /**
     * Inflates the form and configures each field before returning the view. The title is set to
     * the new card title first and replaced by the guest title only when the arguments hold
     * "GuestCheckout". Each wrapper box gets a type string, label, hint, error text and
     * accessibility delegate, and its inner EditText is stored in a field that the watchers and
     * checkForm read later. TraceMachine entry and exit bracket the whole method.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        TraceMachine.enterMethod(_nr_trace, "PaymentMethodAddNewCreditCardFragment#onCreateView", null)
        val v = inflater.inflate(R.layout.fragment_newcreditcard_v2, container, false)
        val args = arguments
        (requireActivity() as AddOrUpdateCreditCardActivity).setActionBarTitle(resources.getString(R.string.new_card_title))
        if (args != null && args.containsKey("GuestCheckout")) {
            (requireActivity() as AddOrUpdateCreditCardActivity).setActionBarTitle(resources.getString(R.string.guest_checkout_title))
            if (args.containsKey("Guest_CreditCard")) {
                guestCCCard = args.getParcelable("Guest_CreditCard")
            }
            guestCheckout = true
        }
        // The null check keeps one writer across repeated view creation for the same fragment
        // instance.
        if (tfLogger == null) tfLogger = SelnoniaLogger("MyAccount.txt")
        val saveButtonNew = v.findViewById<Button>(R.id.saveButtonNew)!!
        val v_cc_information_title =
            v.findViewById<TextViewCustomFont>(R.id.cc_information_title)!!
        v_cc_information_title.contentDescription =
            v_cc_information_title.text.toString() + " " + resources.getString(R.string.heading_title)
        if (guestCheckout) saveButtonNew.text = "Continue"

        // Errors
        errorTextCreditCard = v.findViewById(R.id.error_text_CreditCardInput)
        errorTextCardExpirationDate = v.findViewById(R.id.error_text_ExpirationDateInput)
        errorTextCountryInput = v.findViewById(R.id.error_text_CountryInput)
        errorTextStateInput = v.findViewById(R.id.error_text_stateInput)
        // Each error label's spoken description is prefixed with the alert text plus a space, so a
        // screen reader hears the error as an alert. checkForm later reads errorTextStateInput's
        // prefixed description to announce the state error.
        val alertMsg =
            requireContext().resources.getString(R.string.alert_text) + " "
        errorTextCreditCard!!.contentDescription = alertMsg + errorTextCreditCard!!.contentDescription
        errorTextCardExpirationDate!!.contentDescription = alertMsg + errorTextCardExpirationDate!!.contentDescription
        errorTextCountryInput!!.contentDescription = alertMsg + errorTextCountryInput!!.contentDescription
        errorTextStateInput!!.contentDescription = alertMsg + errorTextStateInput!!.contentDescription
        vEditCreditCardNumber = v.findViewById(R.id.vedit_creditCardNumber)
        vEditCreditCardNumber!!.init(hostContext, "credit_card_number")
        // 19 characters fit 16 digits plus three separators.
        vEditCreditCardNumber!!.setMaxLength(19)
        vEditCreditCardNumber!!.setHint(requireContext().getString(R.string.hint_credit_card_input))
        vEditCreditCardNumber!!.setLabel(requireContext().getString(R.string.card_number_req))
        vEditCreditCardNumber!!.setContentDescriptionForLabel(requireContext().getString(R.string.cc_number_required_content_description))
        // The screen reader hears the fixed required-field text. On API 26 and later it also
        // hears, as hint text, the typed number passed through insertSpaceAfterDigit.
        vEditCreditCardNumber!!.editext.setAccessibilityDelegate(object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(v1: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(v1, info)
                val hint = requireContext().getString(R.string.enter_card_number_required_content_description)
                info.text = hint
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    info.hintText = insertSpaceAfterDigit(vEditCreditCardNumber!!.editext.text.toString())
                }
            }
        })

        vEditCreditCardNumber!!.setErrorText(requireContext().resources.getString(R.string.error_enter_valid_card_number))
        vEditCreditCardNumber!!.setDefaultErrorText(requireContext().resources.getString(R.string.error_enter_valid_card_number))
        vEditCreditCardNumber!!.setDrawableIcon(R.drawable.ic_addcard_icon, true)
        editTextCardNumber = vEditCreditCardNumber!!.editext
        // Shared by the card number and expiration date watchers
        var isKeyDelete = false
        editTextCardNumber!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val formattedString = editTextCardNumber!!.text.toString()
                // The key listener is reinstalled on every change and returns false, so the key
                // still reaches the field. It only records whether the last key was delete, and
                // the branch below reads that flag.
                editTextCardNumber!!.setOnKeyListener { _, keyCode, _ ->
                    isKeyDelete = (keyCode == KeyEvent.KEYCODE_DEL)
                    false
                }

                // Delete branch: if any separator-delimited group is longer than 4 characters, all
                // digits are regrouped into fours. For example, deleting the space in "1234 5678"
                // leaves "12345678", which is rebuilt as "1234 5678".
                if (isKeyDelete) {
                    var needsFormatting = false
                    formattedString.split(CC_SEPARATOR).forEach {
                        if (it.length > 4) needsFormatting = true
                    }
                    if (needsFormatting) {
                        val newStringBuilder: String = formattedString.replace(CC_SEPARATOR, "").chunked(4).joinToString(
                            CC_SEPARATOR
                        )
                        editTextCardNumber!!.setText(newStringBuilder)
                    }
                } else if (formattedString.length < 19) {
                    // Typing branch: when the length reaches 5, 10 or 15, a separator goes in
                    // before the last typed character, so "12345" becomes "1234 5". The setText
                    // call re-enters this watcher with length 6, which matches no case, so the
                    // insertion is not repeated.
                    editTextCardNumber!!.filters = arrayOf(InputFilter.LengthFilter(19))
                    val isIndex4or9or14 = when (formattedString.length) {
                        5, 10, 15 -> true
                        else -> false
                    }
                    if (isIndex4or9or14) {
                        editTextCardNumber!!.setText(StringBuilder(formattedString).insert(formattedString.length - 1, CC_SEPARATOR).toString())
                        editTextCardNumber!!.setSelection(editTextCardNumber!!.text.length)
                    }
                }

                // The card type comes from the digits alone. A recognised type gets its image from
                // getImageName, and the default-icon flag is true only when that image is the
                // generic add-card icon. A null type falls back to the generic icon.
                val creditCardNumber = editTextCardNumber!!.text.toString().replace(CC_SEPARATOR, "")
                val cardType = creditCardNumber.getCreditCardType()
                if (cardType != null) {
                    var isDefaultDrawable = false
                    val imageName = getImageName(cardType)

                    if (imageName == R.drawable.ic_addcard_icon) isDefaultDrawable = true
                    vEditCreditCardNumber!!.setDrawableIcon(imageName, isDefaultDrawable)
                } else vEditCreditCardNumber!!.setDrawableIcon(R.drawable.ic_addcard_icon, true)
            }

            override fun afterTextChanged(textChanged: Editable) {
                // Handles pasted or prefilled text. If there are at least 15 digits and no
                // separator at all, the number is regrouped with insertSpaceAfterFourDigits and
                // the cursor is moved to the end. Emptying the field restores the hint and hides
                // the error.
                val cardNumber = textChanged.toString().replace(CC_SEPARATOR, "")
                if (cardNumber.length >= MIN_LENGTH_CC && !textChanged.contains(CC_SEPARATOR)) {
                    val formattedNumber = insertSpaceAfterFourDigits(cardNumber)
                    editTextCardNumber!!.setText(formattedNumber)
                    editTextCardNumber!!.setSelection(editTextCardNumber!!.text.length)
                }
                if (editTextCardNumber!!.text.isEmpty()) {
                    vEditCreditCardNumber!!.setHint(requireContext().getString(R.string.hint_credit_card_input))
                    vEditCreditCardNumber!!.showErrorText(false)
                }
            }
        })

        // When focus leaves the field, any group shorter than four characters triggers a full
        // regroup into fours, so "123 45678" becomes "1234 5678". The final "345" of a 15-digit
        // number also triggers it, which rebuilds the same text. An empty field splits into one
        // empty group and is set back to empty.
        editTextCardNumber!!.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val formattedString = editTextCardNumber!!.text.toString()
                var needsFormatting = false
                formattedString.split(CC_SEPARATOR).forEach {
                    if (it.length < 4) {
                        needsFormatting = true
                    }
                }

                if (needsFormatting) {
                    val newStringBuilder: String = formattedString.replace(CC_SEPARATOR, "").chunked(4)
                        .joinToString(CC_SEPARATOR)
                    editTextCardNumber!!.setText(newStringBuilder)

                }
            }
        }
        val v_ContactInfoHeading = v.findViewById<TextViewCustomFont>(R.id.ContactInfoHeading)!!
        v_ContactInfoHeading.contentDescription =
            v_ContactInfoHeading.text.toString() + " " + resources.getString(R.string.heading_title)
        // Max length 7 fits "MM/YYYY". The save step depends on that shape when it takes the first
        // two and the last four characters.
        vEditExpirationDate = v.findViewById(R.id.vedit_expirationDate)
        vEditExpirationDate!!.init(hostContext, "number")
        vEditExpirationDate!!.setLabel(requireContext().getString(R.string.expiration_month_and_year))
        vEditExpirationDate!!.setContentDescriptionForLabel(requireContext().getString(R.string.expiration_month_and_year_content_description))
        vEditExpirationDate!!.setErrorText(requireContext().getString(R.string.expiration_month_and_year_required))
        vEditExpirationDate!!.setHint(requireContext().getString(R.string.hint_expiration_date))
        vEditExpirationDate!!.setMaxLength(7)
        editTextExpirationDate = vEditExpirationDate!!.editext
        // The screen reader hears the fixed required text, plus, on API 26 and later, the typed
        // date passed through getExpirationDateFormattedForAccessibility as hint text.
        vEditExpirationDate!!.editext.setAccessibilityDelegate(object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(v1: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(v1, info)
                val hint = requireContext().getString(R.string.enter_expiration_date_required_content_description)

                info.setText(hint)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val expirationDateText = getExpirationDateFormattedForAccessibility(editTextExpirationDate!!.text.toString())
                    info.hintText = expirationDateText
                }
            }
        })

        editTextExpirationDate!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // no op
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val formattedString = editTextExpirationDate!!.text.toString()

                editTextCardNumber!!.setOnKeyListener { _, keyCode, _ ->
                    isKeyDelete = (keyCode == KeyEvent.KEYCODE_DEL)
                    false
                }

                // count > before means characters were added, so a deletion never re-inserts the
                // slash and the user can erase it. Typing "123" gives "12/3", and pasting "122030"
                // gives "12/2030".
                if (count > before) {
                    if (formattedString.length == 3 && !formattedString.contains("/")) {
                        // Insert a slash before the last typed digit
                        editTextExpirationDate!!.setText(StringBuilder(formattedString).insert(formattedString.length - 1, "/").toString())
                        editTextExpirationDate!!.setSelection(editTextExpirationDate!!.text.length)
                    } else if (formattedString.length > 3 && !formattedString.contains("/")) {
                        // Insert a slash after the two month digits
                        editTextExpirationDate!!.setText(StringBuilder(formattedString).insert(2, "/").toString())
                        editTextExpirationDate!!.setSelection(editTextExpirationDate!!.text.length)
                    }
                }
            }

            // An error shows only when all 7 characters are present and
            // isValidCreditCardExpirationDate rejects them. Shorter text clears the error, so
            // partial input is not flagged while typing. checkForm runs the same validator on text
            // of any length.
            override fun afterTextChanged(s: Editable?) {
                val expDateString = editTextExpirationDate!!.text.toString()
                val isValidDate = isValidCreditCardExpirationDate(expDateString)
                if (expDateString.length == 7 && !isValidDate) {
                    vEditExpirationDate!!.showErrorText(true)
                    vEditExpirationDate!!.setErrorText(requireContext().resources.getString(R.string.cc_enter_valid_expiration_date))
                } else {
                    vEditExpirationDate!!.setHint(requireContext().getString(R.string.hint_expiration_date))
                    vEditExpirationDate!!.showErrorText(false)
                }
            }
        })

        vEditFirstNameInput = v.findViewById(R.id.vedit_FirstNameInput)
        vEditFirstNameInput!!.init(hostContext, "text")
        vEditFirstNameInput!!.setLabel(requireContext().getString(R.string.first_name_req_label))
        vEditFirstNameInput!!.setContentDescriptionForLabel(requireContext().getString(R.string.first_name_required_content_description))
        vEditFirstNameInput!!.setErrorText(requireContext().getString(R.string.enter_first_name_req_errortext))
        vEditFirstNameInput!!.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
        vEditFirstNameInput!!.setHint(requireContext().getString(R.string.hint_first_name))
        vEditFirstNameInput!!.setContentDescriptionForInputTextEntered(requireContext().getString(R.string.first_name_required_contentdescripion))
        editTextFirstName = vEditFirstNameInput!!.editext
        vEditFirstNameInput!!.editext.setAccessibilityDelegate(object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(v1: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(v1, info)
                val hint = vEditFirstNameInput!!.contentDescriptionForInputTextEntered
                info.text = hint
            }
        })
        // Assigning filters replaces the field's filter array with nameInputFilter alone. That
        // property is initialised when the fragment is constructed, so it is set by the time
        // onCreateView runs.
        editTextFirstName!!.filters = arrayOf(nameInputFilter)

        // The name, address, city and zip watchers only put the normal hint back after each edit.
        // They never show or hide the error text themselves.
        editTextFirstName!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                vEditFirstNameInput!!.setHint(requireContext().getString(R.string.hint_first_name))
            }
        })

        vEditLastNameInput = v.findViewById(R.id.vedit_lastNameInput)
        vEditLastNameInput!!.init(hostContext, "text")
        vEditLastNameInput!!.setLabel(requireContext().getString(R.string.last_name_req_label))
        vEditLastNameInput!!.setContentDescriptionForLabel(requireContext().getString(R.string.last_name_required_content_description))
        vEditLastNameInput!!.setErrorText(requireContext().getString(R.string.enter_last_name_req_errortext))
        vEditLastNameInput!!.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
        vEditLastNameInput!!.setHint(requireContext().getString(R.string.hint_last_name))
        vEditLastNameInput!!.setContentDescriptionForInputTextEntered(requireContext().getString(R.string.last_name_required_contentdescripion))
        editTextLastName = vEditLastNameInput!!.editext
        vEditLastNameInput!!.editext.setAccessibilityDelegate(object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(v1: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(v1, info)
                val hint = vEditLastNameInput!!.contentDescriptionForInputTextEntered
                info.text = hint
            }
        })
        editTextLastName!!.filters = arrayOf(nameInputFilter)
        editTextLastName!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                vEditLastNameInput!!.setHint(requireContext().getString(R.string.hint_last_name))

            }
        })


        vEditAddressInput = v.findViewById(R.id.vedit_addressInput)
        vEditAddressInput!!.init(hostContext, "text")
        vEditAddressInput!!.setLabel(requireContext().getString(R.string.address_req))
        vEditAddressInput!!.setContentDescriptionForLabel(requireContext().getString(R.string.address_required_content_description))
        vEditAddressInput!!.setErrorText(requireContext().getString(R.string.enter_address_req_errortext))
        vEditAddressInput!!.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
        vEditAddressInput!!.setHint(requireContext().getString(R.string.hint_address))
        vEditAddressInput!!.setContentDescriptionForInputTextEntered(requireContext().getString(R.string.address_required_contentdescriptiom))
        editTextAddress = vEditAddressInput!!.editext
        vEditAddressInput!!.editext.setAccessibilityDelegate(object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(v1: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(v1, info)
                val hint = vEditAddressInput!!.contentDescriptionForInputTextEntered
                info.text = hint
            }
        })
        editTextAddress!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                vEditAddressInput!!.setHint(requireContext().getString(R.string.hint_address))

            }
        })


        // The apartment field is optional. It has an empty error text and no watcher, and
        // checkForm never inspects it.
        val vEditAptRoomNumber = v.findViewById<VerizonCustomEditBoxV2>(R.id.vedit_aptRoomInput)!!
        vEditAptRoomNumber.init(hostContext, "text")
        vEditAptRoomNumber.setLabel(requireContext().getString(R.string.apartment_no))
        vEditAptRoomNumber.setContentDescriptionForLabel(requireContext().getString(R.string.suite_apartment_optional))
        vEditAptRoomNumber.setErrorText("")
        vEditAptRoomNumber.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
        vEditAptRoomNumber.setHint(requireContext().getString(R.string.hint_suite_apt))
        vEditAptRoomNumber.setContentDescriptionForInputTextEntered(requireContext().getString(R.string.enter_suite_apartment_optional))
        editTextAptRoomNumber = vEditAptRoomNumber.editext
        val editTextAptRoomAccessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(v1: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(v1, info)
                info.text = vEditAptRoomNumber.contentDescriptionForInputTextEntered
            }
        }
        vEditAptRoomNumber.editext.setAccessibilityDelegate(editTextAptRoomAccessibilityDelegate)

        vEditCityInput = v.findViewById(R.id.vedit_cityInput)
        vEditCityInput!!.init(hostContext, "text")
        vEditCityInput!!.setLabel(requireContext().getString(R.string.addressinfo_city))
        vEditCityInput!!.setContentDescriptionForLabel(requireContext().getString(R.string.city_required_content_description))
        vEditCityInput!!.setErrorText(requireContext().getString(R.string.enter_city_required_errortext))
        vEditCityInput!!.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
        vEditCityInput!!.setHint(requireContext().getString(R.string.hint_city))
        vEditCityInput!!.setContentDescriptionForInputTextEntered(requireContext().getString(R.string.enter_city_required_content_description))
        editTextCity = vEditCityInput!!.editext
        vEditCityInput!!.editext.setAccessibilityDelegate(object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(v1: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(v1, info)
                val hint = vEditCityInput!!.contentDescriptionForInputTextEntered
                info.text = hint
            }
        })

        editTextCity!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                vEditCityInput!!.setHint(requireContext().getString(R.string.hint_city))

            }
        })

        // The USA zip box is limited to 5 characters. checkForm requires exactly 5 characters here
        // only when the selected country is USA.
        vEditZipcodeInput = v.findViewById(R.id.vedit_zipcodeInput)
        vEditZipcodeInput!!.init(hostContext, "zip")
        vEditZipcodeInput!!.setLabel(requireContext().getString(R.string.zip_code_req_label))
        vEditZipcodeInput!!.setContentDescriptionForLabel(requireContext().getString(R.string.zipcode_required_content_description))
        vEditZipcodeInput!!.setErrorText(requireContext().getString(R.string.enter_zip_code_required_errortext))
        vEditZipcodeInput!!.setMaxLength(5)
        vEditZipcodeInput!!.setHint(requireContext().getString(R.string.hint_zip_code))
        editTextZipcode = vEditZipcodeInput!!.editext
        vEditZipcodeInput!!.editext.setAccessibilityDelegate(object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(v1: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(v1, info)
                val hint = requireContext().getString(R.string.enter_zip_code_required_content_description)

                info.text = hint

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    info.hintText = insertSpaceAfterDigit(editTextZipcode!!.text.toString())
                }
            }
        })

        editTextZipcode!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                vEditZipcodeInput!!.setHint(requireContext().getString(R.string.hint_zip_code))
            }
        })

        // Zip box for countries other than USA. No length limit is set here, and checkForm does
        // not validate it.
        val vEditZipcodeInput1 = v.findViewById<VerizonCustomEditBoxV2>(R.id.vedit_ZipcodeInput1)!!
        vEditZipcodeInput1.init(hostContext, "text")
        vEditZipcodeInput1.setLabel(requireContext().getString(R.string.zip_code_req_label))
        vEditZipcodeInput1.setContentDescriptionForLabel(requireContext().getString(R.string.zip_code_required))
        vEditZipcodeInput1.setErrorText(requireContext().getString(R.string.enter_zip_code_required_errortext))
        vEditZipcodeInput1.setHint(requireContext().getString(R.string.hint_zip_code))
        editTextZipcode1 = vEditZipcodeInput1.editext
        editTextZipcode1!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                vEditZipcodeInput1.setHint(requireContext().getString(R.string.hint_zip_code))
            }
        })

        // Both contact boxes allow 12 characters, which fits "ddd-ddd-dddd". checkForm validates
        // neither of them.
        vEditContactInput = v.findViewById(R.id.vedit_ContactInput)
        vEditContactInput!!.init(hostContext, "phone")
        vEditContactInput!!.setMaxLength(12)
        vEditContactInput!!.setLabel(requireContext().getString(R.string.contact_no))
        vEditContactInput!!.setContentDescriptionForLabel(requireContext().getString(R.string.contact_number_optional_content_description))
        vEditContactInput!!.setErrorText(requireContext().getString(R.string.contactno_toast))
        vEditContactInput!!.setHint(requireContext().getString(R.string.hint_contact_number))
        editTextContact = vEditContactInput!!.editext
        vEditContactInput!!.editext.setAccessibilityDelegate(object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(v1: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(v1, info)
                val hint = requireContext().getString(R.string.contact_no_required_contentdescription)
                info.text = hint

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) info.hintText = editTextContact!!.text.toString()
            }
        })

        vEditContactInput1 = v.findViewById<VerizonCustomEditBoxV2>(R.id.vedit_ContactInput1)
        vEditContactInput1!!.init(hostContext, "phone")
        vEditContactInput1!!.setMaxLength(12)
        vEditContactInput1!!.setLabel(requireContext().getString(R.string.contact_no))
        vEditContactInput1!!.setContentDescriptionForLabel(requireContext().getString(R.string.contact_number_optional_content_description))
        vEditContactInput1!!.setErrorText(requireContext().getString(R.string.contactno_toast))
        vEditContactInput1!!.setHint(requireContext().getString(R.string.hint_contact_number))
        editTextContact1 = vEditContactInput1!!.editext
        vEditContactInput1!!.editext.setAccessibilityDelegate(object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(v1: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(v1, info)
                val hint = requireContext().getString(R.string.contact_no_required_contentdescription)
                info.text = hint

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) info.hintText = editTextContact1!!.text.toString()

            }
        })

        // The watcher runs after the new digit is already in the text, so each dash goes before
        // the last typed digit: "5551" becomes "555-1" and "555-1234" becomes "555-123-4". Only
        // editTextContact gets this formatting, not editTextContact1.
        editTextContact!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                if (editTextContact!!.length() == 0) separator1 = true
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The 12-character length filter is reassigned on every change, which replaces any
                // other filters on this field.
                editTextContact!!.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(12))

                if (editTextContact!!.length() <= 3) separator2 = true
                if (editTextContact!!.length() <= 7) separator3 = true

                // Once the dash is inserted the flag is cleared, so the re-entrant setText at
                // length 5 does nothing. Deleting back to 3 characters re-arms the flag, so typing
                // again adds the dash again.
                if (editTextContact!!.text.length == 4 && separator2) {
                    if (editTextContact!!.text.length == 4) separator2 = false
                    val formattedString = editTextContact!!.text.toString()
                    //Add a dash before the last typed digit
                    editTextContact!!.setText(StringBuilder(formattedString).insert(editTextContact!!.text.length - 1, "-").toString())
                    editTextContact!!.setSelection(editTextContact!!.text.length)
                }

                if (editTextContact!!.text.length == 8 && separator3) {
                    if (editTextContact!!.text.length == 8) separator3 = false
                    val formattedString = editTextContact!!.text.toString()
                    //Add a dash before the last typed digit
                    editTextContact!!.setText(StringBuilder(formattedString).insert(editTextContact!!.text.length - 1, "-").toString())
                    editTextContact!!.setSelection(editTextContact!!.text.length) //Move cursor to last character
                }
            }

            override fun afterTextChanged(s: Editable) {
                if (editTextContact!!.text.isEmpty()) {
                    vEditContactInput!!.setHint(requireContext().getString(R.string.hint_contact_number))
                }
            }
        })

        stateTitle = v.findViewById(R.id.stateTitle)
        customSpinnerState = v.findViewById(R.id.stateInput)
        customSpinnerState!!.setIsTotalWirelessBrand(true)
        // This local variable is captured by the delegate below and updated by the item listener,
        // so the screen reader always gets the latest selection text.
        var stateSelectedItemDescription = ""

        val customSpinnerStateAccessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.contentDescription = stateSelectedItemDescription
            }
        }
        customSpinnerState!!.accessibilityDelegate = customSpinnerStateAccessibilityDelegate
        customSpinnerState!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            @RequiresApi(api = Build.VERSION_CODES.M)
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val selectedView = customSpinnerState!!.selectedView
                // Position 0 is the prompt. Choosing a real state turns the selected text and the
                // title deep blue, hides the state error, clears the error background, and builds
                // the description from the select text plus the state name. Choosing the prompt
                // only sets the required description; it leaves any error styling in place.
                if (position > 0) {
                    // Set the text color of the selected item to deep blue.
                    if (selectedView != null) {
                        (selectedView as TextView).setTextColor(hostContext.getColor(R.color.App_Reimagine_Verizon_Total_Deep_Blue))
                    }
                    stateTitle!!.setTextColor(resources.getColor(R.color.App_Reimagine_Verizon_Total_Deep_Blue, hostContext.theme))
                    errorTextStateInput!!.visibility = View.GONE
                    customSpinnerState!!.setErrorBackground(false)
                    val selectedItem = customSpinnerState!!.selectedItem
                    if (selectedItem != null) stateSelectedItemDescription = hostContext.getString(R.string.spinner_state_select_content_description) + ", " + selectedItem
                } else stateSelectedItemDescription = hostContext.getString(R.string.spinner_state_select_required_content_description)

                selectedView?.contentDescription = stateSelectedItemDescription
            }

            override fun onNothingSelected(arg0: AdapterView<*>?) {
            }
        }
        // The prompt sits at position 0, ahead of the state names in the map's order.
        val states = arrayOf(requireContext().getString(R.string.spinner_select)) + LibraryConstanstUiArrays.ReturnStatesMap().keys.toTypedArray()
        val stateAdapter = CustomSpinnerAdapter(requireContext(), R.layout.spinner_list, states)
        stateAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        customSpinnerState!!.adapter = stateAdapter

        // Free-text state box for countries other than USA. Its layout, editState, is shown in
        // place of the spinner layout by the country listener. checkForm does not validate it.
        val vEditStateInput1 = v.findViewById<VerizonCustomEditBoxV2>(R.id.vedit_stateInput1)!!
        vEditStateInput1.init(hostContext, "text")
        vEditStateInput1.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
        vEditStateInput1.setLabel(requireContext().getString(R.string.state_required))
        vEditStateInput1.setContentDescriptionForLabel(requireContext().getString(R.string.select_state_req_contentdescription))
        vEditStateInput1.setErrorText(requireContext().getString(R.string.zipcode_toast))
        editState = vEditStateInput1.editext

        val txtStateInput1Layout = v.findViewById<LinearLayout>(R.id.editState)!!
        val spinStateInputLayout = v.findViewById<LinearLayout>(R.id.spinnerState)!!
        val creditCardTypesMap = LibraryConstanstUiArrays.ReturncardTypesMap()
        val creditCardTypesList = creditCardTypesMap.keys.toTypedArray()
        // Five entries: the select prompt, then the first four keys of ReturncardTypesMap in map
        // order. The map needs at least four keys, or creditCardTypesList[i - 1] throws.
        val creditCardTypesList1 = arrayOfNulls<String?>(5)
        for (i in 0..4) {
            if (i == 0) creditCardTypesList1[i] = requireContext().getString(R.string.spinner_select_credit_card)
            else creditCardTypesList1[i] = creditCardTypesList[i - 1]
        }
        val creditCardTypesAdapter = CustomSpinnerAdapter(requireContext(), R.layout.spinner_list, creditCardTypesList1)
        creditCardTypesAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)

        customSpinnerCountry = v.findViewById(R.id.CountryInput)
        // Registers this fragment for spinner open and close events. onSpinnerOpened then
        // announces the expanded state.
        customSpinnerCountry!!.setSpinnerEventsListener(this)
        // The list is "USA" at index 0, then every key of ReturnCountriesMap sorted in place. The
        // default selection, index 0, is therefore USA. If the map also contains "USA", it appears
        // a second time at its sorted position, and indexOf returns 0 for it. The item listener,
        // the save handler and the prefill all index into countriesArrayShortA, so it must stay in
        // the same order as the adapter.
        val countries: Set<String> = LibraryConstanstUiArrays.ReturnCountriesMap().keys
        val countriesArray: Array<String> = countries.toTypedArray()
        val countriesArrayShort = Arrays.asList(*countriesArray)
        Collections.sort(countriesArrayShort)
        val countriesArrayShortA: MutableList<String> = ArrayList()
        countriesArrayShortA.add("USA")
        for (i in 1 until LibraryConstanstUiArrays.ReturnCountriesMap().size + 1)
            countriesArrayShortA.add(countriesArrayShort[i - 1])
        val CountryAdapter = CustomSpinnerAdapter(requireContext(), R.layout.spinner_list, countriesArrayShortA.toList<String>().toTypedArray<String>())
        CountryAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        customSpinnerCountry!!.adapter = CountryAdapter
        // Guest prefill. AMEX numbers are split 4-6-rest and others 4-4-4-rest with CC_SEPARATOR. The
        // substring calls need at least 10 or 12 characters respectively.
        if (guestCCCard != null) {
            if (guestCCCard!!.creditCard != null) {
                // Only AMEX gets the 4-6-rest grouping, so "123456789012345" becomes "1234 567890
                // 12345". Any other type falls through to an empty string here and is then grouped
                // 4-4-4-rest in the else branch.
                val cardNumber = when (guestCCCard!!.creditCard.type) {
                    "AMEX" -> {
                        val encyrpytionCardNumber = guestCCCard!!.creditCard.accountNumber
                        val spacedCardNumber = if (encyrpytionCardNumber.isEmpty()) ""
                        else (encyrpytionCardNumber.substring(0, 4) + CC_SEPARATOR + encyrpytionCardNumber.substring(4, 10) + CC_SEPARATOR + encyrpytionCardNumber.substring(10))
                        spacedCardNumber
                    }

                    else -> ""
                }
                // This setText passes through the card watcher. Because the text already contains
                // separators, its afterTextChanged does not regroup it.
                if (cardNumber.isNotEmpty()) editTextCardNumber!!.setText(cardNumber)
                else {
                    val encyrpytionCardNumber = guestCCCard!!.creditCard.accountNumber
                    val spacedCardNumber = if (encyrpytionCardNumber.isEmpty()) ""
                    else (encyrpytionCardNumber.substring(0, 4) + CC_SEPARATOR + encyrpytionCardNumber.substring(4, 8) + CC_SEPARATOR + encyrpytionCardNumber.substring(8, 12) + CC_SEPARATOR + encyrpytionCardNumber.substring(12))
                    editTextCardNumber!!.setText(spacedCardNumber)

                }
            }
            editTextFirstName!!.setText(guestCCCard!!.firstName)
            editTextLastName!!.setText(guestCCCard!!.lastName)
            editTextAddress!!.setText(guestCCCard!!.billingAddress.addressLine1)
            editTextAptRoomNumber!!.setText(guestCCCard!!.billingAddress.addressLine2)
            editTextCity!!.setText(guestCCCard!!.billingAddress.city)
            // The country is chosen by indexOf in the list built above, and the selection change
            // lets the country listener switch the zip and state views. For USA the zip goes into
            // the first zip field; for any other country the state text and the second zip field
            // are filled.
            customSpinnerCountry!!.setSelection(countriesArrayShortA.indexOf(guestCCCard!!.billingAddress.country))
            if (guestCCCard!!.billingAddress.country == "USA") editTextZipcode!!.setText(guestCCCard!!.billingAddress.getzipcode())
            else {
                editState!!.setText(guestCCCard!!.billingAddress.stateOrProvince)
                editTextZipcode1!!.setText(guestCCCard!!.billingAddress.getzipcode())
            }
        }

        // Captured by the country delegate and updated by the country listener, in the same way as
        // the state description.
        var countrySelectedItemDescription = ""

        val customSpinnerCountryAccessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.contentDescription = countrySelectedItemDescription
            }
        }

        customSpinnerCountry!!.accessibilityDelegate = customSpinnerCountryAccessibilityDelegate
        customSpinnerCountry!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            @RequiresApi(api = Build.VERSION_CODES.M)
            override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                val selectedView = customSpinnerCountry!!.selectedView
                // USA shows the 5-character zip box and the state spinner, and hides the second
                // zip and the text state. It also hides the country error and builds the
                // description from the selected name. Any other country swaps those views and sets
                // the required description without touching the error styling.
                if (countriesArrayShortA[position] == "USA") {
                    vEditZipcodeInput!!.visibility = View.VISIBLE
                    vEditZipcodeInput1.visibility = View.GONE
                    txtStateInput1Layout.visibility = View.GONE
                    spinStateInputLayout.visibility = View.VISIBLE
                    errorTextCountryInput!!.visibility = View.GONE
                    customSpinnerCountry!!.setErrorBackground(false)

                    // Set the text color of the selected item to deep blue.
                    if (selectedView != null) {
                        (selectedView as TextView).setTextColor(hostContext.getColor(R.color.App_Reimagine_Verizon_Total_Deep_Blue))
                    }
                    (view as TextView).setTextColor(resources.getColor(R.color.App_Reimagine_Verizon_Total_Deep_Blue, hostContext.theme))

                    val selectedItem = customSpinnerCountry!!.selectedItem
                    if (selectedItem != null) {
                        countrySelectedItemDescription = hostContext.getString(R.string.spinner_country_select_content_description) + ", " + selectedItem
                    }
                } else {
                    vEditZipcodeInput!!.visibility = View.GONE
                    vEditZipcodeInput1.visibility = View.VISIBLE
                    txtStateInput1Layout.visibility = View.VISIBLE
                    spinStateInputLayout.visibility = View.GONE
                    countrySelectedItemDescription = hostContext.getString(R.string.spinner_country_select_required_content_description)
                }
                selectedView?.contentDescription = countrySelectedItemDescription
            }

            override fun onNothingSelected(arg0: AdapterView<*>?) {
            }
        }
        billAddressCheckBox = v.findViewById(R.id.newCardRadioCheck)
        if (guestCheckout) billAddressCheckBox!!.visibility = View.INVISIBLE
        // Checking the box asks the host to request the profile for the current account id and
        // announces that the information was imported. Unchecking does nothing, so the fields keep
        // whatever was filled in.
        billAddressCheckBox!!.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            if (isChecked) {
                (activity as? AddOrUpdateCreditCardActivity)?.performProfileRequest(GlobalOauthValues.getAccountId())

                CommonUIUtilities.fireAccessibilityEvent(activity, requireContext().getString(R.string.profile_information_imported))
            }
        }

        defaultCheckBox = v.findViewById(R.id.defaultCheckbox)
        if (guestCheckout) defaultCheckBox!!.visibility = View.INVISIBLE
        // Reads the state, zip and contact according to the selected country position. With USA
        // and the prompt still selected, state gets whatever the map returns for the prompt text,
        // but checkForm then stops the save.
        saveButtonNew.setOnClickListener {
            state = if (countriesArrayShortA[customSpinnerCountry!!.selectedItemPosition] == "USA") LibraryConstanstUiArrays.ReturnStatesMap()[customSpinnerState!!.selectedItem.toString()]
            else editState!!.text.toString()

            mZipCode = if (countriesArrayShortA[customSpinnerCountry!!.selectedItemPosition] == "USA") editTextZipcode!!.text.toString()
            else editTextZipcode1!!.text.toString()
            ContactString = null
            ContactString = if (countriesArrayShortA[customSpinnerCountry!!.selectedItemPosition] == "USA")
                editTextContact!!.text.toString().replace("-", "")
            else editTextContact1!!.text.toString()

            // Validation starts only when every field check passes, and it sends the current retry
            // count.
            if (checkForm()) {
                performValidateZipCode(mZipCode!!, customSpinnerCountry!!.selectedItem.toString(), mRetryCounter)
            }
        }
        TraceMachine.exitMethod()
        return v
    }

    /**
     * Closes the log writer and disposes the pending zip subscription, so no result is delivered
     * to the observer after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (tfLogger != null) tfLogger!!.close()
        zipDisposable?.dispose()
    }

    /**
     * Listener for the 30001 zip error dialog. Both buttons only dismiss the dialog, leaving the
     * form as it was.
     */
    private val errorListener: CustomDialogFragment.CustomDialogFragmentListener = object : CustomDialogFragment.CustomDialogFragmentListener {
        override fun onDialogRightPositiveClick(dialog: DialogFragment) {
            dialog.dismiss()
        }

        override fun onDialogLeftNegativeClick(dialog: DialogFragment) {
            dialog.dismiss()
        }
    }

    /**
     * Starts the asynchronous zip check. It logs the inputs, shows a new progress view, runs
     * ValidateZipCodeRequest.loadDataFromNetwork on the IO scheduler, and delivers a
     * ResponseWithSourceType on the main thread.
     */
    private fun performValidateZipCode(
        zipCode: String,
        country: String,
        retryCounter: Int
    ) {
        tfLogger?.add(javaClass.toString(), "performValidateZipCode", "zipCode: $zipCode country: $country retryCounter: $retryCounter")
        // Drops the old reference before creating a new progress view, which is then shown for the
        // whole save flow.
        if (pd != null) pd = null
        pd = CustomProgressView(activity, false)
        pd!!.startCustomProgressDialog()
        val request = ValidateZipCodeRequest(zipCode, country, retryCounter)
        // A successful network call yields source type 2. On an exception the callable stops the
        // progress, shows error 90014, logs, and returns an empty result with source type 3.
        // onSuccess still runs in that case: with the empty result, handleSaveCreditCardAction
        // returns without acting, but protectCardNumber is still started when encryption is
        // enabled.
        Single.fromCallable<ResponseWithSourceType> {
            var responseJson = ""
            val sourceType: Int
            try {
                responseJson = request.loadDataFromNetwork()
                sourceType = 2
            } catch (e: Exception) {
                tfLogger?.add(javaClass.toString(), "validateZipCodeRequest failure", e.toString())
                pd?.let {
                    if (it.isShowing()) {
                        it.stopCustomProgressDialog()
                    }
                }
                (requireActivity() as AddOrUpdateCreditCardActivity).doNothingErrorDialog(90014)
                MyAccountFirebaseLogs.crashlyticsSetString(javaClass.toString(), e.toString())
                APILogger.logException("", e, javaClass.toString())
                MyAccountFirebaseLogs.crashlyticsLogException(e)
                return@fromCallable ResponseWithSourceType("", 3)
            }
            ResponseWithSourceType(responseJson, sourceType)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ResponseWithSourceType> {
                // Kept so that onDestroy can dispose this subscription.
                override fun onSubscribe(d: Disposable) { zipDisposable = d }
                // Stores the response for the encryption callback, then either encrypts first or
                // finishes the save straight away, depending on the encryption flag.
                override fun onSuccess(response: ResponseWithSourceType) {
                    tfLogger?.add(javaClass.toString(), "validateZipCodeRequest onSuccess", response.result)
                    responseWithSourceType = response

                    if (CommonUIGlobalValues.isPieEncryptionEnabled()) protectCardNumber()
                    else handleSaveCreditCardAction (responseWithSourceType)
                }

                // Runs only for errors the callable does not catch itself. It stops the progress,
                // shows error 90014 and logs the error, with the message encrypted through
                // AESHelper before it is logged.
                override fun onError(e: Throwable) {
                    if (pd != null && pd!!.isShowing) {
                        pd?.stopCustomProgressDialog()
                    }
                    (requireActivity() as AddOrUpdateCreditCardActivity).doNothingErrorDialog(90014)
                    MyAccountFirebaseLogs.crashlyticsSetString(javaClass.toString(), e.toString())
                    MyAccountFirebaseLogs.crashlyticsLog(AESHelper.encrypt(e.message))
                    MyAccountFirebaseLogs.crashlyticsLogException(Exception(e))

                }
            })
    }

    /**
     * Finishes a save from the zip validation JSON. The encrypted number and CVV are passed only
     * from the encryption success callback; the direct call leaves them null. It stops the
     * progress first, then parses the response with Jackson, ignoring unknown properties, and
     * branches on the status.
     */
    private fun handleSaveCreditCardAction(
        responseWithSourceType: ResponseWithSourceType?,
        encryptedCardNumber : String? = null,
        encryptedCVV: String? = null)
    {
        if (pd != null && pd!!.isShowing) pd?.stopCustomProgressDialog()
            val jsonString = responseWithSourceType?.result
            val sourceType = responseWithSourceType?.sourceType
            if (sourceType != 1 && sourceType != null) {
            }
            // A null or blank result, after trimming spaces and control characters, ends the
            // method with no further action, apart from the progress view already stopped above.
            if (jsonString != null && !TextUtils.isEmpty(jsonString.trim { it <= ' ' })) {
                val objectMapper = ObjectMapper()
                objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
                try {
                    val validateZipCodeResponse =
                        objectMapper.readValue(jsonString, ResponseValidateZipCode::class.java)
                    val validateZipCodeStatusCheck = validateZipCodeResponse.status
                    // Both a SUCCESS response type and response code "30002" count as a valid zip
                    // and go on to build the card.
                    if (validateZipCodeStatusCheck.responseType == ResponseStatus.SUCCESS || validateZipCodeStatusCheck.responseCode == "30002") {
                        //valid zip make the api call
                        val formattedCardNumber = editTextCardNumber!!.text.toString().replace(CC_SEPARATOR, "")
                        // With encryption enabled the encrypted PAN is submitted. In either case
                        // the card type is taken from the plain digits.
                        val cardNumber = if (CommonUIGlobalValues.isPieEncryptionEnabled()) encryptedCardNumber else formattedCardNumber
                        val creditCardType = formattedCardNumber.getCreditCardType()
                        // Both values rely on the "MM/YYYY" shape: "07/2030" gives month "07" and
                        // year "2030".
                        val expMonth = editTextExpirationDate!!.text.toString().take(2)
                        val expYear = editTextExpirationDate!!.text.toString().takeLast(4)
                        // Guest path: the PaymentMean is marked not default and not saved, and has
                        // an empty nickname. The CVV is set only when the encryption callback
                        // supplied one. The activity receives the object through
                        // goToGuestCCReturnResult.
                        if (guestCheckout) {
                            val creditCard = CreditCard()
                            creditCard.type = creditCardType
                            creditCard.accountNumber = cardNumber
                            if (encryptedCVV != null) creditCard.cvv = encryptedCVV
                            creditCard.month = expMonth
                            creditCard.year = expYear
                            val billingAddress = BillingAddress()
                            billingAddress.addressLine1 = editTextAddress!!.text.toString()
                            billingAddress.addressLine2 = editTextAptRoomNumber!!.text.toString()
                            billingAddress.city = editTextCity!!.text.toString()
                            billingAddress.stateOrProvince = state
                            billingAddress.country = customSpinnerCountry!!.selectedItem.toString()
                            billingAddress.setzipcode(mZipCode)
                            val accountHolderName = AccountHolderName()
                            accountHolderName.firstName = editTextFirstName!!.text.toString()
                            accountHolderName.lastName = editTextLastName!!.text.toString()
                            val ccPaymentMean = PaymentMean()
                            ccPaymentMean.firstName = editTextFirstName!!.text.toString()
                            ccPaymentMean.lastName = editTextLastName!!.text.toString()
                            ccPaymentMean.nickname = ""
                            ccPaymentMean.setIsDefault("false")
                            ccPaymentMean.setSavePaymentInfo(false)
                            ccPaymentMean.paymentType = paymentSourceType
                            ccPaymentMean.creditCard = creditCard
                            ccPaymentMean.billingAddress = billingAddress
                            ccPaymentMean.accountHolderName = accountHolderName
                            if (activity is AddOrUpdateCreditCardActivity) {
                                (activity as AddOrUpdateCreditCardActivity?)!!.goToGuestCCReturnResult(
                                    ccPaymentMean
                                )
                            }
                        } else {
                            // Saved-card path: every field goes to the activity's add request,
                            // with an empty second argument. encryptedCVV is null when encryption
                            // is off, and the default checkbox decides whether the card becomes
                            // the default.
                            if (activity is AddOrUpdateCreditCardActivity) {
                                (activity as AddOrUpdateCreditCardActivity?)!!.performAddPaymentSourceRequest(
                                        GlobalOauthValues.getAccountId(),
                                        "",
                                        creditCardType,
                                        paymentSourceType,
                                        cardNumber,
                                        encryptedCVV, // Encrypted
                                        expMonth,
                                        expYear,
                                        editTextFirstName!!.text.toString(),
                                        editTextLastName!!.text.toString(),
                                        editTextAddress!!.text.toString(),
                                        editTextAptRoomNumber!!.text.toString(),
                                        editTextCity!!.text.toString(),
                                        state,
                                        mZipCode,
                                        customSpinnerCountry!!.selectedItem.toString(),
                                        ContactString,
                                        defaultCheckBox!!.isChecked
                                    )
                            }
                        }
                    } else if (validateZipCodeStatusCheck.responseType == ResponseStatus.FAILURE) {
                        // The retry count is raised before the next attempt. A response code that
                        // is not numeric makes toInt throw, and the catch below shows the generic
                        // 90014 dialog. Code 30001 shows the server's description with an OK
                        // button; any other code shows 90014. A status that is neither SUCCESS,
                        // FAILURE nor code 30002 does nothing.
                        mRetryCounter += 1
                        val errorCode = validateZipCodeStatusCheck.responseCode.toInt()

                        when (errorCode) {
                            30001 -> {
                                val dialog = GenericErrorDialogFragment(
                                    30001,
                                    validateZipCodeStatusCheck.responseDescription,
                                    null,
                                    resources.getString(R.string.ok)
                                )
                                dialog.setCustomDialogFragmentListener(errorListener)
                                (requireActivity() as AddOrUpdateCreditCardActivity).genericErrorDialogCommit(
                                    dialog,
                                    "Request Failed ValidateZipCodeRequest"
                                )
                            }

                            else -> {
                                (requireActivity() as AddOrUpdateCreditCardActivity).doNothingErrorDialog(90014)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Covers parse failures and any exception from building or submitting the
                    // card. It stops the progress, shows 90014, and logs the raw JSON along with
                    // the exception.
                    if (pd != null && pd!!.isShowing) {
                        pd?.stopCustomProgressDialog()
                    }
                    (requireActivity() as AddOrUpdateCreditCardActivity).doNothingErrorDialog(90014)
                    tfLogger?.add(javaClass.toString(), "validateZipCodeRequest failure", e.toString())
                    MyAccountFirebaseLogs.crashlyticsSetString(javaClass.toString(), e.toString())
                    APILogger.logException(jsonString, e, javaClass.toString())
                    MyAccountFirebaseLogs.crashlyticsLogException(e)
                }
            }

    }

    /**
     * Public entry point that fills the form from a customer profile's contact information; the
     * view must already exist. The state spinner moves to i + 1 for the first key whose map value
     * equals the profile state, and with no match it keeps its current selection. First and last
     * names are set only when non-empty, while the addresses, city, USA zip field and phone are
     * always overwritten.
     */
    fun updateContactInfo(contactInfo: ResponseCustomerProfile.ProfileInformation.ContactInformation) {
        state = contactInfo.state
        stateStrings = LibraryConstanstUiArrays.ReturnStatesMap().keys.toTypedArray()
        for (i in stateStrings.indices) {
            if (state == LibraryConstanstUiArrays.ReturnStatesMap()[stateStrings[i]]) {
                customSpinnerState!!.setSelection(i + 1)
                break
            }
        }

        contactInfo.firstName?.let {
            if ((it.length) > 0) {
                editTextFirstName!!.setText(contactInfo.firstName)
            }
        }

        contactInfo.lastName?.let {
            if ((it.length) > 0) {
                editTextLastName!!.setText(contactInfo.lastName)
            }
        }

        // getValidAddress blanks values made only of digits, so "12" becomes an empty line while
        // "12 Main" is kept.
        editTextAptRoomNumber!!.setText(getValidAddress(contactInfo.address2))
        editTextAddress!!.setText(getValidAddress(contactInfo.address1))
        editTextCity!!.setText(contactInfo.city)
        editTextZipcode!!.setText(contactInfo.zipcode)
        // This setText passes through the contact watcher. The dashed form below replaces it
        // whenever the number has at least 10 digits.
        editTextContact!!.setText(contactInfo.contactPhoneNumber)


        // Keeps digits only, then rebuilds the number as "ddd-ddd-dddd". Example: "(555) 123-4567"
        // gives "5551234567", which becomes "555-123-4567". Fewer than 10 digits leaves the
        // number as set above.
        val cleanPhone = contactInfo.contactPhoneNumber.replace(Regex("[^0-9]"), "")
        if ((cleanPhone.length >= 10) && !cleanPhone.contains("-")) {
            // Index map: output positions 0-2 take digits 0-2, position 3 is a dash, 4-6 take
            // digits 3-5, 7 is a dash, and 8-11 take digits 6-9. Digits after the tenth are
            // dropped, so "15551234567" becomes "155-512-3456".
            val phoneWithDash = CharArray(13)
            for (i in 0..11) {
                if (i == 3) {
                    phoneWithDash[i] = '-'
                    continue
                }
                if (i == 7) {
                    phoneWithDash[i] = '-'
                    continue
                }
                if (i <= 2) {
                    phoneWithDash[i] = cleanPhone[i]
                }
                if (i > 3 && i <= 6) {
                    phoneWithDash[i] = cleanPhone[i - 1]
                }
                if (i >= 8) {
                    phoneWithDash[i] = cleanPhone[i - 2]
                }
            }
            editTextContact!!.setText(String(phoneWithDash))
        }
    }

    /**
     * Validates the fields in screen order and marks every failing one. Only the first failure is
     * announced to accessibility, because each later announcement is guarded by formErrors still
     * being false. The apartment, contact, free-text state and second zip fields are not checked.
     * The method returns true only when no check failed.
     */
    private fun checkForm(): Boolean {
        var formErrors = false
        // A card number passes on digit count alone; the number itself is not checked here.
        if (editTextCardNumber!!.text.toString().replace(CC_SEPARATOR, "").length < MIN_LENGTH_CC) {
            vEditCreditCardNumber!!.showErrorText(true)
            vEditCreditCardNumber!!.setErrorText(requireContext().resources.getString(R.string.cc_enter_valid_ccc_number))
            vEditCreditCardNumber!!.setErrorHint()
            vEditCreditCardNumber!!.announceErrorOnEdittext()
            formErrors = true
        }
        if (!isValidCreditCardExpirationDate(editTextExpirationDate!!.text.toString())) {
            vEditExpirationDate!!.showErrorText(true)
            vEditExpirationDate!!.setErrorText(requireContext().resources.getString(R.string.cc_enter_valid_expiration_date))
            vEditExpirationDate!!.setErrorHint()
            if (!formErrors) vEditExpirationDate!!.announceErrorOnEdittext()
            formErrors = true
        }
        // Only an empty string fails the name, address and city checks, so text made only of
        // spaces passes.
        if (editTextFirstName!!.text.toString() == "") {
            vEditFirstNameInput!!.showErrorText(true)
            vEditFirstNameInput!!.setErrorHint()
            if (!formErrors) vEditFirstNameInput!!.announceErrorOnEdittext()
            formErrors = true
        }

        if (editTextLastName!!.text.toString() == "") {
            vEditLastNameInput!!.showErrorText(true)
            vEditLastNameInput!!.setErrorHint()
            if (!formErrors) vEditLastNameInput!!.announceErrorOnEdittext()
            formErrors = true
        }
        if (editTextAddress!!.text.toString() == "") {
            vEditAddressInput!!.showErrorText(true)
            vEditAddressInput!!.setErrorHint()
            if (!formErrors) vEditAddressInput!!.announceErrorOnEdittext()
            formErrors = true
        }
        if (editTextCity!!.text.toString() == "") {
            vEditCityInput!!.showErrorText(true)
            vEditCityInput!!.setErrorHint()
            if (!formErrors) vEditCityInput!!.announceErrorOnEdittext()
            formErrors = true
        }
        // The state and zip checks run only when the selected country text is exactly "USA".
        if (customSpinnerCountry!!.selectedItem.toString() == "USA") {
            // The state fails only when position 0 is selected and its text equals the select
            // prompt. It then gets bold error-colored text, an error background, an error-colored
            // title and a visible error label.
            if (customSpinnerState!!.selectedItemPosition == 0) {
                val selectedItem = customSpinnerState!!.selectedItem.toString()
                val itemStateError =
                    selectedItem == requireContext().resources.getString(R.string.spinner_select)
                if (itemStateError) {
                    val colorError = resources.getColor(
                        R.color.App_Reimagine_Verizon_Text_Error,
                        hostContext.theme
                    )
                    val selectedView = customSpinnerState!!.selectedView
                    val textView = selectedView as? TextView
                    if (textView != null) {
                        textView.setTypeface(textView.typeface, Typeface.BOLD)
                        textView.setTextColor(colorError)
                    }
                    customSpinnerState!!.setErrorBackground(true)
                    stateTitle!!.setTextColor(colorError)
                    errorTextStateInput!!.visibility = View.VISIBLE
                    // The announcement reuses the error label's description, which onCreateView
                    // prefixed with the alert text.
                    var alertMessage: String = "" + errorTextStateInput!!.contentDescription
                    if (!formErrors) announceErrorOnView(customSpinnerState!!, alertMessage)
                    formErrors = true
                }
            }
            if (editTextZipcode!!.text.toString().length != 5) {
                vEditZipcodeInput!!.showErrorText(true)
                vEditZipcodeInput!!.setErrorHint()
                if (!formErrors) vEditZipcodeInput!!.announceErrorOnEdittext()
                formErrors = true
            }
        }

        return !formErrors
    }

    /**
     * When accessibility is on, announces the message and moves accessibility focus to the view
     * 4000 ms later on the calling thread's Handler. When it is off, nothing happens.
     */
    private fun announceErrorOnView(view: View, alertMessage: String) {
        // Check if accessibility is enabled
        val isAccessibilityEnabled = isAccessibilityEnabled()

        if (isAccessibilityEnabled) {
            CommonUIUtilities.fireAccessibilityEvent(hostContext, alertMessage)
            val handler = Handler()
            handler.postDelayed({
                CommonUIUtilities.setAccessiblityFocus(hostContext, view)
            }, 4000)
        }
    }

    /**
     * Example: "123" returns "" and "123 Elm" returns "123 Elm". The regex needs at least one
     * digit, so an empty string also returns "".
     */
    private fun getValidAddress(address: String): String {
        val isNumber = address.matches(Regex("^\\d+$"))
        return if (!isNumber) address else ""
    }

    /**
     * Ignores start and end and returns the whole source with every character other than ASCII
     * letters and spaces removed. That result replaces the inserted text, so typing "O'Neil2"
     * leaves "ONeil".
     */
    val nameInputFilter = InputFilter { source, start, end, dest, dstart, dend -> source.replace(Regex("[^a-zA-Z ]*"), "") }

    /**
     * Returns false instead of throwing when the service lookup fails, for example when
     * requireContext is called while the fragment is detached.
     */
    fun isAccessibilityEnabled(): Boolean {
        return try {
            (requireContext().getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager).isEnabled
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Announces the expanded text when the country spinner opens.
     */
    override fun onSpinnerOpened() {
        CommonUIUtilities.fireAccessibilityEvent(
            activity,
            requireActivity().resources.getString(R.string.expanded)
        )
    }

    /**
     * VPProtect instance created on the first protectCardNumber call and reused by every later
     * call.
     */
    var api: VPProtect? = null

    /**
     * Shows the progress view again, clears the instance's settings before each request, and asks
     * for embedded-mode protection of the card digits, with spaces removed and an empty CVV. The
     * result arrives on this fragment's callback methods, which finish or abort the save.
     */
    private fun protectCardNumber() {
        pd?.startCustomProgressDialog()
        if (api == null) {
            api = VPProtect("pie.service.example", "YOUR_PIE_IDENTITY")
        }
        api?.discardSettings()
        api?.protectEmbeddedModeWithPANandCVV(editTextCardNumber!!.text.toString().replace(" ", ""), "", this)
    }

    /**
     * Stops the progress, finishes the save with the encrypted PAN and CVV, and only then stores
     * both values in CardEncryptionHolder.
     */
    override fun protectCardUsingEmbeddedModeSucceeded(embeddedResult: VPProtectedCardEmbeddedResult, timestamp: Int) {
        if (pd != null && pd!!.isShowing) {
            pd?.stopCustomProgressDialog()
        }
        handleSaveCreditCardAction(responseWithSourceType, embeddedResult.pan, embeddedResult.cvv)
        CardEncryptionHolder.encryptedCardNumber = embeddedResult.pan
        CardEncryptionHolder.encryptedCVV = embeddedResult.cvv
    }

    /**
     * protectCardNumber requests embedded mode only, so nothing is done here.
     */
    override fun protectCardUsingExternalModeSucceeded(
        result: VPProtectedCardExternalResult?,
        timestamp: Int
    ) {
    }

    /**
     * The save stops here. The progress view is hidden and error 90014 is shown when the host is
     * either payment activity; any other host gets no dialog.
     */
    override fun protectFailed(ex: VPException?, timestamp: Int) {
        if (pd != null && pd!!.isShowing) {
            pd?.stopCustomProgressDialog()
        }
        val hostActivity = requireActivity()
        if (hostActivity is ManagePaymentMethodActivity) {
            hostActivity.doNothingErrorDialog(90014)
        } else if (hostActivity is AddOrUpdateCreditCardActivity) {
            hostActivity.doNothingErrorDialog(90014)
        }
    }

    /**
     * String protection is never requested by this class, so the body is empty.
     */
    override fun protectStringSucceeded(out: VPProtectedStringResult?, timestamp: Int) {
    }

    /**
     * Closing the spinner triggers no announcement, unlike opening it.
     */
    override fun onSpinnerClosed() {}

    /**
     * onStart and onStop only delegate to the superclass.
     */
    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    companion object {
        /**
         * Single-space group separator for card digits. It is stripped before length checks, type
         * detection and submission; protectCardNumber strips the same " " literal.
         */
        const val CC_SEPARATOR = " "
    }
    /* NEWRELIC */
    @JvmField
    var _nr_trace: Trace? = null
}
