package com.selnonia.generic.myaccountlibrary.restpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of saving a card: the common status and the id the new payment source got.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseAddPaymentSource {
    private ResponseStatus common;
    private Response response;

    public ResponseStatus getCommon() { return common; }
    public void setCommon(ResponseStatus common) { this.common = common; }
    public Response getResponse() { return response; }
    public void setResponse(Response response) { this.response = response; }

    /** A successful answer must name the new payment source. */
    public void validateAddPaymentSource() throws Exception {
        if (response == null || response.ccPaymentSourceId <= 0) throw new Exception("No payment source id in the answer");
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Response {
        private int ccPaymentSourceId;
        public int getCcPaymentSourceId() { return ccPaymentSourceId; }
        public void setCcPaymentSourceId(int ccPaymentSourceId) { this.ccPaymentSourceId = ccPaymentSourceId; }
    }
}
