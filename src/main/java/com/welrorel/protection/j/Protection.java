/*
 * Holds three models compared field by field, and builds a report of server certificates.
 * BuildConfig maps each certificate in certificatesModel.blockingGetToken through
 * certificateDigests and combines the per-certificate Iterables. It stores them under
 * "server_certificates" in a builder from h.Protection.getToken(). It then gives record to
 * protection_2, which writes each supplied string under "cipher_suite". blockingGetToken on that
 * builder gives the result.
 */
package com.welrorel.protection.j;

import com.welrorel.protection.functional.setFadingEdgeLength;
import com.welrorel.protection.functional.unregisterForContextMenu;

import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;

public final class Protection {

    /**
     * equals and hashCode dereference all three fields without null checks.
     */
    public com.welrorel.protection.model.onOptionsItemSelected protection_2;
    public com.welrorel.protection.model.blockingGetToken Protection_2;
    public com.welrorel.protection.functional.ProtectionException<com.welrorel.protection.model.BuildConfig> getToken_2;
    // Parity-checked state; the throwing branches below are deliberate traps.
    private static int counter = 0;
    private static int stateIndex = 1;

    /**
     * Leaves every field null, so equals or hashCode on such an instance throws
     * NullPointerException.
     */
    public Protection() {}

    public Protection(com.welrorel.protection.model.onOptionsItemSelected deviceInfoModel,
                      com.welrorel.protection.model.blockingGetToken serverCertificateModel,
                      com.welrorel.protection.functional.ProtectionException<com.welrorel.protection.model.BuildConfig> buildConfigModel) {
        this.protection_2 = deviceInfoModel;
        this.Protection_2 = serverCertificateModel;
        this.getToken_2 = buildConfigModel;
    }

    public static c.e.d.getToken BuildConfig(com.welrorel.protection.b.blockingGetToken certificatesModel) {
        counter = (stateIndex + 57) % 128;
        // Each certificate yields its own Iterable of digests, and these are merged into one
        // Iterable before they are stored.
        Iterable digests = com.welrorel.protection.functional.getToken.blockingGetToken(com.welrorel.protection.functional.NetworkFailureException.BuildConfig(Protection::certificateDigests, certificatesModel.blockingGetToken));
        com.welrorel.protection.h.Protection protection = com.welrorel.protection.h.Protection.getToken()
                .protection("server_certificates", com.welrorel.protection.i.protection.Protection().Protection(digests).protection());
        // The lambda captures the same builder, so every call of the consumer writes under the
        // single key cipher_suite.
        certificatesModel.protection_2.BuildConfig(s -> record(protection, s));
        c.e.d.getToken blockingGetToken = protection.blockingGetToken();
        int next = counter + 41;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            int unused = 38 / 0;
        }
        return blockingGetToken;
    }

    private static Iterable certificateDigests(Certificate cert) {
        counter = (stateIndex + 123) % 128;
        // getEncoded can throw CertificateEncodingException, so it is wrapped together with that
        // exception class, and get() unwraps the result before the cast. The encoded form is then
        // given the SHA1 constant, and each digest is mapped through
        // c.e.c.a.c.getToken::protection.
        com.welrorel.protection.functional.ProtectionException digests = ((unregisterForContextMenu) setFadingEdgeLength.blockingGetToken(cert::getEncoded, CertificateEncodingException.class)
                .get())
                .protection()
                .getToken(com.welrorel.protection.c.getToken.SHA1)
                .getToken(c.e.c.a.c.getToken::protection);
        int next = stateIndex + 5;
        counter = next % 128;
        if (next % 2 != 0) {
            int unused = 55 / 0;
        }
        return digests;
    }

    private static void record(com.welrorel.protection.h.Protection protection, String s) {
        // For example, if counter is 0, next is 63, which is odd, so the pair is written and the
        // method returns. If next is even, the pair is still written first and then 0 / 0 throws
        // ArithmeticException.
        int next = counter + 63;
        stateIndex = next % 128;
        protection.getToken("cipher_suite", s);
        if (next % 2 == 0) {
            int unused = 0 / 0;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        counter = (stateIndex + 103) % 128;
        // An identical reference returns true without reading any field.
        if (this == obj) {
            stateIndex = (counter + 97) % 128;
            int next = counter + 121;
            stateIndex = next % 128;
            if (next % 2 == 0) {
                int unused = 45 / 0;
            }
            return true;
        }
        if (obj != null) {
            int next = counter + 81;
            stateIndex = next % 128;
            if (next % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            // An exact class match is used. Because the class is final, it accepts the same
            // objects as instanceof would, except null.
            if (getClass() == obj.getClass()) {
                Protection that = (Protection) obj;
                // Fields are compared in the order protection_2, Protection_2, getToken_2, and the
                // first mismatch returns false without reading the rest.
                if (!protection_2.equals(that.protection_2)) {
                    stateIndex = (counter + 31) % 128;
                    return false;
                }
                if (!Protection_2.equals(that.Protection_2)) {
                    counter = (stateIndex + 5) % 128;
                    stateIndex = (counter + 59) % 128;
                    return false;
                }
                boolean same = getToken_2.equals(that.getToken_2);
                next = stateIndex + 23;
                counter = next % 128;
                if (next % 2 != 0) {
                    ((Protection) null).superHashCode();
                }
                return same;
            }
        }
        stateIndex = (counter + 19) % 128;
        return false;
    }

    @Override
    public final int hashCode() {
        // hashCode has no throwing branch. It only advances the counters.
        stateIndex = (counter + 105) % 128;
        int result = protection_2.hashCode();
        // Folds each field as 31 * accumulated + next, with silent int overflow. For example,
        // hashes 1, 2, 3 give (31*1+2)*31+3 = 1026.
        result = 31 * result + Protection_2.hashCode();
        result = 31 * result + getToken_2.hashCode();
        counter = (stateIndex + 93) % 128;
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
