// Stand-in for the Voltage SecureData Mobile SDK class VPProtectedCardExternalResult (not served here): only the members this app calls. See README.
package com.voltage.securedatamobile.sdw;

/** A card protected in external mode. The app requests no external mode and reads nothing from it. */
public class VPProtectedCardExternalResult {
    public VPProtectedCardExternalResult() {
    }
}
