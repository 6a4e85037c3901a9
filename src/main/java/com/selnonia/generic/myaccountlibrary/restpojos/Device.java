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
    private DeviceGroup group;
    private boolean accountDetailsDefaultDevice;
    private String lastDayService;
    private String daysRemaining;

    public Device() {
    }

    protected Device(Parcel in) {
        deviceEsn = in.readString();
        min = in.readString();
        nickName = in.readString();
        status = in.readString();
        servicePlanId = in.readString();
        group = in.readParcelable(DeviceGroup.class.getClassLoader());
        accountDetailsDefaultDevice = in.readByte() != 0;
        lastDayService = in.readString();
        daysRemaining = in.readString();
    }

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

    /** A device is in a group when the answer names one for it. */
    @JsonIgnore
    public boolean isInGroup() { return group != null; }

    @Override
    public int describeContents() {
        return 0;
    }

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
    }
}
