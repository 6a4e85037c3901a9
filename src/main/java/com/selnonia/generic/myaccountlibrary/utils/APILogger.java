package com.selnonia.generic.myaccountlibrary.utils;

import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;

/**
 * Writes service answers and the failures met while reading them to the app's request log.
 */
public class APILogger {

    private static final SelnoniaLogger LOGGER = new SelnoniaLogger("MyAccount.txt");

    /** Logs the answer of the named service, received by the caller class. */
    public static void logAPI(String response, String callerClass, String service) {
        LOGGER.add(callerClass, service, response == null ? "null" : response);
    }

    /** Logs an answer that could not be used, with the exception it caused. */
    public static void logException(String response, Exception e, String callerClass) {
        LOGGER.add(callerClass, "exception", e + " for answer: " + response);
    }
}
