/*
 * A RoboSpice request that GETs a brand-specific URL built from a zip code, a country and an
 * attempt counter, using the CCU token. It returns the answer body as a string.
 */
package com.selnonia.generic.myaccountlibrary.restrequest;

import com.octo.android.robospice.request.SpiceRequest;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection;

/**
 * Checks that a zip code exists in a country (the attempt number goes along) and returns the raw
 * response string.
 */
public class ValidateZipCodeRequest extends SpiceRequest<String> {

    private final String zipCode;
    private final String country;
    private final int retryCounter;

    public ValidateZipCodeRequest(String zipCode, String country, int retryCounter) {
        super(String.class);
        this.zipCode = zipCode;
        this.country = country;
        this.retryCounter = retryCounter;
    }

    @Override
    public String loadDataFromNetwork() throws Exception {
        // The arguments fill the template in this order: zip, country, then the counter. The int
        // retryCounter is formatted as digits, so 2 becomes "2".
        String url = String.format(RestfulURL.getUrl(13, GlobalLibraryValues.getBrand()), zipCode, country, retryCounter);
        return new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_CCU, url, "GET", null, this.getClass().toString()).executeRequest();
    }
}
