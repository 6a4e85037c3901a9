/*
 * Jackson binds a response's status object here and drops every other property, so callers only
 * read getStatus().
 */
package com.selnonia.generic.myaccountlibrary.restpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer that carries only its status.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseEmpty {
    /**
     * Stays null when the response has no status key, so check it before use.
     */
    private ResponseStatus status;

    public ResponseStatus getStatus() { return status; }
    public void setStatus(ResponseStatus status) { this.status = status; }
}
