package com.selnonia.generic.myaccountlibrary.restpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of a change of the auto-pay card: only its status.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseReupPaymentChange {
    private ResponseStatus status;

    public ResponseStatus getStatus() { return status; }
    public void setStatus(ResponseStatus status) { this.status = status; }
}
