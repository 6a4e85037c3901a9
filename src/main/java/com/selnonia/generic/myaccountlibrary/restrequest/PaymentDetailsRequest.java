/*
 * Fetches the details of one payment by its transaction ID as a RoboSpice request, returning the
 * raw response text of an authenticated GET.
 */
package com.selnonia.generic.myaccountlibrary.restrequest;

import com.octo.android.robospice.request.SpiceRequest;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection;

public class PaymentDetailsRequest extends SpiceRequest<String> {

    String transactionId;
    public PaymentDetailsRequest (String transactionId) {
        super(String.class);
        this.transactionId = transactionId;
    }

    @Override
    public String loadDataFromNetwork() throws Exception {
        String fullURL;
        // RestfulURL gives a URL template for this number and the current brand, and String.format
        // then puts transactionId into its format specifier.
        String rawUrl = RestfulURL.getUrl(85, GlobalLibraryValues.getBrand());
        fullURL = String.format(rawUrl, transactionId);
        SetupHttpURLConnection request = new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_RONS, fullURL, "GET", null, this.getClass().toString());
        return request.executeRequest();
    }
}
