/*
 * Jackson reads the status block shared by the legacy answers; the constants name the values
 * responseType is checked against.
 */
package com.selnonia.generic.myaccountlibrary.restpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Status block of a legacy answer: code, type (SUCCESS, INFO or FAILURE) and texts.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseStatus {
    /**
     * Test as SUCCESS.equals(status.getResponseType()): the match is case-sensitive, so "success"
     * fails, and a null type gives false rather than throwing.
     */
    public static final String SUCCESS = "SUCCESS";
    public static final String INFO = "INFO";
    public static final String FAILURE = "FAILURE";

    /**
     * Type and code are separate: the type gives the outcome class and the code the case, e.g.
     * type FAILURE with code 30001 for a zip that does not exist.
     */
    private String responseCode;
    private String responseType;
    private String responseDescription;
    private String responseMessage;

    public String getResponseCode() { return responseCode; }
    public void setResponseCode(String responseCode) { this.responseCode = responseCode; }

    public String getResponseType() { return responseType; }
    public void setResponseType(String responseType) { this.responseType = responseType; }

    public String getResponseDescription() { return responseDescription; }
    public void setResponseDescription(String responseDescription) { this.responseDescription = responseDescription; }

    public String getResponseMessage() { return responseMessage; }
    public void setResponseMessage(String responseMessage) { this.responseMessage = responseMessage; }
}
