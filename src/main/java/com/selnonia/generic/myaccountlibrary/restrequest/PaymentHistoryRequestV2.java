/*
 * Runs the same kind of dated payment-history GET as the multi-line request, but with a different
 * URL template and as a plain class rather than a RoboSpice request.
 */
package com.selnonia.generic.myaccountlibrary.restrequest;

import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection;

public class PaymentHistoryRequestV2 {

    private String startDate;
    private String endDate;
    private String accountId;

    public PaymentHistoryRequestV2(String accountId, String startDate, String endDate) {
        this.accountId = accountId;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * Nothing here moves the call off the calling thread. The raw response text, or the exception,
     * goes straight back to the caller.
     */
    public String loadDataFromNetwork() throws Exception {
        String fullURL;
        String rawUrl = RestfulURL.getUrl(114, GlobalLibraryValues.getBrand());
        fullURL = String.format(rawUrl, accountId, startDate, endDate);
        SetupHttpURLConnection request = new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_RONS, fullURL, "GET", null, this.getClass().toString());
        return request.executeRequest();
    }
}
