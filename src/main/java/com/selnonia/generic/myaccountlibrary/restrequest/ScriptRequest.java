/*
 * Builds a GET URL from a brand-specific template and runs it through SetupHttpURLConnection with
 * the CCU token, returning the body text. It is not a SpiceRequest, so the caller invokes
 * loadDataFromNetwork directly and passes its own name for the log.
 */
package com.selnonia.generic.myaccountlibrary.restrequest;

import android.text.TextUtils;

import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection;

import java.util.List;

/**
 * Asks the texts (scripts) of the given ids and returns the raw ResponseScript string.
 */
public class ScriptRequest {

    private final List<String> scriptIds;
    private final String callerClass;

    public ScriptRequest(List<String> scriptIds, String callerClass) {
        this.scriptIds = scriptIds;
        this.callerClass = callerClass;
    }

    public String loadDataFromNetwork() throws Exception {
        // TextUtils.join turns the list into one comma-separated format argument, e.g. ["a","b"]
        // gives "a,b".
        String url = String.format(RestfulURL.getUrl(122, GlobalLibraryValues.getBrand()), TextUtils.join(",", scriptIds));
        return new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_CCU, url, "GET", null, callerClass).executeRequest();
    }
}
