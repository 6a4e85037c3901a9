/*
 * Shows the price breakdown of a purchase as a list, built from the order items, order price,
 * devices map and flags passed in the launching intent. onCreate sets the layout and title, then
 * initializeVariables reads the extras, decides whether a proration adjustment applies, and hands
 * everything to PurchaseBillingDetailsListAdapter, which calls back into onClickInfoIcon. Each
 * onResume asks ScriptContentUtility for the tax description scripts, and onClickInfoIcon later
 * reads them from that same utility. If no scripts are available, the dialog text comes from local
 * string resources instead.
 */
package com.selnonia.generic.myaccountcommonui.activity.rpe;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues;
import com.selnonia.generic.myaccountcommonui.CommonUIUtilities;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.ScriptContentUtility;
import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;
import com.selnonia.generic.myaccountcommonui.activity.dashboard.HomeActivity;
import com.selnonia.generic.myaccountcommonui.activity.miscmenus.WebViewActivity;
import com.selnonia.generic.myaccountcommonui.ui.ScrollTextDialog;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs;
import com.selnonia.generic.myaccountlibrary.restpojos.Device;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseScript;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.OrderItemsEstimateResponse;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.OrderPrice;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.OrderPriceAlteration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class PurchaseBillingBreakdownDetailsActivity extends BaseUIActivity implements PurchaseBillingDetailsListAdapter.ClickListener {

    private String actionBarTitle;
    /**
     * Order items from the intent extras; on one brand an extra blank item may be appended before
     * the adapter receives the list.
     */
    private ArrayList<OrderItemsEstimateResponse> purchaseBillingDetailsList;
    private OrderPrice orderPrice;
    private boolean isMultilinePurchase;
    private ScriptContentUtility scriptContentUtility = new ScriptContentUtility();
    /**
     * Holds the text for the info dialog between the lookup and the dialog setup, and keeps its
     * previous value when a lookup sets nothing.
     */
    private String scriptContent;
    private HashMap<String, Device> devicesHashMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_billing_breakdown_details);
        actionBarTitle = getResources().getString(R.string.billingbreakdown_activity_title);
        setActionBarToolBar(actionBarTitle);
        initializeVariables();
    }

    private void initializeVariables() {
        String planAdjustmentDescription = getResources().getString(R.string.bb_adjust_plan2);
        // Assumes the launching intent carries extras; every value below is read from this bundle.
        Bundle args = getIntent().getExtras();
        purchaseBillingDetailsList = args.getParcelableArrayList("ORDER_ITEMS_ARRAY_LIST");
        // Only whether this key is present matters; its string value is never read.
        if (args.getString("IS_FROM_RENEWAl") != null) {
            planAdjustmentDescription = getResources().getString(R.string.bb_adjust_plan_renewal_Desc);
        }
        isMultilinePurchase = args.getBoolean("IS_MULTILINE_PURCHASE", false);
        TextView hideDetailsBtn = findViewById(R.id.bb_hide_details_btn);
        ListView purchaseBillingDetailsListView = findViewById(R.id.purchase_billing_details_list);
        orderPrice = (OrderPrice) args.get("ORDER_PRICE");
        // Must run after orderPrice is assigned, because the check reads that object's
        // alterations.
        boolean isAdjustmentPriceWithTax = isAdjustmentPriceWithTax();
        // On this brand, a positive proration adjustment appends one empty
        // OrderItemsEstimateResponse, giving the list one more element than the order items.
        if (GlobalLibraryValues.getBrand().equals("STRAIGHT_TALK") && isAdjustmentPriceWithTax) {
            OrderItemsEstimateResponse orderItemsEstimateResponse = new OrderItemsEstimateResponse();
            purchaseBillingDetailsList.add(orderItemsEstimateResponse);
        }
        if (getIntent() != null)
            devicesHashMap = (HashMap<String, Device>) getIntent().getSerializableExtra("ORDER_DEVICES_MAP");
        // The adapter receives the list after any append, together with the chosen adjustment
        // description and the same adjustment flag.
        PurchaseBillingDetailsListAdapter purchaseBillingDetailsListAdapter = new PurchaseBillingDetailsListAdapter(this, purchaseBillingDetailsList, orderPrice, planAdjustmentDescription, isAdjustmentPriceWithTax, devicesHashMap);
        purchaseBillingDetailsListAdapter.setListener(this);
        purchaseBillingDetailsListView.setAdapter(purchaseBillingDetailsListAdapter);
        hideDetailsBtn.setContentDescription(getResources().getString(R.string.pbb_hide_details_btn));
        // Hiding the details simply closes this screen and returns to the caller.
        hideDetailsBtn.setOnClickListener(v -> {
            finish();
        });
        // The calculator divider and entry are shown only for multi-line accounts on this brand;
        // otherwise they keep their layout visibility.
        if (CommonUIGlobalValues.isMultiLine() && GlobalLibraryValues.getBrand().equals("SIMPLE_MOBILE")) {
            View multilineDivider = this.findViewById(R.id.mulitline_calc_divider);
            multilineDivider.setVisibility(View.VISIBLE);
            View multilinePlanCalc = findViewById(R.id.multiline_savings_calculator_include);
            multilinePlanCalc.setContentDescription(getResources().getString(R.string.multiline_savings_calculator));
            multilinePlanCalc.setVisibility(View.VISIBLE);
            multilinePlanCalc.setOnClickListener((v) -> {
                redirectToMultiLineCalculator();
            });
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the scripts are requested again each time the screen returns to
        // the foreground.
        scriptContentUtility.performGetScriptDetails(Arrays.asList(getResources().getStringArray(R.array.tax_description_scripts)), PurchaseBillingBreakdownDetailsActivity.class.getName());
    }

    @Override
    public void onClickInfoIcon(String scriptId, String scriptHeader, int position) {
        ScrollTextDialog dialog = new ScrollTextDialog();
        dialog.init();
        try {
            List<ResponseScript.Scripts> scripts = scriptContentUtility.getScriptValues();
            // Scans the whole list without stopping at a match, so the last script whose id equals
            // scriptId decides the content.
            if (scripts != null && scripts.size() > 0) {
                for (int index = 0; index < scripts.size(); index++) {
                    String tempScriptId = scripts.get(index).getScriptId();
                    String content = scripts.get(index).getScriptContent();
                    if (scriptId.equals(tempScriptId))
                        scriptContent = content;
                }
            } else {
                updateScriptContent(scriptId);
            }
        } catch (Exception e) {
            MyAccountFirebaseLogs.crashlyticsLogException(e);
            updateScriptContent(scriptId);
        }
        // String.valueOf turns a null header into the text "null" rather than passing null to the
        // dialog.
        dialog.setFields(String.valueOf(scriptHeader), scriptContent);
        dialog.commitDialog(this, "PurchaseBillingBreakdownDetailsActivity");
        CommonUIUtilities.fireAccessibilityEvent(getApplicationContext(), getResources().getString(R.string.popup_message));
        dialog.setRightButtonText(getResources().getString(R.string.ok));
        // Despite its name, this listener is registered for the right button and only dismisses
        // the dialog.
        dialog.setCustomDialogRightButtonClickListener(new ScrollTextDialog.CustomDialogNegativeButtonClickListener() {
            @Override
            public void onNegativeButtonClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Compares scriptId case-insensitively against four known ids. Only a match assigns
     * scriptContent; an unknown id leaves the field as it was.
     */
    public void updateScriptContent(String scriptId) {
        if (scriptId.equalsIgnoreCase(ResponseScript.BAT_24268_TAX))
            scriptContent = getResources().getString(R.string.BAT_24271_tax);
        if (scriptId.equalsIgnoreCase(ResponseScript.BAT_24269_E911))
            scriptContent = getResources().getString(R.string.BAT_24269_e911);
        if (scriptId.equalsIgnoreCase(ResponseScript.BAT_24271_REGULATORY_TAX))
            scriptContent = getResources().getString(R.string.BAT_24268_regulatory_tax);
        if (scriptId.equalsIgnoreCase(ResponseScript.BAT_24270_FEDERAL_TAX))
            scriptContent = getResources().getString(R.string.BAT_24270_federal_tax);

    }

    private void redirectToMultiLineCalculator() {
        Intent intent = new Intent(PurchaseBillingBreakdownDetailsActivity.this, WebViewActivity.class);
        // Passes HomeActivity as the parent and turns on the web view's action bar, so the
        // calculator page opens with its own title bar.
        intent.putExtra("PARENT_CLASS", HomeActivity.class.getName());
        intent.putExtra("Title", getResources().getString(R.string.multiline_savings_calculator_title));
        intent.putExtra("web view url", CommonUIGlobalValues.getMultilineSavingCalculatorUrl());
        intent.putExtra("WEBVIEW_ACTIONBAR", true);
        startActivity(intent);
    }

    /**
     * Returns true only when the first alteration named ProrationAdjustment (any letter case) has
     * an amount above zero. A null or empty alteration list gives false.
     */
    private boolean isAdjustmentPriceWithTax() {
        boolean isAdjustmentPriceWithTax = false;
        ArrayList<OrderPriceAlteration> alterationList = orderPrice.getOrderPriceAlteration();
        if (alterationList != null && orderPrice.getOrderPriceAlteration().size() > 0) {
            for (int index = 0; index < orderPrice.getOrderPriceAlteration().size(); index++) {
                try {
                    // An entry whose name or price is null throws here; the catch below logs it
                    // and the loop moves on to the next entry.
                    if (orderPrice.getOrderPriceAlteration().get(index).getName().equalsIgnoreCase("ProrationAdjustment")) {
                        Double adjustmentAmount = orderPrice.getOrderPriceAlteration().get(index).getPrice().getAmount();
                        if (adjustmentAmount > 0d) {
                            isAdjustmentPriceWithTax = true;
                        }
                        // The loop stops at the first matching entry even when its amount is not
                        // positive. For example, with amounts -5.0 and then 3.0, both named
                        // ProrationAdjustment, the result is false.
                        break;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
        return isAdjustmentPriceWithTax;
    }
}
