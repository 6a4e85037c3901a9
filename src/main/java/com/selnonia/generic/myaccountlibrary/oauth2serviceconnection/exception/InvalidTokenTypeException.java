package com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.exception;

/**
 * No usable token of the kind a call needs.
 */
public class InvalidTokenTypeException extends Exception {
    public InvalidTokenTypeException(String message) {
        super(message);
    }
}
