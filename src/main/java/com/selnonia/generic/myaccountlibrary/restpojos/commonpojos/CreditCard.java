/*
 * Carries card details as a JSON body and between Android components as a Parcel. Null fields are
 * left out of the JSON, and unknown incoming keys are ignored. The Parcel form writes five strings
 * in a fixed order that the Parcel constructor reads back.
 */
package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * A card as entered: type, number (plain or protected), security code and expiry.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CreditCard implements Parcelable {
    private String type;
    private String accountNumber;
    private String cvv;
    private String month;
    private String year;

    public CreditCard() {
    }

    /**
     * Must read in exactly the order writeToParcel writes them: type, accountNumber, cvv, month,
     * year. All five are strings, so swapping two would put one value in the other's field without
     * any error.
     */
    protected CreditCard(Parcel in) {
        type = in.readString();
        accountNumber = in.readString();
        cvv = in.readString();
        month = in.readString();
        year = in.readString();
    }

    /**
     * Android calls this to rebuild a card or an array of cards from a Parcel; the Parcelable
     * contract requires the name CREATOR.
     */
    public static final Creator<CreditCard> CREATOR = new Creator<CreditCard>() {
        @Override
        public CreditCard createFromParcel(Parcel in) {
            return new CreditCard(in);
        }

        @Override
        public CreditCard[] newArray(int size) {
            return new CreditCard[size];
        }
    };

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getAccountNumber() { return accountNumber; }
    public void setAccountNumber(String accountNumber) { this.accountNumber = accountNumber; }
    public String getCvv() { return cvv; }
    public void setCvv(String cvv) { this.cvv = cvv; }
    public String getMonth() { return month; }
    public void setMonth(String month) { this.month = month; }
    public String getYear() { return year; }
    public void setYear(String year) { this.year = year; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor. A null string is written as null
        // and reads back as null.
        dest.writeString(type);
        dest.writeString(accountNumber);
        dest.writeString(cvv);
        dest.writeString(month);
        dest.writeString(year);
    }
}
