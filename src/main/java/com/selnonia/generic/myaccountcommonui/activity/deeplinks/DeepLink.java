package com.selnonia.generic.myaccountcommonui.activity.deeplinks;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A link the app was opened with, handed on as the "deep_link" extra: the action (a link path or
 * a deep_link_* action name), the line it is for and the last digits of the card it names.
 */
public class DeepLink implements Parcelable {

    private String action = "";
    private String deviceId;
    private String last4DigitsCreditCard;

    public DeepLink() {
    }

    protected DeepLink(Parcel in) {
        action = in.readString();
        deviceId = in.readString();
        last4DigitsCreditCard = in.readString();
    }

    public static final Creator<DeepLink> CREATOR = new Creator<DeepLink>() {
        @Override
        public DeepLink createFromParcel(Parcel in) {
            return new DeepLink(in);
        }

        @Override
        public DeepLink[] newArray(int size) {
            return new DeepLink[size];
        }
    };

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getLast4DigitsCreditCard() {
        return last4DigitsCreditCard;
    }

    public void setLast4DigitsCreditCard(String last4DigitsCreditCard) {
        this.last4DigitsCreditCard = last4DigitsCreditCard;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
        dest.writeString(deviceId);
        dest.writeString(last4DigitsCreditCard);
    }
}
