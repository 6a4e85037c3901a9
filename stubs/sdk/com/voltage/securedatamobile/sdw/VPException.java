// Stand-in for the Voltage SecureData Mobile SDK class VPException (not served here): only the members this app calls. See README.
package com.voltage.securedatamobile.sdw;

/** A protect call failed. */
public class VPException extends Exception {
    public VPException(String message) {
        super(message);
    }
}
