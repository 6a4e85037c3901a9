/*
 * Turns fingerprint availability into a biometric type label. getBiometricType first checks the
 * SDK level gate, then calls isFingerprintAuthAvailable, which needs both detected hardware and at
 * least one enrolled fingerprint.
 */
package com.pelvatix.nsafr

import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.os.Build

object BiometricUtils {
    fun isFingerprintAuthAvailable(context: Context): Boolean {
        val fingerprintManager = context.getSystemService(Context.FINGERPRINT_SERVICE)
                as FingerprintManager?
        if (fingerprintManager != null && fingerprintManager.isHardwareDetected) {
            return fingerprintManager.hasEnrolledFingerprints()
        }
        return false
    }

    fun isBiometricProntEnbled(): Boolean {
        return Build.VERSION.SDK_INT >= 28
    }

    fun getBiometricType(context: Context): String {
        // Below SDK 28 the label stays an empty string rather than "NONE".
        var biometricType = ""
        if (isBiometricProntEnbled()) {
            biometricType =
                if (isFingerprintAuthAvailable(context)) "TouchID" else "NONE"
        }
        return biometricType
    }
}
