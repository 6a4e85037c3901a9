/*
 * Defines the two ways a purchase is reported: from a full product-order response, or from a
 * checkout total plus the list of paid plan details.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.urban;

import com.selnonia.generic.myaccountlibrary.restpojos.ResponseProductOrderV2;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.PaymentDetailsModel;

import java.util.List;

public interface CrashlyticsEventInterface {
    public void setCrashlyticsEventForPurchase(ResponseProductOrderV2 responseProductOrderV2);

    public void setCrashlyticsEventForPurchase(Double taxWithDiscountCheckout, List<PaymentDetailsModel> paymentsDetailsArray);

}
