/*
 * Runs the credit-card management screen. It reads the caller's intent extras and an optional deep
 * link, then shows either the add-card form or a list of stored payment methods, which it loads
 * off the main thread through a cache-or-network Single. The fragments call back into the public
 * perform* methods to add, update or delete a card and to fetch the profile. Add, update and
 * profile go through the shared RoboSpice manager with the listener inner classes, while retrieve
 * and delete use RxJava. Every add, update and delete first marks the global payment list invalid,
 * and a successful update or delete reloads the list, whose parser then picks the next fragment.
 */
package com.selnonia.generic.myaccountcommonui.activity.paymentmgt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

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
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;
import com.selnonia.generic.myaccountcommonui.activity.dashboard.HomeActivity;
import com.selnonia.generic.myaccountcommonui.activity.deeplinks.DeepLink;
import com.selnonia.generic.myaccountcommonui.ui.CustomDialogFragment;
import com.selnonia.generic.myaccountcommonui.ui.CustomProgressView;
import com.selnonia.generic.myaccountcommonui.ui.GenericErrorDialogFragment;
import com.selnonia.generic.myaccountcommonui.ui.VerizonCustomEditBoxV2;
import com.pelvatix.selnonia.myaccountcommonuireimagination.urban.AirshipCustomEvents;
import com.selnonia.generic.myaccountlibrary.AESHelper;
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs;
import com.selnonia.generic.myaccountlibrary.cache.MyAccountCacheManager;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues;
import com.selnonia.generic.myaccountlibrary.restcommon.RestConstants;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseAddPaymentSource;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseCustomerProfile;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseEmpty;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseStatus;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.PaymentMean;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.ResponsePaymentsMethodsList;
import com.selnonia.generic.myaccountlibrary.restpojos.ubi.ResponseWithSourceType;
import com.selnonia.generic.myaccountlibrary.restrequest.AddPaymentSourceRequest;
import com.selnonia.generic.myaccountlibrary.restrequest.ProfileRequest;
import com.selnonia.generic.myaccountlibrary.restrequest.UpdatePaymentSourceRequest;
import com.selnonia.generic.myaccountlibrary.restsyncrequest.DeletePaymentMethodRequest;
import com.selnonia.generic.myaccountlibrary.restsyncrequest.RetrievePaymentMethodsRequest;
import com.selnonia.generic.myaccountlibrary.utils.APILogger;
import com.urbanairship.Airship;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Activity whose container view, R.id.container, swaps between the add form, the update form and
 * the list. callingActivity and deepLink pick the first fragment, and they also steer back
 * navigation and what the parser does after each reload. Outcomes reach the caller as result codes
 * 71, 73, RESULT_OK with a paymentSourceId extra, or RESULT_FIRST_USER + 31.
 */
public class AddOrUpdateCreditCardActivity extends BaseUIActivity {

    /**
     * Fragment tags used both when replacing the container and when onBackPressed looks fragments
     * up. Only the CCUpdateFragmentTAG transaction in EditCard is added to the back stack. Every
     * other replace in this class is committed without a back stack entry.
     */
    public static final String CCNewFragmentTAG = "CCNewFragment";
    public static final String CCUpdateFragmentTAG = "CCUpdateFragment";
    public static final String CCListFragmentTAG = "CCListFragment";
    /**
     * Static, so the last contact data loaded by ProfileRequestListener is shared by every
     * instance and stays set after this activity finishes. It is written only when a profile
     * response has a SUCCESS type.
     */
    public static ResponseCustomerProfile.ProfileInformation.ContactInformation contactInfo;
    /**
     * Flow selector read from the Calling_Activity extra. It is compared against New_Card,
     * GuestCheckout and Credit CardList, and it is rewritten to Credit CardList when an
     * update-card deep link is consumed by the parser.
     */
    String callingActivity;
    String parentClass;
    /**
     * Payment source id from the PAYMENT_SOURCE_ID extra, or an empty string when the extra is
     * absent. It is passed unchanged to every update form opened by EditCard.
     */
    String autoRefillPaymentSourceId;
    Bundle extras;
    private DeepLink deepLink = new DeepLink();
    /**
     * Last successfully parsed list. It starts as an empty response object and is replaced only
     * when a retrieval response has code 0 with a SUCCESS or INFO type, so EditCard positions
     * refer to the same data the list fragment was built from.
     */
    private ResponsePaymentsMethodsList paymentMethodsList = new ResponsePaymentsMethodsList();
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Progress view for the RxJava calls, retrieve and delete. The pd field below serves the
     * RoboSpice calls, so each completion path stops the view that its own request started.
     */
    private CustomProgressView pd2;
    private String last4DigitsCreditCard;
    /**
     * Used only by showRetrievingPaymentSourceFailed. The negative button ends the activity with
     * result RESULT_FIRST_USER + 31 and no data intent; since RESULT_FIRST_USER is 1, the caller
     * receives 32. The positive button only closes the dialog.
     */
    private CustomDialogFragment.CustomDialogFragmentListener errorHomeListener = new CustomDialogFragment.CustomDialogFragmentListener() {
        @Override
        public void onDialogLeftNegativeClick(DialogFragment dialog) {
            setResult(Activity.RESULT_FIRST_USER + 31, null);
            finish();
        }

        @Override
        public void onDialogRightPositiveClick(DialogFragment dialog) {
            dialog.dismiss();
        }
    };
    /**
     * Default listener for request and response errors. The negative button starts HomeActivity on
     * top without finishing this activity, and the positive one just closes the dialog.
     */
    private CustomDialogFragment.CustomDialogFragmentListener errorListener = new CustomDialogFragment.CustomDialogFragmentListener() {
        @Override
        public void onDialogLeftNegativeClick(DialogFragment dialog) {
            Intent serviceIntent = new Intent(AddOrUpdateCreditCardActivity.this, HomeActivity.class);
            startActivity(serviceIntent);
        }

        @Override
        public void onDialogRightPositiveClick(DialogFragment dialog) {
            dialog.dismiss();
        }
    };
    /**
     * Paired with code 10200 from the retrieval, profile and add responses. The positive button
     * turns smart lock off before calling logoff, and the negative one only dismisses.
     */
    private CustomDialogFragment.CustomDialogFragmentListener errorLogoffListener = new CustomDialogFragment.CustomDialogFragmentListener() {
        @Override
        public void onDialogLeftNegativeClick(DialogFragment dialog) {
            dialog.dismiss();
        }

        @Override
        public void onDialogRightPositiveClick(DialogFragment dialog) {
            CommonUIGlobalValues.setSmartLockEnable(false);
            logoff();
        }
    };
    /**
     * Both buttons only dismiss, which leaves the current form or list on screen so the user can
     * correct input or try again.
     */
    private CustomDialogFragment.CustomDialogFragmentListener errorListListener = new CustomDialogFragment.CustomDialogFragmentListener() {
        @Override
        public void onDialogLeftNegativeClick(DialogFragment dialog) {
            dialog.dismiss();
        }

        @Override
        public void onDialogRightPositiveClick(DialogFragment dialog) {
            dialog.dismiss();
        }
    };
    /**
     * Used for code 11200 from the update and delete responses. The negative button reloads the
     * payment list before closing the dialog, so the user can get a fresh copy of the list.
     */
    private CustomDialogFragment.CustomDialogFragmentListener errorSourceIdListener = new CustomDialogFragment.CustomDialogFragmentListener() {
        @Override
        public void onDialogLeftNegativeClick(DialogFragment dialog) {
            performRetrievePaymentMethods(CommonUIGlobalValues.isPaymentMethodListValid()
                    , GlobalOauthValues.getAccountId(), false);
            dialog.dismiss();
        }

        @Override
        public void onDialogRightPositiveClick(DialogFragment dialog) {
            dialog.dismiss();
        }
    };
    /**
     * Progress view for the RoboSpice requests. Each listener calls stopCustomProgressDialog on it
     * without a null check, so the matching perform* method must have assigned it before executing
     * the request, which all three do.
     */
    private CustomProgressView pd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the extras and picks the first screen. getExtras() and the Calling_Activity string
        // are dereferenced without checks, so a caller must always supply the extras bundle and
        // that key.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_toolbar);
        setActionBarTitle(getResources().getString(R.string.manage_cc));
        extras = getIntent().getExtras();
        callingActivity = extras.getString("Calling_Activity");
        parentClass = extras.getString("PARENT_CLASS");
        // The two-argument getString returns an empty string rather than null when
        // PAYMENT_SOURCE_ID is missing, so EditCard never hands null to the update form from here.
        autoRefillPaymentSourceId = extras.getString("PAYMENT_SOURCE_ID", "");
        deepLink = extras.getParcelable("deep_link");
        // deepLink stays null when the deep_link extra is missing, which is why each later
        // deep-link test in this class checks for null before calling getAction.
        if (deepLink != null) last4DigitsCreditCard = deepLink.getLast4DigitsCreditCard();

        // New_Card shows the add form at once, with no arguments and no back stack entry. Back
        // from it therefore ends the activity with result 73, and a later list reload finishes it
        // with result 71.
        if (callingActivity.equals("New_Card")) {
            PaymentMethodAddNewCreditCardFragment fragment = new PaymentMethodAddNewCreditCardFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, fragment, CCNewFragmentTAG)
                    .commit();

        } else if (callingActivity.equals("GuestCheckout")
                || (deepLink != null && deepLink.getAction().equals("deep_link_add_credit_card"))) {
            // GuestCheckout and the add-card deep link share the add form with a GuestCheckout
            // argument of true. A guest card from the extras is forwarded only when the
            // Guest_CreditCard key is present.
            PaymentMethodAddNewCreditCardFragment addCCF = new PaymentMethodAddNewCreditCardFragment();
            Bundle bundle = new Bundle();
            if (extras.containsKey("Guest_CreditCard")) {
                bundle.putParcelable("Guest_CreditCard", extras.getParcelable("Guest_CreditCard"));
            }
            bundle.putString("GuestCheckout", "true");
            addCCF.setArguments(bundle);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, addCCF, CCNewFragmentTAG)
                    .commit();
        } else if (callingActivity.equals("Credit CardList")
                || (deepLink != null && (deepLink.getAction().equals("deep_link_ua_action_manage_cc")
                                                || deepLink.getAction().equals("deep_link_update_credit_card"))
                    )
                ) {
            // The list flows need the account's saved methods. Without a token the login popup is
            // started for a result instead, and no fragment is placed in the container yet.
            if (GlobalOauthValues.isTokenROorCCPPresent()) {
                performRetrievePaymentMethods(CommonUIGlobalValues.isPaymentMethodListValid()
                        , GlobalOauthValues.getAccountId(), false);
            } else {
                navigateToLoginScreen();
            }
        }
        // The event is recorded on every creation, including when no branch above matched and the
        // container stays empty.
        AirshipCustomEvents.createCustomEvent("Viewed_Manage_CredidCard");
    }

    private void navigateToLoginScreen() {
        // Opens the login popup with Login_Full_Screen set to false and waits for its result under
        // LOGIN_REQUEST_CODE.
        Intent serviceIntent = new Intent(this, getLoginPopupActivityClass());
        serviceIntent.putExtra("Login_Full_Screen", false);
        startActivityForResult(serviceIntent, LOGIN_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is forwarded, to onActivityResultR01R02Mixed. Any other request code
        // is handled only by the superclass call above.
        switch (requestCode) {
            case 1:
                onActivityResultR01R02Mixed(resultCode, data);
                break;
        }
    }

    public void setActionBarTitle(String title) {
        setActionBarToolBar(title);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // ccListFragment holds whatever carries CCNewFragmentTAG, which is the add form. An open
        // update form is popped back to the list. An add form ends the flow with 73 in the
        // New_Card and GuestCheckout flows; in the other flows it pops first and cancels only when
        // the back stack was empty.
        Fragment ccListFragment = getSupportFragmentManager().findFragmentByTag(CCNewFragmentTAG);
        Fragment ccUpdateFragment = getSupportFragmentManager().findFragmentByTag(CCUpdateFragmentTAG);
        if (ccUpdateFragment != null && ccUpdateFragment.isVisible()) {
            getSupportFragmentManager().popBackStackImmediate();
        } else if (ccListFragment != null && ccListFragment.isVisible()) {
            if (callingActivity.equals("New_Card")) {
                getSupportFragmentManager().popBackStackImmediate();
                goToReturnResultCancel();
            } else if (callingActivity.equals("GuestCheckout")) {
                goToReturnResultCancel();
            } else if (!getSupportFragmentManager().popBackStackImmediate()) {
                goToReturnResultCancel();
            }
        } else if (ccListFragment == null) {
            Intent i = new Intent(this, HomeActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
    }

    /**
     * Success exit for the add flow, reached from the parser once the refreshed list arrives. It
     * stops only pd, because pd2 was already stopped in the retrieval callback before the parser
     * ran.
     */
    public void goToNewCCResultReturn() {
        if (pd != null) {
            pd.stopCustomProgressDialog();
        }
        setResult(71);
        finish();
    }

    /**
     * Returns the guest card to the caller in the Guest_CreditCard extra, using the same result
     * code 71 as the saved-card exit but with a data intent attached.
     */
    public void goToGuestCCReturnResult(PaymentMean guestCreditCard) {
        Intent result = new Intent();
        result.putExtra("Guest_CreditCard", guestCreditCard);
        setResult(71, result);
        finish();
    }

    /**
     * Cancel exit used by back navigation. Result 73 carries no data intent.
     */
    public void goToReturnResultCancel() {
        setResult(73);
        finish();
    }

    /**
     * Loads the account's payment methods on an IO thread, from the cache when isDataInCache
     * accepts the key for the given duration and from the network otherwise. The JSON is then
     * handed to paymentMethodResultParser on the main thread. genericAddErrorDialog only matters
     * for error 10201, and every caller in this class passes false.
     */
    private void performRetrievePaymentMethods(boolean isListValid, String accountId, boolean genericAddErrorDialog) {
        tfLogger.add(getClass().toString(), "performRetrievePaymentMethods", " accountId: " + accountId);
        // A new progress view replaces pd2 on each call, and pd2 is the one the callbacks below
        // stop.
        pd2 = new CustomProgressView(AddOrUpdateCreditCardActivity.this, false);
        pd2.startCustomProgressDialog();
        RetrievePaymentMethodsRequest request = new RetrievePaymentMethodsRequest(accountId);
        // With the list marked valid, the cache window from RestConstants is used; otherwise -1 is
        // passed. Every add, update and delete clears the flag first, so a reload after a change
        // always runs with -1.
        long duration  = (isListValid ? RestConstants.PAYMENT_SOURCES_CACHE_DURATION : -1);
        // source type: 1 = cache, 2 = network, 3 = failure
        Single.fromCallable(() -> {
            String result;
            int sourceType = 3;
            // Every exception from the cache or network read is caught here, so the Single itself
            // normally succeeds. A failed read arrives in onSuccess as an empty result with source
            // type 3.
            try {
                if(MyAccountCacheManager.isDataInCache(request.cacheKey(), duration)){
                    sourceType = 1;
                    result = MyAccountCacheManager.loadDataFromCache(request.cacheKey(), duration);
                }else {
                    sourceType = 2;
                    result = request.loadDataFromNetwork();
                }
            } catch (Exception e) {
                tfLogger.add(getClass().toString(), " performRetrievePaymentMethods loadData", "  Exception: "
                        + e.toString());
                MyAccountFirebaseLogs.crashlyticsSetString(getClass().toString(), e.toString());
                MyAccountFirebaseLogs.crashlyticsLogException(e);
                APILogger.logException("", e, getClass().toString());
                sourceType = 3;
                result = "";
            }
            return new ResponseWithSourceType(result, sourceType);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ResponseWithSourceType>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Collecting the Disposable lets onDestroy dispose it, so a result is not
                        // delivered to this observer after the activity is destroyed.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(ResponseWithSourceType responseWithSourceType) {
                        String json = responseWithSourceType.getResult();
                        tfLogger.add(getClass().toString()
                                , "performRetrievePaymentSource", " response: " + json);
                        // The progress view is stopped before any parsing, so it is gone even when
                        // the parser goes on to show a dialog or replace the fragment.
                        if (pd2 != null) {
                            pd2.stopCustomProgressDialog();
                        }

                        // Only a non-empty string is parsed. The failure case from the callable,
                        // with its empty string, goes to the else branch. A whitespace-only string
                        // is not empty by this test, so it reaches the parser and fails inside its
                        // try block.
                        if (json != null && !TextUtils.isEmpty(json)) {
                            ObjectMapper mapper = new ObjectMapper();
                            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                            try {
                                // The cache key and source type travel along so that the parser
                                // can store a network response only after its status has proved
                                // successful.
                                paymentMethodResultParser(json, genericAddErrorDialog, request.cacheKey(), responseWithSourceType.getSourceType());
                            } catch (Exception e) {
                                if (pd2 != null) {
                                    pd2.stopCustomProgressDialog();
                                }
                                SpiceException spiceException = new SpiceException(e);
                                showRetrievingPaymentSourceFailed("Invalid Response");
                                CommonUIGlobalValues.setPaymentMethodListValid(false);
                                tfLogger.add(getClass().toString(), "onRequestFailure", spiceException.getMessage());
                                MyAccountFirebaseLogs.crashlyticsSetString(getClass().toString(), e.toString());
                                MyAccountFirebaseLogs.crashlyticsLogException(e);
                                APILogger.logException(e.toString(), e, getClass().toString());
                            }
                        } else {
                            // A null or empty result also drops the valid flag, so the next
                            // retrieval runs with -1 as its duration.
                            CommonUIGlobalValues.setPaymentMethodListValid(false);
                            if (json == null) {
                                tfLogger.add(getClass().toString(), "onRequestSuccess", "\n  Service Response = " + "null");
                                // Both the null and the empty case show error 90014 with
                                // errorListener, whose negative button opens HomeActivity.
                                GenericErrorDialogFragment genericErrorDialogFragment = new GenericErrorDialogFragment(90014, null, getResources().getString(R.string.ok), null);
                                genericErrorDialogFragment.setCustomDialogFragmentListener(errorListener);
                                genericErrorDialogCommit(genericErrorDialogFragment, "Response Result null");
                            } else if (TextUtils.isEmpty(json.trim())) {
                                tfLogger.add(getClass().toString(), "PaymentSource onRequestSuccess", "\n  Service Response = " + "empty");
                                GenericErrorDialogFragment genericErrorDialogFragment = new GenericErrorDialogFragment(90014, null, getResources().getString(R.string.ok), null);
                                genericErrorDialogFragment.setCustomDialogFragmentListener(errorListener);
                                genericErrorDialogCommit(genericErrorDialogFragment, "Response Result null");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (pd2 != null) {
                            pd2.stopCustomProgressDialog();
                        }
                        SpiceException spiceException = new SpiceException(e);
                        tfLogger.add(getClass().toString(), "onRequestFailure", spiceException.getMessage());
                        CommonUIGlobalValues.setPaymentMethodListValid(false);
                        showRetrievingPaymentSourceFailed("Invalid Response");
                        MyAccountFirebaseLogs.crashlyticsSetString(getClass().toString(), e.toString());
                        String encryptedMessage = AESHelper.encrypt(e.getMessage());
                        Exception exception = new Exception(e);
                        MyAccountFirebaseLogs.crashlyticsLog(encryptedMessage);
                        MyAccountFirebaseLogs.crashlyticsLogException(exception);
                        APILogger.logException(e.getMessage(), exception, getClass().toString());
                    }
                });
    }

    /**
     * Decides the next screen from a retrieval response. Success requires responseCode "0" and a
     * SUCCESS or INFO type; anything else is read as an error list whose first entry's code picks
     * the dialog. Any exception, such as a missing status, an empty error list or a non-numeric
     * code, ends in showRetrievingPaymentSourceFailed.
     */
    private void paymentMethodResultParser(String json, boolean genericAddErrorDialog, String cacheKey, int sourceType){
        // Its single caller already filters out null, so this branch is only a guard for direct
        // calls.
        if (json == null) {
            tfLogger.add(getClass().toString()
                    , "PaymentSourcesParser", "\n  Service Response = " + "null");
            showRetrievingPaymentSourceFailed("Response Result null");
            return;
        }
        ObjectMapper mapper = new ObjectMapper();
        // Unknown JSON properties are ignored, so extra fields in the server response do not fail
        // the read.
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

        try {
            ResponsePaymentsMethodsList responsePaymentsMethodsList = mapper.readValue(json, ResponsePaymentsMethodsList.class);
            tfLogger.add(getClass().toString()
                    , "PaymentMethod", "  Result(" + json + ")");

            // Example: code "0" with type INFO counts as success, while code "0" with any type
            // other than SUCCESS or INFO, or any other code, goes to the error switch.
            if (responsePaymentsMethodsList.getStatus().getResponseCode().equals("0")
                    && (responsePaymentsMethodsList.getStatus().getResponseType().equals(ResponseStatus.SUCCESS)
                            || responsePaymentsMethodsList.getStatus().getResponseType().equals(ResponseStatus.INFO))) {
                // Only a fresh network response is written back, and only after its status has
                // proved successful, so an error response is not cached here and data read from
                // the cache is not rewritten.
                if(sourceType == 2){
                    MyAccountCacheManager.saveDataToCache(json, cacheKey);
                }
                paymentMethodsList = responsePaymentsMethodsList;
                // The flag set here lets the next retrieval use the cache window again until
                // another add, update or delete clears it.
                CommonUIGlobalValues.setPaymentMethodListValid(true);
                // The order of these branches matters. An update deep link turns this screen into
                // the list flow and leaves the current fragment alone. An add flow finishes with
                // result 71. A non-empty list or a manage deep link shows the list. Only an empty
                // list replaces it with the add form.
                if (deepLink != null && deepLink.getAction().equals("deep_link_update_credit_card")) {
                    // onBackPressed compares callingActivity, so after this switch a back press on
                    // an add form pops the back stack first and cancels only when the stack was
                    // empty.
                    callingActivity = "Credit CardList";
                    deepLink = new DeepLink();
                } else if (callingActivity.equals("New_Card") || (deepLink != null && deepLink.getAction().equals("deep_link_add_credit_card"))) {
                    deepLink = new DeepLink();
                    goToNewCCResultReturn();
                } else if ((paymentMethodsList.getResponsePaymentMethodsList().size() > 0)
                        || (deepLink != null && deepLink.getAction().equals("deep_link_ua_action_manage_cc"))) {
                    deepLink = new DeepLink();
                    // The list fragment gets a copy of the current entries, while EditCard indexes
                    // paymentMethodsList itself. The two stay in line until the next successful
                    // parse replaces the field.
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.container, PaymentMethodListFragment.newInstance(new ArrayList<>(paymentMethodsList.getResponsePaymentMethodsList())), CCListFragmentTAG)
                            .commit();
                } else {
                    // An empty list with no deep link to honour replaces the container with the
                    // add form, with no back stack entry.
                    PaymentMethodAddNewCreditCardFragment fragment = new PaymentMethodAddNewCreditCardFragment();
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.container, fragment, CCNewFragmentTAG)
                            .commit();

                }
            } else { // Response code is not 0, handle the error
                // Only the first error entry is used. Its code string must parse as an int, or the
                // catch below shows the generic failure dialog.
                int errorValue = Integer.parseInt(responsePaymentsMethodsList.getResponseError().getError().get(0).getCode());
                switch (errorValue) {
                    case 10200:
                        // For 10200 the OK label goes in the fourth argument rather than the
                        // third, matched with errorLogoffListener, whose positive callback logs
                        // off.
                        GenericErrorDialogFragment genericErrorDialogFragment = new GenericErrorDialogFragment(errorValue, responsePaymentsMethodsList.getResponseError().getError().get(0).getMessage(), null, getResources().getString(R.string.ok));
                        genericErrorDialogFragment.setCustomDialogFragmentListener(errorLogoffListener);
                        genericErrorDialogCommit(genericErrorDialogFragment, "PaymentSource Error on Response");
                        break;
                    case 10201:
                        // Every call in this class passes false, so 10201 swaps in the add form in
                        // place of an error dialog.
                        if (genericAddErrorDialog) {
                            doNothingErrorDialog(errorValue, responsePaymentsMethodsList.getResponseError().getError().get(0).getMessage());
                        } else {
                                PaymentMethodAddNewCreditCardFragment fragment2 = new PaymentMethodAddNewCreditCardFragment();
                                getSupportFragmentManager()
                                        .beginTransaction()
                                        .replace(R.id.container, fragment2, CCNewFragmentTAG)
                                        .commit();

                        }
                        break;
                    default:
                        // Any other code shows its own message with errorListener, so the negative
                        // button leads to HomeActivity.
                        GenericErrorDialogFragment genericErrorDialogFragment2 = new GenericErrorDialogFragment(
                                errorValue
                                , responsePaymentsMethodsList.getResponseError().getError().get(0).getMessage()
                                , getResources().getString(R.string.ok), null);
                        genericErrorDialogFragment2.setCustomDialogFragmentListener(errorListener);
                        genericErrorDialogCommit(genericErrorDialogFragment2, "PaymentSource Error on Response");
                        break;
                }
            }
        } catch (Exception e) {
            // Parse and status failures land here. The exception message is encrypted before it
            // goes to the Crashlytics log, and the non-cancelable failure dialog is shown.
            tfLogger.add(getClass().toString(), "onRequestSuccess exception: ", e.toString());
            showRetrievingPaymentSourceFailed("Invalid Response");
            MyAccountFirebaseLogs.crashlyticsSetString(getClass().toString(), e.toString());
            MyAccountFirebaseLogs.crashlyticsLog(AESHelper.encrypt(e.getMessage()));
            MyAccountFirebaseLogs.crashlyticsLogException(e);
            APILogger.logException(e.getMessage(), e, getClass().toString());
        }
    }

    @Override
    public void onDestroy() {
        // Disposes the pending retrieve and delete subscriptions before teardown. The RoboSpice
        // listeners are not tied to this disposable.
        mCompositeDisposable.dispose();
        super.onDestroy();
    }

    private void showRetrievingPaymentSourceFailed(String message) {
        // Drops the valid flag and shows error 90014 with errorHomeListener. setCancelable(false)
        // keeps back presses and outside taps from closing the dialog, which leaves its buttons as
        // the only exit; the negative one finishes the activity with result 32.
        CommonUIGlobalValues.setPaymentMethodListValid(false);
        GenericErrorDialogFragment genericErrorDialogFragment = new GenericErrorDialogFragment(90014, null
                , getResources().getString(R.string.ok), null);
        genericErrorDialogFragment.setCustomDialogFragmentListener(errorHomeListener);
        genericErrorDialogFragment.setCancelable(false);
        genericErrorDialogCommit(genericErrorDialogFragment, message);
    }

    /**
     * Called by the add form with every card and billing field. The list is invalidated before
     * sending, so the next retrieval runs with -1, and on success the listener finishes the
     * activity instead of reloading.
     */
    public void performAddPaymentSourceRequest(String c_accountId, String c_NickName, String c_Type
            , String paymentSourceType, String c_Number, String c_security_code, String c_expirationMonth
            , String c_expirationYear, String c_firstName, String c_lastName, String c_addressLine1
            , String c_addressLine2, String c_city, String c_state
            , String c_zip_Code, String c_country, String c_contact_number, boolean c_isDefault) {
        // The log line includes the holder, address, contact and expiry fields but leaves out
        // c_Number and c_security_code.
        tfLogger.add(getClass().toString(), "performAddPaymentSourceRequest", " accountId: " + c_accountId
                + "c_NickName: " + c_NickName
                + " c_Type: " + c_Type
                + " paymentSourceType: " + paymentSourceType
                + " c_expirationMonth: " + c_expirationMonth
                + " c_expirationYear: " + c_expirationYear
                + " c_firstName: " + c_firstName
                + " c_lastName: " + c_lastName
                + " c_addressLine1: " + c_addressLine1
                + " c_addressLine2: " + c_addressLine2
                + " c_city: " + c_city
                + " c_state: " + c_state
                + " c_zip_Code: " + c_zip_Code
                + " c_country: " + c_country
                + " c_contact_number: " + c_contact_number
                + " c_isDefault: " + c_isDefault);
        if (pd != null) {
            pd = null;
        } //end if
        // pd is reassigned to a new view, which is the one AddPaymentSourceListener stops on
        // either path.
        pd = new CustomProgressView(AddOrUpdateCreditCardActivity.this, false);
        pd.startCustomProgressDialog();
        CommonUIGlobalValues.setPaymentMethodListValid(false);

        // The PIE encryption switch is read at send time and passed into the request together with
        // the card number and security code.
        boolean c_securesheetSwitch = CommonUIGlobalValues.isPieEncryptionEnabled();

        AddPaymentSourceRequest request = new AddPaymentSourceRequest(c_accountId
                , c_NickName, c_Type, paymentSourceType, c_Number, c_expirationMonth
                , c_expirationYear, c_firstName, c_lastName, c_addressLine1, c_addressLine2
                , c_city, c_state, c_zip_Code, c_country
                , c_contact_number, c_isDefault, c_securesheetSwitch, c_security_code);
        request.setPriority(50);
        // The retry policy is cleared here and for the update request, but not for the profile
        // request.
        request.setRetryPolicy(null);
        MyApplication.getInstance().getSpiceManager().execute(request, new AddPaymentSourceListener());

    }

    /**
     * Fetches the profile so that its contact data can fill the add form. The response stores it
     * in the static contactInfo and pushes it into the fragment in the container. Unlike the add,
     * update and delete requests, this call leaves the valid flag alone.
     */
    public void performProfileRequest(String accountId) {
        tfLogger.add(getClass().toString(), "performProfileRequest", "accountId: " + accountId);
        if (pd != null) {
            pd = null;
        } //end if
        pd = new CustomProgressView(AddOrUpdateCreditCardActivity.this, false);
        pd.startCustomProgressDialog();

        ProfileRequest request = new ProfileRequest(accountId);
        request.setPriority(50);
        MyApplication.getInstance().getSpiceManager().execute(request, new ProfileRequestListener());

    }

    /**
     * Sends the expiry, nickname and default flag for an existing source. The flag is cleared here
     * first, so the list reload after a successful update runs with -1.
     */
    public void performUpdatePaymentSourceRequest(String paymentSourceIdentity
            , String ucExpirationMonth, String ucExpirationYear, String ucPaymentSourceNickName
            , boolean ucDefaultPaymentSource, String ucAccountId, String ucCreditCardType) {
        tfLogger.add(getClass().toString(), "performUpdatePaymentSourceRequest"
                , "ucExpirationMonth: " + ucExpirationMonth
                + " ucExpirationYear: " + ucExpirationYear
                + " ucPaymentSourceNickName: " + ucPaymentSourceNickName
                + " ucDefaultPaymentSource: " + ucDefaultPaymentSource
                + " ucAccountId: " + ucAccountId
                + " ucCreditCardType: " + ucCreditCardType);
        if (pd != null) {
            pd = null;
        } //end if
        pd = new CustomProgressView(AddOrUpdateCreditCardActivity.this, false);
        pd.startCustomProgressDialog();
        CommonUIGlobalValues.setPaymentMethodListValid(false);

        UpdatePaymentSourceRequest updatePaymentSourceRequest = new UpdatePaymentSourceRequest(paymentSourceIdentity
                , ucExpirationMonth, ucExpirationYear, ucPaymentSourceNickName, ucDefaultPaymentSource
                , ucAccountId, ucCreditCardType);
        updatePaymentSourceRequest.setPriority(50);
        updatePaymentSourceRequest.setRetryPolicy(null);
        MyApplication.getInstance().getSpiceManager().execute(updatePaymentSourceRequest, new UpdatePaymentSourceListener());

    }

    /**
     * Deletes one method using the network only, and every result is tagged as source type 2.
     * Unlike retrieval there is no cache lookup, and on success the list is reloaded.
     */
    public void performDeletePaymentMethods(String duAccountId, String paymentMethodID) {
        tfLogger.add(getClass().toString(), "performDeletePaymentMethods", "accountId"
                + duAccountId + " paymentMethodID: " + paymentMethodID);

        pd2 = new CustomProgressView(AddOrUpdateCreditCardActivity.this, false);
        pd2.startCustomProgressDialog();
        CommonUIGlobalValues.setPaymentMethodListValid(false);

        DeletePaymentMethodRequest request = new DeletePaymentMethodRequest(duAccountId, paymentMethodID);
        Single.fromCallable(() -> {
            String result;
            try {
                // A failed network call shows error 90015 from within the callable and yields an
                // empty string. onSuccess then only stops the progress view for it.
                result = request.loadDataFromNetwork();
            } catch (Exception e) {
                doNothingErrorDialog(90015);
                MyAccountFirebaseLogs.crashlyticsSetString(getClass().toString(), e.toString());
                MyAccountFirebaseLogs.crashlyticsLogException(e);
                APILogger.logException("", e, getClass().toString());
                result = "";
            }
            return new ResponseWithSourceType(result, 2);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ResponseWithSourceType>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(ResponseWithSourceType responseWithSourceType) {
                        String json = responseWithSourceType.getResult();
                        tfLogger.add(getClass().toString()
                                , "performDeletePaymentMethods", " response: " + json);
                        if (pd2 != null) {
                            pd2.stopCustomProgressDialog();
                        }
                        // An empty result, as after a failed call above, skips all parsing and
                        // leaves the screen as it is.
                        if (json != null && !TextUtils.isEmpty(json)) {
                            ObjectMapper mapper = new ObjectMapper();
                            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                            try {
                                ResponseEmpty responseEmpty = mapper.readValue(json, ResponseEmpty.class);
                                ResponseStatus responseStatus = responseEmpty.getStatus();
                                // Delete success is looser than retrieval: a SUCCESS type passes
                                // whatever its code, while INFO also needs code 0. For example,
                                // SUCCESS with code 5 reloads the list, but INFO with code 5 goes
                                // to the error switch and its default dialog.
                                if (responseStatus.getResponseType().equals(ResponseStatus.SUCCESS)
                                        || (responseStatus.getResponseType().equals(ResponseStatus.INFO)
                                        && Integer.parseInt(responseStatus.getResponseCode()) == 0)) {
                                    tfLogger.add(getClass().toString(), "performDeletePaymentMethods", "  Result" + responseStatus);
                                    performRetrievePaymentMethods(CommonUIGlobalValues.isPaymentMethodListValid()
                                            , GlobalOauthValues.getAccountId(), false);
                                } else {
                                    CommonUIGlobalValues.setPaymentMethodListValid(false);
                                    // Here the status code itself selects the dialog, not an
                                    // error-list entry as in the retrieval parser. A non-numeric
                                    // code throws into the catch below.
                                    int errorValue = Integer.parseInt(responseStatus.getResponseCode());
                                    // 11250, 11251 and 26221 get dismiss-only dialogs, 11200
                                    // offers a list reload through errorSourceIdListener, and any
                                    // other code shows a plain dialog through
                                    // doNothingErrorDialog.
                                    switch (errorValue) {
                                        case 11250:
                                        case 11251: {
                                            GenericErrorDialogFragment genericErrorDialogFragment11 = new GenericErrorDialogFragment(errorValue, responseStatus.getResponseMessage(), getResources().getString(R.string.ok), null);
                                            genericErrorDialogFragment11.setCustomDialogFragmentListener(errorListListener);
                                            genericErrorDialogCommit(genericErrorDialogFragment11, "Error on Response");
                                            break;
                                        } case 11200: {
                                            GenericErrorDialogFragment genericErrorDialogFragment115 = new GenericErrorDialogFragment(errorValue, responseStatus.getResponseMessage(), getResources().getString(R.string.ok), null);
                                            genericErrorDialogFragment115.setCustomDialogFragmentListener(errorSourceIdListener);
                                            genericErrorDialogCommit(genericErrorDialogFragment115, "Error on Response");
                                            break;
                                        } case 26221: {
                                            GenericErrorDialogFragment genericErrorDialogFragment113 = new GenericErrorDialogFragment(errorValue, responseStatus.getResponseMessage(), getResources().getString(R.string.ok), null);
                                            genericErrorDialogFragment113.setCustomDialogFragmentListener(errorListListener);
                                            genericErrorDialogCommit(genericErrorDialogFragment113, "Error on Response");
                                            break;
                                        } default: {
                                            doNothingErrorDialog(errorValue, responseStatus.getResponseMessage());
                                            break;
                                        }
                                    } //end switch
                                } //end if

                            } catch (Exception e) {
                                if (pd2 != null) {
                                    pd2.stopCustomProgressDialog();
                                }
                                SpiceException spiceException = new SpiceException(e);
                                // A parse failure in the delete response also uses the
                                // non-cancelable failure dialog, so its negative button ends the
                                // activity with result 32.
                                showRetrievingPaymentSourceFailed("Invalid Response");
                                tfLogger.add(getClass().toString(), " performDeletePaymentMethods onRequestFailure", spiceException.getMessage());
                                MyAccountFirebaseLogs.crashlyticsSetString(getClass().toString(), e.toString());
                                MyAccountFirebaseLogs.crashlyticsLog(AESHelper.encrypt(e.toString()));
                                MyAccountFirebaseLogs.crashlyticsLogException(e);
                                APILogger.logException(e.toString(), e, getClass().toString());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (pd2 != null) {
                            pd2.stopCustomProgressDialog();
                        }
                        SpiceException spiceException = new SpiceException(e);
                        tfLogger.add(getClass().toString(), "onRequestFailure", spiceException.getMessage());
                        MyAccountFirebaseLogs.crashlyticsSetString(getClass().toString(), e.toString());
                        String encryptedMessage = AESHelper.encrypt(e.getMessage());
                        Exception exception = new Exception(e);
                        MyAccountFirebaseLogs.crashlyticsLog(encryptedMessage);
                        MyAccountFirebaseLogs.crashlyticsLogException(exception);
                        APILogger.logException(e.getMessage(), exception, getClass().toString());
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Screen tracking runs each time the activity becomes visible, on every start and not only
        // on creation.
        Airship.getAnalytics().trackScreen("Manage_Payment_Screen");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * This shows the update form of the card at posIn in the list on the back stack so back
     * returns to the list, with the auto-pay payment source id from the intent.
     */
    public void EditCard(int posIn) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();

        // posIn indexes paymentMethodsList as it was last parsed. A position outside that list
        // throws IndexOutOfBoundsException before any transaction is committed.
        PaymentMethodUpdateFragment fragment = PaymentMethodUpdateFragment.newInstance(
                paymentMethodsList.getResponsePaymentMethodsList().get(posIn), autoRefillPaymentSourceId);

        transaction.replace(R.id.container, fragment, CCUpdateFragmentTAG);
        transaction.addToBackStack(null);

        // Commit the transaction
        transaction.commit();
    }

    /**
     * RoboSpice callbacks for performUpdatePaymentSourceRequest. Both paths stop pd before
     * anything else, so pd must already be assigned when they run.
     */
    private class UpdatePaymentSourceListener implements RequestListener<String> {

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            tfLogger.add(getClass().toString(), "onRequestFailure", spiceException.toString());
            pd.stopCustomProgressDialog();
            // requestFailureExceptionCheck maps the exception to a code. A result of -10 or below
            // shows nothing, -1 becomes 90015, and any other value above -10 is shown as the
            // dialog's code. For example, -1 gives a 90015 dialog and -12 gives none.
            int checkedError = requestFailureExceptionCheck(spiceException);
            if (checkedError > -10) {
                if (checkedError == -1) {
                    checkedError = 90015;
                }
                GenericErrorDialogFragment genericErrorDialogFragment = new GenericErrorDialogFragment(checkedError, null, getResources().getString(R.string.ok), null);
                genericErrorDialogFragment.setCustomDialogFragmentListener(errorListener);
                genericErrorDialogCommit(genericErrorDialogFragment, "Request Failed");
            }

        }

        @Override
        public void onRequestSuccess(String json) {
            pd.stopCustomProgressDialog();
            if (json == null) {
                tfLogger.add(getClass().toString(), "onRequestSuccess", "\n  Service Response = " + "null");
                GenericErrorDialogFragment genericErrorDialogFragment = new GenericErrorDialogFragment(90014, null, getResources().getString(R.string.ok), null);
                genericErrorDialogFragment.setCustomDialogFragmentListener(errorListener);
                genericErrorDialogCommit(genericErrorDialogFragment, "Response Result null");
            } else {
                tfLogger.add(getClass().toString(), "onRequestSuccess", "\n  Service Response = " + json);
                ObjectMapper mapper = new ObjectMapper();
                ResponseEmpty responseEmpty;
                mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                try {

                    responseEmpty = new ResponseEmpty();
                    responseEmpty = mapper.readValue(json, ResponseEmpty.class);
                    // Update success checks only for the SUCCESS type, so an INFO response goes to
                    // the error switch even with code 0. On success an accessibility event carries
                    // the save-success text, and the list is reloaded.
                    if (responseEmpty.getStatus().getResponseType().equals(ResponseStatus.SUCCESS)) {
                        CommonUIUtilities.fireAccessibilityEvent(AddOrUpdateCreditCardActivity.this,
                                getResources().getString(R.string.credit_card_save_success));
                        performRetrievePaymentMethods(CommonUIGlobalValues.isPaymentMethodListValid()
                                , GlobalOauthValues.getAccountId(), false);
                    } else {
                        CommonUIGlobalValues.setPaymentMethodListValid(false);
                        // 11201 gets a dismiss-only dialog, 11200 offers a list reload, and other
                        // codes get a plain dialog. A non-numeric code falls into the catch and
                        // shows 90014.
                        int errorValue = Integer.parseInt(responseEmpty.getStatus().getResponseCode());
                        switch (errorValue) {
                            case 11201: {
                                GenericErrorDialogFragment genericErrorDialogFragment11 = new GenericErrorDialogFragment(errorValue, responseEmpty.getStatus().getResponseDescription(), getResources().getString(R.string.ok), null);
                                genericErrorDialogFragment11.setCustomDialogFragmentListener(errorListListener);
                                genericErrorDialogCommit(genericErrorDialogFragment11, "Error on Response");
                                break;
                            }
                            case 11200: {
                                GenericErrorDialogFragment genericErrorDialogFragment115 = new GenericErrorDialogFragment(errorValue, responseEmpty.getStatus().getResponseDescription(), getResources().getString(R.string.ok), null);
                                genericErrorDialogFragment115.setCustomDialogFragmentListener(errorSourceIdListener);
                                genericErrorDialogCommit(genericErrorDialogFragment115, "Error on Response");
                                break;
                            }
                            default: {
                                doNothingErrorDialog(errorValue, responseEmpty.getStatus().getResponseDescription());
                                break;
                            }
                        } //end switch
                    } //end if


                } catch (Exception e) {
                    tfLogger.add(getClass().toString(), "onRequestSuccess", e.toString());
                    doNothingErrorDialog(90014);
                    MyAccountFirebaseLogs.crashlyticsSetString(getClass().toString(), e.toString());
                    MyAccountFirebaseLogs.crashlyticsLogException(e);
                    APILogger.logException(json, e, getClass().toString());
                }

            }
        }
    }

    /**
     * RoboSpice callbacks for performProfileRequest, with the same failure mapping as the update
     * listener.
     */
    private class ProfileRequestListener implements RequestListener<String> {

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            tfLogger.add(getClass().toString(), "onRequestFailure", spiceException.toString());
            pd.stopCustomProgressDialog();
            // Same code mapping as in the update listener: -10 and below are silent, and -1 is
            // shown as 90015.
            int checkedError = requestFailureExceptionCheck(spiceException);
            if (checkedError > -10) {
                if (checkedError == -1) {
                    checkedError = 90015;
                }
                GenericErrorDialogFragment genericErrorDialogFragment = new GenericErrorDialogFragment(checkedError, null, getResources().getString(R.string.ok), null);
                genericErrorDialogFragment.setCustomDialogFragmentListener(errorListener);
                genericErrorDialogCommit(genericErrorDialogFragment, "Request Failed");
            }

        }

        @Override
        public void onRequestSuccess(String json) {
            pd.stopCustomProgressDialog();
            if (json == null) {
                tfLogger.add(getClass().toString(), "onRequestSuccess", "\n  Service Response = " + "null");
                GenericErrorDialogFragment genericErrorDialogFragment = new GenericErrorDialogFragment(90014, null, getResources().getString(R.string.ok), null);
                genericErrorDialogFragment.setCustomDialogFragmentListener(errorListener);
                genericErrorDialogCommit(genericErrorDialogFragment, "Response Result null");
            } else {
                tfLogger.add(getClass().toString(), "onRequestSuccess", "\n  Service Response = " + json);
                ObjectMapper mapper = new ObjectMapper();
                mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

                try {
                    ResponseCustomerProfile responseCustomerProfile;
                    responseCustomerProfile = new ResponseCustomerProfile();
                    responseCustomerProfile = mapper.readValue(json, ResponseCustomerProfile.class);
                    // validateCustomerProfile runs before the contact data is read, so any
                    // exception it throws is caught below and treated as an invalid response.
                    if (responseCustomerProfile.getCommon().getResponseType().equals(ResponseStatus.SUCCESS)) {
                        responseCustomerProfile.validateCustomerProfile();
                        contactInfo = responseCustomerProfile.getResponse().getContactInfo();
                        // findFragmentById returns whatever sits in the container and casts it to
                        // the add form. updateContactInfo runs only when a fragment is present.
                        PaymentMethodAddNewCreditCardFragment fragment = (PaymentMethodAddNewCreditCardFragment)
                                getSupportFragmentManager().findFragmentById(R.id.container);
                        if (fragment != null) {
                            fragment.updateContactInfo(contactInfo);
                        }
                    } else {
                        // Uses the common block's own response code, not an error list. 10200
                        // offers logoff, and every other code gets a dialog with errorListener.
                        int errorValue = Integer.parseInt(responseCustomerProfile.getCommon().getResponseCode());
                        switch (errorValue) {
                            case 10200:
                                GenericErrorDialogFragment genericErrorDialogFragment11 = new GenericErrorDialogFragment(errorValue, responseCustomerProfile.getCommon().getResponseDescription(), null, getResources().getString(R.string.ok));
                                genericErrorDialogFragment11.setCustomDialogFragmentListener(errorLogoffListener);
                                genericErrorDialogCommit(genericErrorDialogFragment11, "Error on Response");
                                break;
                            default:
                                GenericErrorDialogFragment genericErrorDialogFragment115 = new GenericErrorDialogFragment(errorValue, responseCustomerProfile.getCommon().getResponseDescription(), getResources().getString(R.string.ok), null);
                                genericErrorDialogFragment115.setCustomDialogFragmentListener(errorListener);
                                genericErrorDialogCommit(genericErrorDialogFragment115, "Error on Response");
                                break;
                        }
                    }

                } catch (Exception e) {
                    tfLogger.add(getClass().toString(), "onRequestSuccess", e.toString());
                    GenericErrorDialogFragment genericErrorDialogFragment = new GenericErrorDialogFragment(90014, null, getResources().getString(R.string.ok), null);
                    genericErrorDialogFragment.setCustomDialogFragmentListener(errorListener);
                    genericErrorDialogCommit(genericErrorDialogFragment, "Invalid Response");
                    MyAccountFirebaseLogs.crashlyticsSetString(getClass().toString(), e.toString());
                    MyAccountFirebaseLogs.crashlyticsLogException(e);
                    APILogger.logException(json, e, getClass().toString());
                }


            }
        }
    }

    /**
     * RoboSpice callbacks for performAddPaymentSourceRequest. On success the activity finishes
     * with RESULT_OK and the new id. On an error code the list is marked invalid and, for
     * field-specific codes, the matching inputs on the add form are flagged.
     */
    private class AddPaymentSourceListener implements RequestListener<String> {

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            tfLogger.add(getClass().toString(), "onRequestFailure", spiceException.toString());
            pd.stopCustomProgressDialog();
            // Same code mapping as in the update listener: -10 and below are silent, and -1 is
            // shown as 90015.
            int checkedError = requestFailureExceptionCheck(spiceException);
            if (checkedError > -10) {
                if (checkedError == -1) {
                    checkedError = 90015;
                }
                GenericErrorDialogFragment genericErrorDialogFragment = new GenericErrorDialogFragment(checkedError, null, getResources().getString(R.string.ok), null);
                genericErrorDialogFragment.setCustomDialogFragmentListener(errorListener);
                genericErrorDialogCommit(genericErrorDialogFragment, "Request Failed");
            }
        }

        @Override
        public void onRequestSuccess(String json) {
            pd.stopCustomProgressDialog();
            if (json == null) {
                tfLogger.add(getClass().toString(), "onRequestSuccess", "\n  Service Response = " + "null");
                GenericErrorDialogFragment genericErrorDialogFragment = new GenericErrorDialogFragment(90014, null, getResources().getString(R.string.ok), null);
                genericErrorDialogFragment.setCustomDialogFragmentListener(errorListener);
                genericErrorDialogCommit(genericErrorDialogFragment, "Response Result null");
            } else {
                tfLogger.add(getClass().toString(), "onRequestSuccess", "\n  Service Response = " + json);
                ObjectMapper mapper = new ObjectMapper();
                mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

                try {
                    ResponseAddPaymentSource responseAddPaymentSource;
                    responseAddPaymentSource = new ResponseAddPaymentSource();
                    responseAddPaymentSource = mapper.readValue(json, ResponseAddPaymentSource.class);
                    // validateAddPaymentSource runs before the id is read. The result intent
                    // carries only paymentSourceId, and the activity ends without reloading the
                    // list.
                    if (responseAddPaymentSource.getCommon().getResponseType().equals(ResponseStatus.SUCCESS)) {
                        responseAddPaymentSource.validateAddPaymentSource();
                        CommonUIUtilities.fireAccessibilityEvent(AddOrUpdateCreditCardActivity.this, getResources().getString(R.string.credit_card_save_success));
                        Intent result = new Intent();
                        result.putExtra("paymentSourceId", responseAddPaymentSource.getResponse().getCcPaymentSourceId());
                        setResult(Activity.RESULT_OK, result);
                        finish();
                    } else {
                        CommonUIGlobalValues.setPaymentMethodListValid(false);

                        // Field-specific codes first raise the dialog and then flag inputs on the
                        // add form. 11100 and 11102 get dismiss-only dialogs, and 10200 offers
                        // logoff.
                        int errorValue = Integer.parseInt(responseAddPaymentSource.getCommon().getResponseCode());
                        switch (errorValue) {
                            case 10200:
                                GenericErrorDialogFragment genericErrorDialogFragment11 = new GenericErrorDialogFragment(
                                        errorValue
                                        , responseAddPaymentSource.getCommon().getResponseDescription()
                                        , null, getResources().getString(R.string.ok));
                                genericErrorDialogFragment11.setCustomDialogFragmentListener(errorLogoffListener);
                                // This case calls show on the fragment manager directly, where the
                                // other dialogs in this class go through genericErrorDialogCommit.
                                genericErrorDialogFragment11.show(getSupportFragmentManager(), "Error on Response");
                                break;

                            case 11101:
                                doNothingErrorDialog(errorValue, responseAddPaymentSource.getCommon().getResponseDescription());
                                // findViewById searches the activity's whole view tree, which
                                // includes the add form's fields inside the container. The card
                                // number field gets both the error flag and a message.
                                VerizonCustomEditBoxV2 ccNumberEt = findViewById(R.id.vedit_creditCardNumber);
                                ccNumberEt.showErrorText(true);
                                ccNumberEt.setErrorText(getResources().getString(R.string.cc_enter_valid_ccc_number));
                                break;

                            case 11100:
                            case 11102:
                                GenericErrorDialogFragment genericErrorDialogFragment114 = new GenericErrorDialogFragment(errorValue, responseAddPaymentSource.getCommon().getResponseDescription(), getResources().getString(R.string.ok), null);
                                genericErrorDialogFragment114.setCustomDialogFragmentListener(errorListListener);
                                genericErrorDialogCommit(genericErrorDialogFragment114, "Error on Response");
                                break;

                            case 11103:
                                doNothingErrorDialog(errorValue, responseAddPaymentSource.getCommon().getResponseDescription());
                                // Both name fields are flagged without setting error text, unlike
                                // the card number field.
                                VerizonCustomEditBoxV2 firstNameEt = findViewById(R.id.vedit_FirstNameInput);
                                firstNameEt.showErrorText(true);
                                VerizonCustomEditBoxV2 lastNameEt = findViewById(R.id.vedit_lastNameInput);
                                lastNameEt.showErrorText(true);
                                break;

                            case 11104:
                                doNothingErrorDialog(errorValue, responseAddPaymentSource.getCommon().getResponseDescription());
                                // Address and city are flagged together, and no error text is set
                                // on either.
                                VerizonCustomEditBoxV2 addressEt = findViewById(R.id.vedit_addressInput);
                                addressEt.showErrorText(true);
                                VerizonCustomEditBoxV2 cityEt = findViewById(R.id.vedit_cityInput);
                                cityEt.showErrorText(true);
                                break;

                            // 11105, 11107 and the default case only show the dialog, with no
                            // field marked.
                            case 11105:
                                doNothingErrorDialog(errorValue, responseAddPaymentSource.getCommon().getResponseDescription());
                                break;

                            case 11106:
                                doNothingErrorDialog(errorValue, responseAddPaymentSource.getCommon().getResponseDescription());
                                VerizonCustomEditBoxV2 contactPhoneEt = findViewById(R.id.vedit_ContactInput);
                                contactPhoneEt.showErrorText(true);
                                break;
                            case 11107:
                                doNothingErrorDialog(errorValue, responseAddPaymentSource.getCommon().getResponseDescription());
                                break;
                            default: {
                                doNothingErrorDialog(errorValue, responseAddPaymentSource.getCommon().getResponseDescription());
                                break;
                            }
                        } //end switch
                    } //end if

                } catch (Exception e) {
                    tfLogger.add(getClass().toString(), "onRequestSuccess", e.toString());
                    // Parse failures, and exceptions from validateAddPaymentSource or from the
                    // field lookups above, end here with a 90014 dialog. The raw JSON is passed to
                    // APILogger along with the exception.
                    doNothingErrorDialog(90014);
                    MyAccountFirebaseLogs.crashlyticsSetString(getClass().toString(), e.toString());
                    MyAccountFirebaseLogs.crashlyticsLogException(e);
                    APILogger.logException(json, e, getClass().toString());
                }


            } //end if

        }
    }
}
