/*
 * Wraps the count of spendable points, which Jackson reads with unknown keys ignored. It travels
 * nested inside a RedemptionRequestDataHolder parcel, and its parcel form is a single int, so
 * reading and writing stay in step.
 */
package com.selnonia.generic.myaccountlibrary.restpojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The customer's loyalty rewards: the points available to spend.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoyaltyRewardsInfo implements Parcelable {
    /**
     * Stays 0 when the answer has no points value.
     */
    private int availablePoints;

    public LoyaltyRewardsInfo() {
    }

    protected LoyaltyRewardsInfo(Parcel in) {
        availablePoints = in.readInt();
    }

    /**
     * Android finds this CREATOR by name when reading a parcel that holds this object.
     */
    public static final Creator<LoyaltyRewardsInfo> CREATOR = new Creator<LoyaltyRewardsInfo>() {
        @Override
        public LoyaltyRewardsInfo createFromParcel(Parcel in) {
            return new LoyaltyRewardsInfo(in);
        }

        @Override
        public LoyaltyRewardsInfo[] newArray(int size) {
            return new LoyaltyRewardsInfo[size];
        }
    };

    public int getAvailablePoints() { return availablePoints; }
    public void setAvailablePoints(int availablePoints) { this.availablePoints = availablePoints; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(availablePoints);
    }
}
