package com.selnonia.generic.myaccountlibrary.restrequest;

import com.octo.android.robospice.request.SpiceRequest;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection;

/**
 * Fetches the plans a line (by MIN or ESN) can buy, optionally only the one with a part number;
 * returns the raw response string.
 */
public class PlanListRequest extends SpiceRequest<String> {

    private final String min;
    private final String esn;
    private final String partNumber;

    public PlanListRequest(String min, String esn, String partNumber) {
        super(String.class);
        this.min = min;
        this.esn = esn;
        this.partNumber = partNumber;
    }

    @Override
    public String loadDataFromNetwork() throws Exception {
        String url = String.format(RestfulURL.getUrl(4, GlobalLibraryValues.getBrand()),
                min == null ? "" : min, esn == null ? "" : esn, partNumber == null ? "" : partNumber);
        return new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_CCU, url, "GET", null, this.getClass().toString()).executeRequest();
    }

    public String createCacheKey() {
        return "PLAN_LIST" + min + esn + partNumber;
    }
}
