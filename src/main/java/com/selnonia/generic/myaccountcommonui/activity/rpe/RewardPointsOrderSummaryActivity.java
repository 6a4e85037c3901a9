/*
 * Shows an order summary for spending loyalty reward points: the current balance, the points a
 * purchase will spend, the balance left afterwards, a terms link and a link to a discount
 * breakdown. onCreate reads everything from the launching intent's extras. When the account is
 * multi-line and no order item estimates were passed in, it sends an estimate request built from
 * the passed data holder, and EstimateOrderListener fills in the spent and remaining points from
 * the response; otherwise the passed spent value is shown directly. The screen ends by setting a
 * result code for the caller: one code when the purchase is confirmed, and another on back press
 * or when an estimate error is dismissed with its left button. rewardPointsAvailable,
 * rewardPointsLeft, orderItemsEstimate and the summary TextViews are shared between onCreate and
 * the listener.
 */
package com.selnonia.generic.myaccountcommonui.activity.rpe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues;
import com.selnonia.generic.myaccountcommonui.CommonUIUtilities;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;
import com.selnonia.generic.myaccountcommonui.activity.miscmenus.WebViewActivity;
import com.selnonia.generic.myaccountcommonui.ui.CustomDialogFragment;
import com.selnonia.generic.myaccountcommonui.ui.CustomProgressView;
import com.selnonia.generic.myaccountcommonui.ui.GenericErrorDialogFragment;
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs;
import com.selnonia.generic.myaccountlibrary.apicall.CommonProductOrderEstimateRxRequest;
import com.selnonia.generic.myaccountlibrary.restpojos.ActivationRequestDataHolder;
import com.selnonia.generic.myaccountlibrary.restpojos.LoyaltyRewardsInfo;
import com.selnonia.generic.myaccountlibrary.restpojos.RedemptionRequestDataHolder;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseEstimateOrder;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseStatus;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.OrderItemsEstimateResponse;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.OrderPriceExtension;
import com.selnonia.generic.myaccountlibrary.restrequest.CommonProductOrderEstimateRequest;
import com.selnonia.generic.myaccountlibrary.utils.APILogger;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

public class RewardPointsOrderSummaryActivity extends BaseUIActivity {

    /**
     * Kept as fields because the estimate listener updates the spent and remaining values and
     * reveals the breakdown link after the response arrives, long after onCreate returns.
     */
    private TextView mBillingBreakDownDetailsTv, rewardPointsSpentTv, rewardPointsLeftPostTransTv;
    /**
     * Created only when an estimate request starts, so it stays null on the non-estimate path;
     * onDestroy checks for that.
     */
    private CustomProgressView pd;
    private Context context;
    /**
     * At most one of the two holders is set, chosen in onCreate by the runtime type of the
     * DATA_HOLDER extra.
     */
    private RedemptionRequestDataHolder redemptionRequestDataHolder;
    private ActivationRequestDataHolder activationRequestDataHolder;

    /**
     * Created in the constructor so it exists before any request is built; each estimate request
     * is given this container, and onDestroy disposes it.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Null until it arrives in the extras or from a successful estimate response; while null, the
     * breakdown link stays hidden, and on a multi-line account an estimate call is made.
     */
    private ArrayList<OrderItemsEstimateResponse> orderItemsEstimate;
    /**
     * Stays 0 when no LoyaltyRewardsInfo extra is passed, which makes the remaining balance
     * negative for any positive spend.
     */
    private int rewardPointsAvailable;
    private int rewardPointsLeft;

    public RewardPointsOrderSummaryActivity() {
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewardpoints_ordersummary);
        context = this;
        setActionBarToolBar(getResources().getString(R.string.lrp_title));
        Bundle extras = getIntent().getExtras();
        // The extras bundle is used without a null check; a missing rewards info key yields null,
        // which is handled below.
        LoyaltyRewardsInfo mLoyaltyRewardsInfo = (LoyaltyRewardsInfo) extras.getParcelable("loyaltyRewardsInfo");
        if (getIntent().hasExtra("ORDER_ITEMS_ARRAY_LIST")) {
            orderItemsEstimate = extras.getParcelableArrayList("ORDER_ITEMS_ARRAY_LIST");
        }
        final int rewardPointsSpent;
        // Bundle.getInt returns 0 when the key is absent, so a missing spend shows as no points
        // spent.
        rewardPointsSpent = extras.getInt("reward_points_spent");
        if (mLoyaltyRewardsInfo != null) {
            rewardPointsAvailable = mLoyaltyRewardsInfo.getAvailablePoints();
        }
        // Example: 1,500 available and 400 spent gives 1,100 left; with no rewards info it is 0 -
        // 400 = -400. The estimate listener recomputes this from the server's figure.
        rewardPointsLeft = rewardPointsAvailable - rewardPointsSpent;
        String nickName = extras.getString("Nickname");
        String minVal = extras.getString("Min");
        String priceId = extras.getString("Esn");
        String deviceSim = extras.getString("Sim");
        String deviceTypeId = extras.getString("Device_Type");
        final TextView devicenameTv = findViewById(R.id.ordersummary_devicename);
        String deviceNickName = CommonUIUtilities.getDeviceNickName(nickName, minVal, priceId, deviceSim, deviceTypeId);

        // The nickname row is hidden when the built name is null, empty or only whitespace.
        if (deviceNickName != null && !TextUtils.isEmpty(deviceNickName.trim())) {
            devicenameTv.setVisibility(View.VISIBLE);
            devicenameTv.setText(deviceNickName);
            setContentDescriptionForNickName(devicenameTv, deviceNickName, priceId, getString(R.string.nickname_withcolon));
        } else {
            devicenameTv.setVisibility(View.GONE);
        }

        TextView rewardPointsBalanceTv = findViewById(R.id.ordersum_points_balance_val);
        rewardPointsBalanceTv.setText(CommonUIUtilities.getFormatedInteger(rewardPointsAvailable));
        // Appending the points word gives screen readers the unit, not just the bare formatted
        // number.
        rewardPointsBalanceTv.setContentDescription(rewardPointsBalanceTv.getText().toString() + " " + getString(R.string.points_text));

        rewardPointsSpentTv = findViewById(R.id.ordersum_spent_points_val);
        rewardPointsLeftPostTransTv = findViewById(R.id.post_transaction_total_points_val);
        TextView rewardPointsValueTv = findViewById(R.id.total_dollar_value_val);
        // The dollar value is a fixed string resource; its content description is built from
        // separate resources so it reads as zero dollars and zero cents.
        rewardPointsValueTv.setText(getResources().getString(R.string.tot_dollar_value_val));
        rewardPointsValueTv.setContentDescription("0 " + getResources().getString(R.string.dollar_text) + " " + getString(R.string.and_text) + " 0 " + getString(R.string.cents));

        mBillingBreakDownDetailsTv = (TextView) findViewById(R.id.billing_breakdown_details);
        mBillingBreakDownDetailsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToRewardsPointBreakdown();
            }
        });
        // The breakdown link starts hidden when no estimates were passed; a successful estimate
        // response makes it visible later.
        if (orderItemsEstimate == null){
            mBillingBreakDownDetailsTv.setVisibility(View.GONE);

        } else {
            mBillingBreakDownDetailsTv.setVisibility(View.VISIBLE);
        }
        Button confirmpurchaseBtn = findViewById(R.id.confirmpurchaseBtn);
        confirmpurchaseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnOrderSummaryConfirmation();
            }
        });
        TextView tncTvLink = findViewById(R.id.tncTvLink);

        // Without LinkMovementMethod the ClickableSpan set below would never receive taps.
        tncTvLink.setMovementMethod(LinkMovementMethod.getInstance());
        // BufferType.SPANNABLE makes getText return a Spannable, which the cast on the next line
        // depends on.
        tncTvLink.setText(R.string.terms_conditions, TextView.BufferType.SPANNABLE);
        Spannable tnCText = (Spannable) tncTvLink.getText();
        // index1 + 1 equals the text length, so the span covers the whole terms text and a tap
        // anywhere on it opens the page.
        final int index1 = tncTvLink.getText().toString().length() - 1;
        tnCText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent webviewIntent = new Intent(context, WebViewActivity.class);
                // The web view screen receives this activity's class name plus a title, the
                // rewards terms URL from global values and a flag to show its action bar.
                webviewIntent.putExtra("PARENT_CLASS", context.getClass().getName());
                webviewIntent.putExtra("Title", getResources().getString(R.string.terms_of_use));
                webviewIntent.putExtra("web view url", CommonUIGlobalValues.getRewardsTermsAndConditionsLink());
                webviewIntent.putExtra("WEBVIEW_ACTIONBAR", true);
                startActivity(webviewIntent);
            }
        }, 0, index1 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Any exception while reading the holder is swallowed, leaving both holders null on a
        // fresh create, so the estimate request then returns early.
        try {
            if (getIntent().hasExtra("DATA_HOLDER")) {
                Parcelable requestDataHolder = extras
                        .getParcelable("DATA_HOLDER");

                // instanceof is false for null, so a null DATA_HOLDER extra leaves both holders
                // null.
                activationRequestDataHolder = (requestDataHolder instanceof ActivationRequestDataHolder) ? (ActivationRequestDataHolder) requestDataHolder : null;
                redemptionRequestDataHolder = (requestDataHolder instanceof RedemptionRequestDataHolder) ? (RedemptionRequestDataHolder) requestDataHolder : null;
            }
        } catch (Exception x) {
            //Ignore
        }

        //if account multi-line then make estimate call else use passed estimate response
        if (CommonUIGlobalValues.isMultiLine() && orderItemsEstimate == null) {
            performEstimateOrderRedemptionRequest();
        } else {
            // Single-line accounts, or those with estimates passed in, show the intent's spent
            // value with a leading minus and the balance computed above.
            rewardPointsSpentTv.setText("-" + CommonUIUtilities.getFormatedInteger(rewardPointsSpent));
            rewardPointsSpentTv.setContentDescription(rewardPointsSpentTv.getText().toString() + " " + getString(R.string.points_text));
            rewardPointsLeftPostTransTv.setText(CommonUIUtilities.getFormatedInteger(rewardPointsLeft));
            rewardPointsLeftPostTransTv.setContentDescription(rewardPointsLeftPostTransTv.getText().toString() + " " + getString(R.string.points_text));
        }
    }

    @Override
    public void onBackPressed() {
        // Back press finishes with result code 173 and no data, the same code the estimate error
        // dialog's left button returns.
        setResult(173, null);
        finish();
    }

    private void returnOrderSummaryConfirmation() {
        Intent returnOrderSummaryConfirmation = new Intent();
        // Confirming finishes with result code 171 and an empty intent, so the caller learns of
        // the confirmation only through the code.
        setResult(171, returnOrderSummaryConfirmation);
        finish();
    }

    private void navigateToRewardsPointBreakdown() {
        Intent intent = new Intent(this, RewardsDiscountBreakdownDetailsActivity.class);
        // Passes whichever estimates are current, from the extras or from the latest estimate
        // response.
        intent.putParcelableArrayListExtra("ORDER_ITEMS_ARRAY_LIST", orderItemsEstimate);
        startActivity(intent);
    }

    /**
     * Shared by every estimate error dialog: the left button leaves the screen with the back-press
     * result, and the right button only closes the dialog and keeps the summary open.
     */
    private CustomDialogFragment.CustomDialogFragmentListener estimateErrorListener = new CustomDialogFragment.CustomDialogFragmentListener() {
        @Override
        public void onDialogLeftNegativeClick(DialogFragment dialog) {
            setResult(173, null);
            finish();
        }

        @Override
        public void onDialogRightPositiveClick(DialogFragment dialog) {
            dialog.dismiss();
        }
    };

    /**
     * Builds and sends a product order estimate from whichever data holder was passed, marking it
     * by account and purchase kind, with the response handled by EstimateOrderListener.
     */
    private void performEstimateOrderRedemptionRequest() {
        tfLogger.add(this.getClass().toString(), "performEstimateOrderRedemptionRequest", "  ");
        //Do service request
        pd = new CustomProgressView(this, false);
        pd.startCustomProgressDialog();
        // The request starts with the ESTIMATE type, replaced below only for multi-line accounts.
        CommonProductOrderEstimateRequest estimateRequest = new CommonProductOrderEstimateRequest("ESTIMATE", false);

        // Without a data holder there is nothing to estimate, so the progress view is stopped and
        // no request is sent.
        if (activationRequestDataHolder == null && redemptionRequestDataHolder == null) {
            pd.stopCustomProgressDialog();
            return;
        }

        // Activation is checked first. On a multi-line account, a non-empty billing account id
        // makes it ACTIVATE_LINE, and a null or empty one makes it ACTIVATE_BAN.
        if (activationRequestDataHolder != null) {
            estimateRequest.requestBuilderforProductOrderEstimate(activationRequestDataHolder);
            estimateRequest.setOrderItems(estimateRequest.buildOrderItemsEstimate(activationRequestDataHolder));
            if (activationRequestDataHolder.isMultiLineAccount()) {
                if (activationRequestDataHolder.getBillingAccountId() != null && !activationRequestDataHolder.getBillingAccountId().isEmpty()) {
                    estimateRequest.setType("ACTIVATE_LINE");
                } else {
                    estimateRequest.setType("ACTIVATE_BAN");
                }
            }
        } else if (redemptionRequestDataHolder != null) {
            estimateRequest.requestBuilderforProductOrderEstimate(redemptionRequestDataHolder);
            // A multi-line purchase uses the multi-line item builder; on a multi-line account it
            // is typed REDEEM_BAN, otherwise ACTIVATE_LINE.
            if (redemptionRequestDataHolder.isMultilinePurchase()) {
                estimateRequest.setOrderItems(estimateRequest.buildOrderItemsMultiLineEstimate(redemptionRequestDataHolder));
            } else {
                estimateRequest.setOrderItems(estimateRequest.buildOrderItemsEstimate(redemptionRequestDataHolder));
            }
            if (redemptionRequestDataHolder.isMultiLineAccount()) {
                if (redemptionRequestDataHolder.isMultilinePurchase()) {
                    estimateRequest.setType("REDEEM_BAN");
                } else {
                    estimateRequest.setType("ACTIVATE_LINE");
                }
            }
        }

        // The order date is stamped when the request is built, not when the screen opened.
        estimateRequest.setOrderDate(CommonUIUtilities.getCurrentDateandTime());

        estimateRequest.setPriority(50);
        estimateRequest.setRetryPolicy(null);

        // The request receives the disposable container and a new EstimateOrderListener, which
        // handles both success and failure.
        CommonProductOrderEstimateRxRequest call = new CommonProductOrderEstimateRxRequest(false, estimateRequest, mCompositeDisposable, new EstimateOrderListener());
    }

    @Override
    public void onDestroy() {
        // Disposing first releases any subscriptions the request added, so a late response should
        // not reach the destroyed screen's views.
        mCompositeDisposable.dispose();
        super.onDestroy();
        // pd is null when no estimate request started, and it may already be hidden after a
        // response.
        if (pd != null) {
            if (pd.isShowing()) {
                pd.stopCustomProgressDialog();
            }
        }
    }

    /**
     * Receives the estimate outcome, always stopping the progress view first, then either updates
     * the summary or shows a non-dismissable error dialog wired to estimateErrorListener.
     */
    private class EstimateOrderListener implements RequestListener<String> {

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            tfLogger.add(this.getClass().toString(), "onRequestFailure", spiceException.toString());
            pd.stopCustomProgressDialog();
            GenericErrorDialogFragment newFragment;
            // Codes of -10 or below are only logged, with no dialog. Example: -1 is shown as
            // 90015, 404 is shown as 404, and -12 shows nothing.
            int responseCode = requestFailureExceptionCheck(spiceException);
            String statusCodeHead = "Request Failed:";
            String responseCodeStr = "ResponseCode: ";
            String exceptionMsg = statusCodeHead + responseCodeStr + String.valueOf(responseCode);
            writeFailureToCrashlytics(exceptionMsg, spiceException);
            if (responseCode > -10) {
                if (responseCode == -1)
                    responseCode = 90015;
                newFragment = new GenericErrorDialogFragment(responseCode, null, getResources().getString(R.string.ok), null);
                newFragment.setCustomDialogFragmentListener(estimateErrorListener);
                newFragment.setCancelable(false);
                genericErrorDialogCommit(newFragment, "Request Failed");
            }
        }

        @Override
        public void onRequestSuccess(final String estimateOrderResponseStr) {
            pd.stopCustomProgressDialog();
            if (estimateOrderResponseStr != null) {
                writeResponseToCrashlytics("performEstimateOrderRedemptionRequest-success:NOT-Null", estimateOrderResponseStr);
                GenericErrorDialogFragment newFragment;
                tfLogger.add(this.getClass().toString(), "onRequestSuccess", "\n  Service Response = " + estimateOrderResponseStr);
                ObjectMapper jsonMapper = new ObjectMapper();
                // Unknown JSON properties are ignored, so extra fields from the server do not fail
                // parsing.
                jsonMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                try {
                    ResponseEstimateOrder responseEstimateOrder;
                    responseEstimateOrder = jsonMapper.readValue(estimateOrderResponseStr, ResponseEstimateOrder.class);
                    // Any null along the status or order price chain throws here and is caught by
                    // the outer handler as an invalid response.
                    if (responseEstimateOrder.getStatus().getResponseType().equals(ResponseStatus.SUCCESS)) {
                        if (responseEstimateOrder.getEstimateOrderResponse().getOrderPrice().getOrderPriceExtensions() != null) {
                            ArrayList<OrderPriceExtension> orderPriceExtensions = responseEstimateOrder.getEstimateOrderResponse().getOrderPrice().getOrderPriceExtensions();
                            // Searches the price extensions for the one named
                            // totalPriceAfterDiscount with value type POINTS, which carries the
                            // points this order costs.
                            for (int i = 0; i < orderPriceExtensions.size(); i++) {

                                try {
                                    if ("totalPriceAfterDiscount".equals(orderPriceExtensions.get(i).getName())) {
                                        if ("POINTS".equals(orderPriceExtensions.get(i).getValueType())) {
                                            // Example: value "400" with 1,500 available shows -400
                                            // spent and 1,100 left; "0" or a negative value leaves
                                            // the fields untouched; non-numeric text throws into
                                            // the per-item catch.
                                            int spentAmount = Integer.parseInt(orderPriceExtensions.get(i).getValue());
                                            if (spentAmount > 0) {
                                                rewardPointsSpentTv.setText("-" + CommonUIUtilities.getFormatedInteger(spentAmount));
                                                rewardPointsSpentTv.setContentDescription(rewardPointsSpentTv.getText().toString() + " " + getString(R.string.points_text));
                                                // The response's order items replace any earlier
                                                // estimates, so the breakdown screen opened by the
                                                // now-visible link shows these.
                                                orderItemsEstimate = responseEstimateOrder.getEstimateOrderResponse().getOrderItems();
                                                mBillingBreakDownDetailsTv.setVisibility(View.VISIBLE);
                                                rewardPointsLeft = rewardPointsAvailable - spentAmount;
                                                rewardPointsLeftPostTransTv.setText(CommonUIUtilities.getFormatedInteger(rewardPointsLeft));
                                                rewardPointsLeftPostTransTv.setContentDescription(rewardPointsLeftPostTransTv.getText().toString() + " " + getString(R.string.points_text));
                                            }
                                        }
                                    }
                                } catch (Exception ex) {
                                    // A failure on one extension shows an error dialog and logs
                                    // that extension's name, then the loop goes on to the next
                                    // extension.
                                    newFragment = new GenericErrorDialogFragment(90014, null, getResources().getString(R.string.ok), null);
                                    newFragment.setCustomDialogFragmentListener(estimateErrorListener);
                                    genericErrorDialogCommit(newFragment, "Response Result null");
                                    writeToCrashlytics(orderPriceExtensions.get(i).getName(), ex);
                                }
                            }
                        }
                    } else {
                        // A non-numeric response code throws into the outer catch. Any parsed
                        // code, including 10100 and 11800, is shown in a non-cancelable dialog
                        // with the server's description.
                        int rawCode = Integer.parseInt(responseEstimateOrder.getStatus().getResponseCode());
                        switch (rawCode) {
                            case 10100:
                            case 11800:
                                newFragment = new GenericErrorDialogFragment(rawCode, responseEstimateOrder.getStatus().getResponseDescription(), getResources().getString(R.string.ok), null);
                                newFragment.setCustomDialogFragmentListener(estimateErrorListener);
                                newFragment.setCancelable(false);
                                genericErrorDialogCommit(newFragment, "Error on Response");
                                break;
                            default:
                                newFragment = new GenericErrorDialogFragment(rawCode, responseEstimateOrder.getStatus().getResponseDescription(), getResources().getString(R.string.ok), null);
                                newFragment.setCustomDialogFragmentListener(estimateErrorListener);
                                newFragment.setCancelable(false);
                                genericErrorDialogCommit(newFragment, "Error on Response");
                                break;
                        }
                    }
                } catch (Exception ex) {
                    // Parse errors and nulls in the response structure end here: the user sees
                    // code 90014 and the raw response is logged with the exception.
                    tfLogger.add(this.getClass().toString(), "onRequestSuccess", ex.toString());
                    newFragment = new GenericErrorDialogFragment(90014, null, getResources().getString(R.string.ok), null);
                    newFragment.setCustomDialogFragmentListener(estimateErrorListener);
                    newFragment.setCancelable(false);
                    genericErrorDialogCommit(newFragment, "Invalid Response");
                    MyAccountFirebaseLogs.crashlyticsSetString(this.getClass().toString(), ex.toString());
                    APILogger.logException(estimateOrderResponseStr, ex, this.getClass().toString());
                    MyAccountFirebaseLogs.crashlyticsLogException(ex);
                }
            } else {
                // A null response body is treated like an invalid response and shows the same
                // 90014 dialog.
                tfLogger.add(this.getClass().toString(), "onRequestSuccess", "\n  Service Response = null");
                writeNullResponseToCrashlytics("performEstimateOrderRedemptionRequest-success: nullResponse");
                GenericErrorDialogFragment newFragment;
                newFragment = new GenericErrorDialogFragment(90014, null, getResources().getString(R.string.ok), null);
                newFragment.setCustomDialogFragmentListener(estimateErrorListener);
                newFragment.setCancelable(false);
                genericErrorDialogCommit(newFragment, "Response Result null");
            }
        }
    }
}
