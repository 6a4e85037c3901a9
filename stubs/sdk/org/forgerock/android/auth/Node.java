// Stand-in for the ForgeRock Android SDK class Node (not served here): only the members this app calls. See README.
package org.forgerock.android.auth;

/** A step of a journey. The app only receives it and reads nothing from it. */
public class Node {
    public Node() {
    }
}
