/*
 * Top-level helpers for the account screens turn raw backend values into display and screen-reader
 * text, check user input, and open the phone dialer. Most are stateless functions of their
 * arguments. A few read the app language from GlobalLibraryValues, the device locale or the clock,
 * and reorderGroupDeviceList changes the list it is given. insertSpaceAfterFourDigits delegates to
 * insertSpaceAfterDigit, while byteToGB and openPhoneCallDialer take their constants from
 * Constants.kt.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Patterns
import com.selnonia.generic.myaccountlibrary.CustomizeLocaleManager
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.commonui.GroupDeviceList
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.DiscountPriceByDeviceModel
import java.math.BigDecimal
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.abs

/**
 * The sign is written before the dollar sign and the absolute value is formatted with the
 * localized pattern 0.00, so -3.5 becomes "-$" followed by 3.5 in that pattern.
 */
fun getFormattedAmount(amount: Double): String {
    return if (amount < 0)
        "-$" + CustomizeLocaleManager.LocalizeNumberFormat("0.00").format(abs(amount))
    else
        "$" + CustomizeLocaleManager.LocalizeNumberFormat("0.00").format(amount)
}

fun getFormattedAmount(amount: BigDecimal): String {
    // compareTo ignores scale, so any negative value takes this branch; the digits keep the
    // value's own scale, so -4.5 gives "-$4.5" with no padding.
    return if (amount < BigDecimal.ZERO.setScale(2))
        "-$" + amount.abs()
    else
        "$" + amount
}

/**
 * Moves the chosen line group to the front of the list in place and returns the same object. A
 * group holding the device whose ESN equals defaultDisplayEsn wins over a group holding an
 * account-details default device. For example, with groups [A, B, C] and the ESN in C, the result
 * is [C, A, B].
 */
fun reorderGroupDeviceList(groupDeviceList:  GroupDeviceList, defaultDisplayEsn:  String?): GroupDeviceList {

    var defaultDisplayIndex: Int? = null  /** index of displayEsn default device inside the GroupDevice List **/
    var accountDetailsIndex: Int? = null  /** index of accountDetailsDefaultDevice inside the GroupDevice List **/

    for (lineGroupIndex in 0 until groupDeviceList.groupOrDeviceList.size){
        for (deviceIndex in 0 until groupDeviceList.groupOrDeviceList[lineGroupIndex].deviceList.size){
            if (defaultDisplayEsn  != null &&
                defaultDisplayEsn == groupDeviceList.groupOrDeviceList[lineGroupIndex]
                    .deviceList[deviceIndex].deviceEsn
            ) {
                defaultDisplayIndex = lineGroupIndex
                // break leaves only the device loop, so the scan goes on through later groups, and
                // the last matching group is the one that is kept.
                break
            }
            else if (groupDeviceList.groupOrDeviceList[lineGroupIndex]
                    .deviceList[deviceIndex].accountDetailsDefaultDevice
            ) {
                accountDetailsIndex = lineGroupIndex
            }
        }

    }

    // Index 0 is already at the front, so nothing is moved.
    if (defaultDisplayIndex !=  null  && defaultDisplayIndex != 0) {
        val deviceToMove = groupDeviceList.groupOrDeviceList[defaultDisplayIndex]
        groupDeviceList.groupOrDeviceList.remove(deviceToMove)
        groupDeviceList.groupOrDeviceList.add(0, deviceToMove)
    }
    else if (accountDetailsIndex !=  null  && accountDetailsIndex != 0) {
        val deviceToMove = groupDeviceList.groupOrDeviceList[accountDetailsIndex]
        groupDeviceList.groupOrDeviceList.remove(deviceToMove)
        groupDeviceList.groupOrDeviceList.add(0, deviceToMove)
    }

    return  groupDeviceList
}

/**
 * Reads a yyyy-MM-dd value from the start of date; any text after it, such as a time part, is
 * ignored by the ParsePosition parse. outFormat selects the output, for example 2 gives MM/dd/yyyy
 * and 5 gives MM/dd/yy. Only 7 and 8 spell month names in the device locale when the language is
 * Spanish. Unlisted codes fall back to MM/dd/yyyy.
 */
fun reformatISO8601Date ( outFormat: Int, date: String): String {
    var outputDateValue = date
    try {
        var defaultLocale = Locale.US
        if (
            GlobalLibraryValues.getLanguage() == GlobalLibraryValues.SPANISH
        ) {
            defaultLocale = Locale.getDefault()
        }
        var formatter: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        var dateValue: Date?
        when (outFormat) {
            1 -> {
                dateValue = formatter.parse(date, ParsePosition(0))
                formatter = SimpleDateFormat("MMM dd, yyyy", Locale.US)
                outputDateValue = formatter.format(dateValue)
            }
            2 -> {
                dateValue = formatter.parse(date, ParsePosition(0))
                formatter = SimpleDateFormat("MM/dd/yyyy", Locale.US)
                outputDateValue = formatter.format(dateValue)
            }
            3 -> {
                dateValue = formatter.parse(date, ParsePosition(0))
                formatter = SimpleDateFormat("MM/dd/yy HH:mm a", Locale.US)
                outputDateValue = formatter.format(dateValue)
            }
            4 -> {
                dateValue = formatter.parse(date, ParsePosition(0))
                outputDateValue = formatter.format(dateValue)
            }
            5 -> {
                dateValue = formatter.parse(date, ParsePosition(0))
                formatter = SimpleDateFormat("MM/dd/yy", Locale.US)
                outputDateValue = formatter.format(dateValue)
            }
            6 -> {
                dateValue = formatter.parse(date, ParsePosition(0))
                formatter = SimpleDateFormat("MM/dd", Locale.US)
                outputDateValue = formatter.format(dateValue)
            }
            7 -> {
                dateValue = formatter.parse(date, ParsePosition(0))
                formatter = SimpleDateFormat("MMMM dd", defaultLocale)
                outputDateValue = formatter.format(dateValue)
            }
            8 -> {
                dateValue = formatter.parse(date, ParsePosition(0))
                formatter = SimpleDateFormat("MM/dd", Locale.US)
                formatter = SimpleDateFormat("MMMM dd", defaultLocale)
                outputDateValue = formatter.format(dateValue)
            }
            else -> {
                dateValue = formatter.parse(date, ParsePosition(0))
                formatter = SimpleDateFormat("MM/dd/yyyy", Locale.US)
                outputDateValue = formatter.format(dateValue)
            }
        }
    } catch (e: Exception) {
        // On any failure the text before "T" is returned. With no "T", indexOf gives -1, substring
        // throws, and the input is returned unchanged.
        try {
            val index = date.indexOf("T")
            outputDateValue = date.substring(0, index)
        } catch (e: Exception) {
            outputDateValue = date
        }
    }
    return outputDateValue
}

/**
 * Rewrites price and multiplier text for screen readers, for example "$25/mo" becomes "25 dollars
 * per month" and "3x" becomes "3 times". Only the first match of each pattern is looked up, but
 * replace changes every copy of that matched text. Both searches read the original input, not the
 * partly rewritten string.
 */
fun formatStringForAccessibility(input: String): String {
    var updatedString = input
    val regexDollar = if (GlobalLibraryValues.getLanguage() == GlobalLibraryValues.SPANISH) "\\\$\\d{1,2}/mes" else "\\\$\\d{1,2}/mo"
    val regexDollarMatch = Regex(regexDollar).find(input)
    regexDollarMatch?.let { moMatchResult ->
        val moString = moMatchResult.value
        val numberMatch = Regex("\\d{1,2}").find(moString)
        numberMatch?.let {
            val sanitizedString = it.value + " dollars per month"
            updatedString = updatedString.replace(moString, if (GlobalLibraryValues.getLanguage() == GlobalLibraryValues.SPANISH) it.value + " dolares al mes" else sanitizedString)
        }
    }

    val regexhyphenMatch = Regex("\\d{1,2}x").find(input)
    regexhyphenMatch?.let { xMatchResult ->
        val xString = xMatchResult.value
        val numberMatch = Regex("\\d{1,2}").find(xString)
        numberMatch?.let {
            val sanitizedString = it.value + " times"
            updatedString = updatedString.replace(xString, if (GlobalLibraryValues.getLanguage() == GlobalLibraryValues.SPANISH) it.value + " veces" else sanitizedString)
        }
    }

    return updatedString
}

/**
 * Divides by 1024 three times, so "1073741824" gives 1.0. Text that is not a number throws
 * NumberFormatException.
 */
fun String.byteToGB(): Double {
    var result = this.toDouble() / (MB_1024 * MB_1024) / MB_1024
    return result
}

fun getImageName(cardName: String?): Int {
    // Matching is exact and case-sensitive, so only the spellings listed here get a brand icon.
    // JCB, DinersClub, null and any other value get the generic add-card icon.
    return when (cardName) {
        "mastercard" -> {
            R.drawable.ic_mastercard_icon
        }
        "MASTERCARD" -> {
            R.drawable.ic_mastercard_icon
        }
        "VISA" -> {
            R.drawable.ic_visa_blue
        }
        "DISCOVER" -> {
            R.drawable.ic_discover
        }
        "American Express" -> {
            R.drawable.ic_amex_icon
        }
        "AMEX" -> {
            R.drawable.ic_amex_icon
        }
        "MasterCard" -> {
            R.drawable.ic_mastercard_icon
        }
        "JCB" -> {
            R.drawable.ic_addcard_icon
        }
        "DinersClub" -> {
            R.drawable.ic_addcard_icon
        }
        "MC" -> {
            R.drawable.ic_mastercard_icon
        }
        "visa" -> {
            R.drawable.ic_visa_blue
        }
        "Visa" -> {
            R.drawable.ic_visa_blue
        }
        else -> {
            R.drawable.ic_addcard_icon
        }
    }
}

fun getCurrentDateAndTime(): String {
    // Fixed US locale and zero-padded fields give a sortable timestamp such as 20240101_093000
    // regardless of device settings.
    val sdf = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)
    return sdf.format(Date())
}

/**
 * PAY_GO counts as an add-on only when the plan type is "Add Ons", ignoring case; the other groups
 * count as add-ons whatever the type.
 */
fun isAddOnPlan(servicePlanGroup: String, servicePlanType: String): Boolean {
    return (servicePlanGroup == "ADD_ON_DATA"
            || servicePlanGroup == "ADD_ON_ILD"
            || servicePlanGroup == "ADD_ON_VOICE"
            || servicePlanGroup == "SMS_ONLY"
            || servicePlanGroup == "ADD_ON_HS_DATA"
            || (servicePlanGroup == "PAY_GO" && servicePlanType.equals("Add Ons", true)) )
}

fun insertSpaceAfterFourDigits(creditCardInput: String): String {
    return insertSpaceAfterDigit(creditCardInput, 4)
}

fun insertSpaceAfterDigit(input: String, size: Int = 1): String {
    // Existing spaces are stripped first, so reformatting already-grouped text is stable: "1234
    // 5678 12" with size 4 gives "1234 5678 12" again.
    val inputCleared = input.replace(" ", "")
    return inputCleared.chunked(size).joinToString(" ")
}

fun convertHtmlTextToString(htmlText: String): List<String> {
    // Splits a simple HTML list into item texts, so "<ul><li>A</li><li>B</li></ul>" gives ["A",
    // "B"]. Only tabs are removed, so text such as newlines between tags stays as separate
    // entries.
    return htmlText
        .replace("\t", "")
        .replace("<ul>", "")
        .replace("</ul>", "")
        .split("<li>", "</li>")
        .filterNot {
            it.isEmpty()
        }
}

fun isValidEmail(email: String): Boolean {
    return email.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
}

fun isValidMobile(phone: String): Boolean {
    // Requires exactly 10 characters that also match Patterns.PHONE.
    return phone.isNotBlank()
            && phone.length == 10
            && Patterns.PHONE.matcher(phone).matches()
}

/**
 * The SIM and ESN checks are split by the "89" prefix, so a digit string cannot pass both.
 */
fun isValidSIM(sim: String) = sim.startsWith("89")
        && sim.length >= 19
        && Regex("[0-9]+").matches(sim)
        && sim.isNotEmpty()

fun isValidESN(esn: String) = !esn.startsWith("89")
        && esn.length >= 15
        && Regex("[0-9]+").matches(esn)

fun isDeviceMessageCapable(deviceType: String): Boolean {
    return when (deviceType) {
        "FEATURE_PHONE", "SMARTPHONE", "BYOP" -> true
        else -> false
    }
}

fun getFormattedPhoneNumber(minNumber: String = ""): String {
    // Only a 10-character value is split 3-3-4, so "5551234567" gives "555-123-4567"; any other
    // length gives an empty string.
    return minNumber.takeIf { it.length == 10 }?.let {
        val area = it.substring(0, 3)
        val middle = it.substring(3, 6)
        val last = it.substring(6)
        "$area-$middle-$last"
    } ?: ""
}

fun formatMessageWithDate(message: String): String {
    // Each standalone m/d pair is parsed and rewritten with the full month name in the device
    // locale, so in English "due 3/15" becomes "due March 15".
    val datePattern = Pattern.compile("\\b(\\d{1,2})/(\\d{1,2})\\b")
    val matcher = datePattern.matcher(message)

    val sb = StringBuffer()
    while (matcher.find()) {
        val monthNumber = matcher.group(1)?.toInt()
        val dayNumber = matcher.group(2)?.toInt()

        val dateFormat = SimpleDateFormat("MM/dd")
        val parsedDate = dateFormat.parse("$monthNumber/$dayNumber")

        val formattedDate = parsedDate?.let {
            SimpleDateFormat("MMMM d", Locale.getDefault()).format(it)
        }
        if (formattedDate != null) {
            matcher.appendReplacement(sb, formattedDate)
        }
    }
    // Copies the text after the last match, which appendReplacement does not write.
    matcher.appendTail(sb)

    return sb.toString()
}

fun convertToUnlimitedForAccessibility(value: String): String {
     return value.replace("UNL", "Unlimited", ignoreCase = true)
}

fun trimToTwoDecimalPlaces(number: Double): String {
    // Whole numbers drop the fraction, so 5.0 gives "5".
    if (number % 1.0 == 0.0) {
        return number.toInt().toString()
    }
    val numberString = number.toString()
    val decimalPointIndex = numberString.indexOf('.')
    val integerPart = numberString.substring(0, decimalPointIndex)
    val decimalPart = numberString.substring(decimalPointIndex + 1)
    // Truncates rather than rounds and pads to two digits, so 3.14159 gives "3.14" and 2.5 gives
    // "2.50".
    val truncatedDecimal = decimalPart.padEnd(2, '0').take(2)
    return "$integerPart.$truncatedDecimal"
}

fun formatPasswordForAnnouncement(passwordText: String, isHidden: Boolean = false): String {
    if (isHidden) {
        // One "star" per character keeps the spoken length without revealing the text, so "abc"
        // gives "star star star".
        return List(passwordText.length) { "star" }.joinToString(" ")
    }

    // Characters are spaced so a screen reader reads them one by one, so "a1" gives "a 1".
    return passwordText.map {
        when (it) {
            in '0'..'9' -> it.toString()
            else -> it.toString()
        }
    }.joinToString(" ")
}

/**
 * The first model whose deviceMinOrEsn equals the key is used; when none matches, the result is 0.
 */
fun getTotalAmount(devicePrice: List<DiscountPriceByDeviceModel>, deviceEsnOrMin: String) = devicePrice.find {
    it.deviceMinOrEsn == deviceEsnOrMin
}?.totalAmount ?: 0

fun getDiscountedAmount(devicePrice: List<DiscountPriceByDeviceModel>, deviceEsnOrMin: String) = devicePrice.find {
    it.deviceMinOrEsn == deviceEsnOrMin
}?.discountedAmount ?: 0

fun openPhoneCallDialer(mContext: Context, contactNumber: String?) {
    val intent = Intent(Intent.ACTION_VIEW)
    // A number that starts with "1" only gets "+" added, and any other number gets DIALER_PREFIX,
    // so "18005551234" and "8005551234" both give tel:+18005551234. ACTION_VIEW with a tel URI
    // opens the dialer without placing the call.
    intent.data =
        Uri.parse(TELEPHONY_PREFIX + if (contactNumber?.startsWith("1") == true) "+$contactNumber" else "$DIALER_PREFIX$contactNumber")
    mContext.startActivity(intent)
}
