// Stand-in for the Callator ad SDK class AppConfiguration (not served here): only the members this app calls. See README.
package com.callator.mobile.configuration;

/** No remote configuration is served here: the opt-out button and T&Cs stay off. */
public final class AppConfiguration {

    private static final AppConfiguration INSTANCE = new AppConfiguration();

    private AppConfiguration() {
    }

    public static AppConfiguration getInstance() {
        return INSTANCE;
    }

    public boolean isOptoutButtonEnabled() {
        return false;
    }

    public boolean isShowTCsEnabled() {
        return false;
    }
}
