/*
 * Describes the group a Device belongs to: its id, master ESN, line count, type and tax-inclusive
 * flag. Jackson reads it from the answer with unknown keys ignored, and it travels nested inside a
 * Device's parcel. The Parcel constructor reads the five fields in the order writeToParcel writes
 * them, with the flag sent as a byte of 1 or 0.
 */
package com.selnonia.generic.myaccountlibrary.restpojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A group of lines on one plan: type MLD (multi-line) or SHARED, and the ESN of its master device.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeviceGroup implements Parcelable {
    private String groupId;
    private String masterEsn;
    /**
     * Stays 0 when the answer gives no line count.
     */
    private int numberOfLines;
    private String type;
    private boolean taxInclusive;

    public DeviceGroup() {
    }

    protected DeviceGroup(Parcel in) {
        groupId = in.readString();
        masterEsn = in.readString();
        numberOfLines = in.readInt();
        type = in.readString();
        taxInclusive = in.readByte() != 0;
    }

    /**
     * Device's parcel constructor reaches this CREATOR through readParcelable with this class's
     * loader.
     */
    public static final Creator<DeviceGroup> CREATOR = new Creator<DeviceGroup>() {
        @Override
        public DeviceGroup createFromParcel(Parcel in) {
            return new DeviceGroup(in);
        }

        @Override
        public DeviceGroup[] newArray(int size) {
            return new DeviceGroup[size];
        }
    };

    public String getGroupId() { return groupId; }
    public void setGroupId(String groupId) { this.groupId = groupId; }
    public String getMasterEsn() { return masterEsn; }
    public void setMasterEsn(String masterEsn) { this.masterEsn = masterEsn; }
    public int getNumberOfLines() { return numberOfLines; }
    public void setNumberOfLines(int numberOfLines) { this.numberOfLines = numberOfLines; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public boolean isTaxInclusive() { return taxInclusive; }
    public void setTaxInclusive(boolean taxInclusive) { this.taxInclusive = taxInclusive; }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any change of order or type here needs the same change in the Parcel constructor, or every
     * later field is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        dest.writeString(masterEsn);
        dest.writeInt(numberOfLines);
        dest.writeString(type);
        dest.writeByte((byte) (taxInclusive ? 1 : 0));
    }
}
