package com.selnonia.generic.myaccountlibrary.restpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of a zip code check: only its status (FAILURE with 30001 when the zip does not exist).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseValidateZipCode {
    private ResponseStatus status;

    public ResponseStatus getStatus() { return status; }
    public void setStatus(ResponseStatus status) { this.status = status; }
}
