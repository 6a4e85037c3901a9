/*
 * Holds one HTTP answer exactly as given at construction: the numeric status code and the body
 * text, both fixed and read through getters, with no parsing or checks.
 */
package com.selnonia.generic.myaccountlibrary.oauth2serviceconnection;

/**
 * Status code and body text of one HTTP answer.
 */
public class Response {
    private final int responseStatusCode;
    private final String responseString;

    public Response(int responseStatusCode, String responseString) {
        this.responseStatusCode = responseStatusCode;
        this.responseString = responseString;
    }

    public int getResponseStatusCode() {
        return responseStatusCode;
    }

    public String getResponseString() {
        return responseString;
    }
}
