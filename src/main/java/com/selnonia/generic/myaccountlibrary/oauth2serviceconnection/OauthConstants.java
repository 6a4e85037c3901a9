package com.selnonia.generic.myaccountlibrary.oauth2serviceconnection;

/**
 * The kinds of user token: RO (resource owner), RONS (resource owner, no session) and RO limited.
 */
public class OauthConstants {
    public static final String RO_TOKEN = "RO";
    public static final String RONS_TOKEN = "RONS";
    public static final String ROLIMITED_TOKEN = "ROLIMITED";
}
