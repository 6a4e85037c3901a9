/*
 * Builds the purchase summary rows from a list of order-item estimates. Every row is built as a
 * new vertical layout when requested; convertView is never reused. An item with an offering shows
 * the line's nickname or formatted number, the offering name and price, and, when tax is positive,
 * a tax line whose info icon reports the tax script id to the listener. An item without an
 * offering is the plan adjustment row, filled from the order's proration alteration only when
 * isAdjustmentPriceWithTax is true.
 */
package com.selnonia.generic.myaccountcommonui.activity.rpe;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnonia.generic.myaccountcommonui.CommonUIUtilities;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountlibrary.restpojos.Device;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseScript;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.OrderItemsEstimateResponse;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.OrderPrice;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.OrderPriceAlteration;

import java.util.HashMap;
import java.util.List;

/**
 * One row per estimated order item: the line it is for (its nickname from the devices map, else
 * its number), what it buys and its price, then its taxes with an info icon that asks the
 * listener to explain them. An item with no offering is the plan adjustment row: the adjustment
 * description with the order's proration amount.
 */
public class PurchaseBillingDetailsListAdapter extends BaseAdapter {

    /** Told which tax the user wants explained: its script id, its label and the row. */
    public interface ClickListener {
        /**
         * scriptId is always the tax script constant; scriptHeader is the tax text as shown, e.g.
         * the taxes label followed by the formatted amount.
         */
        void onClickInfoIcon(String scriptId, String scriptHeader, int position);
    }

    private final Context context;
    private final List<OrderItemsEstimateResponse> items;
    /**
     * Read only by prorationAmount, for the adjustment row.
     */
    private final OrderPrice orderPrice;
    private final String planAdjustmentDescription;
    private final boolean isAdjustmentPriceWithTax;
    /**
     * Keyed by the line's number (the product serial number); a missing map or key falls back to
     * showing the number.
     */
    private final HashMap<String, Device> devices;
    /**
     * Not final and may stay null; the icon reads it at tap time, so it can be set after rows are
     * built.
     */
    private ClickListener listener;

    public PurchaseBillingDetailsListAdapter(Context context, List<OrderItemsEstimateResponse> items, OrderPrice orderPrice,
                                             String planAdjustmentDescription, boolean isAdjustmentPriceWithTax,
                                             HashMap<String, Device> devices) {
        this.context = context;
        this.items = items;
        this.orderPrice = orderPrice;
        this.planAdjustmentDescription = planAdjustmentDescription;
        this.isAdjustmentPriceWithTax = isAdjustmentPriceWithTax;
        this.devices = devices;
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null item list counts as empty rather than throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public OrderItemsEstimateResponse getItem(int position) {
        // Unlike getCount, this does not check for a null list, so it is only safe within
        // getCount's range.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, since items carry no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is built on every call and convertView is ignored, so scrolling recreates all
        // views.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.space_16dp);
        // Vertical padding is half the horizontal padding, e.g. 16dp sides and 8dp top and bottom.
        row.setPadding(padding, padding / 2, padding, padding / 2);
        OrderItemsEstimateResponse item = getItem(position);

        // An item without an offering is the plan adjustment; when isAdjustmentPriceWithTax is
        // false the row is returned empty.
        if (item.getProductOffering() == null) {
            if (isAdjustmentPriceWithTax) {
                addText(row, planAdjustmentDescription + " " + CommonUIUtilities.getFormatedAmount(prorationAmount()));
            }
            return row;
        }
        // Null product info gives a null number, which skips the map lookup and goes straight to
        // phone formatting.
        String min = item.getOrderProductInfo() == null ? null : item.getOrderProductInfo().getProductSerialNumber();
        Device device = devices == null || min == null ? null : devices.get(min);
        // The nickname depends on whether the device is in a group; without a matching device, the
        // formatted number is shown instead.
        addText(row, device != null ? CommonUIUtilities.getNickname(device, device.isInGroup()) : CommonUIUtilities.getFormatttedPhoneNumber(min));
        // A missing order price or price leaves only the offering name, with no amount.
        String amount = item.getOrderPrice() == null || item.getOrderPrice().getPrice() == null ? ""
                : " " + CommonUIUtilities.getFormatedAmount(item.getOrderPrice().getPrice().getAmount());
        addText(row, item.getProductOffering().getName() + amount);
        // The tax line appears only for a total above zero, so a zero or missing tax adds nothing.
        if (item.getOrderPrice() != null && item.getOrderPrice().getTax() != null && item.getOrderPrice().getTax().getTotalTax() > 0) {
            LinearLayout taxRow = new LinearLayout(context);
            TextView tax = addText(taxRow, context.getString(R.string.taxes_fees) + " "
                    + CommonUIUtilities.getFormatedAmount(item.getOrderPrice().getTax().getTotalTax()));
            ImageView info = new ImageView(context);
            info.setImageResource(R.drawable.ic_info_icon);
            // The icon's content description repeats the tax text, so screen readers say which
            // amount it explains.
            info.setContentDescription(context.getString(R.string.more_information_about) + " " + tax.getText());
            info.setOnClickListener(v -> {
                if (listener != null) {
                    // The listener is checked at tap time, so a tap before setListener does
                    // nothing.
                    listener.onClickInfoIcon(ResponseScript.BAT_24268_TAX, tax.getText().toString(), position);
                }
            });
            taxRow.addView(info);
            row.addView(taxRow);
        }
        return row;
    }

    private TextView addText(LinearLayout parent, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        parent.addView(view);
        return view;
    }

    /** The amount of the order's first "ProrationAdjustment", 0 when it has none. */
    private double prorationAmount() {
        // Either a null price or a null alteration list leads to 0.
        if (orderPrice != null && orderPrice.getOrderPriceAlteration() != null) {
            for (OrderPriceAlteration alteration : orderPrice.getOrderPriceAlteration()) {
                // The name is matched ignoring case and alterations without a price are skipped,
                // so [Discount 5, ProrationAdjustment 3.5, prorationadjustment 2] returns 3.5.
                if ("ProrationAdjustment".equalsIgnoreCase(alteration.getName()) && alteration.getPrice() != null) {
                    return alteration.getPrice().getAmount();
                }
            }
        }
        return 0;
    }
}
