/*
 * Holds the fields of a new-account form and checks them: each Is… method tests one field, and
 * IsValid combines the name, zip, password and PIN checks. isPasswordContainsValidChars sets the
 * five Boolean flags from auth and returns nothing, so callers read the flags afterwards.
 * IsValidPIN trims pin in place, so validating changes the stored value.
 */
package com.selnonia.generic.myaccountlibrary.accountmgt.models

import android.util.Patterns

data class NewAccount(
        var account_id: String = "-1",
        var email: String = "",
        var confirmEmail: String = "",
        var min: String = "",
        var sim: String = "",
        var auth: String = "",
        var pin: String = "",
        var zipCode: String = "",
        var firstName: String = "",
        var lastName: String = "",
        var dob: String = "01-01-1900",
        var esn: String = "",
        var isValidLength: Boolean = false,
        var isUpperCase: Boolean = false,
        var isLowerCase: Boolean = false,
        var isDigit: Boolean = false,
        var isSpecialChar: Boolean = false

) {

    private fun isValidPassword(password: String): Boolean {
        // The lookaheads require a lowercase letter, an uppercase letter, a digit and one of
        // $@#!%*?&, and only those characters may appear, at least 8 of them: "Abcdef1!" passes,
        // while "Abcdef1~" fails.
        val passwordPattern = "^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[$@$#!%*?&])[A-Za-z\\d$@$#!%*?&]{8,}"
        val passwordMatcher = Regex(passwordPattern)
        return password.matches(passwordMatcher)
    }

    fun IsValidPassword(): Boolean {
        return isValidPassword(auth)
    }

    fun IsValidEmail(): Boolean {
        return checkEmailCorrect(email)
    }

    private fun checkEmailCorrect(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    fun IsValidPIN(): Boolean {
        pin = pin.trim()
        if (pin.length != 4)
            return false
        // "1111" (one distinct digit) and "1234" (three +1 steps) are rejected, while "1357" is
        // accepted.
        return !checkConsecutiveAndUniqueNumbers(pin)
    }

    // True for a blank PIN, a PIN of one repeated digit, or one with three steps of +1 or -1.
    private fun checkConsecutiveAndUniqueNumbers(pin: String): Boolean {
        if (pin.trim().isEmpty())
            return true
        val chars1 = pin.toMutableList()
        val set: Set<Char> = HashSet(chars1)
        val levelD = IntArray(pin.length)
        var q = 0
        for (element in pin) {
            // Subtracts the code of '0', so '7' becomes 7.
            levelD[q] = element.code - 48
            q += 1
        }
        var consecutiveUp = 0
        var consecutiveDown = 0
        // "4321" gives consecutiveDown 3 and is rejected; "1231" gives consecutiveUp 2 and
        // consecutiveDown 0, so only the distinct-digit test decides.
        for (j in 0..levelD.size - 2) {
            if (levelD[j + 1] - levelD[j] == 1)
                consecutiveUp++
            if (levelD[j] - levelD[j + 1] == 1)
                consecutiveDown++
        }
        return set.size == 1 || consecutiveUp == 3 || consecutiveDown == 3
    }

    fun IsValidFirstName(): Boolean {
        if (firstName.isBlank()) {
            return false
        }

        // Character.isLetter accepts letters of any script, but a space, hyphen or apostrophe
        // fails, so "Mary Ann" is rejected.
        for (c in firstName) {
            if (!Character.isLetter(c))
                return false
        }

        return true
    }

    fun IsValidLastName(): Boolean {
        if (lastName.isBlank()) {
            return false
        }

        for (c in lastName) {
            if (!Character.isLetter(c))
                return false
        }

        return true
    }

    fun IsValidZip(): Boolean {
        // Accepts "12345" and "12345-6789" but not "1234".
        return Regex("^[0-9]{5}(?:-[0-9]{4})?$").matches(zipCode)
    }

    /**
     * With realEmailNullPassword true, the name and zip checks are skipped, but the password and
     * PIN are still checked.
     */
    fun IsValid(realEmailNullPassword: Boolean = false): Boolean {
        return (realEmailNullPassword || (IsValidFirstName() && IsValidLastName() && IsValidZip())) &&
                IsValidPassword() && IsValidPIN()
    }
    fun isPasswordContainsValidChars() {
        isUpperCase = auth.contains(Regex("[A-Z]"))
        isValidLength = auth.length >= 8
        isLowerCase = auth.contains(Regex("[a-z]"))
        isDigit = auth.contains(Regex("[0-9]"))
        isSpecialChar = auth.contains(Regex("[\$@#!%*?&]"))
    }

}
