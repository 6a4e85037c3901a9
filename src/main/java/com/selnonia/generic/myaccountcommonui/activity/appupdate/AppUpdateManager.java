/*
 * Decides whether the app needs a hard or a soft update screen and builds the Intent that opens
 * AppUpdateActivity for each case. Both checks compare the client version, parsed as a double,
 * against a threshold from CommonUIGlobalValues. A soft update also waits until a stored dismissal
 * timestamp is more than a configured number of days old. The Intent carries the caller's class
 * name and an UpdateAppData with the type and heading texts, falling back to string resources when
 * the configured texts are empty.
 */
package com.selnonia.generic.myaccountcommonui.activity.appupdate;

import android.content.Context;
import android.content.Intent;

import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.appupdate.AppUpdateType;
import com.selnonia.generic.myaccountlibrary.appupdate.UpdateAppData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AppUpdateManager {

    // ******************** For Hard Update **********************
    public static boolean isAppHardUpdateRequired() {
        String clientAppVersionStr = GlobalLibraryValues.getClientAppVersion();
        // Double.parseDouble throws NumberFormatException for text like a three-part version and
        // NullPointerException for null, and neither is caught. With client 2.5 and threshold 3.0
        // the result is true; equal values give false.
        double clientAppVersion = Double.parseDouble(clientAppVersionStr);
        double appHardUpdateVersion = CommonUIGlobalValues.getAppHardUpdateVersion();
        return appHardUpdateVersion > clientAppVersion;
    }

    public static Intent getHardUpdateIntent(Context context) {
        Intent intentUpdate = new Intent(context, AppUpdateActivity.class);
        // PARENT_CLASS records the fully qualified class name of the context that launched the
        // update screen.
        intentUpdate.putExtra("PARENT_CLASS", context.getClass().getName());

        String hardUpdateHeading = CommonUIGlobalValues.getAppHardUpdateHeading().isEmpty() ? context.getString(R.string.app_update_hard_type_heading) : CommonUIGlobalValues.getAppHardUpdateHeading();
        String hardUpdateSubHeading = CommonUIGlobalValues.getAppHardUpdateSubHeading().isEmpty() ? context.getString(R.string.app_update_hard_type_sub_heading) : CommonUIGlobalValues.getAppHardUpdateSubHeading();
        UpdateAppData updateAppData = new UpdateAppData(AppUpdateType.HardUpdate, hardUpdateHeading, hardUpdateSubHeading);
        intentUpdate.putExtra("intent_app_update_data_key", updateAppData);
        return intentUpdate;
    }

    // ******************** For Soft Update **********************
    public static boolean isAppSoftUpdateRequired() {
        // Short-circuit: the stored timestamp is only read and parsed when a newer soft version
        // exists.
        return isAppSoftUpdateAvailable() && isAppSoftUpdateLaterTimeCompleted();
    }

    public static Intent getSoftUpdateIntent(Context context) {
        Intent intentUpdate = new Intent(context, AppUpdateActivity.class);
        intentUpdate.putExtra("PARENT_CLASS", context.getClass().getName());

        String softUpdateHeading = CommonUIGlobalValues.getAppSoftUpdateHeading().isEmpty() ? context.getString(R.string.app_update_soft_type_heading) : CommonUIGlobalValues.getAppSoftUpdateHeading();
        String softUpdateSubHeading = CommonUIGlobalValues.getAppSoftUpdateSubHeading().isEmpty() ? context.getString(R.string.app_update_soft_type_sub_heading) : CommonUIGlobalValues.getAppSoftUpdateSubHeading();

        UpdateAppData updateAppData = new UpdateAppData(AppUpdateType.SoftUpdate, softUpdateHeading, softUpdateSubHeading);
        intentUpdate.putExtra("intent_app_update_data_key", updateAppData);
        return intentUpdate;
    }

    private static boolean isAppSoftUpdateLaterTimeCompleted() {
        String timestampDateCUIStr = CommonUIGlobalValues.getAppSoftUpdateLaterTimestampDateStr();
        // A missing or empty timestamp counts as elapsed, so the soft update is shown.
        if(timestampDateCUIStr ==null || timestampDateCUIStr.isEmpty()) {
            return true;
        }

        try {
            // Parsed in the device's default time zone; Locale.US keeps digit parsing independent
            // of the device locale.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
            Date timestampDate = formatter.parse(timestampDateCUIStr);
            Date current = Calendar.getInstance().getTime();

            int days = CommonUIGlobalValues.getAppSoftUpdateDismissTimestampIndex();
            return isMoreThanXDays(timestampDate, current, days);
        }
        catch (ParseException e){
            // An unparseable timestamp suppresses the soft update instead of showing it.
            return false;
        }
    }

    public static boolean isMoreThanXDays(Date date1, Date date2, int days) {
        // Zero or negative day counts are raised to one, so the minimum wait is a full day.
        if(days<=0){
            days = 1;
        }
        long diff = date2.getTime() - date1.getTime();
        // Long literals keep the multiplication in long arithmetic. For 3 days this is 259,200,000
        // ms, and diff must exceed it strictly, so exactly 3 days returns false.
        long daysInMillis = days * 24L * 60L * 60L * 1000L;
        return diff > daysInMillis;
    }

    private static boolean isAppSoftUpdateAvailable() {
        String clientAppVersionStr = GlobalLibraryValues.getClientAppVersion();
        // Uses the same parsing and strict comparison as the hard check, but against the soft
        // threshold.
        double clientAppVersion = Double.parseDouble(clientAppVersionStr);
        double appSoftUpdateVersion = CommonUIGlobalValues.getAppSoftUpdateVersion();

        return appSoftUpdateVersion > clientAppVersion;
    }

}
