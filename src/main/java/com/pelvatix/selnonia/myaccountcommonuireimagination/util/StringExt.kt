/*
 * Masks a string's last five characters (shorter strings are unchanged), or spaces out digits and
 * swaps hyphens for en dashes.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.util

fun String.maskedLastFiveDigit(): String {
    return replaceFirst(".{5}$".toRegex(), "XXXXX")
}

fun String.pronounceNumberAsDigits(): String {
    return this
        .replace("\\d".toRegex()) { "${it.value} " }
        .trim()
        .replace("-", "–")
}
