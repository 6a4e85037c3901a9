/*
 * A RoboSpice request that sends a bodiless DELETE to a brand-specific URL naming a payment method
 * and its account, using the RO token. It returns the answer text.
 */
package com.selnonia.generic.myaccountlibrary.restsyncrequest;

import com.octo.android.robospice.request.SpiceRequest;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restrequest.RestfulURL;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection;

/**
 * Removes a saved payment method from the account and returns the raw response string.
 */
public class DeletePaymentMethodRequest extends SpiceRequest<String> {
    private final String accountId;
    private final String paymentMethodId;

    public DeletePaymentMethodRequest(String accountId, String paymentMethodId) {
        super(String.class);
        this.accountId = accountId;
        this.paymentMethodId = paymentMethodId;
    }

    @Override
    public String loadDataFromNetwork() throws Exception {
        // The format order is payment method id and then account id, which is the reverse of the
        // constructor's parameter order.
        String url = String.format(RestfulURL.getUrl(16, GlobalLibraryValues.getBrand()), paymentMethodId, accountId);
        return new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_RO, url, "DELETE", null, this.getClass().toString()).executeRequest();
    }
}
