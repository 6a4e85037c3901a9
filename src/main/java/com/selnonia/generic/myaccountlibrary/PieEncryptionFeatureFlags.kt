/*
 * Three process-wide mutable switches, all off until set; @JvmField exposes each one as a plain
 * static field to Java.
 */
package com.selnonia.generic.myaccountlibrary

object PieEncryptionFeatureFlags {
    @JvmField
    var isPieEncryptionEnabled = false
    @JvmField
    var isBlockNonReloadableCardsThrottleEnable = false
    @JvmField
    var isAndroidCVVEncryptionEnabled = false

}
