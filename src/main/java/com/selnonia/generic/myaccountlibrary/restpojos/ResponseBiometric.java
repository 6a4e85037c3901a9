/*
 * Maps the biometric preference answer, which carries only a status block; unknown JSON properties
 * are ignored when it is read.
 */
package com.selnonia.generic.myaccountlibrary.restpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of the biometric preference update.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseBiometric {
    private ResponseStatus status;

    public ResponseStatus getStatus() { return status; }
    public void setStatus(ResponseStatus status) { this.status = status; }
}
