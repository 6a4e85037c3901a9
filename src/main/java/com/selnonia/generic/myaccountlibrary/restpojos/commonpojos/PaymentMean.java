/*
 * Holds a one-time card payment and moves it between components as a Parcel, nesting the card,
 * billing address and holder name as their own Parcelables. Jackson ignores unknown JSON keys when
 * reading it. The Parcel form writes nine entries in a fixed order, and the Parcel constructor
 * must read them back in the same order.
 */
package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A card used once without saving it (guest checkout): holder, card, billing address and flags.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentMean implements Parcelable {
    private String firstName;
    private String lastName;
    private String nickname;
    /**
     * isDefault is a string while savePaymentInfo is a boolean, so they are parceled differently:
     * one as a string, the other as a byte.
     */
    private String isDefault;
    private boolean savePaymentInfo;
    private String paymentType;
    private CreditCard creditCard;
    private BillingAddress billingAddress;
    private AccountHolderName accountHolderName;

    public PaymentMean() {
    }

    protected PaymentMean(Parcel in) {
        firstName = in.readString();
        lastName = in.readString();
        nickname = in.readString();
        isDefault = in.readString();
        // The boolean travels as one byte. writeToParcel writes 1 for true and 0 for false, and
        // any non-zero byte reads back as true.
        savePaymentInfo = in.readByte() != 0;
        paymentType = in.readString();
        // Each nested object is read with its own class's loader. writeParcelable stores the class
        // name with the object, so a null written there reads back as null.
        creditCard = in.readParcelable(CreditCard.class.getClassLoader());
        billingAddress = in.readParcelable(BillingAddress.class.getClassLoader());
        accountHolderName = in.readParcelable(AccountHolderName.class.getClassLoader());
    }

    public static final Creator<PaymentMean> CREATOR = new Creator<PaymentMean>() {
        @Override
        public PaymentMean createFromParcel(Parcel in) {
            return new PaymentMean(in);
        }

        @Override
        public PaymentMean[] newArray(int size) {
            return new PaymentMean[size];
        }
    };

    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getIsDefault() { return isDefault; }
    public void setIsDefault(String isDefault) { this.isDefault = isDefault; }
    public boolean getSavePaymentInfo() { return savePaymentInfo; }
    public void setSavePaymentInfo(boolean savePaymentInfo) { this.savePaymentInfo = savePaymentInfo; }
    public String getPaymentType() { return paymentType; }
    public void setPaymentType(String paymentType) { this.paymentType = paymentType; }
    public CreditCard getCreditCard() { return creditCard; }
    public void setCreditCard(CreditCard creditCard) { this.creditCard = creditCard; }
    public BillingAddress getBillingAddress() { return billingAddress; }
    public void setBillingAddress(BillingAddress billingAddress) { this.billingAddress = billingAddress; }
    public AccountHolderName getAccountHolderName() { return accountHolderName; }
    public void setAccountHolderName(AccountHolderName accountHolderName) { this.accountHolderName = accountHolderName; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(nickname);
        dest.writeString(isDefault);
        // The byte's position matters: it sits between isDefault and paymentType, exactly where
        // the constructor reads it.
        dest.writeByte((byte) (savePaymentInfo ? 1 : 0));
        dest.writeString(paymentType);
        // The nested objects go last, in card, address, holder-name order. Changing this order
        // without changing the constructor makes it misread the parcel.
        dest.writeParcelable(creditCard, flags);
        dest.writeParcelable(billingAddress, flags);
        dest.writeParcelable(accountHolderName, flags);
    }
}
