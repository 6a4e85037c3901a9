/*
 * Shows one row per product of a line-lock response, each with a formatted phone number, a lock
 * switch, a status text and, when an unlock is pending, the time it takes effect. Turning a switch
 * on opens a confirmation dialog, and confirming hands the new state straight to the dashboard
 * listener. Turning it off starts two-step verification: a code is requested on an IO thread, a
 * code dialog opens on the main thread, and a validated code makes the listener apply the change
 * after a short delay. The click handler stores the clicked row's holder, number and lock state in
 * fields. The later dialog and network callbacks read those fields, so they act on the row clicked
 * last.
 */
package com.selnonia.generic.myaccountcommonui.activity.dashboard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues;
import com.selnonia.generic.myaccountcommonui.CommonUIUtilities;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.ui.CustomDialogFragment;
import com.selnonia.generic.myaccountcommonui.ui.CustomProgressView;
import com.selnonia.generic.myaccountcommonui.ui.GenericErrorDialogFragment;
import com.selnonia.generic.myaccountcommonui.ui.twostepverification.TwoStepVerificationCodeDialog;
import com.selnonia.generic.myaccountcommonui.ui.twostepverification.TwoStepVerificationModel;
import com.selnonia.generic.myaccountcommonui.ui.twostepverification.TwoStepVerificationType;
import com.selnonia.generic.myaccountlibrary.AESHelper;
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs;
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseEmpty;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseLineLock;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseStatus;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.Characteristics;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.Product;
import com.selnonia.generic.myaccountlibrary.restpojos.ubi.ResponseWithSourceType;
import com.selnonia.generic.myaccountlibrary.restrequest.RequestTwoStepVerificationCodeSend;
import com.selnonia.generic.myaccountlibrary.restrequest.RequestTwoStepVerificationValidateCode;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LineLockRecycleAdapter extends RecyclerView.Adapter<LineLockRecycleAdapter.ViewHolder> {

    /**
     * Runtime class name, used as the tag for every tfLogger entry.
     */
    private final String TAG = this.getClass().getName();
    /**
     * Holder of the row whose switch was clicked last; dialog and network callbacks use it to
     * reset that switch or to read its adapter position.
     */
    ViewHolder mholder;
    /**
     * Progress view for the send-code request; pd1 is the separate one for the validate-code
     * request, so each can be stopped in its own callback.
     */
    CustomProgressView pd;
    CustomProgressView pd1;
    /**
     * Serial number of the first related resource, rewritten for every bound row and again on
     * click; a product with no related resources leaves the previous value in place.
     */
    String selectedMin;
    /**
     * Created in onBindViewHolder, so the send and verify requests log through it only after at
     * least one row has been bound.
     */
    protected SelnoniaLogger tfLogger;
    List<Product> lineLockProductList = new ArrayList<>();
    /**
     * Port-freeze flag of the row bound or clicked last; the listener is handed its negation as
     * the requested new state.
     */
    boolean toggleStatus = false;
    private final Context mContext;
    /**
     * Characteristic name whose presence on a product means an unlock is already scheduled; it is
     * matched ignoring case.
     */
    private String characteristicValue = "portUnfreezeEffectTime";
    private LineLockListener listener;
    private ResponseLineLock responseLineLock;
    /**
     * Number to pending-unlock flag, filled while rows bind and read on click to choose the
     * wording of the confirmation dialog.
     */
    HashMap<String, Boolean> unLockingEnabledList = new HashMap<>();
    /**
     * True while the code dialog is open; a successful send then shows a "new code sent" toast
     * instead of opening a second dialog.
     */
    private boolean isVerifyCodeDialogShowing = false;
    /**
     * Channel the code goes to; reset to phone when an unlock starts and flipped by the email link
     * in the code dialog.
     */
    private TwoStepVerificationType checkPointType = TwoStepVerificationType.PHONE;
    String min = "";

    /**
     * The context is later cast to LineLockDashboardActivity for progress views, fragment managers
     * and finish(), so it must be that activity; the row list is the customer's product list from
     * the response.
     */
    public LineLockRecycleAdapter(Context context, ResponseLineLock mDetailData, LineLockDashboardActivity listener) {
        mContext = context;
        lineLockProductList = mDetailData.customer.products;
        this.responseLineLock = mDetailData;
        this.listener = listener;
    }

    /**
     * Caches the row views so binding doesn't repeat the view lookups each time a row is recycled.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView min, unlockTimeTxt, lockStatus;
        private SwitchCompat ic_toggleLock;
        private LinearLayout unlocktimeLay, llDeviceDetails;

        public ViewHolder(View itemView) {
            super(itemView);
            min = (TextView) itemView.findViewById(R.id.device_min);
            ic_toggleLock = (SwitchCompat) itemView.findViewById(R.id.toggle_lock);
            lockStatus = (TextView) itemView.findViewById(R.id.linelockstatus);
            unlocktimeLay = (LinearLayout) itemView.findViewById(R.id.line_lock_time_lay);
            unlockTimeTxt = (TextView) itemView.findViewById(R.id.unlock_time);
            llDeviceDetails = (LinearLayout) itemView.findViewById(R.id.device_details);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, since RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.line_lock_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        tfLogger = new SelnoniaLogger("MyAccount.txt");
        // The check uses the bound position while the read uses the holder's absolute position;
        // the two match during a normal bind.
        if (lineLockProductList.get(position).getRelatedResources() != null && !lineLockProductList.get(position).getRelatedResources().isEmpty()) {
            selectedMin = lineLockProductList.get(holder.getAbsoluteAdapterPosition()).getRelatedResources().get(0).getSerialNumber();
        }
        // If no row so far had a related resource, selectedMin is still null here and that value
        // is what gets formatted.
        holder.min.setText(CommonUIUtilities.getFormatttedPhoneNumber(selectedMin));

        if (lineLockProductList.get(position).getPreferences() != null && !lineLockProductList.get(position).getPreferences().isEmpty()) {
            // Only the first preference is read; without preferences the switch shows the flag
            // left by the previous row.
            toggleStatus = lineLockProductList.get(position).getPreferences().get(0).isPortFreeze();
        }
        holder.ic_toggleLock.setChecked(toggleStatus);
        // The status is cleared and the time row hidden because a recycled view may still show
        // another product's unlocking state.
        holder.lockStatus.setText("");
        holder.unlocktimeLay.setVisibility(View.GONE);
        if (lineLockProductList.get(position).getCharacteristics() != null && !lineLockProductList.get(position).getCharacteristics().isEmpty()) {
            // Non-matching characteristics record false, and a match overwrites it with true and
            // stops the loop. Example: [other, portUnfreezeEffectTime] stores false, then true.
            for (Characteristics characteristics : lineLockProductList.get(holder.getAbsoluteAdapterPosition()).getCharacteristics()) {
                if (characteristics.getName().equalsIgnoreCase(characteristicValue)) {
                    holder.lockStatus.setText(mContext.getResources().getString(R.string.line_lock_status_unlocking));
                    holder.unlocktimeLay.setVisibility(View.VISIBLE);
                    // The characteristic value is turned into a display date with the "yyyy-MM-dd
                    // HH:mm" pattern before it goes into the unlock-time text.
                    String date = CommonUIUtilities.getDate("yyyy-MM-dd HH:mm", characteristics.getValue());
                    holder.unlockTimeTxt.setText(mContext.getResources().getString(R.string.unlock_line_lock, date));
                    // The spoken description uses an accessibility form of the same date, so
                    // screen readers don't read the raw digits.
                    String contentDescription = String.format(mContext.getResources().getString(R.string.unlock_line_lock), CommonUIUtilities.getDateForAccessibility(date));
                    holder.unlockTimeTxt.setContentDescription(contentDescription);
                    unLockingEnabledList.put(selectedMin, true);
                    break;
                } else {
                    unLockingEnabledList.put(selectedMin, false);
                }
            }
        }
        // Only rows that are not shown as unlocking get the on/off status text and the matching
        // switch description.
        if (holder.lockStatus.getText() != null && !holder.lockStatus.getText().equals(mContext.getResources().getString(R.string.line_lock_status_unlocking))) {
            setStatusMessage(toggleStatus, holder, selectedMin);
        }
        holder.ic_toggleLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Later dialog and network callbacks take the row from this field, so the clicked
                // holder is stored before anything else runs.
                mholder = holder;
                // Number and lock state are read again from the product because binding other rows
                // may have overwritten both fields since this row was bound.
                if (lineLockProductList.get(position).getRelatedResources() != null && !lineLockProductList.get(position).getRelatedResources().isEmpty()) {
                    selectedMin = lineLockProductList.get(holder.getAbsoluteAdapterPosition()).getRelatedResources().get(0).getSerialNumber();
                }
                if (lineLockProductList.get(holder.getAbsoluteAdapterPosition()).getPreferences() != null
                        && !lineLockProductList.get(position).getPreferences().isEmpty()) {
                    toggleStatus = lineLockProductList.get(holder.getAbsoluteAdapterPosition()).getPreferences().get(0).isPortFreeze();
                }
                // By the time the click arrives the switch has already flipped. Checked means the
                // user turned the lock on and is asked to confirm; unchecked means an unlock,
                // which needs verification first.
                if (holder.ic_toggleLock.isChecked()) {
                    // A number with a pending unlock gets the "unlocking" confirmation text; any
                    // other number, including one never recorded in the map, gets the plain one.
                    if(unLockingEnabledList!= null && !unLockingEnabledList.isEmpty() && Boolean.TRUE.equals(unLockingEnabledList.get(selectedMin))){
                        showConfirmDialog(mContext.getResources().getString(R.string.line_lock),
                                mContext.getResources().getString(R.string.line_lock_unlocking_confirm_subheading, CommonUIUtilities.getFormatttedPhoneNumber(selectedMin)),
                                mContext.getResources().getString(R.string.cancel));

                    }else {
                        showConfirmDialog(mContext.getResources().getString(R.string.line_lock),
                                mContext.getResources().getString(R.string.line_lock_confirm_subheading, CommonUIUtilities.getFormatttedPhoneNumber(selectedMin)),
                                mContext.getResources().getString(R.string.cancel));
                    }
                } else {
                    // The code goes to the row's own number by phone, and the channel is reset so
                    // an email choice from an earlier attempt doesn't carry over.
                    TwoStepVerificationModel option = new TwoStepVerificationModel(selectedMin, TwoStepVerificationType.PHONE);
                    checkPointType = TwoStepVerificationType.PHONE;
                    // No code dialog exists yet, so null tells the send path that this is the
                    // first request.
                    performTwoStepVerificationSend(null, option);
                }
            }
        });
    }

    /**
     * Requests a verification code. The dialog is null on the first send and is the open code
     * dialog on a resend; its verify button stays disabled until a response arrives.
     */
    public void performTwoStepVerificationSend(final TwoStepVerificationCodeDialog twoStepVerificationCodeDialog, final TwoStepVerificationModel option) {
        tfLogger.add(TAG, "RequestTwoStepVerificationCodeSend", "\n  ");
        pd = new CustomProgressView((LineLockDashboardActivity) mContext, false);
        pd.startCustomProgressDialog();
        if (twoStepVerificationCodeDialog != null)
            twoStepVerificationCodeDialog.disableVerifyButton(true);
        // Only one of the email and phone slots is filled, chosen by the option's type, and the
        // option title goes into that slot; the account's default number and ESN go along with the
        // "LineUnlock" purpose.
        final RequestTwoStepVerificationCodeSend request = new RequestTwoStepVerificationCodeSend(option.getVerificationType() == TwoStepVerificationType.EMAIL ? option.getOptionTitle() : null,
                option.getVerificationType() == TwoStepVerificationType.PHONE ? option.getOptionTitle() : null,
                CommonUIGlobalValues.getAccountDefaultIds().getDeviceMin(), CommonUIGlobalValues.getAccountDefaultIds().getDeviceEsn(),
                "LineUnlock");
        // Failures are caught inside the callable, so the Single still succeeds with empty data
        // and source type 3 instead of reaching onError.
        Single<ResponseWithSourceType> resultSingle = Single.fromCallable(() -> {
            String data = "";
            int sourceType;
            try {
                data = request.loadDataFromNetwork_Line("");
                sourceType = 2;
            } catch (Exception e) {
                MyAccountFirebaseLogs.crashlyticsSetString(this.getClass().toString(), e.toString());
                MyAccountFirebaseLogs.crashlyticsLog(AESHelper.encrypt(data));
                MyAccountFirebaseLogs.crashlyticsLogException(e);
                sourceType = 3;
            }
            return new ResponseWithSourceType(data, sourceType);
        });
        // The request runs on the IO scheduler and the result is handled on the main thread, where
        // the dialogs and views can be touched.
        resultSingle.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<ResponseWithSourceType>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(ResponseWithSourceType getResponse) {
                pd.stopCustomProgressDialog();
                String responseData = getResponse.getResult();
                // Source type 1 is labelled cache and 2 network; the 3 produced by a failed
                // request is logged as "Unknown".
                String source = "Unknown";
                int sourceType = getResponse.getSourceType();
                if (sourceType == 1) source = "Cache";
                else if (sourceType == 2) source = "Network";

                // After a failed request the data is the empty string, which Jackson cannot map.
                // Parsing then throws and the catch shows the generic error, so a network failure
                // ends in the same dialog as a bad response.
                if (responseData != null) {
                    tfLogger.add(TAG, "RequestTwoStepVerificationCodeSend onSuccess", "  Result(" + source + ") = " + responseData);
                    ObjectMapper objectMapper = new ObjectMapper();
                    // Fields that ResponseEmpty doesn't declare are ignored instead of failing the
                    // parse.
                    objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                    ResponseEmpty mResponse;
                    try {
                        mResponse = objectMapper.readValue(responseData, ResponseEmpty.class);
                        // Success here is an exact match on the response type, while the validate
                        // path compares the response message ignoring case.
                        if (mResponse.getStatus().getResponseType().equals(ResponseStatus.SUCCESS)) {
                            if (!isVerifyCodeDialogShowing) {
                                show2faVerifyCodeDialog(option);
                            } else {
                                // Reached on a resend, where the open dialog was passed in; the
                                // button is re-enabled so the user can enter the new code.
                                twoStepVerificationCodeDialog.disableVerifyButton(false);
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.new_code_sent), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // The response code must be numeric. A parse failure falls into the
                            // catch, which shows a generic error dialog.
                            int responseErrorCode = Integer.parseInt(mResponse.getStatus().getResponseCode());
                            // The server's code and description are shown, and the dialog's
                            // buttons go through errorProfileEditListener.
                            GenericErrorDialogFragment errorDialog = new GenericErrorDialogFragment(responseErrorCode, mResponse.getStatus().getResponseDescription(),
                                    mContext.getResources().getString(R.string.ok), null);
                            errorDialog.setCustomDialogFragmentListener(errorProfileEditListener);
                            genericErrorDialogCommit(errorDialog, "Error on Response");
                        }
                    } catch (Exception ex) {
                        // On a first send the switch is set back to checked because the unlock did
                        // not start; on a resend the dialog's button is re-enabled instead.
                        if (twoStepVerificationCodeDialog != null)
                            twoStepVerificationCodeDialog.disableVerifyButton(false);
                        else
                            mholder.ic_toggleLock.setChecked(true);
                        // The generic error has a fixed code and no server description, since the
                        // response could not be read.
                        GenericErrorDialogFragment errorDialog = new GenericErrorDialogFragment(90014, null,
                                mContext.getResources().getString(R.string.ok), null);
                        errorDialog.setCustomDialogFragmentListener(errorProfileEditListener);
                        genericErrorDialogCommit(errorDialog, "Error on Response");
                        SpiceException se = new SpiceException(ex);
                        tfLogger.add(TAG, "onRequestFailure", se.getMessage());
                        MyAccountFirebaseLogs.crashlyticsSetString(this.getClass().toString(), ex.toString());
                        MyAccountFirebaseLogs.crashlyticsLog(AESHelper.encrypt(responseData));
                        MyAccountFirebaseLogs.crashlyticsLogException(ex);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Only logged: no dialog is shown and the switch is not reset.
                SpiceException se = new SpiceException(throwable);
                tfLogger.add(TAG, "onRequestFailure", se.getMessage());
                MyAccountFirebaseLogs.crashlyticsSetString(this.getClass().toString(), throwable.toString());
                MyAccountFirebaseLogs.crashlyticsLog(AESHelper.encrypt(throwable.getMessage()));
                MyAccountFirebaseLogs.crashlyticsLogException(new Exception(throwable));
            }
        });
    }

    /**
     * Adds the error dialog only while the activity is alive; commitAllowingStateLoss keeps the
     * commit from throwing once the activity state has been saved.
     */
    public void genericErrorDialogCommit(GenericErrorDialogFragment dialogFragment, String tag) {
        if (!((LineLockDashboardActivity) mContext).isFinishing() && !((LineLockDashboardActivity) mContext).isDestroyed())
            ((LineLockDashboardActivity) mContext).getSupportFragmentManager().beginTransaction().add(dialogFragment, tag).commitAllowingStateLoss();
    }

    private void show2faVerifyCodeDialog(TwoStepVerificationModel option) {
        // Set before showing, so any send that succeeds while this dialog is open is handled as a
        // resend.
        isVerifyCodeDialogShowing = true;
        final TwoStepVerificationCodeDialog twoStepVerificationCodeDialog = new TwoStepVerificationCodeDialog(option);
        twoStepVerificationCodeDialog.setFromLineLockFlow(true);
        twoStepVerificationCodeDialog.setTwoStepVerificationCodeListener(new TwoStepVerificationCodeDialog.TwoStepVerificationCodeListener() {
            @Override
            public void onDialogBtnClick(TwoStepVerificationCodeDialog dialog, TwoStepVerificationModel option, String verificationCode) {
                // Cleared before verifying; the verify path sets it again if the code is rejected.
                isVerifyCodeDialogShowing = false;
                dialog.disableVerifyButton(true);
                // The model is rebuilt with the current channel because the email link may have
                // changed it since the dialog was opened.
                final TwoStepVerificationModel twoStepVerificationModel = new TwoStepVerificationModel(option.getOptionTitle(), checkPointType);
                performTwoStepVerificationCodeVerify(dialog, twoStepVerificationModel, verificationCode);
            }

            @Override
            public void onNewCodeLinkClicked(TwoStepVerificationCodeDialog dialog, TwoStepVerificationModel option) {
                final TwoStepVerificationModel twoStepVerificationModel = new TwoStepVerificationModel(option.getOptionTitle(), checkPointType);
                performTwoStepVerificationSend(dialog, twoStepVerificationModel);
            }

            @Override
            public void onDialogBackPressed() {
                ((LineLockDashboardActivity) mContext).finish();
            }

            @Override
            public void onDialogDismissed() {
                // Dismissing without verifying sets the clicked row's switch back to checked,
                // since the line was not unlocked.
                mholder.ic_toggleLock.setChecked(true);
                isVerifyCodeDialogShowing = false;
            }

            @Override
            public void oneNewCodeToEmailClicked(TwoStepVerificationModel option, TwoStepVerificationCodeDialog dialog) {
                // Each click flips the channel, phone to email or email to phone, then requests a
                // code on the new one; the open dialog is passed so the result counts as a resend.
                if (checkPointType.equals(TwoStepVerificationType.PHONE)) {
                    checkPointType = TwoStepVerificationType.EMAIL;
                } else {
                    checkPointType = TwoStepVerificationType.PHONE;
                }
                final TwoStepVerificationModel twoStepVerificationModel = new TwoStepVerificationModel(option.getOptionTitle(), checkPointType);
                performTwoStepVerificationSend(dialog, twoStepVerificationModel);
            }
        });

        // Shown with no tag, unlike the confirmation dialog.
        twoStepVerificationCodeDialog.show(((LineLockDashboardActivity) mContext).getSupportFragmentManager(), null);
    }

    /**
     * Validates the entered code against the same option title, account number, ESN and
     * "LineUnlock" purpose; the type is sent as its string form.
     */
    public void performTwoStepVerificationCodeVerify(final TwoStepVerificationCodeDialog twoStepVerificationCodeDialog,
                                                     final TwoStepVerificationModel option, final String code) {
        pd1 = new CustomProgressView((LineLockDashboardActivity) mContext, false);
        pd1.startCustomProgressDialog();
        final RequestTwoStepVerificationValidateCode getTwoStepVerificationCode = new RequestTwoStepVerificationValidateCode(code, option.getOptionTitle(),
                CommonUIGlobalValues.getAccountDefaultIds().getDeviceMin(), CommonUIGlobalValues.getAccountDefaultIds().getDeviceEsn(),
                String.valueOf(option.getVerificationType()), "LineUnlock");
        tfLogger.add(TAG, "requestTwoStepVerificationValidateCode", "\n  ");
        // As in the send path, failures are caught inside the callable, so a failed request
        // reaches onSuccess with empty data, fails to parse and is only logged.
        Single<ResponseWithSourceType> resultSingle = Single.fromCallable(() -> {
            String data = "";
            int sourceType;
            try {
                data = getTwoStepVerificationCode.loadDataFromNetwork_Line("");
                sourceType = 2;
            } catch (Exception e) {
                MyAccountFirebaseLogs.crashlyticsSetString(this.getClass().toString(), e.toString());
                MyAccountFirebaseLogs.crashlyticsLog(AESHelper.encrypt(data));
                MyAccountFirebaseLogs.crashlyticsLogException(e);
                sourceType = 3;
            }
            return new ResponseWithSourceType(data, sourceType);
        });

        resultSingle.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<ResponseWithSourceType>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(ResponseWithSourceType getResponse) {
                pd1.stopCustomProgressDialog();
                // The verify button comes back whatever the outcome, so a rejected code can be
                // retried.
                twoStepVerificationCodeDialog.disableVerifyButton(false);
                String responseData = getResponse.getResult();
                String source = "Unknown";
                int sourceType = getResponse.getSourceType();
                if (sourceType == 1) source = "Cache";
                else if (sourceType == 2) source = "Network";

                if (responseData != null) {
                    tfLogger.add(TAG, "requestTwoStepVerificationValidateCode onSuccess", "  Result(" + source + ") = " + responseData);
                    ObjectMapper objectMapper = new ObjectMapper();
                    objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                    ResponseEmpty mResponse;
                    try {
                        mResponse = objectMapper.readValue(responseData, ResponseEmpty.class);

                        if (mResponse.getStatus().getResponseMessage().equalsIgnoreCase(ResponseStatus.SUCCESS)) {
                            Toast.makeText(((LineLockDashboardActivity) mContext), mContext.getResources().getString(R.string.two_factor_verification_Success),
                                    Toast.LENGTH_SHORT).show();
                            // A one-second delay keeps the success toast visible before the dialog
                            // closes and the listener applies the change. The final true marks the
                            // change as verified.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    twoStepVerificationCodeDialog.dismiss();
                                    // The target state is the negation of the stored flag: a row
                                    // read as frozen (true) is asked to become false.
                                    listener.updateLineLockStatus(responseLineLock, mholder.getBindingAdapterPosition(), !toggleStatus,true);
                                }
                            }, 1000);
                        } else {
                            // Reset because the dialog stays open with the server's message, so a
                            // later "new code" request toasts instead of opening a second dialog.
                            isVerifyCodeDialogShowing = true;
                            twoStepVerificationCodeDialog.showVerificationError(mResponse.getStatus().getResponseMessage());
                        }
                    } catch (Exception ex) {
                        // An unreadable response is only logged; the dialog stays open with its
                        // button enabled.
                        SpiceException se = new SpiceException(ex);
                        tfLogger.add(TAG, "onRequestFailure", se.getMessage());
                        MyAccountFirebaseLogs.crashlyticsSetString(this.getClass().toString(), ex.toString());
                        MyAccountFirebaseLogs.crashlyticsLog(AESHelper.encrypt(responseData));
                        MyAccountFirebaseLogs.crashlyticsLogException(ex);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                SpiceException se = new SpiceException(throwable);
                tfLogger.add(TAG, "onRequestFailure", se.getMessage());
                MyAccountFirebaseLogs.crashlyticsSetString(this.getClass().toString(), throwable.toString());
                MyAccountFirebaseLogs.crashlyticsLog(AESHelper.encrypt(throwable.getMessage()));
                MyAccountFirebaseLogs.crashlyticsLogException(new Exception(throwable));
            }
        });
    }

    private void showConfirmDialog(String title, String body, String leftButton) {
        // Positional arguments supply the title, body, the given left button text and a "confirm"
        // right button; -1 is passed as the last argument.
        CustomDialogFragment customDialogFragment = new CustomDialogFragment(title, body, null, false, null,
                null, null, null, null, false, null, null, null, leftButton,
                mContext.getResources().getString(R.string.line_lock_confirm), null, null, null, null, null, null, -1);
        customDialogFragment.setRewardsPopup(true);
        // Not cancelable, so the dialog closes only through one of its two buttons, each of which
        // sets the switch or the lock state explicitly.
        customDialogFragment.setCancelable(false);
            customDialogFragment.setCustomDialogFragmentListener(new CustomDialogFragment.CustomDialogFragmentListener() {
                @Override
                public void onDialogLeftNegativeClick(DialogFragment dialogFragment) {
                    // Cancelling puts the switch back off, undoing the click that turned it on.
                    mholder.ic_toggleLock.setChecked(false);
                    dialogFragment.dismiss();
                }

                @Override
                public void onDialogRightPositiveClick(DialogFragment dialogFragment) {
                    // Confirming passes the negated flag with false, meaning no code was verified,
                    // unlike the true sent after verification.
                    listener.updateLineLockStatus(responseLineLock, mholder.getBindingAdapterPosition(), !toggleStatus,false);
                    dialogFragment.dismiss();
                }
            });
        customDialogFragment.show(((LineLockDashboardActivity) mContext).getSupportFragmentManager(), "Success Response");
    }

    /**
     * One row per product in the list taken from the response.
     */
    @Override
    public int getItemCount() {
        return lineLockProductList.size();
    }

    /**
     * Sets the on or off status text and a switch description built from a fixed prefix, the
     * spaced phone number and the state-specific suffix.
     */
    private void setStatusMessage(boolean statusValue, ViewHolder holder, String phoneNumber) {
        if (statusValue) {
            String contentDescription = "Line Lock for " + CommonUIUtilities.getSpacedNumber(phoneNumber) + mContext.getString(R.string.line_lock_toggleon_cd);
            holder.ic_toggleLock.setContentDescription(contentDescription);
            holder.lockStatus.setText(mContext.getResources().getString(R.string.line_lock_status_selected));
        } else {
            String contentDescription = "Line Lock for " + CommonUIUtilities.getSpacedNumber(phoneNumber) + mContext.getString(R.string.line_lock_toggleoff_cd);
            holder.ic_toggleLock.setContentDescription(contentDescription);
            holder.lockStatus.setText(mContext.getResources().getString(R.string.line_lock_status_unselected));
        }
    }

    /**
     * Shared by the error dialogs: the left button closes the activity, and the right button
     * requests the same state change as a confirmed lock, without verification.
     */
    private CustomDialogFragment.CustomDialogFragmentListener errorProfileEditListener = new CustomDialogFragment.CustomDialogFragmentListener() {
        @Override
        public void onDialogLeftNegativeClick(DialogFragment mDialogFragment) {
            ((LineLockDashboardActivity) mContext).finish();
        }

        @Override
        public void onDialogRightPositiveClick(DialogFragment mDialogFragment) {
            // Uses the position of the row clicked last, so it must run after a switch click has
            // set mholder.
            listener.updateLineLockStatus(responseLineLock, mholder.getBindingAdapterPosition(), !toggleStatus, false);
            mDialogFragment.dismiss();
        }
    };
}
