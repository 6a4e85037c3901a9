package com.selnonia.generic.myaccountlibrary.restrequest;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection;

/**
 * The line lock of the signed-in account's lines: reads them, or locks or unlocks one line. An
 * unlock is accepted only after a "LineUnlock" verification code was validated.
 */
public class LineLockRequest {

    private final String accountId;

    public LineLockRequest(String accountId) {
        this.accountId = accountId;
    }

    /** The account's lines with their lock, as a ResponseLineLock. */
    public String loadDataFromNetwork() throws Exception {
        String url = String.format(RestfulURL.getUrl(120, GlobalLibraryValues.getBrand()), accountId);
        return new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_RO, url, "GET", null, this.getClass().toString()).executeRequest();
    }

    /** Locks (lock true) or unlocks the line; answers the account's lines as they are then. */
    public String update(String min, boolean lock) throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        ObjectNode body = mapper.createObjectNode();
        body.put("accountId", accountId);
        body.put("min", min);
        body.put("lock", lock);
        String url = RestfulURL.getUrl(121, GlobalLibraryValues.getBrand());
        return new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_RO, url, "POST", mapper.writeValueAsString(body), this.getClass().toString()).executeRequest();
    }
}
