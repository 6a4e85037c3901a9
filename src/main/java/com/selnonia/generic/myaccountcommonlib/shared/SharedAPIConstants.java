/*
 * Shared string constants: cookie and session key names, plus a channel header name with its
 * value.
 */
package com.selnonia.generic.myaccountcommonlib.shared;

public final class SharedAPIConstants {
    private SharedAPIConstants() {

    }


    public static final String QM_COOKIE_ID = "QM_COOKIE_ID";

    public static final String QM_SESSION_ID = "QM_SESSION_ID";

    public static final String NSA_ChannelID_HeaderName = "channelId";
    public static final String NSA_ChannelID_HeaderValue = "MFA-ANDROID";

}
