/*
 * Jackson reads a service order answer into a status block and a response holding the order items.
 */
package com.selnonia.generic.myaccountlibrary.restpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Answer of a service order (a PIN redemption): status and the order items it made.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseServiceOrder {
    private ResponseStatus status;
    private Response response;

    public ResponseStatus getStatus() { return status; }
    public void setStatus(ResponseStatus status) { this.status = status; }
    public Response getResponse() { return response; }
    public void setResponse(Response response) { this.response = response; }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Response {
        /**
         * The items are untyped, so Jackson fills them with maps, lists, strings, numbers and
         * booleans as the JSON has them. There is no default, so an absent key leaves null.
         */
        private List<Object> orderItems;
        public List<Object> getOrderItems() { return orderItems; }
        public void setOrderItems(List<Object> orderItems) { this.orderItems = orderItems; }
    }
}
