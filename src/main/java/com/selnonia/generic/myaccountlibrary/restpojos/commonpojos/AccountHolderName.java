/*
 * Holds a card holder's first and last name, bound from JSON by Jackson and passed between Android
 * components as a Parcelable. The parcel constructor and writeToParcel must keep the same field
 * order.
 */
package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Name of the card holder.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AccountHolderName implements Parcelable {
    private String firstName;
    private String lastName;

    public AccountHolderName() {
    }

    /**
     * Reads in the order writeToParcel wrote, first name then last. Since both are strings,
     * swapping either side swaps the names silently.
     */
    protected AccountHolderName(Parcel in) {
        firstName = in.readString();
        lastName = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances from a parcel,
     * so renaming or removing it breaks unparcelling at run time.
     */
    public static final Creator<AccountHolderName> CREATOR = new Creator<AccountHolderName>() {
        @Override
        public AccountHolderName createFromParcel(Parcel in) {
            return new AccountHolderName(in);
        }

        @Override
        public AccountHolderName[] newArray(int size) {
            return new AccountHolderName[size];
        }
    };

    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(lastName);
    }
}
