// Stand-in for the Voltage SecureData Mobile SDK class VPProtectedStringResult (not served here): only the members this app calls. See README.
package com.voltage.securedatamobile.sdw;

/** A protected string: its ciphertext, the id of the key used (hex) and the key phase. */
public class VPProtectedStringResult {
    private final String ciphertext;
    private final String keyIdAsHexString;
    private final int phase;

    public VPProtectedStringResult(String ciphertext, String keyIdAsHexString, int phase) {
        this.ciphertext = ciphertext;
        this.keyIdAsHexString = keyIdAsHexString;
        this.phase = phase;
    }

    public String getCiphertext() {
        return ciphertext;
    }

    public String getKeyIdAsHexString() {
        return keyIdAsHexString;
    }

    public int getPhase() {
        return phase;
    }
}
