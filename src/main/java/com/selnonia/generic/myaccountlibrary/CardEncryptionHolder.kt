/*
 * Process-wide holder for the encrypted card number and CVV; clear() sets both back to null.
 */
package com.selnonia.generic.myaccountlibrary

object CardEncryptionHolder {
    var encryptedCardNumber: String? = null
    var encryptedCVV: String? = null

    fun clear() {
        encryptedCardNumber = null
        encryptedCVV = null
    }
}
