/*
 * Shows a payment-history breakdown as an expandable list in which each transaction is a group,
 * headed by its phone number, with exactly one child that lays out the transaction's subtotal, tax
 * and fee rows, discount rows and total. getGroupView and getChildView both read from one shared
 * transaction list, which swapData clears and refills in place before asking the list to redraw.
 * Each amount row is shown or hidden by displayIfConditionsMet according to its value, and tax
 * rows get info icons wired by infoIcon. setViewsAlternateColors then shades the rows above the
 * total. Taps on the expand button go to the owning fragment, while taps on info icons go to a
 * listener set through setListener, which may be absent.
 */
package com.selnonia.generic.myaccountcommonui.activity.actionhistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnonia.generic.myaccountcommonui.CommonUIUtilities;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.ui.TextViewCustomFont;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponsePaymentDetailsHistory;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseScript;

import java.util.ArrayList;
import java.util.List;

/**
 * Group and child positions index the same transaction list, because every group has a single
 * child that shows its own transaction.
 */
public class PaymentHistoryDetailsChildExpandableListV2Adapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * The constructor keeps the list object it is given rather than a copy of it. swapData clears
     * and refills that same object, so any other holder of the list sees the change.
     */
    private List<ResponsePaymentDetailsHistory.TransactionPaymentDetailsHistory.Transaction> mTransactionList;
    /**
     * Label texts assigned only by the setters at the end of the class; the constructor leaves
     * them null.
     */
    private String e911RateText;
    private String e911FlatText;
    private String ostRateText;
    private String ostFlatText;

    /**
     * Receives info-icon taps. It is null until setListener is called, and while it is null those
     * taps do nothing.
     */
    private PaymentHistoryDetailsV2Adapter.ClickListener mClickListener;

    /**
     * The fragment may be null; expand-button clicks are then ignored.
     */
    public PaymentHistoryDetailsChildExpandableListV2Adapter(Context context, PaymentHistoryDetailsV2Fragment mFrag, List<ResponsePaymentDetailsHistory.TransactionPaymentDetailsHistory.Transaction> mTransactionList) {
        this.context = context;
        this.mFrag = mFrag;
        this.mTransactionList = mTransactionList;
    }

    /**
     * Keeps the existing list object when there is one and creates a new ArrayList only when none
     * was given. data must not be null, because addAll rejects a null collection.
     * notifyDataSetChanged makes the list rebind every group and child from the new contents;
     * without it, the views already on screen would not be rebound.
     */
    public void swapData(List<ResponsePaymentDetailsHistory.TransactionPaymentDetailsHistory.Transaction> data){
        if(mTransactionList!=null) mTransactionList.clear();
        else mTransactionList = new ArrayList<>();
        mTransactionList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ResponsePaymentDetailsHistory.TransactionPaymentDetailsHistory.Transaction getChild(int groupPosition, int childPosition) {
        return this.mTransactionList.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ResponsePaymentDetailsHistory.TransactionPaymentDetailsHistory.Transaction pdhTransaction = getChild(groupPosition, childPosition);

        // Child rows are recycled, so every field must be set on each bind rather than only at
        // inflation. A transaction without taxes or discounts sets none of those rows, so it takes
        // a fresh view, whose rows all start hidden.
        if (convertView == null || pdhTransaction.getTaxes() == null || pdhTransaction.getDiscounts() == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.payment_history_details_device_break_down_child, null);
        }

        //TransactionTotal
        View subTotalRow = convertView.findViewById(R.id.pbb_subtotal_row);
        TextViewCustomFont plan_subtotal_value_font = (TextViewCustomFont) convertView.findViewById(R.id.pbb_service_value);
        TextViewCustomFont service_font = (TextViewCustomFont)convertView.findViewById(R.id.pbb_service);
        // Labels and values across the child are made focusable so screen readers stop on each
        // one.
        service_font.setFocusable(true);
        LinearLayout autoLayout = convertView.findViewById(R.id.bb_autorefill_disc_layout);
        autoLayout.setFocusable(true);
        TextViewCustomFont autoRefill = convertView.findViewById(R.id.bb_autorefill_disc);
        autoRefill.setFocusable(true);
        // Passing false means no minus sign is added. The row is hidden when the amount is missing
        // or zero.
        displayIfConditionsMet(pdhTransaction.getTransactionTotal(), subTotalRow, plan_subtotal_value_font, false);

        //Taxes Section Details
        if (pdhTransaction.getTaxes() != null) {
            View sales_taxes_row = convertView.findViewById(R.id.pbb_sales_tax_row);
            TextViewCustomFont sales_taxes_value_font = (TextViewCustomFont) convertView.findViewById(R.id.pbb_sales_tax_value);
            TextView sales_taxes = convertView.findViewById(R.id.pbb_sales_tax);
            ImageView sales_taxes_info_icon = convertView.findViewById(R.id.tax_trans_info);
            // Each info icon passes a row index, 1 to 7 in this block, along with its script id.
            // The E911 rate, E911 flat and OST flat rows share one script id, and the OST rate and
            // regulatory rows share another, so the listener can tell those rows apart only by the
            // index.
            infoIcon(sales_taxes_info_icon, sales_taxes, ResponseScript.BAT_24268_TAX, 1);
            displayIfConditionsMet(pdhTransaction.getTaxes().getSalesTaxTaxes(), sales_taxes_row, sales_taxes_value_font, false);

            View e911_rate_fee_row = convertView.findViewById(R.id.pbb_e911_rate_fee_row);
            TextViewCustomFont e911_rate_fee_value = (TextViewCustomFont) convertView.findViewById(R.id.pbb_e911_rate_fee_value);
            TextView e911_rate_fee_text = convertView.findViewById(R.id.pbb_e911_rate_fee);
            ImageView e911_rate_fee_info = convertView.findViewById(R.id.pbb_trans_info);
            infoIcon(e911_rate_fee_info, e911_rate_fee_text, ResponseScript.BAT_24269_E911, 2);
            displayIfConditionsMet(pdhTransaction.getTaxes().getE911RateAmount(), e911_rate_fee_row, e911_rate_fee_value, false);

            View e911_flat_fee_row = convertView.findViewById(R.id.pbb_e911_flat_fee_row);
            TextViewCustomFont e911_flat_fee_value = (TextViewCustomFont) convertView.findViewById(R.id.pbb_e911_flat_fee_value);
            TextView e911_flat_fee_text = convertView.findViewById(R.id.pbb_e911_flat_fee);
            ImageView e911_flat_fee_info = convertView.findViewById(R.id.pbb_flat_fee_info);
            infoIcon(e911_flat_fee_info, e911_flat_fee_text, ResponseScript.BAT_24269_E911, 3);
            displayIfConditionsMet(pdhTransaction.getTaxes().getE911FlatAmount(), e911_flat_fee_row, e911_flat_fee_value, false);

            View ost_flat_fee_row = convertView.findViewById(R.id.pbb_ost_flat_fee_row);
            TextViewCustomFont ost_flat_fee_value = (TextViewCustomFont) convertView.findViewById(R.id.pbb_ost_flat_fee_value);
            TextView ost_flat_fee_text = convertView.findViewById(R.id.pbb_ost_flat_fee);
            ImageView ost_flat_fee_info = convertView.findViewById(R.id.ost_flat_fee_info);
            infoIcon(ost_flat_fee_info, ost_flat_fee_text, ResponseScript.BAT_24269_E911, 4);
            displayIfConditionsMet(pdhTransaction.getTaxes().getOstFlatAmount(), ost_flat_fee_row, ost_flat_fee_value, false);

            View federal_universal_service_row = convertView.findViewById(R.id.pbb_federaluniversalservice_row);
            TextViewCustomFont federal_universal_service_value = (TextViewCustomFont) convertView.findViewById(R.id.pbb_federaluniversalservice_value);
            TextView federal_universal_service_text = convertView.findViewById(R.id.pbb_federaluniversalservice);
            ImageView federal_universal_service_info = convertView.findViewById(R.id.federaluniversalservice_info);
            infoIcon(federal_universal_service_info, federal_universal_service_text, ResponseScript.BAT_24270_FEDERAL_TAX, 5);
            displayIfConditionsMet(pdhTransaction.getTaxes().getUsfTax(), federal_universal_service_row, federal_universal_service_value, false);

            View ost_rate_fee_row = convertView.findViewById(R.id.pbb_ost_rate_fee_row);
            TextViewCustomFont ost_rate_fee_value = (TextViewCustomFont) convertView.findViewById(R.id.pbb_ost_rate_fee_value);
            TextView ost_rate_fee_text = convertView.findViewById(R.id.pbb_ost_rate_fee);
            ImageView ost_rate_fee_info = convertView.findViewById(R.id.ost_rate_fee_info);
            infoIcon(ost_rate_fee_info, ost_rate_fee_text, ResponseScript.BAT_24271_REGULATORY_TAX, 6);
            displayIfConditionsMet(pdhTransaction.getTaxes().getOstRateAmount(), ost_rate_fee_row, ost_rate_fee_value, false);

            View regulatory_cost_recovery_row = convertView.findViewById(R.id.pbb_regulatorycostrecovery_row);
            TextViewCustomFont regulatory_cost_recovery_value = (TextViewCustomFont) convertView.findViewById(R.id.pbb_regulatorycostrecovery_value);
            ImageView regulatory_cost_recovery_info = convertView.findViewById(R.id.regulatorycostrecovery_info);
            TextView regulatory_cost_recovery_text = convertView.findViewById(R.id.pbb_regulatorycostrecovery);
            infoIcon(regulatory_cost_recovery_info, regulatory_cost_recovery_text, ResponseScript.BAT_24271_REGULATORY_TAX, 7);
            displayIfConditionsMet(pdhTransaction.getTaxes().getRcrfTax(), regulatory_cost_recovery_row, regulatory_cost_recovery_value, false);

            // The total row has no info icon and is left out of the alternate shading, because
            // setViewsAlternateColors stops scanning at this row's id.
            View total_charges_row = convertView.findViewById(R.id.plan_details_total);
            TextViewCustomFont total_service_font = (TextViewCustomFont)convertView.findViewById(R.id.pbb_totalcharges);
            total_service_font.setFocusable(true);
            TextViewCustomFont total_charges_value = (TextViewCustomFont) convertView.findViewById(R.id.pbb_totalcharges_value);
            displayIfConditionsMet(pdhTransaction.getTaxes().getTotalAmountWithDiscountAndTax(), total_charges_row, total_charges_value, false);
        }


		//Discounts
        if (pdhTransaction.getDiscounts() != null ) {
            // Discount rows pass makeNegative as true, so with the Double overload an amount of
            // 5.0 is shown as "-" followed by the formatted 5.0.
            View device_row = convertView.findViewById(R.id.pbb_device_row);
            TextViewCustomFont device_value = (TextViewCustomFont) convertView.findViewById(R.id.pbb_device_value);
            displayIfConditionsMet(pdhTransaction.getDiscounts().getDiscountDISCARF100(), device_row, device_value, true);

            //HomeInternet
            View homeInternet_row = convertView.findViewById(R.id.pbb_homeInternet_row);
            TextViewCustomFont homeInternet_value = (TextViewCustomFont) convertView.findViewById(R.id.pbb_homeInternet_value);
            displayIfConditionsMet(pdhTransaction.getDiscounts().getDiscountDISCFWA(), homeInternet_row, homeInternet_value, true);

            View bb_multiline_disc_row = convertView.findViewById(R.id.bb_multiline_disc_layout);
            TextViewCustomFont bb_multiline_disc = (TextViewCustomFont) convertView.findViewById(R.id.bb_multiline_disc_value);
            displayIfConditionsMet(pdhTransaction.getDiscounts().getMultiLineDiscount(), bb_multiline_disc_row, bb_multiline_disc, true);

            View bb_employee_multilinedisc_row = convertView.findViewById(R.id.bb_employee_multilinedisc_layout);
            TextViewCustomFont bb_employee_multilinedisc = (TextViewCustomFont) convertView.findViewById(R.id.bb_employee_multiline_disc_value);
            displayIfConditionsMet(pdhTransaction.getDiscounts().getEmployeeDiscount(), bb_employee_multilinedisc_row, bb_employee_multilinedisc, true);

            View bb_cashonact_row = convertView.findViewById(R.id.bb_cashonact_layout);
            TextViewCustomFont cash_on_act_disc = (TextViewCustomFont) convertView.findViewById(R.id.bb_cashonact_disc_value);
            cash_on_act_disc.setFocusable(true);
            displayIfConditionsMet(pdhTransaction.getDiscounts().getCashOnActDiscount(), bb_cashonact_row, cash_on_act_disc, true);

            View bb_lifelineusf_row = convertView.findViewById(R.id.bb_lifelineusf_layout);
            TextViewCustomFont lifelineusf_disc = (TextViewCustomFont) convertView.findViewById(R.id.bb_lifelineusf_disc_value);
            displayIfConditionsMet(pdhTransaction.getDiscounts().getLifeLineUsfDiscount(), bb_lifelineusf_row, lifelineusf_disc, true);

            View bb_lifelineca_row = convertView.findViewById(R.id.bb_lifelineca_layout);
            TextViewCustomFont lifelineca_disc = (TextViewCustomFont) convertView.findViewById(R.id.bb_lifelineca_disc_value);
            displayIfConditionsMet(pdhTransaction.getDiscounts().getLifeLineCADiscount(), bb_lifelineca_row, lifelineca_disc, true);

            View bb_lifelinehighsupport_row = convertView.findViewById(R.id.bb_lifeline_highsupport_disc_layout);
            TextViewCustomFont lifelinehighsupport_disc = (TextViewCustomFont) convertView.findViewById(R.id.bb_lifeline_highsupport_disc_value);
            displayIfConditionsMet(pdhTransaction.getDiscounts().getLifeLineHighSupportDiscount(), bb_lifelinehighsupport_row, lifelinehighsupport_disc, true);

            View bb_lifelinelowsupport_row = convertView.findViewById(R.id.bb_lifeline_lowsupport_disc_layout);
            TextViewCustomFont lifelinelowsupport_disc = (TextViewCustomFont) convertView.findViewById(R.id.bb_lifeline_lowsupport_disc_value);
            displayIfConditionsMet(pdhTransaction.getDiscounts().getLifeLineLowSupportDiscount(), bb_lifelinelowsupport_row, lifelinelowsupport_disc, true);

            View bb_lifelinecatribal_row = convertView.findViewById(R.id.bb_lifeline_ca_tribal_disc_layout);
            TextViewCustomFont lifelineatribal_disc = (TextViewCustomFont) convertView.findViewById(R.id.bb_lifeline_ca_tribal_disc_value);
            displayIfConditionsMet(pdhTransaction.getDiscounts().getLifeLineCATribalDiscount(), bb_lifelinecatribal_row, lifelineatribal_disc, true);

            View bb_lifelineusftribal_row = convertView.findViewById(R.id.bb_lifeline_usf_tribal_disc_layout);
            TextViewCustomFont lifelineusftribal_disc = (TextViewCustomFont) convertView.findViewById(R.id.bb_lifeline_usf_tribal_disc_value);
            displayIfConditionsMet(pdhTransaction.getDiscounts().getLifeLineUsfTribalDiscount(), bb_lifelineusftribal_row, lifelineusftribal_disc, true);

            View bb_amazondisc_row = convertView.findViewById(R.id.bb_amazon_disc_disc_layout);
            TextViewCustomFont amazon_disc = (TextViewCustomFont) convertView.findViewById(R.id.bb_amazon_disc_value);
            displayIfConditionsMet(pdhTransaction.getDiscounts().getAmazonDiscount(), bb_amazondisc_row, amazon_disc, true);

            // This is the same autorefill layout that was made focusable near the top of the
            // method. Here its visibility is decided by the autorefill discount value.
            View bb_autorefill_row = convertView.findViewById(R.id.bb_autorefill_disc_layout);
            TextViewCustomFont autorefill_disc = (TextViewCustomFont) convertView.findViewById(R.id.bb_autorefill_disc_value);
            displayIfConditionsMet(pdhTransaction.getDiscounts().getAutoRefillDiscount(), bb_autorefill_row, autorefill_disc, true);

            View bb_disconten_row = convertView.findViewById(R.id.bb_disc_10_layout);
            TextViewCustomFont bb_disconten_disc = (TextViewCustomFont) convertView.findViewById(R.id.bb_disc_10_value);
            displayIfConditionsMet(pdhTransaction.getDiscounts().getDiscount10Percent(), bb_disconten_row, bb_disconten_disc, true);

            View acp_disc_row = convertView.findViewById(R.id.acp_discount_row);
            TextViewCustomFont acp_disc = (TextViewCustomFont) convertView.findViewById(R.id.ph_acp_discount_value);
            displayIfConditionsMet(pdhTransaction.getDiscounts().getAcpDiscount(), acp_disc_row, acp_disc, true);

            View acpll_disc_row = convertView.findViewById(R.id.acp_ll_discount_row);
            TextViewCustomFont acpll_disc = (TextViewCustomFont) convertView.findViewById(R.id.ph_acp_ll_discount_value);
            displayIfConditionsMet(pdhTransaction.getDiscounts().getAcpLifelineDiscount(), acpll_disc_row, acpll_disc, true);

            View ll_disc_row = convertView.findViewById(R.id.ll_discount_row);
            TextViewCustomFont ll_disc = (TextViewCustomFont) convertView.findViewById(R.id.ph_ll_discount_value);
            displayIfConditionsMet(pdhTransaction.getDiscounts().getLifelineDiscount(), ll_disc_row, ll_disc, true);
        }

        //Add the alternate colors for the rows
        LinearLayout estimateDetailsContainer = convertView.findViewById(R.id.estimateDetails_layout);

        // Runs on every bind, after every row in the sections above has been filled, and scans the
        // children of the details container.
        setViewsAlternateColors(estimateDetailsContainer);
        return convertView;
    }

    /**
     * Makes the icon visible and appends a space to the label through fromHtml. It then gives the
     * icon a spoken description made of the "more information about" string followed by the label.
     * The click handler reads the label text at click time and forwards it, together with scriptId
     * and the row index i, to mClickListener. The field is checked only when a click happens, so a
     * listener set after binding still receives clicks.
     */
    public void infoIcon(ImageView infoImageView, TextView infoTextView, String scriptId, int i) {
        infoTextView.setFocusable(true);
        infoImageView.setVisibility(View.VISIBLE);
        infoTextView.setText(CommonUIUtilities.fromHtml(infoTextView.getText() + " "));
        infoImageView.setContentDescription(this.context.getString(R.string.more_information_about) + " " + infoTextView.getText().toString());
        infoImageView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClickListener != null) {
                            mClickListener.onClickInfoIcon(scriptId, infoTextView.getText().toString(), i);
                        }
                    }
                }
        );
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group always has exactly one child, the breakdown of its transaction; getChild and
        // getChildView rely on this.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.mTransactionList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // The count follows the shared list, so it changes through swapData or through outside
        // edits to the list passed to the constructor.
        return this.mTransactionList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids; hasStableIds reports them as unstable.
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        // Headers are recycled when convertView is given; otherwise the group layout is inflated
        // against the parent without being attached to it.
        ResponsePaymentDetailsHistory.TransactionPaymentDetailsHistory.Transaction transaction = (ResponsePaymentDetailsHistory.TransactionPaymentDetailsHistory.Transaction) getGroup(groupPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.payment_history_details_device_break_down_grp, parent, false);
        }

        RelativeLayout grpHolder = (RelativeLayout) convertView.findViewById(R.id.device_break_down_grp_holder);
        TextView grpTextView = (TextView) convertView.findViewById(R.id.device_break_down_grp_text);

        // A ten-character value is split 3-3-4, so "1234567890" becomes "(123)456-7890". Any other
        // non-empty value is shown as it is.
        String min = transaction.getDevice().getMin();
        if(!min.isEmpty() && min.length() == 10){
            min = "(" + min.substring(0,3) + ")" + min.substring(3,6) + "-" + min.substring(6);
            grpTextView.setText(min);
        } else if (!min.isEmpty()){
            grpTextView.setText(min);
        }

        ImageButton grpButton = (ImageButton) convertView.findViewById(R.id.device_break_down_grp_btn);

        // The icon and the spoken description both follow isExpanded as it was at bind time. The
        // description is the header text followed by the "expanded" or "collapsed" string.
        if(isExpanded){
            grpButton.setImageResource(R.drawable.ic_expandable_minus_white);
            grpButton.setContentDescription(grpTextView.getText().toString()+" "+context.getString(R.string.expanded));
        } else {
            grpButton.setImageResource(R.drawable.ic_collapsible_plus_white);
            grpButton.setContentDescription(grpTextView.getText().toString()+" "+context.getString(R.string.collapsed));
        }

        final ImageButton finalgrpButton = grpButton;
        // The adapter changes no state of its own on a click. It only reports groupPosition and
        // the isExpanded value from this bind to the fragment, which decides what to do. When an
        // accessibility service is on, a focus event is then sent from the button so screen
        // readers return to it.
        grpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mFrag != null) {
                    mFrag.onGrpBtnClicked(groupPosition, isExpanded);
                    final AccessibilityManager am = (AccessibilityManager) PaymentHistoryDetailsChildExpandableListV2Adapter.this.context
                            .getSystemService(Context.ACCESSIBILITY_SERVICE);
                    if (am.isEnabled() && finalgrpButton != null) {
                        finalgrpButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    }
                }
            }
        });

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which shift when swapData changes the list, so they are not
        // reported as stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the expandable list treat each breakdown child as selectable.
        return true;
    }

    /**
     * Owning fragment, set in the constructor; only the expand-button handler reads it.
     */
    private PaymentHistoryDetailsV2Fragment mFrag;

    /**
     * The row is hidden when the value is null, empty or parses to zero, such as "0.00". Otherwise
     * it is shown with the amount from getFormatedAmount. A string that is not a number makes
     * Double.parseDouble throw NumberFormatException. The value is focusable whether or not the
     * row ends up visible.
     */
    private void displayIfConditionsMet(String value, View layout, TextView textView, boolean makeNegative) {
        textView.setFocusable(true);
        if (value == null || value.isEmpty() || Double.parseDouble(value) == 0) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            if (makeNegative) {
                textView.setText(CommonUIUtilities.getFormatedAmount(Double.parseDouble(value)));
            } else {
                textView.setText(CommonUIUtilities.getFormatedAmount(Double.parseDouble(value)));
            }
        }
    }

    /**
     * The row is shown only for values above 0.0001, so 0, negative amounts and leftovers such as
     * 0.00005 hide it. With makeNegative set, 12.5 becomes "-" plus the formatted 12.5. The
     * comparison unboxes value, so it must not be null.
     */
    private void displayIfConditionsMet(Double value, View layout, TextView textView, boolean makeNegative) {
        textView.setFocusable(true);
        if (value > 0.0001) {
            layout.setVisibility(View.VISIBLE);
            if (makeNegative) {
                textView.setText("-" + CommonUIUtilities.getFormatedAmount(value));
            } else {
                textView.setText(CommonUIUtilities.getFormatedAmount(value));
            }
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Collects, in screen order, the direct RelativeLayout children of the container up to but not
     * including the total row. The discounts block adds each of its own children instead of
     * itself, so discount lines take part individually, and children of other types are skipped.
     * For example, children made of subtotal, tax, a discounts block holding three lines, total
     * and another row produce five views. The label only names the outer loop, so the break ends
     * the whole scan.
     */
    private void setViewsAlternateColors(LinearLayout container) {
        List<View> rowList = new ArrayList<>();
        LinearLayout rows = container;
        l: for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (row instanceof RelativeLayout) {
                if (row.getId() == R.id.plan_details_total) {
                    break l;
                } else if (row.getId() == R.id.payment_history_discounts) {
                    for (int j = 0; j < ((ViewGroup) row).getChildCount(); j++) {
                        rowList.add(((ViewGroup) row).getChildAt(j));
                    }
                } else {
                    rowList.add(row);
                }
            }
        }
        CommonUIUtilities.setAlternateColors(context, rowList);
    }

    /**
     * Can be called before or after rows are bound, because the info-icon handlers read this field
     * when they are clicked.
     */
    public void setListener(PaymentHistoryDetailsV2Adapter.ClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    /**
     * Each of these four setters only stores its text in a field. None of them triggers a redraw.
     */
    public void setE911RateText(String e911RateText) {
        this.e911RateText = e911RateText;
    }

    public void setE911FlatText(String e911FlatText) {
        this.e911FlatText = e911FlatText ;
    }

    public void setOstRateText(String ostRateText) {
        this.ostRateText = ostRateText ;
    }

    public void setOstFlatText(String ostFlatText) {
        this.ostFlatText = ostFlatText ;
    }
}
