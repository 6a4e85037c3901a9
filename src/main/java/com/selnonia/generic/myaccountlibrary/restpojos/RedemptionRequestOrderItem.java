/*
 * Carries one device-and-plan pair between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must stay in lockstep: the device goes first as a nested Parcelable, then
 * five plan strings in a fixed order. Only those five plan fields cross the parcel, so any other
 * plan data is lost on the trip.
 */
package com.selnonia.generic.myaccountlibrary.restpojos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One line of a purchase: the device and the plan bought for it.
 */
public class RedemptionRequestOrderItem implements Parcelable {
    private Device device = new Device();
    /**
     * Both fields start as fresh objects, so the getters of a new item return non-null values
     * until a setter passes null.
     */
    private ResponsePlanList.PlanList.Plan plan = new ResponsePlanList.PlanList.Plan();

    /**
     * Kept explicitly because declaring the Parcel constructor removes Java's implicit no-argument
     * constructor.
     */
    public RedemptionRequestOrderItem() {
    }

    protected RedemptionRequestOrderItem(Parcel in) {
        device = in.readParcelable(Device.class.getClassLoader());
        // plan was already created by the field initializer before this body runs, so these reads
        // only fill it.
        plan.setPlanId(in.readString());
        plan.setPlanName(in.readString());
        plan.setPlanPrice(in.readString());
        plan.setPlanPartNumber(in.readString());
        plan.setPlanPartClassNumber(in.readString());
    }

    public static final Creator<RedemptionRequestOrderItem> CREATOR = new Creator<RedemptionRequestOrderItem>() {
        @Override
        public RedemptionRequestOrderItem createFromParcel(Parcel in) {
            return new RedemptionRequestOrderItem(in);
        }

        @Override
        public RedemptionRequestOrderItem[] newArray(int size) {
            return new RedemptionRequestOrderItem[size];
        }
    };

    public Device getDevice() { return device; }
    public void setDevice(Device device) { this.device = device; }
    public ResponsePlanList.PlanList.Plan getPlan() { return plan; }
    public void setPlan(ResponsePlanList.PlanList.Plan plan) { this.plan = plan; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(device, flags);
        dest.writeString(plan.getPlanId());
        dest.writeString(plan.getPlanName());
        dest.writeString(plan.getPlanPrice());
        dest.writeString(plan.getPlanPartNumber());
        dest.writeString(plan.getPlanPartClassNumber());
    }
}
