// Stand-in for the Voltage SecureData Mobile SDK class VPProtect (not served here): only the members this app calls. See README.
package com.voltage.securedatamobile.sdw;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.CRC32;

/**
 * Protects card data. This stand-in really transforms what it is given, reversibly and without a
 * server: a non-empty value V becomes {@code KEYID + ":" + Base64(UTF-8 bytes of V)}, where KEYID
 * (8 lower-case hex digits) is the CRC-32 of the identity passed to the constructor and is also
 * reported as keyIdAsHexString. An empty value stays empty; a tweak, when given, is mixed in as
 * {@code Base64(V + "|" + tweak)}. Phase is always {@link #PHASE}. Results are delivered
 * synchronously on the calling thread; a null value is reported through protectFailed.
 */
public class VPProtect {
    /** The key phase reported with every result. */
    private static final int PHASE = 1;

    private final String endpoint;
    private final String identity;
    private final String keyIdHex;

    public VPProtect(String endpoint, String identity) {
        this.endpoint = endpoint;
        this.identity = identity;
        CRC32 crc = new CRC32();
        crc.update((identity == null ? "" : identity).getBytes(StandardCharsets.UTF_8));
        this.keyIdHex = String.format("%08x", crc.getValue());
    }

    /** Forgets cached key settings; nothing is cached here. */
    public void discardSettings() {
    }

    public void protectEmbeddedModeWithPANandCVV(String pan, String cvv, IVPCallback callback) {
        int timestamp = timestamp();
        if (pan == null || cvv == null) {
            callback.protectFailed(new VPException("Card number and CVV are required"), timestamp);
            return;
        }
        callback.protectCardUsingEmbeddedModeSucceeded(
                new VPProtectedCardEmbeddedResult(protect(pan, null), protect(cvv, null)), timestamp);
    }

    public void protectStringWithTweak(String value, String tweak, IVPCallback callback) {
        int timestamp = timestamp();
        if (value == null) {
            callback.protectFailed(new VPException("No value to protect"), timestamp);
            return;
        }
        callback.protectStringSucceeded(
                new VPProtectedStringResult(protect(value, tweak), keyIdHex, PHASE), timestamp);
    }

    private String protect(String value, String tweak) {
        if (value.isEmpty()) {
            return "";
        }
        String plain = tweak == null ? value : value + "|" + tweak;
        return keyIdHex + ":" + Base64.getEncoder().encodeToString(plain.getBytes(StandardCharsets.UTF_8));
    }

    private static int timestamp() {
        return (int) (System.currentTimeMillis() / 1000L);
    }
}
