package com.selnonia.generic.myaccountlibrary.restcommon;

/**
 * How long the legacy requests may answer from their cache, in milliseconds.
 */
public class RestConstants {
    public static final long ACCOUNT_DETAILS_CACHE_DURATION = 5 * 60 * 1000L;
    public static final long PAYMENT_SOURCES_CACHE_DURATION = 5 * 60 * 1000L;
    public static final long PLANS_CACHE_DURATION = 60 * 60 * 1000L;
    public static final long RENEWAL_INQUIRY_REQUEST_CACHE_DURATION = 5 * 60 * 1000L;
}
