/*
 * Holds one line of the account as Jackson reads it from the account answer, ignoring unknown
 * keys, and carries it between Android components as a Parcel. Some accessor pairs are second
 * names for one field: getDeviceMin and setDeviceMin for min, getDeviceNickName for nickName and
 * getDeviceStatus for status, so code using either name sees one value. writeToParcel and the
 * Parcel constructor handle all nineteen fields in the same order. The group is nested inside the
 * parcel as its own Parcelable.
 */
package com.selnonia.generic.myaccountlibrary.restpojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A device of the account: its ESN, line number (MIN), nickname and status, and the group it
 * belongs to, if any.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Device implements Parcelable {
    private String deviceEsn;
    private String min;
    private String nickName;
    private String status;
    private String servicePlanId;
    /**
     * Stays null when the answer has no group, and the parcel carries that null through unchanged.
     */
    private DeviceGroup group;
    private boolean accountDetailsDefaultDevice;
    private String lastDayService;
    private String daysRemaining;
    private String sim;
    private String deviceType;
    private String servicePlanName;
    private String planPartNumber;
    private String planPartClassNumber;
    private String zipcode;
    /**
     * Stays 0 when the answer has no reserve count.
     */
    private int reserveCount;
    private boolean autoRefill;
    private boolean enrollmentEligibility;
    private String accountDetailsDevicePaymentSourceId;

    public Device() {
    }

    /**
     * Reads the nineteen fields in exactly the order writeToParcel writes them; swapping any two
     * shifts every later value into the wrong field.
     */
    protected Device(Parcel in) {
        deviceEsn = in.readString();
        min = in.readString();
        nickName = in.readString();
        status = in.readString();
        servicePlanId = in.readString();
        // The DeviceGroup class loader lets the Parcel find DeviceGroup.CREATOR; a group written
        // as null comes back null.
        group = in.readParcelable(DeviceGroup.class.getClassLoader());
        // Booleans arrive as one byte, 1 or 0; any non-zero byte means true.
        accountDetailsDefaultDevice = in.readByte() != 0;
        lastDayService = in.readString();
        daysRemaining = in.readString();
        sim = in.readString();
        deviceType = in.readString();
        servicePlanName = in.readString();
        planPartNumber = in.readString();
        planPartClassNumber = in.readString();
        zipcode = in.readString();
        reserveCount = in.readInt();
        autoRefill = in.readByte() != 0;
        enrollmentEligibility = in.readByte() != 0;
        accountDetailsDevicePaymentSourceId = in.readString();
    }

    /**
     * Android finds this public static CREATOR by name to rebuild a Device, for example when
     * Device is a nested parcel value.
     */
    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel in) {
            return new Device(in);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };

    public String getDeviceEsn() { return deviceEsn; }
    public void setDeviceEsn(String deviceEsn) { this.deviceEsn = deviceEsn; }
    public String getMin() { return min; }
    public void setMin(String min) { this.min = min; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getServicePlanId() { return servicePlanId; }
    public void setServicePlanId(String servicePlanId) { this.servicePlanId = servicePlanId; }
    public DeviceGroup getGroup() { return group; }
    public void setGroup(DeviceGroup group) { this.group = group; }
    /** True for the device the account details answer names as the account's default. */
    public boolean getAccountDetailsDefaultDevice() { return accountDetailsDefaultDevice; }
    public void setAccountDetailsDefaultDevice(boolean accountDetailsDefaultDevice) { this.accountDetailsDefaultDevice = accountDetailsDefaultDevice; }
    /** Last day of service of the current plan, and the days left until then. */
    public String getLastDayService() { return lastDayService; }
    public void setLastDayService(String lastDayService) { this.lastDayService = lastDayService; }
    public String getDaysRemaining() { return daysRemaining; }
    public void setDaysRemaining(String daysRemaining) { this.daysRemaining = daysRemaining; }

    /** The line number (MIN) under the name the screens use. */
    public String getDeviceMin() { return min; }
    /**
     * Jackson maps public setters by name, so a deviceMin key fills the same field as min, and
     * whichever comes later in the answer wins; the deviceNickName and deviceStatus setters work
     * the same way.
     */
    public void setDeviceMin(String deviceMin) { this.min = deviceMin; }
    public String getDeviceNickName() { return nickName; }
    public void setDeviceNickName(String deviceNickName) { this.nickName = deviceNickName; }
    /** DEVICE_ACTIVE, DEVICE_INACTIVE, DEVICE_PAST_DUE, DEVICE_PENDING, DEVICE_NEW, DEVICE_USED, ... */
    public String getDeviceStatus() { return status; }
    public void setDeviceStatus(String deviceStatus) { this.status = deviceStatus; }
    public String getSim() { return sim; }
    public void setSim(String sim) { this.sim = sim; }
    /** For example SMARTPHONE, TABLET, BYOT. */
    public String getDeviceType() { return deviceType; }
    public void setDeviceType(String deviceType) { this.deviceType = deviceType; }
    public String getServicePlanName() { return servicePlanName; }
    public void setServicePlanName(String servicePlanName) { this.servicePlanName = servicePlanName; }
    public String getPlanPartNumber() { return planPartNumber; }
    public void setPlanPartNumber(String planPartNumber) { this.planPartNumber = planPartNumber; }
    public String getPlanPartClassNumber() { return planPartClassNumber; }
    public void setPlanPartClassNumber(String planPartClassNumber) { this.planPartClassNumber = planPartClassNumber; }
    public String getZipcode() { return zipcode; }
    public void setZipcode(String zipcode) { this.zipcode = zipcode; }
    /** Service plan PINs held in the line's reserve. */
    public int getReserveCount() { return reserveCount; }
    public void setReserveCount(int reserveCount) { this.reserveCount = reserveCount; }
    /** The line renews by itself (auto pay). */
    public boolean getAutoRefill() { return autoRefill; }
    public void setAutoRefill(boolean autoRefill) { this.autoRefill = autoRefill; }
    public boolean isEnrollmentEligibility() { return enrollmentEligibility; }
    public void setEnrollmentEligibility(boolean enrollmentEligibility) { this.enrollmentEligibility = enrollmentEligibility; }
    /** The saved card the line's auto pay charges. */
    public String getAccountDetailsDevicePaymentSourceId() { return accountDetailsDevicePaymentSourceId; }
    public void setAccountDetailsDevicePaymentSourceId(String id) { this.accountDetailsDevicePaymentSourceId = id; }

    /** Empty values in place of nulls, for a placeholder device that screens read before data arrives. */
    public void setDeviceDefaults() {
        // Only these eleven strings are set, so lastDayService, daysRemaining and the payment
        // source id stay null, group stays null so isInGroup is false, and numbers and flags keep
        // their values.
        deviceEsn = "";
        min = "";
        nickName = "";
        status = "";
        servicePlanId = "";
        sim = "";
        deviceType = "";
        servicePlanName = "";
        planPartNumber = "";
        planPartClassNumber = "";
        zipcode = "";
    }

    /** A device is in a group when the answer names one for it. */
    @JsonIgnore
    public boolean isInGroup() { return group != null; }

    /**
     * 0 means the flattened device holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each field in the constructor's read order: booleans become one byte of 1 or 0, and
     * the group is nested with writeParcelable using the caller's flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceEsn);
        dest.writeString(min);
        dest.writeString(nickName);
        dest.writeString(status);
        dest.writeString(servicePlanId);
        dest.writeParcelable(group, flags);
        dest.writeByte((byte) (accountDetailsDefaultDevice ? 1 : 0));
        dest.writeString(lastDayService);
        dest.writeString(daysRemaining);
        dest.writeString(sim);
        dest.writeString(deviceType);
        dest.writeString(servicePlanName);
        dest.writeString(planPartNumber);
        dest.writeString(planPartClassNumber);
        dest.writeString(zipcode);
        dest.writeInt(reserveCount);
        dest.writeByte((byte) (autoRefill ? 1 : 0));
        dest.writeByte((byte) (enrollmentEligibility ? 1 : 0));
        dest.writeString(accountDetailsDevicePaymentSourceId);
    }
}
