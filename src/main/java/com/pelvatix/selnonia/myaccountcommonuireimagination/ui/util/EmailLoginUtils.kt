package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.util

object EmailLoginUtils {
    fun maskEmail(email: String): String {
        return try {
            // Find the '@' index
            val atIndex = email.indexOf("@")
            // With no '@' the index is -1, so substring throws and the email comes back unmasked.
            var localPart = email.substring(0, atIndex)
            val domainPart = email.substring(atIndex)

            // Keep the first three characters of the local part and mask the rest
            if (localPart.length > 3) {
                localPart = localPart.substring(0, 3) + "*".repeat(localPart.length - 3)
            }

            // Combine the masked local part and domain part
            localPart + domainPart
        } catch (e: Exception) {
            // Handle cases where the format of the email is not valid
            email
        }
    }
}
