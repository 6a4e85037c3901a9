/*
 * Reformats a date string by parsing it with one SimpleDateFormat pattern and printing it with
 * another; on a ParseException it returns either the input or an empty string.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.util

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat

const val DATE_FORMAT_YYYY_MM_DD = "yyyy-MM-dd"
const val DATE_FORMAT_MM_DD = "MM/dd"

fun formatDateTime(
    dateTime: String,
    actualFormat: String,
    expectedFormat: String,
    shouldReturnActualFormatDateTimeOnFail: Boolean = false
): String {
    // Both formatters use the default locale and time zone; a bad pattern throws an exception the
    // catch does not handle.
    val aFormat = SimpleDateFormat(actualFormat)
    val eFormat: DateFormat = SimpleDateFormat(expectedFormat)
    try {
        return eFormat.format(
            aFormat.parse(dateTime)
        )
    } catch (error: ParseException) {
        return if (shouldReturnActualFormatDateTimeOnFail) {
            dateTime
        } else {
            ""
        }
    }
}
