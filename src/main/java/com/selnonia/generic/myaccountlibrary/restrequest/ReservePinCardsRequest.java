/*
 * Runs a GET whose URL identifies the subscriber by either min or ESN, as a RoboSpice request, and
 * returns the raw response text.
 */
package com.selnonia.generic.myaccountlibrary.restrequest;

import com.octo.android.robospice.request.SpiceRequest;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection;

public class ReservePinCardsRequest extends SpiceRequest<String> {

    private String min;
    private String esn;

    public ReservePinCardsRequest(String min, String esn){
        super(String.class);
        this.min = min;
        this.esn = esn;
    }

    @Override
    public String loadDataFromNetwork() throws Exception {
        String url = "";
        url = RestfulURL.getUrl(7, GlobalLibraryValues.getBrand());
        // The ESN is preferred whenever one is present
        if (esn == null || esn.isEmpty()) {
            // Reached whenever esn is null or empty, whatever min holds. Example: esn "" and min
            // "123" give the path segment "min/123".
            url = String.format(url, "min/" + min);
        } else if (min == null || min.isEmpty()) {
            url = String.format(url, "esn/" + esn);
        } else if (!min.isEmpty() && !esn.isEmpty()){
            // Reached only when both values are non-empty, and builds the same esn path as the
            // branch above.
            url = String.format(url, "esn/" + esn);
        }
        SetupHttpURLConnection request = new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_RONS, url, "GET", null, this.getClass().toString());
        return request.executeRequest();
    }
}
