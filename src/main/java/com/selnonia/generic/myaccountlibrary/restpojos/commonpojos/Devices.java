/*
 * Jackson and Gson map the same JSON keys onto these fields, so either library reads the same
 * answer. The Parcel form writes all six strings in a fixed order that the Parcel constructor
 * reads back, so a device can be passed between screens.
 */
package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * A device of the account-recovery answer: its coded status (key T65, the same codes as the line
 * status), the status name AccountRecoveryParser derives from it, and the last four digits of its
 * line.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Devices implements Parcelable {
    @JsonProperty("T65")
    @SerializedName("T65")
    private String obfuscatedStatus;

    /**
     * Starts as "UNKNOWN", so an object built through the no-argument constructor from an answer
     * without a status key keeps that value instead of null.
     */
    @JsonProperty("status")
    @SerializedName("status")
    private String status = "UNKNOWN";

    @JsonProperty("last4digitsofMin")
    @SerializedName("last4digitsofMin")
    private String last4digitsofMin;

    @JsonProperty("last4digitsofEsn")
    @SerializedName("last4digitsofEsn")
    private String last4digitsofEsn;

    @JsonProperty("activationZipCode")
    @SerializedName("activationZipCode")
    private String activationZipCode;

    @JsonProperty("deviceType")
    @SerializedName("deviceType")
    private String deviceType;

    public Devices() {
    }

    /**
     * Reads in the order writeToParcel writes: the T65 value, status, last four of MIN, last four
     * of ESN, zip code, device type. If status was written as null, it comes back as null here,
     * not as "UNKNOWN", because this assignment overwrites the field initializer.
     */
    protected Devices(Parcel in) {
        obfuscatedStatus = in.readString();
        status = in.readString();
        last4digitsofMin = in.readString();
        last4digitsofEsn = in.readString();
        activationZipCode = in.readString();
        deviceType = in.readString();
    }

    public static final Creator<Devices> CREATOR = new Creator<Devices>() {
        @Override
        public Devices createFromParcel(Parcel in) {
            return new Devices(in);
        }

        @Override
        public Devices[] newArray(int size) {
            return new Devices[size];
        }
    };

    public String getObfuscatedStatus() { return obfuscatedStatus; }
    public void setObfuscatedStatus(String obfuscatedStatus) { this.obfuscatedStatus = obfuscatedStatus; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getLast4digitsofMin() { return last4digitsofMin; }
    public void setLast4digitsofMin(String last4digitsofMin) { this.last4digitsofMin = last4digitsofMin; }
    public String getLast4digitsofEsn() { return last4digitsofEsn; }
    public void setLast4digitsofEsn(String last4digitsofEsn) { this.last4digitsofEsn = last4digitsofEsn; }
    public String getActivationZipCode() { return activationZipCode; }
    public void setActivationZipCode(String activationZipCode) { this.activationZipCode = activationZipCode; }
    public String getDeviceType() { return deviceType; }
    public void setDeviceType(String deviceType) { this.deviceType = deviceType; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the Parcel constructor's order. A new field has to be added at the same
        // position in both places.
        dest.writeString(obfuscatedStatus);
        dest.writeString(status);
        dest.writeString(last4digitsofMin);
        dest.writeString(last4digitsofEsn);
        dest.writeString(activationZipCode);
        dest.writeString(deviceType);
    }
}
