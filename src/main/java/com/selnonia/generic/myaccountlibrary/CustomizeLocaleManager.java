package com.selnonia.generic.myaccountlibrary;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number formats with the app's own (US English) symbols, whatever the device's locale, so
 * amounts always read "$3.50".
 */
public class CustomizeLocaleManager {
    public static DecimalFormat LocalizeNumberFormat(String pattern) {
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
    }
}
