// Stand-in for the ForgeRock Android SDK class AppAuthConfigurer (not served here): only the members this app calls. See README.
package org.forgerock.android.auth;

import androidx.browser.customtabs.CustomTabsIntent;

import java.util.function.Consumer;

import net.openid.appauth.AuthorizationRequest;

/** Keeps the caller's customizers of the Custom Tab and of the authorization request. */
public class AppAuthConfigurer {
    private final Browser browser;
    Consumer<CustomTabsIntent.Builder> customTabsCustomizer;
    Consumer<AuthorizationRequest.Builder> authorizationRequestCustomizer;

    AppAuthConfigurer(Browser browser) {
        this.browser = browser;
    }

    public AppAuthConfigurer customTabsIntent(Consumer<CustomTabsIntent.Builder> customizer) {
        this.customTabsCustomizer = customizer;
        return this;
    }

    public AppAuthConfigurer authorizationRequest(Consumer<AuthorizationRequest.Builder> customizer) {
        this.authorizationRequestCustomizer = customizer;
        return this;
    }

    public Browser done() {
        return browser;
    }
}
