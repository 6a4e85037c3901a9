/*
 * Holds one name/value pair read from JSON and passes it between components as a Parcel of two
 * strings.
 */
package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A name and value of an external reference.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Extension implements Parcelable {
    private String name;
    private String value;

    public Extension() {
    }

    /**
     * Reads name and then value, the same order writeToParcel writes them. Null values survive the
     * round trip as null.
     */
    protected Extension(Parcel in) {
        name = in.readString();
        value = in.readString();
    }

    /**
     * Parcelable requires this exact name. Android calls it to rebuild an Extension or an array of
     * them.
     */
    public static final Creator<Extension> CREATOR = new Creator<Extension>() {
        @Override
        public Extension createFromParcel(Parcel in) {
            return new Extension(in);
        }

        @Override
        public Extension[] newArray(int size) {
            return new Extension[size];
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
