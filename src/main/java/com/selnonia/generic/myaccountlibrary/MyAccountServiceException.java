package com.selnonia.generic.myaccountlibrary;

/**
 * A service call that the server refused or answered with something the app cannot use. The HTTP
 * status is 0 when the failure was not an HTTP error status.
 */
public class MyAccountServiceException extends Exception {
    private final int statusCode;

    public MyAccountServiceException(String message) {
        this(0, message);
    }

    public MyAccountServiceException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
