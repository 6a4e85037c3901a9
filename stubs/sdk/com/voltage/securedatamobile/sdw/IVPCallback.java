// Stand-in for the Voltage SecureData Mobile SDK interface IVPCallback (not served here): only the members this app calls. See README.
package com.voltage.securedatamobile.sdw;

/**
 * Results of a VPProtect call. VPProtect reports through the four per-mode methods. The app also
 * implements this with only onSuccess/onFailure, so every method has a body: by default
 * protectStringSucceeded forwards to onSuccess and protectFailed to onFailure (with the
 * exception's message); the rest do nothing.
 */
public interface IVPCallback {
    default void protectStringSucceeded(VPProtectedStringResult result, int timestamp) {
        onSuccess(result);
    }

    default void protectCardUsingEmbeddedModeSucceeded(VPProtectedCardEmbeddedResult result, int timestamp) {
    }

    default void protectCardUsingExternalModeSucceeded(VPProtectedCardExternalResult result, int timestamp) {
    }

    default void protectFailed(VPException e, int timestamp) {
        onFailure(e == null ? null : e.getMessage());
    }

    default void onSuccess(VPProtectedStringResult result) {
    }

    default void onFailure(String message) {
    }
}
