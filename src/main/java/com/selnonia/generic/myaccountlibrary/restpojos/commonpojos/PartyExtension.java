/*
 * Holds one name/value pair of a party and parcels it as two strings, so Party can write its
 * extension list with writeTypedList.
 */
package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A name and value of a party.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PartyExtension implements Parcelable {
    private String name;
    private String value;

    public PartyExtension() {
    }

    /**
     * Reads name and then value, the order writeToParcel uses; either may be null.
     */
    protected PartyExtension(Parcel in) {
        name = in.readString();
        value = in.readString();
    }

    /**
     * Party's Parcel constructor passes this to createTypedArrayList to rebuild each element of
     * the list.
     */
    public static final Creator<PartyExtension> CREATOR = new Creator<PartyExtension>() {
        @Override
        public PartyExtension createFromParcel(Parcel in) {
            return new PartyExtension(in);
        }

        @Override
        public PartyExtension[] newArray(int size) {
            return new PartyExtension[size];
        }
    };

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
    }
}
