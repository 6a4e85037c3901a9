/*
 * Loads one account's payment history between two dates as a RoboSpice request, returning the
 * unparsed response body of a GET.
 */
package com.selnonia.generic.myaccountlibrary.restrequest;

import com.octo.android.robospice.request.SpiceRequest;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection;

public class PaymentHistoryMultiLineRequest extends SpiceRequest<String>  {

    private String startDate;
    private String endDate;
    private String accountId;

    public PaymentHistoryMultiLineRequest(String accountId, String startDate, String endDate) {
        super(String.class);
        this.accountId = accountId;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public String loadDataFromNetwork() throws Exception {
        String fullURL;
        String rawUrl = RestfulURL.getUrl(73, GlobalLibraryValues.getBrand());
        // The arguments fill the template's format specifiers strictly in order: account ID, then
        // start date, then end date. Each is inserted as given, with no encoding.
        fullURL = String.format(rawUrl, accountId, startDate, endDate);
        SetupHttpURLConnection request = new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_RONS, fullURL, "GET", null, this.getClass().toString());
        return request.executeRequest();
    }
}
