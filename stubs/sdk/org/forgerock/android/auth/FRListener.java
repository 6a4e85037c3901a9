// Stand-in for the ForgeRock Android SDK interface FRListener (not served here): only the members this app calls. See README.
package org.forgerock.android.auth;

/** Result callback of the ForgeRock calls. */
public interface FRListener<T> {
    void onSuccess(T result);

    void onException(Exception e);
}
