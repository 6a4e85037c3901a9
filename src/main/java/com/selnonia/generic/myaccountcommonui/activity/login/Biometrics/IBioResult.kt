/*
 * Callback through which BioManager delivers credentials after biometric success.
 */
package com.selnonia.generic.myaccountcommonui.activity.login.Biometrics

interface IBioResult {
    fun credential(userName: String, userPassword: String)
}
