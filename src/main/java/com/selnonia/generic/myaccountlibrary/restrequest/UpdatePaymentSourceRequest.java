/*
 * A RoboSpice request that changes one saved payment source. The constructor fills a JSON object
 * with the new values, and loadDataFromNetwork PUTs that object to a brand-specific URL holding
 * the source id, using the RO token. The answer body comes back as a string, and an error status
 * throws from executeRequest.
 */
package com.selnonia.generic.myaccountlibrary.restrequest;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.octo.android.robospice.request.SpiceRequest;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection;

/**
 * Changes a saved card: its expiry, nickname and whether it is the default. Returns the raw
 * response string.
 */
public class UpdatePaymentSourceRequest extends SpiceRequest<String> {

    private final String paymentSourceId;
    /**
     * Filled once in the constructor and serialized on each load, so every call of
     * loadDataFromNetwork sends the same JSON.
     */
    private final ObjectNode body = new ObjectMapper().createObjectNode();

    public UpdatePaymentSourceRequest(String paymentSourceId, String expirationMonth, String expirationYear,
                                      String nickName, boolean isDefault, String accountId, String creditCardType) {
        super(String.class);
        this.paymentSourceId = paymentSourceId;
        body.put("accountId", accountId);
        body.put("expirationMonth", expirationMonth);
        body.put("expirationYear", expirationYear);
        body.put("nickName", nickName);
        // isDefault is stored as a JSON boolean, while the other fields are strings.
        body.put("isDefault", isDefault);
        body.put("type", creditCardType);
    }

    @Override
    public String loadDataFromNetwork() throws Exception {
        String url = String.format(RestfulURL.getUrl(15, GlobalLibraryValues.getBrand()), paymentSourceId);
        // getClass().toString() gives "class " plus the full class name, which executeRequest logs
        // as the caller.
        return new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_RO, url, "PUT", body.toString(), this.getClass().toString()).executeRequest();
    }
}
