// Stand-in for the Voltage SecureData Mobile SDK class VPProtectedCardEmbeddedResult (not served here): only the members this app calls. See README.
package com.voltage.securedatamobile.sdw;

/** A card protected in embedded mode: the protected PAN and CVV. */
public class VPProtectedCardEmbeddedResult {
    private final String pan;
    private final String cvv;

    public VPProtectedCardEmbeddedResult(String pan, String cvv) {
        this.pan = pan;
        this.cvv = cvv;
    }

    public String getPan() {
        return pan;
    }

    public String getCvv() {
        return cvv;
    }
}
