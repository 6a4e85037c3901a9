/*
 * Turns a completed order into analytics events, sent through both MyAccountFirebaseLogs and
 * Airship custom events. From a ResponseProductOrderV2 it derives amounts from the billing tax and
 * the order items and collects plan id, plan name and any points total. It then logs either a
 * points redemption or a purchase followed by plan and auto-refill events. The checkout overload
 * logs one purchase plus one plan event per payment entry. Both methods catch and print any
 * exception, so a failure stops the remaining events without reaching the caller.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.urban;

import android.content.Context;

import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseProductOrderV2;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.BillingAccountResponseV2;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.PaymentDetailsModel;
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.CommonUiUtilKt;

import java.util.List;

import javax.inject.Inject;

public class CrashlyticsEventImplementation implements CrashlyticsEventInterface{

    private final Context context;

    /**
     * Item variant reported with every non-redemption purchase, in both the Firebase and the
     * Airship events.
     */
    private final String itemVariant = "Purchase_Multi";

    @Inject
    public CrashlyticsEventImplementation(Context context){
        this.context = context;
    }

    @Override
    public void setCrashlyticsEventForPurchase(ResponseProductOrderV2 responseProductOrderV2) {
        try {
            String planId = null;
            String planName = null;
            // Amounts start at -1 and are logged as -1 when the billing tax block is missing or
            // unreadable.
            double price = -1;
            double taxWithDiscount = -1;
            double totalAmount = -1;

            double redeemAmountTotal = 0.0f;
            BillingAccountResponseV2 billingAccount = responseProductOrderV2.getResponse().getBillingAccountResponseV2();
            // Only the tax block is guarded here; a null getCustomerBill() throws, and the outer
            // catch ends the whole method.
            if (billingAccount != null && (billingAccount.getCustomerBill()).getTax() != null) {
                try {
                    totalAmount = (billingAccount.getCustomerBill()).getTax().getTotalAmountWithDiscountAndTax();
                    totalAmount = Double.valueOf(totalAmount);
                    taxWithDiscount = (billingAccount.getCustomerBill()).getTax().getTotalTax();
                    taxWithDiscount = Double.valueOf(taxWithDiscount);
                    // Price is the pre-tax amount: with a total of 25.00 and a total tax of 2.50,
                    // price becomes 22.50.
                    price = totalAmount - taxWithDiscount;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (responseProductOrderV2.getResponse().getOrderItems() != null) {
                for (int i = 0; i < (responseProductOrderV2.getResponse().getOrderItems()).size(); i++) {

                    // An item price replaces the billing-derived price with that item's total
                    // including discount and tax. With several priced items the last one wins, so
                    // 22.50 from the bill can become 10.00 from the final item.
                    if ((responseProductOrderV2.getResponse().getOrderItems().get(i)).getOrderItemPrice() != null) {
                        price = (responseProductOrderV2.getResponse().getOrderItems().get(i)
                                .getOrderItemPrice().getTax()).getTotalAmountWithDiscountAndTax();
                        // The currency code is matched case-insensitively; items priced in POINTS
                        // add their amount to the redemption total, so items of 250 and 500 give
                        // 750.
                        if ((responseProductOrderV2.getResponse().getOrderItems().get(i)
                                .getOrderItemPrice().getPrice().getCurrencyCode()).equalsIgnoreCase("POINTS")) {
                            redeemAmountTotal += responseProductOrderV2.getResponse().getOrderItems()
                                    .get(i)
                                    .getOrderItemPrice().getPrice().getAmount();
                        }
                    }

                    // Extensions are scanned for planName and planId, compared case-insensitively
                    // across all items; a later match overwrites an earlier one.
                    for (int j = 0; j < (responseProductOrderV2.getResponse().getOrderItems().get(i)
                            .getOrderItemExtension()).size(); j++) {
                        String name = responseProductOrderV2.getResponse().getOrderItems().get(i)
                                .getOrderItemExtension().get(j).getName();
                        String value = responseProductOrderV2.getResponse().getOrderItems().get(i)
                                .getOrderItemExtension().get(j).getValue();
                        if (name.equalsIgnoreCase("planName")) {
                            planName = value;
                        }
                        if (name.equalsIgnoreCase("planId")) {
                            planId = value;
                        }
                    }
                }
            }
            // Items paid with points are logged as a redemption instead of a purchase
            if(redeemAmountTotal > 0){
                // The value is the label with the total appended as a double, so 750 points gives
                // LRP_Multi_Redemption750.0; Airship receives the same string.
                MyAccountFirebaseLogs.setEventLogs("Redemption_LRP",
                        "",
                        "", "LRP_Multi_Redemption" +redeemAmountTotal);

                AirshipCustomEvents.createCustomEvent("Redemption_LRP",
                        MyAccountUaTags.AIRSHIP_ITEM_VARIANT_TAG,
                        "LRP_Multi_Redemption" +redeemAmountTotal);

            }
            else {

                MyAccountFirebaseLogs.setPurchaseEventLogs(totalAmount, "", itemVariant, "", price, context);
                AirshipCustomEvents.createCustomEvent(MyAccountUaTags.AIRSHIP_EVENT_NAME_PURCHASE, MyAccountUaTags.AIRSHIP_ITEM_VARIANT_TAG, itemVariant);
                // Plan fields that were never found concatenate as the text null, so an order
                // without extensions logs null null.
                String content = planId + " " + planName;
                // A null billing account makes this call throw after the purchase events above
                // were sent; the outer catch prints it, and the plan and auto-refill events are
                // skipped.
                if (responseProductOrderV2.getResponse().getBillingAccountResponseV2().getPayment() != null) {
                    // A recurring payment is logged as Enrollment_Purchase and any other as
                    // Plan_Purchase, both with the plan text and the formatted price.
                    if (responseProductOrderV2.getResponse().getBillingAccountResponseV2().getPayment().getIsRecurring()) {
                        MyAccountFirebaseLogs.setEventLogs("Enrollment_Purchase",
                                " ", content,
                                CommonUiUtilKt.getFormattedAmount(price));
                    } else {
                        MyAccountFirebaseLogs.setEventLogs("Plan_Purchase",
                                " ", content,
                                CommonUiUtilKt.getFormattedAmount(price));
                    }
                }
                if ((responseProductOrderV2.getResponse().getBillingAccountResponseV2().getCustomerPayment() != null)) {
                    if ((responseProductOrderV2.getResponse().getBillingAccountResponseV2().getCustomerPayment()).getIsRecurring()) {
                        MyAccountFirebaseLogs.setEventLogs("AutoRefill_Enrollment",
                                "", "",
                                "");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setCrashlyticsEventForPurchase(Double totalAmount, List<PaymentDetailsModel> paymentsList) {
        try {
            // The checkout total is reported as both the amount and the price, with "_" in the two
            // text fields where the other overload passes empty strings.
            MyAccountFirebaseLogs.setPurchaseEventLogs(totalAmount, "_", itemVariant, "_", totalAmount, context);
            AirshipCustomEvents.createCustomEvent(MyAccountUaTags.AIRSHIP_EVENT_NAME_PURCHASE, MyAccountUaTags.AIRSHIP_ITEM_VARIANT_TAG, itemVariant);
            // Each payment entry yields one Plan_Purchase carrying that plan's own total with
            // discount and tax; an empty list leaves only the two purchase events above.
            for (PaymentDetailsModel paymentsDetails : paymentsList) {
                double taxWithDiscount = paymentsDetails.getPlanTotalAmountWithDiscountAndTax();
                String planName = paymentsDetails.getPlanName();
                String planId = paymentsDetails.getPlanId();
                String content = planId + " " + planName;
                MyAccountFirebaseLogs.setEventLogs("Plan_Purchase",
                        "_",
                        content,
                        CommonUiUtilKt.getFormattedAmount(taxWithDiscount));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
