// Stand-in for the ForgeRock Android SDK interface NodeListener (not served here): only the members this app calls. See README.
package org.forgerock.android.auth;

/** Listener of a journey: a result, an error, or a node that asks for more input. */
public interface NodeListener<T> extends FRListener<T> {
    void onCallbackReceived(Node node);
}
