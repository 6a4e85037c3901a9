/*
 * Helpers for payment-card fields: guessing a card brand from its leading digits, checking an
 * MM/yyyy expiry, and turning that expiry into a month name and year. Both expiry functions share
 * getExpirationDateMatcher. On API 26 and up they build a LocalDate whose day is today's day,
 * clamped by dayOfLength to the length of the target month, so LocalDate.of never gets a day that
 * the month lacks.
 */
package com.selnonia.generic.myaccountcommonui

import android.os.Build

import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues

import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Calendar
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

fun String.getCreditCardType(): String? {
    // The patterns are tried in order and the first match wins; for example, "4111111" gives
    // "VISA". A string that no pattern matches gives null.
    when {
        "^4[0-9]{6,}$".toRegex().find(this)?.value != null -> {
            return "VISA"
        }

        "^(5[1-5]|222[1-9]|22[3-9]|2[3-6]|27[01]|2720)[0-9]{0,}$".toRegex().find(this)?.value != null -> {
            return "MASTERCARD"
        }

        "^3[47][0-9]{5,}$".toRegex().find(this)?.value != null -> {
            return "AMEX"
        }

        "^6(?:011|5[0-9]{2})[0-9]{3,}$".toRegex().find(this)?.value != null -> {
            return "DISCOVER"
        }

        "^(?:2131|1800|35[0-9]{3})[0-9]{3,}$".toRegex().find(this)?.value != null -> {
            return "JCB"
        }

        "^3(?:0[0-5]|[68][0-9])[0-9]{4,}$".toRegex().find(this)?.value != null -> {
            return "DinersClub"
        }

        else -> return null
    }
}

fun isValidCreditCardExpirationDate(input: String): Boolean {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val matcher = getExpirationDateMatcher(input)
        if (!matcher.matches()) {
            return false
        }
        val month = matcher.group(1)?.toInt() ?: 0
        val year = matcher.group(2)?.toInt() ?: 0

        // The regex allows a year with leading zeros; for example, "05/0999" gives year 999, which
        // has three digits and is rejected here.
        if (year.toString().length <= 3) {
            return false
        }

        val currentDate = LocalDate.now()
        // Subtracting one turns the 1-based card month into the 0-based month index that
        // dayOfLength expects.
        val user = LocalDate.of(year, month, dayOfLength(currentDate.dayOfMonth, year, month - 1))
        //valid when credit card expiration year/month is between the current month and today + 10 years
        val validRangeMoreThanEqualCurrentMonth =
            (currentDate.month == user.month && currentDate.year == user.year) || user.isAfter(currentDate)
        // The upper bound is exclusive: if today is in month M of year Y, every month up to M-1 of
        // year Y+10 passes, but month M of year Y+10 fails.
        val validRangeLessThanCurrentMonthPlus10Years = user.isBefore(
            LocalDate.of(
                currentDate.year + 10, currentDate.month, 1
            )
        )
        // The same-month test is needed because, for the current month, user has the same day as
        // today, so isAfter alone would reject it.
        return (validRangeMoreThanEqualCurrentMonth && validRangeLessThanCurrentMonthPlus10Years)
    } else {
        try {
            // Below API 26 the parsed value is the first instant of the given month. It is
            // compared with the start of the current month and with the current time plus ten
            // years.
            val dateTime = SimpleDateFormat("MM/yyyy", Locale.US).parse(input) ?: return false
            val minDate = Calendar.getInstance()
            minDate[Calendar.DAY_OF_MONTH] = 1
            minDate[Calendar.HOUR_OF_DAY] = 0
            minDate[Calendar.MINUTE] = 0
            minDate[Calendar.SECOND] = 0
            minDate[Calendar.MILLISECOND] = 0
            // The lower bound is the start of the current month, so an expiry in the current month
            // counts as valid.
            var valid: Boolean = !dateTime.before(minDate.time)
            minDate.clear()
            val maxDate = Calendar.getInstance()
            maxDate.add(Calendar.YEAR, 10)
            valid = valid && dateTime.before(maxDate.time)
            return valid
        } catch (e: ParseException) {
            return false
        }
    }
}

/**
 * Clamps a day of the month to the length of a 0-based month: 1 is February (29 days in a leap
 * year, otherwise 28), and 3, 5, 8 and 10 are the 30-day months. For example, day 31 with month 1
 * of a non-leap year gives 28. Every other index is a 31-day month, so the day is returned
 * unchanged.
 */
fun dayOfLength(currentDate: Int, leapYear: Int, month: Int): Int {
    when (month) {
        1 -> {
            return if (isLeapYearUsingIfElse(leapYear)) {
                if (currentDate >= 29) {
                    29
                } else {
                    currentDate
                }
            } else {
                if (currentDate >= 28) {
                    28
                } else {
                    currentDate
                }
            }

        }
        3, 5, 8, 10 -> {
            if (currentDate >= 30) {
                return 30
            }
            return currentDate
        }
        else -> return currentDate
    }
}

/**
 * Gregorian rule: 1900 is divisible by 100 but not by 400, so it is not a leap year, while 2000
 * is.
 */
fun isLeapYearUsingIfElse(year: Int): Boolean {
    return if (year % 4 == 0) {
        if (year % 100 == 0) {
            year % 400 == 0
        } else true
    } else false
}

/**
 * Returns the full month name followed by the year; for example, month 05 gives "May" and then the
 * year. Returns null when the input does not match, below API 26, or when the year has leading
 * zeros.
 */
fun getExpirationDateFormattedForAccessibility(input: String): String? {
    val matcher = getExpirationDateMatcher(input)
    if (!matcher.matches()) {
        return null
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val month = matcher.group(1)?.toInt()
        val year = matcher.group(2)?.toInt()
        var locale = Locale.US

        // Month names follow the device locale only when the library language is SPANISH;
        // otherwise they are in US English.
        if (GlobalLibraryValues.getLanguage().equals(GlobalLibraryValues.SPANISH)) {
            locale = Locale.getDefault()
        }
        if (month != null && year != null) {
            if (year.toString().length == 4) {
                val currentDate = LocalDate.now()
                // Only the month of this date is used; the clamped day just keeps LocalDate.of
                // from throwing.
                val user = LocalDate.of(year, month, dayOfLength(currentDate.dayOfMonth, year, month - 1))
                return user.month.getDisplayName(TextStyle.FULL, locale) + " " + year
            }
        }
    }
    return null
}

private fun getExpirationDateMatcher(input: String): Matcher {
    // Accepts exactly a month from 01 to 12, a slash and four digits; the pattern is compiled
    // again on each call.
    return Pattern.compile("^(0[1-9]|1[0-2])\\/([0-9]{4})\$").matcher(input)
}
