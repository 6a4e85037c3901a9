/*
 * Identifies the calling app in a request body. setAll copies one fixed source name and four
 * current app values into it, and unknown JSON properties are skipped when it is read back.
 */
package com.selnonia.generic.myaccountlibrary.restpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;

/**
 * Common block of legacy request bodies: who sends the request.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RequestCommon {
    private String sourceSystem;
    private String brandName;
    private String language;
    private String channelId;
    private String deviceId;

    public String getSourceSystem() { return sourceSystem; }
    public void setSourceSystem(String sourceSystem) { this.sourceSystem = sourceSystem; }

    public String getBrandName() { return brandName; }
    public void setBrandName(String brandName) { this.brandName = brandName; }

    public String getLanguage() { return language; }
    public void setLanguage(String language) { this.language = language; }

    public String getChannelId() { return channelId; }
    public void setChannelId(String channelId) { this.channelId = channelId; }

    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }

    /** Fills every field from the app's current values. */
    public void setAll() {
        // Only the source system is a constant. The other four values are read from
        // GlobalLibraryValues at call time, so later changes to them reach this object only if
        // setAll runs again.
        sourceSystem = "APP";
        brandName = GlobalLibraryValues.getBrand();
        language = GlobalLibraryValues.getLanguage();
        channelId = GlobalLibraryValues.getChannelId();
        deviceId = GlobalLibraryValues.getDeviceId();
    }
}
