/*
 * Sends Airship custom analytics events. Each createCustomEvent overload builds an event from a
 * name and zero to three string properties, then tracks it at once. createAirshipEventDevice turns
 * a Device into one plan-details event.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.urban;

import com.selnonia.generic.myaccountlibrary.restpojos.Device;
import com.urbanairship.analytics.CustomEvent;

public class AirshipCustomEvents {

    public static void createCustomEvent(String eventName){
        new CustomEvent.Builder(eventName).build().track();
    }

    public static void createCustomEvent(String eventName, String eventValue){
        // The single-value form stores the value under the fixed key event_value.
        new CustomEvent.Builder(eventName).addProperty("event_value", eventValue).build().track();
    }

    public static void createCustomEvent(String eventName, String propertyName, String eventValue){
        new CustomEvent.Builder(eventName).addProperty(propertyName, eventValue).build().track();
    }

    public static void createCustomEvent(String eventName, String propertyName1, String eventValue1, String propertyName2, String eventValue2){
        new CustomEvent.Builder(eventName).addProperty(propertyName1, eventValue1).addProperty(propertyName2, eventValue2).build().track();
    }

    public static void createCustomEvent(String eventName, String propertyName1, String eventValue1, String propertyName2, String eventValue2, String propertyName3, String eventValue3){
        new CustomEvent.Builder(eventName).addProperty(propertyName1, eventValue1).addProperty(propertyName2, eventValue2).addProperty(propertyName3, eventValue3).build().track();
    }

    /**
     * Sends Current_Plan_Details with plan_id, service_end_date and Days_Remaining taken from the
     * device. The plan id goes through String.valueOf because every property value here is a
     * String. A null deviceDetails throws before any event is built.
     */
    public static void createAirshipEventDevice(Device deviceDetails){
        createCustomEvent(MyAccountUaTags.AIRSHIP_EVENT_NAME_CURRENT_PLAN_DETAILS, MyAccountUaTags.ITEM_VARIANT_SERVICE_PLAN_ID, String.valueOf(deviceDetails.getServicePlanId()),
                MyAccountUaTags.ITEM_VARIANT_SERVICE_END_DATE, deviceDetails.getLastDayService(), MyAccountUaTags.ITEM_VARIANT_REMAINING_DAYS, deviceDetails.getDaysRemaining());
    }

}
