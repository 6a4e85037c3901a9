/*
 * Carries one communicationSentTo string, mapped from JSON by either Gson or Jackson, and moves it
 * between Android components as a Parcelable. Both readers use the same JSON key.
 */
package com.selnonia.generic.myaccountlibrary.restpojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * Makes Jackson skip JSON fields that have no matching property instead of failing on them. Gson
 * skips unknown fields on its own.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseData implements Parcelable {
    @SerializedName("communicationSentTo")
    @JsonProperty("communicationSentTo")
    private String communicationSentTo;

    public ResponseData() {
    }

    /**
     * Reads the single string that writeToParcel writes. Any added field must be written and read
     * at the same position in both methods.
     */
    protected ResponseData(Parcel in) {
        communicationSentTo = in.readString();
    }


    public static final Creator<ResponseData> CREATOR = new Creator<ResponseData>() {
        @Override
        public ResponseData createFromParcel(Parcel in) {
            return new ResponseData(in);
        }

        @Override
        public ResponseData[] newArray(int size) {
            return new ResponseData[size];
        }
    };

    public String getCommunicationSentTo() {
        return communicationSentTo;
    }

    public void setCommunicationSentTo(String communicationSentTo) {
        this.communicationSentTo = communicationSentTo;
    }


    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only a string and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(communicationSentTo);

    }

    @Override
    public String toString() {
        // A null value prints as communicationSentTo='null'.
        return "ResponseData{" +
                "communicationSentTo='" + communicationSentTo + '\'' +
                '}';
    }
}
