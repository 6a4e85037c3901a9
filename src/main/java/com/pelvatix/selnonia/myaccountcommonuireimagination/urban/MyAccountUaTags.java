/*
 * Holds the string names shared by the Airship analytics code: screen and event names, tag groups,
 * tag values and event property keys. It also has two helpers that add or remove one tag in a
 * named tag group on the device's Airship channel. AirshipCustomEvents and the purchase logging
 * read their property keys and event names from here, so renaming a value changes the names
 * recorded in Airship.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.urban;

import com.urbanairship.Airship;

public class MyAccountUaTags {

    /**
     * Screen names, kept apart from the Viewed_ event names below, so a screen and its viewed
     * event are reported under different strings.
     */
    public static final String AIRSHIP_PROFILE_SCREEN = "Profile_Screen";
    public static final String AIRSHIP_PLANS_SCREEN = "Plans_Screen";
    public static final String AIRSHIP_NETWORK_SETTINGS_SCREEN = "Network_Settings_Screen";
    public static final String AIRSHIP_TRANSACTION_SUMMARY_SCREEN = "Transaction_Summary_Screen";
    public static final String AIRSHIP_MANAGE_PAYMENT_SCREEN = "Manage_Payment_Screen";

    /**
     * Paired tag values for the two states of the wifi option.
     */
    public static final String WIFI_OPT_ENABLED = "wifi_opt_enabled";
    public static final String WIFI_OPT_DISABLED = "wifi_opt_disabled";

    /**
     * Tag group names, then tag values, mostly in pairs for the two states of one attribute.
     */
    public static final String CHANNEL_GROUP_DEVICE_INFO = "device_info";
    public static final String NAMED_USER_GROUP_ACCOUNT_INFO = "account_info";
    public static final String FIRST_INSTALL = "first_install";
    public static final String FIRST_TIME_USER = "first_time_user";
    public static final String REWARDS_MEMBER = "rewards_member";
    public static final String NOT_REWARDS_MEMBER = "not_rewards_member";
    public static final String REUP_SERVICE_PLAN_ARY_SCREEN = "AutoRefill_Yes";
    public static final String REUP_SERVICE_PLAN_ARN_SCREEN = "AutoRefill_No";
    public static final String ENROLLED_AUTO_REFILL = "enrolled_auto_refill";
    public static final String NOT_ENROLLED_AUTO_REFILL = "not_enrolled_auto_refill";
    /**
     * Event property keys: ITEM_VARIANT labels purchases and redemptions, and the next three are
     * the keys of the Current_Plan_Details event.
     */
    public static final String AIRSHIP_ITEM_VARIANT_TAG = "ITEM_VARIANT";
    public static final String ITEM_VARIANT_SERVICE_PLAN_ID = "plan_id";
    public static final String ITEM_VARIANT_SERVICE_END_DATE = "service_end_date";
    public static final String ITEM_VARIANT_REMAINING_DAYS = "Days_Remaining";
    public static final String ITEM_VARIANT_REMAINING_DATA = "REMAINING_DATA(MB)";
    public static final String AIRSHIP_EVENT_NAME_MANAGE_CC_SCREEN = "Viewed_Manage_CredidCard";
    public static final String AIRSHIP_EVENT_NAME_NETWORK_SCREEN = "Viewed_Network_Settings";
    public static final String AIRSHIP_EVENT_NAME_PROFILE_SCREEN = "Viewed_Profile";
    public static final String AIRSHIP_EVENT_NAME_SERVICE_PLAN_SCREEN = "Viewed_Service_Plans";

    public static final String AIRSHIP_EVENT_NAME_CURRENT_PLAN_USAGE = "Current_Plan_Usage";
    public static final String AIRSHIP_EVENT_NAME_CURRENT_PLAN_DETAILS = "Current_Plan_Details";
    public static final String AIRSHIP_DASHBOARD_SCREEN = "Dashboard_Screen";
    public static final String AIRSHIP_EVENT_NAME_PURCHASE = "Purchase";

    /**
     * The edit is staged on the editor and takes effect only at apply(), which is why both helpers
     * end with it.
     */
    public static void setChannelTagGroup(String tagGroupName, String tag) {
        Airship.getChannel()
                .editTagGroups()
                .addTag(tagGroupName, tag)
                .apply();
    }

    /**
     * Works like setChannelTagGroup but removes the tag from the group instead of adding it.
     */
    public static void setRemoveChannelUser(String tagGroupName, String tag) {
        Airship.getChannel()
                .editTagGroups()
                .removeTag(tagGroupName, tag)
                .apply();
    }

}
