/*
 * Listener contract reporting flow success, errors, user-name updates and biometric enablement.
 */
package com.pelvatix.nsafr.services

import com.pelvatix.nsafr.exceptions.FRGeneralException

interface IFRCallback {
    fun onFRsuccess()
    fun onFRerror(e: FRGeneralException)
    fun onFRUpdateUserName(userName: String?)
    fun onFRBiometricEnabled(enabled: Boolean)
}
