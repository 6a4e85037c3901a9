/*
 * Holds an encrypted CVV together with a key id, an optional phase number and a type, which
 * Jackson maps from JSON. The fields are parcelled in a fixed order so the object can be passed
 * between Android components.
 */
package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PieEncryptedCreditCard implements Parcelable {
    @JsonProperty("encryptedCVV")
    private String encryptedCVV;
    @JsonProperty("pieKeyId")
    private String pieKeyId;
    /**
     * Uses Integer so that "no phase" can be held as null. For that reason the parcel form needs a
     * presence flag for this field.
     */
    @JsonProperty("piePhase")
    private Integer piePhase;
    @JsonProperty("type")
    private String type;

    public PieEncryptedCreditCard() {
    }


    /**
     * Reads in exactly the order writeToParcel writes: encryptedCVV, pieKeyId, a flag byte with an
     * optional int, then type. Any change to the order must be made in both methods.
     */
    protected PieEncryptedCreditCard(Parcel in) {
        encryptedCVV = in.readString();
        pieKeyId = in.readString();
        // A byte of 0 means null and any other value means an int follows. For example, phase 3 is
        // written as byte 1 then int 3, while a null phase is written as byte 0 alone, so the next
        // read is type.
        if (in.readByte() == 0) {
            piePhase = null;
        } else {
            piePhase = in.readInt();
        }
        type = in.readString();
    }

    public static final Creator<PieEncryptedCreditCard> CREATOR = new Creator<PieEncryptedCreditCard>() {
        @Override
        public PieEncryptedCreditCard createFromParcel(Parcel in) {
            return new PieEncryptedCreditCard(in);
        }

        @Override
        public PieEncryptedCreditCard[] newArray(int size) {
            return new PieEncryptedCreditCard[size];
        }
    };

    public void setEncryptedCVV(String encryptedCVV) {
        this.encryptedCVV = encryptedCVV;
    }

    public String getEncryptedCVV() {
        return encryptedCVV;
    }

    public void setPieKeyId(String pieKeyId) {
        this.pieKeyId = pieKeyId;
    }

    public String getPieKeyId() {
        return pieKeyId;
    }

    public void setPiePhase(Integer piePhase) {
        this.piePhase = piePhase;
    }

    public Integer getPiePhase() {
        return piePhase;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(encryptedCVV);
        dest.writeString(pieKeyId);
        // The flag is needed because writeInt takes a primitive int, and unboxing a null piePhase
        // would throw NullPointerException.
        if (piePhase == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(piePhase);
        }
        dest.writeString(type);
    }
}
