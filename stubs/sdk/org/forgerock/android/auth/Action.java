// Stand-in for the ForgeRock Android SDK class Action (not served here): only the members this app calls. See README.
package org.forgerock.android.auth;

/** Tag of an outgoing SDK request, e.g. "START_AUTHENTICATE", "AUTHORIZE", "EXCHANGE_TOKEN". */
public class Action {
    private final String type;

    public Action(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
