/*
 * Holds a payment method's billing address, bound by Jackson and written back to JSON without null
 * fields. It is passed between Android components as a Parcelable, with the parcel constructor
 * reading the six strings in exactly the order writeToParcel writes them.
 */
package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Billing address of a payment method.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BillingAddress implements Parcelable {
    private String addressLine1;
    private String addressLine2;
    private String city;
    private String stateOrProvince;
    private String country;
    private String zipcode;

    public BillingAddress() {
    }

    /**
     * Each read must line up with a write. A new field goes at the same position in this
     * constructor and in writeToParcel, or every later string shifts into the wrong field.
     */
    protected BillingAddress(Parcel in) {
        addressLine1 = in.readString();
        addressLine2 = in.readString();
        city = in.readString();
        stateOrProvince = in.readString();
        country = in.readString();
        zipcode = in.readString();
    }

    public static final Creator<BillingAddress> CREATOR = new Creator<BillingAddress>() {
        @Override
        public BillingAddress createFromParcel(Parcel in) {
            return new BillingAddress(in);
        }

        @Override
        public BillingAddress[] newArray(int size) {
            return new BillingAddress[size];
        }
    };

    public String getAddressLine1() { return addressLine1; }
    public void setAddressLine1(String addressLine1) { this.addressLine1 = addressLine1; }
    public String getAddressLine2() { return addressLine2; }
    public void setAddressLine2(String addressLine2) { this.addressLine2 = addressLine2; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getStateOrProvince() { return stateOrProvince; }
    public void setStateOrProvince(String stateOrProvince) { this.stateOrProvince = stateOrProvince; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    /**
     * The lowercase accessor names still bind the key "zipcode": Jackson drops "get" or "set", and
     * the rest is already lowercase. An accessor named setZipcode would bind the same key.
     */
    public String getzipcode() { return zipcode; }
    public void setzipcode(String zipcode) { this.zipcode = zipcode; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // With NON_NULL on the class, a null addressLine2 is left out of the JSON body, while the
        // parcel still writes it and reads it back as null.
        dest.writeString(addressLine1);
        dest.writeString(addressLine2);
        dest.writeString(city);
        dest.writeString(stateOrProvince);
        dest.writeString(country);
        dest.writeString(zipcode);
    }
}
