/*
 * Reads the answer of a payment-methods lookup: a status, the list of saved methods and, on
 * failure, a block of errors. Unknown keys are skipped at every level. The list and the error list
 * start empty, so a missing key yields an empty list rather than null.
 */
package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved payment methods of an account, or the errors that kept them from being read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponsePaymentsMethodsList {
    private ResponseStatus status;
    /**
     * Maps the JSON key paymentMethods onto this field, whose Java name differs.
     */
    @JsonProperty("paymentMethods")
    private List<PaymentMethod_ListEntry> responsePaymentMethodsList = new ArrayList<>();
    /**
     * Stays null unless the JSON carries this block.
     */
    private ResponseError responseError;

    public ResponseStatus getStatus() { return status; }
    public void setStatus(ResponseStatus status) { this.status = status; }
    public List<PaymentMethod_ListEntry> getResponsePaymentMethodsList() { return responsePaymentMethodsList; }
    public void setResponsePaymentMethodsList(List<PaymentMethod_ListEntry> list) { this.responsePaymentMethodsList = list; }
    public ResponseError getResponseError() { return responseError; }
    public void setResponseError(ResponseError responseError) { this.responseError = responseError; }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ResponseError {
        /**
         * Starts as an empty list, so a block with no error key still iterates safely.
         */
        private List<Error> error = new ArrayList<>();
        public List<Error> getError() { return error; }
        public void setError(List<Error> error) { this.error = error; }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Error {
        private String code;
        private String message;
        public String getCode() { return code; }
        public void setCode(String code) { this.code = code; }
        public String getMessage() { return message; }
        public void setMessage(String message) { this.message = message; }
    }
}
