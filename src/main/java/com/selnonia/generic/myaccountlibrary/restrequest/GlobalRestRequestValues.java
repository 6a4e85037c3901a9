package com.selnonia.generic.myaccountlibrary.restrequest;

/**
 * The hosts of the carrier's services, and the one setting that points the app at another server.
 */
public class GlobalRestRequestValues {

    /**
     * Java system property with a base URL (scheme, host and port, e.g. http://127.0.0.1:8080).
     * When set, every service call goes to that server instead of the hosts below.
     */
    public static final String SERVER_PROPERTY = "myaccount.server";

    private static final String PRODUCTION_URL_V2 = "api.wireless-carrier.example";
    private static final String PRODUCTION_WEB_URL = "login.wireless-carrier.example/web";
    private static final String PRODUCTION_WEB_URL_CLIENT_ID = "YOUR_WEB_CLIENT_ID";

    /** Host of the REST services, without scheme. */
    public static String getProductionUrlV2() { return PRODUCTION_URL_V2; }

    /** Host and path of the web sign-in, without scheme. */
    public static String getProductionWebUrl() { return PRODUCTION_WEB_URL; }

    public static String getProductionWebUrlClientID() { return PRODUCTION_WEB_URL_CLIENT_ID; }

    /** The server that SERVER_PROPERTY names, or null when it is not set. */
    public static String getServerUrl() {
        String server = System.getProperty(SERVER_PROPERTY);
        return server == null || server.trim().isEmpty() ? null : server.trim();
    }

    /** Base URL of the REST services: the set server, else https on the production host. */
    public static String getBaseUrlV2() {
        String server = getServerUrl();
        return server != null ? server : "https://" + PRODUCTION_URL_V2;
    }
}
