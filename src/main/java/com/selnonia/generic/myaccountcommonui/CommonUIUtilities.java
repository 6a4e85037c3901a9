package com.selnonia.generic.myaccountcommonui;

import com.pelvatix.selnonia.myaccountcommonuireimagination.util.CommonUiUtilKt;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.Spanned;
import android.util.Patterns;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.core.view.ViewCompat;

import com.selnonia.generic.myaccountcommonui.activity.rewards.RewardsWebViewActivity;
import com.selnonia.generic.myaccountlibrary.EnvConfigKt;
import com.selnonia.generic.myaccountlibrary.commonui.GroupDeviceList;
import com.selnonia.generic.myaccountlibrary.restpojos.Device;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers shared by the legacy screens: text formatting, input checks and accessibility
 * announcements.
 */
public class CommonUIUtilities {

    /** Display form of dates made by getDate, read back by getDateForAccessibility. */
    private static final String DISPLAY_DATE_FORMAT = "MM/dd/yy hh:mm a";

    public static Spanned fromHtml(String html) {
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    public static boolean isAccessibilityEnabled(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled();
    }

    /**
     * Has a screen reader speak the text. Nothing is sent while accessibility is off.
     */
    public static void fireAccessibilityEvent(Context context, String text) {
        if (context == null || !isAccessibilityEnabled(context)) return;
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
        event.getText().add(text);
        manager.sendAccessibilityEvent(event);
    }

    /**
     * Moves the screen reader's focus to the view.
     */
    public static void setAccessiblityFocus(Context context, View view) {
        if (context == null || view == null || !isAccessibilityEnabled(context)) return;
        view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    public static void setHeadingTrueOnView(View view) {
        ViewCompat.setAccessibilityHeading(view, true);
    }

    /**
     * Puts a space between the characters, so "1234" is read digit by digit as "1 2 3 4".
     */
    public static String getSpacedNumber(String number) {
        if (number == null) return "";
        StringBuilder spaced = new StringBuilder();
        for (char c : number.toCharArray()) {
            if (spaced.length() > 0) spaced.append(' ');
            spaced.append(c);
        }
        return spaced.toString();
    }

    /**
     * Needs 8 or more characters with a lowercase letter, an uppercase letter, a digit and one of
     * $@#!%*?&, and no other characters (the account's password rule).
     */
    public static boolean isValidPassword(String password) {
        return password != null
                && password.matches("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[$@#!%*?&])[A-Za-z\\d$@#!%*?&]{8,}$");
    }

    public static boolean isValidEmail(String email) {
        return email != null && !email.trim().isEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isStringWithNumbers(String text) {
        return text != null && text.matches(".*\\d.*");
    }

    /**
     * Counts the characters that are neither letters nor digits, e.g. 3 in "305 555.1234 ".
     */
    public static int countspecial(String text) {
        int count = 0;
        if (text == null) return count;
        for (char c : text.toCharArray()) {
            if (!Character.isLetterOrDigit(c)) count++;
        }
        return count;
    }

    /**
     * "5551234567" becomes "555-123-4567". Any text that is not ten digits is returned as it is.
     */
    public static String getFormatttedPhoneNumber(String number) {
        if (number == null || !number.matches("\\d{10}")) return number;
        return number.substring(0, 3) + "-" + number.substring(3, 6) + "-" + number.substring(6);
    }

    /** 5 becomes "$5.00" and 1234.5 becomes "$1,234.50". */
    public static String getFormatedAmount(double amount) {
        return NumberFormat.getCurrencyInstance(Locale.US).format(amount);
    }

    /** 5000 becomes "5,000". */
    public static String getFormatedInteger(int value) {
        return NumberFormat.getIntegerInstance(Locale.US).format(value);
    }

    /** The order date sent with requests, e.g. "20240501_134500". */
    public static String getCurrentDateandTime() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    }

    /**
     * Reads the value in the given pattern and gives it in display form: "2024-05-01 13:45" with
     * "yyyy-MM-dd HH:mm" becomes "05/01/24 01:45 PM". A value that does not parse is returned
     * unchanged.
     */
    public static String getDate(String pattern, String value) {
        try {
            Date date = new SimpleDateFormat(pattern, Locale.US).parse(value);
            return new SimpleDateFormat(DISPLAY_DATE_FORMAT, Locale.US).format(date);
        } catch (ParseException | NullPointerException e) {
            return value;
        }
    }

    /**
     * Spells out a date made by getDate for screen readers: "05/01/24 01:45 PM" becomes
     * "May 1, 2024 1:45 PM". Other text is returned unchanged.
     */
    public static String getDateForAccessibility(String displayDate) {
        try {
            Date date = new SimpleDateFormat(DISPLAY_DATE_FORMAT, Locale.US).parse(displayDate);
            return new SimpleDateFormat("MMMM d, yyyy h:mm a", Locale.US).format(date);
        } catch (ParseException | NullPointerException e) {
            return displayDate;
        }
    }

    /**
     * Gives every second row the alternate background, starting with the first row.
     */
    public static void setAlternateColors(Context context, List<View> rows) {
        int alternate = ContextCompat.getColor(context, R.color.alternate_row_background);
        for (int i = 0; i < rows.size(); i++) {
            if (i % 2 == 0) {
                rows.get(i).setBackgroundColor(alternate);
            } else {
                rows.get(i).setBackground(null);
            }
        }
    }

    /**
     * Opens this app's page in the system settings, where the user can grant a denied
     * permission. NEW_TASK lets an application context start it.
     */
    public static void takeUserToSettingsPage(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The name shown for a line: its nickname, or else the number formatted as by
     * getFormatttedPhoneNumber. An empty result means the line has neither.
     */
    public static String getDeviceNickName(String nickName, String min, String esn, String sim, String deviceTypeId) {
        if (nickName != null && !nickName.trim().isEmpty()) return nickName.trim();
        if (min != null && !min.trim().isEmpty()) return getFormatttedPhoneNumber(min.trim());
        return "";
    }

    /**
     * The name shown for a device: its nickname, or else its formatted number. Lines in a group
     * are named the same way as single lines.
     */
    public static String getNickname(Device device, boolean isInGroup) {
        return getDeviceNickName(device.getDeviceNickName(), device.getDeviceMin(), device.getDeviceEsn(), device.getSim(), device.getDeviceType());
    }

    /** An active line of a messaging device, which can receive text messages (verification codes). */
    public static boolean IsActiveMessagingDevice(Device device) {
        return device != null && "DEVICE_ACTIVE".equals(device.getDeviceStatus())
                && device.getDeviceMin() != null && !device.getDeviceMin().trim().isEmpty()
                && device.getDeviceType() != null && CommonUiUtilKt.isDeviceMessageCapable(device.getDeviceType());
    }

    /** The numbers of the account's lines that can receive a verification code, each once. */
    public static List<String> getActiveMessagingDevices(GroupDeviceList groupDeviceList) {
        List<String> mins = new ArrayList<>();
        for (GroupDeviceList.GroupOrDevice groupOrDevice : groupDeviceList.getGroupOrDeviceList()) {
            for (Device device : groupOrDevice.getDeviceList()) {
                if (IsActiveMessagingDevice(device) && !mins.contains(device.getDeviceMin())) {
                    mins.add(device.getDeviceMin());
                }
            }
        }
        return mins;
    }

    /**
     * Opens rewards in the app's web view with single sign-on: the SSO landing page, which
     * redirects to the rewards page landingPage names (the rewards dashboard when null).
     */
    public static Intent getAugeoIntentForSSO(Context context, String landingPage) {
        Intent intent = new Intent(context, RewardsWebViewActivity.class);
        intent.putExtra("web view url", EnvConfigKt.getWebViewLandingPageUrl());
        intent.putExtra("AUGEO_REDIRECT_URL", CommonUIGlobalValues.getRewardsLink() + (landingPage != null ? landingPage : "/home/dashboard"));
        return intent;
    }
}
