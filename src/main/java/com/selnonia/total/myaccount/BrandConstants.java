/*
 * Holds this app's fixed client credentials, library key and balance warning thresholds, which
 * MyAccountApplication copies into the shared library and UI settings at startup.
 */
package com.selnonia.total.myaccount;

/**
 * This class contains values that are unique to this client app
 */

public final class BrandConstants {

    /**
     * At startup each client ID goes to its matching GlobalOauthValues setter, and each secret
     * goes with the ID above it. The second pair feeds the RONS setters.
     */
    public static final String CLIENT_ID_RO1 = "YOUR_CLIENT_ID_RO";
    public static final String CLIENT_SECRET_RO1 = "YOUR_CLIENT_SECRET_RO";
    public static final String CCU_CLIENT_ID = "YOUR_CCU_CLIENT_ID";
    public static final String CCP_CLIENT_ID = "YOUR_CCP_CLIENT_ID";
    public static final String CLIENT_ID_RO2 = "YOUR_CLIENT_ID_RO_NS";
    public static final String CLIENT_SECRET_RO2 = "YOUR_CLIENT_SECRET_RO_NS";

    public static final String CLIENT_ID_RO_LIMITED = "";
    public static final String CLIENT_SECRET_RO_LIMITED = "";

    public static final String BXLIBRARY_KEY = "YOUR_BXLIBRARY_KEY";

    // Pulse constants
    public static final String PULSE_UA_ID_ACCESS_KEY = "YOUR_PULSE_UA_ID_ACCESS_KEY";

    /**
     * The thresholds come in pairs, and each very-low value sits below its low value: data, SMS
     * and minutes use 20 and 10, and service days use 14 and 7.
     */
    public static final int DATA_LOW_BALANCE_THRESHOLD = 20;
    public static final int DATA_VERY_LOW_BALANCE_THRESHOLD = 10;
    public static final int SMS_LOW_BALANCE_THRESHOLD = 20;
    public static final int SMS_VERY_LOW_BALANCE_THRESHOLD = 10;
    public static final int MINUTES_LOW_BALANCE_THRESHOLD = 20;
    public static final int MINUTES_VERY_LOW_BALANCE_THRESHOLD = 10;
    public static final int SERVICE_DAYS_LOW_THRESHOLD = 14;
    public static final int SERVICE_DAYS_VERY_LOW_THRESHOLD = 7;
}
