package com.pelvatix.selnonia.myaccount_reimag_commonui;

/**
 * Build values of the reimagined screens' module; the version is the app's (see the manifest).
 */
public final class BuildConfig {
    public static final String VERSION_NAME = "24.1";
}
