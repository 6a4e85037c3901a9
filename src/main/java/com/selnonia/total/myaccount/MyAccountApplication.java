/*
 * Runs once at app launch and copies this brand's fixed credentials, names and thresholds into the
 * shared library and UI settings holders. The steps run in this order: OAuth client values, brand
 * and app identity, sign-in service start, default UI settings, cache invalidation and thresholds,
 * a reset of the saved-position preferences, and finally survey setup. Later steps that read
 * earlier values, such as the brand passed to the sign-in service, depend on this order.
 */
package com.selnonia.total.myaccount;

import android.content.SharedPreferences;

import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues;
import com.selnonia.generic.myaccountcommonui.qualtrics.QualtricsDataHelper;
import com.selnonia.generic.myaccountlibrary.EnvConfigKt;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues;

/**
 * Application class that sets up the brand specific library values at startup.
 */

public class MyAccountApplication  extends Hilt_MyAccountApplication {

    /***********************************************************************************************
     *
     * onCreate
     *
     * Performs initialization tasks when the application starts.
     *
     * Parameters:
     *  - None.
     *
     **********************************************************************************************/
    @Override
    public void onCreate() {
        // Runs the parent's startup before any brand value is written.
        super.onCreate();

        // First the common library values will be initialized

        GlobalOauthValues.setCLIENT_ID_RO(BrandConstants.CLIENT_ID_RO1);
        // Together with the setter above, this copies each client ID and secret pair into the
        // shared OAuth settings.
        GlobalOauthValues.setCCU_CLIENT_ID(BrandConstants.CCU_CLIENT_ID);
        GlobalOauthValues.setCLIENT_SECRET_RO(BrandConstants.CLIENT_SECRET_RO1);
        GlobalOauthValues.setCLIENT_ID_RONS(BrandConstants.CLIENT_ID_RO2);
        GlobalOauthValues.setCLIENT_SECRET_RONS(BrandConstants.CLIENT_SECRET_RO2);
        GlobalOauthValues.setCLIENT_ID_ROLIMITED(BrandConstants.CLIENT_ID_RO_LIMITED);
        GlobalOauthValues.setCLIENT_SECRET_ROLIMITED(BrandConstants.CLIENT_SECRET_RO_LIMITED);

        // getBrand() is read further down when the sign-in service starts, so the brand has to be
        // set before that call.
        GlobalLibraryValues.setBrand("TOTAL_WIRELESS");
        GlobalLibraryValues.setLibSubBrand("TOTAL_WIRELESS");
        GlobalLibraryValues.setClientAppName(getApplicationContext().getPackageName());

        try {
            // versionCode is stored as text, so 42 becomes "42". Any exception stores unknown
            // instead, and startup carries on.
            GlobalLibraryValues.setClientAppVersion(String.valueOf(getPackageManager().getPackageInfo(
                    getPackageName(), 0).versionCode));
        } catch (Exception exception) {
            GlobalLibraryValues.setClientAppVersion("unknown");
        }

        GlobalLibraryValues.setClientAppType("FULL");

        // The sign-in service takes its settings for this brand and server before any login.
        frService.start(EnvConfigKt.getSduiBaseUrl(), GlobalLibraryValues.getBrand());

        // The links and values the screens read, where none are stored yet
        CommonUIGlobalValues.setDefaultSettings(this);

        // Set all caches to invalid when app starts
        CommonUIGlobalValues.setAllAccountCachesInvalid();
        // The card and payment-method lists are flagged on their own, alongside the account caches
        // invalidated above.
        CommonUIGlobalValues.setCreditCardListValid(false);
        CommonUIGlobalValues.setPaymentMethodListValid(false);
        CommonUIGlobalValues.setBxLibraryKey(BrandConstants.BXLIBRARY_KEY);
        // Copies each low and very-low warning pair from BrandConstants into the UI settings.
        CommonUIGlobalValues.setDataLowThreshold(BrandConstants.DATA_LOW_BALANCE_THRESHOLD);
        CommonUIGlobalValues.setDataVeryLowThreshold(BrandConstants.DATA_VERY_LOW_BALANCE_THRESHOLD);
        CommonUIGlobalValues.setSMSLowThreshold(BrandConstants.SMS_LOW_BALANCE_THRESHOLD);
        CommonUIGlobalValues.setSMSVeryLowThreshold(BrandConstants.SMS_VERY_LOW_BALANCE_THRESHOLD);
        CommonUIGlobalValues.setMinutesLowThreshold(BrandConstants.MINUTES_LOW_BALANCE_THRESHOLD);
        CommonUIGlobalValues.setMinutesVeryLowThreshold(BrandConstants.MINUTES_VERY_LOW_BALANCE_THRESHOLD);
        CommonUIGlobalValues.setMinutesLowThreshold(BrandConstants.MINUTES_LOW_BALANCE_THRESHOLD);
        CommonUIGlobalValues.setMinutesVeryLowThreshold(BrandConstants.MINUTES_VERY_LOW_BALANCE_THRESHOLD);
        CommonUIGlobalValues.setServiceDaysLowThreshold(BrandConstants.SERVICE_DAYS_LOW_THRESHOLD);
        CommonUIGlobalValues.setServiceDaysVeryLowThreshold(BrandConstants.SERVICE_DAYS_VERY_LOW_THRESHOLD);

        // Reset the saved position and its ESN
        SharedPreferences MyPrefs = GlobalLibraryValues.getAppContext().getSharedPreferences("APPWIDEPREFS", 0);
        // Mode 0 means private app storage.
        SharedPreferences.Editor editor = MyPrefs.edit();
        // Both keys are overwritten at every launch, so a position saved in an earlier run does
        // not carry over.
        editor.putInt("SAVED_POSITION", -1);
        editor.putString("SAVE_POSITION_ESN", "");
        // apply() updates the in-memory values at once and writes to disk in the background, so
        // startup does not wait on storage.
        editor.apply();

        // Setup Qualtrics core
        QualtricsDataHelper.initQualtricsSurveys(this);
    }
}
