/*
 * Converts strings and doubles into currency amounts as BigDecimal at scale 2, rounded half-up.
 * Parsing strips everything except digits, '-' and the US and default-locale currency decimal
 * separators. It then swaps the default-locale number-format decimal separator for '.' and builds
 * a BigDecimal. Any parse failure is logged and returns zero at scale 2.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.util

import com.newrelic.agent.android.instrumentation.LogInstrumentation
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

/**
 * This is the separator the BigDecimal constructor accepts; the same-named local in filterNumber
 * is a different value.
 */
private const val defaultDecimalSeparator = '.'
private const val scaleCurrency = 2
private val roundingMode = RoundingMode.HALF_UP

fun String.toCurrency(): BigDecimal {
    return toDecimalOrZero(scaleCurrency, roundingMode)
}

fun Double.toCurrency(): BigDecimal {
    // Goes through the string path, so 12.345 becomes "12.345" and rounds half-up to 12.35.
    return this.toString()
    .toDecimalOrZero(scaleCurrency, roundingMode)
}

private fun String.toDecimalOrZero(scale: Int, roundingMode: RoundingMode): BigDecimal {
    return toDecimalOrNull(scale, roundingMode) ?: run {
        LogInstrumentation.e("String.toDecimalOrZero", "Defaulting currency to zero")
        BigDecimal.ZERO.setScale(scale, roundingMode)
    }
}

/**
 * "abc" filters to an empty string, so the BigDecimal constructor throws NumberFormatException and
 * this returns null.
 */
private fun String.toDecimalOrNull(scale: Int, roundingMode: RoundingMode): BigDecimal? {
    return try {
        filterNumber().toDecimalOrThrow(scale, roundingMode)
    }catch (e: NullPointerException){
        LogInstrumentation.e("String.toDecimalOrNull", "Error formatting to decimal ($this)")
        null
    }catch (e: NumberFormatException){
        LogInstrumentation.e("String.toDecimalOrNull", "Error formatting to decimal ($this)")
        null
    }
}

// Keeps only digits, the minus sign and the US and default-locale decimal separators.
private fun String.filterNumber(): String {
    val usCurrencyFormat = NumberFormat.getCurrencyInstance(Locale.US) as DecimalFormat
    val usDecimalSeparator = usCurrencyFormat.decimalFormatSymbols.decimalSeparator

    val defaultCurrencyFormat = NumberFormat.getCurrencyInstance() as DecimalFormat
    val defaultDecimalSeparator = defaultCurrencyFormat.decimalFormatSymbols.decimalSeparator

    return filterTo(StringBuilder()) {
        // US grouping commas are dropped, so "$1,234.50" becomes "1234.50".
        it.isDigit() || it in arrayOf(defaultDecimalSeparator, usDecimalSeparator, '-')
    }.toString()
}

private fun String.toDecimalOrThrow(scale: Int, roundingMode: RoundingMode): BigDecimal {
    // For example, "7" becomes 7.00.
    return BigDecimal(normalizeToDefaultDecimalSeparator()).setScale(scale, roundingMode)
}

private fun String.normalizeToDefaultDecimalSeparator(): String {
    val numberFormat = NumberFormat.getInstance() as DecimalFormat
    val decimalSeparator = numberFormat.decimalFormatSymbols.decimalSeparator

    return if (decimalSeparator == defaultDecimalSeparator) {
        this
    } else {
        replace(decimalSeparator, defaultDecimalSeparator)
    }
}
