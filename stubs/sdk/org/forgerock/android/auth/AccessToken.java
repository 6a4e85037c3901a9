// Stand-in for the ForgeRock Android SDK class AccessToken (not served here): only the members this app calls. See README.
package org.forgerock.android.auth;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** OAuth2 token set: carries exactly the values it was constructed with. */
public class AccessToken {
    private final String value;
    private final String idToken;
    private final String refreshToken;
    private final long expiresIn;

    public AccessToken(String value, String idToken, String refreshToken, long expiresIn) {
        this.value = value;
        this.idToken = idToken;
        this.refreshToken = refreshToken;
        this.expiresIn = expiresIn;
    }

    public String getValue() {
        return value;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    /** Lifetime in seconds. */
    public long getExpiresIn() {
        return expiresIn;
    }

    /** The space-separated OAuth2 scope, as a set of names. */
    public static class Scope {
        private final Set<String> names;

        private Scope(Set<String> names) {
            this.names = Collections.unmodifiableSet(names);
        }

        /** "openid email profile" gives the three names; null or blank gives none. */
        public static Scope parse(String value) {
            Set<String> names = new LinkedHashSet<>();
            if (value != null) {
                for (String part : value.trim().split("\\s+")) {
                    if (!part.isEmpty()) {
                        names.add(part);
                    }
                }
            }
            return new Scope(names);
        }

        @Override
        public String toString() {
            return String.join(" ", names);
        }
    }
}
