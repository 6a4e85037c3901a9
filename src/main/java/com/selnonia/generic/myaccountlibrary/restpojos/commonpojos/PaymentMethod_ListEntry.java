/*
 * Jackson reads saved methods from JSON, with explicit JsonProperty names on the two flags so
 * their keys stay isDefault and isEligibleForEnrollment. Between components an entry travels as a
 * Parcel: strings and the default flag in a fixed order, then a presence byte and, only when a
 * card is set, its four strings. The two nested classes are plain Jackson holders with no Parcel
 * code; the outer class reads and writes the card's fields directly.
 */
package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One saved payment method of the account: a card (CREDITCARD, paymentMethodCC) or a digital
 * wallet (DIGITAL_WALLET, paymentMethodDW), with its billing address and payer.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentMethod_ListEntry implements Parcelable {
    private String id;
    private String type;
    /**
     * Without the explicit name, Jackson would take the key from the isDefault() getter as
     * "default". The annotation keeps the JSON key "isDefault".
     */
    @JsonProperty("isDefault")
    private boolean isDefault;
    /**
     * A Boolean rather than a primitive, so a missing key leaves null, which a caller can tell
     * apart from false.
     */
    @JsonProperty("isEligibleForEnrollment")
    private Boolean isEligibleForEnrollment;
    private String email;
    private String firstName;
    private String lastName;
    private String phoneNumber;
    private PaymentMethodCC paymentMethodCC;
    private PaymentMethodDW paymentMethodDW;
    private BillingAddress billingAddress;

    public PaymentMethod_ListEntry() {
    }

    protected PaymentMethod_ListEntry(Parcel in) {
        id = in.readString();
        type = in.readString();
        // The default flag is one byte, and any non-zero value reads as true.
        isDefault = in.readByte() != 0;
        email = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        // A presence byte guards the card. 0 means there is no card and nothing more to read;
        // otherwise the four card strings follow in type, last-four, month, year order. The fields
        // are set directly because Java lets the enclosing class reach a nested class's private
        // fields.
        if (in.readByte() != 0) {
            paymentMethodCC = new PaymentMethodCC();
            paymentMethodCC.type = in.readString();
            paymentMethodCC.cardLast4 = in.readString();
            paymentMethodCC.month = in.readString();
            paymentMethodCC.year = in.readString();
        }
    }

    /**
     * Parcelable requires this entry point. Android calls it to rebuild one entry or an array of
     * them.
     */
    public static final Creator<PaymentMethod_ListEntry> CREATOR = new Creator<PaymentMethod_ListEntry>() {
        @Override
        public PaymentMethod_ListEntry createFromParcel(Parcel in) {
            return new PaymentMethod_ListEntry(in);
        }

        @Override
        public PaymentMethod_ListEntry[] newArray(int size) {
            return new PaymentMethod_ListEntry[size];
        }
    };

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public boolean isDefault() { return isDefault; }
    public void setIsDefault(boolean isDefault) { this.isDefault = isDefault; }
    public Boolean isEligibleForEnrollment() { return isEligibleForEnrollment; }
    public void setIsEligibleForEnrollment(Boolean eligible) { this.isEligibleForEnrollment = eligible; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }
    public String getPhoneNumber() { return phoneNumber; }
    public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }
    public PaymentMethodCC getPaymentMethodCC() { return paymentMethodCC; }
    public void setPaymentMethodCC(PaymentMethodCC paymentMethodCC) { this.paymentMethodCC = paymentMethodCC; }
    public PaymentMethodDW getPaymentMethodDW() { return paymentMethodDW; }
    public void setPaymentMethodDW(PaymentMethodDW paymentMethodDW) { this.paymentMethodDW = paymentMethodDW; }
    public BillingAddress getBillingAddress() { return billingAddress; }
    public void setBillingAddress(BillingAddress billingAddress) { this.billingAddress = billingAddress; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        // Written right after type and before email, matching the constructor's read order.
        dest.writeByte((byte) (isDefault ? 1 : 0));
        dest.writeString(email);
        dest.writeString(firstName);
        dest.writeString(lastName);
        // Writes 0 for a null card and skips its strings, or writes 1 and then the four strings.
        // The constructor reads this byte first to know which case follows.
        dest.writeByte((byte) (paymentMethodCC == null ? 0 : 1));
        if (paymentMethodCC != null) {
            dest.writeString(paymentMethodCC.type);
            dest.writeString(paymentMethodCC.cardLast4);
            dest.writeString(paymentMethodCC.month);
            dest.writeString(paymentMethodCC.year);
        }
    }

    /** The card: its type (VISA, MASTERCARD...), last four digits and expiry. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PaymentMethodCC {
        /**
         * The outer class's Parcel code reads and writes these fields directly, so renaming them
         * also means updating writeToParcel and the Parcel constructor.
         */
        private String type;
        private String cardLast4;
        private String month;
        private String year;
        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
        public String getCardLast4() { return cardLast4; }
        public void setCardLast4(String cardLast4) { this.cardLast4 = cardLast4; }
        public String getMonth() { return month; }
        public void setMonth(String month) { this.month = month; }
        public String getYear() { return year; }
        public void setYear(String year) { this.year = year; }
    }

    /** The digital wallet: its service (PayPal), vault token and name. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PaymentMethodDW {
        /**
         * These are plain strings filled by Jackson; service can be compared with
         * DigitalWallet.SERVICE_PAYPAL to recognize a PayPal wallet.
         */
        private String service;
        private String token;
        private String tokenType;
        private String name;
        public String getService() { return service; }
        public void setService(String service) { this.service = service; }
        public String getToken() { return token; }
        public void setToken(String token) { this.token = token; }
        public String getTokenType() { return tokenType; }
        public void setTokenType(String tokenType) { this.tokenType = tokenType; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }
}
