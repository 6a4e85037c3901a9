/*
 * Maps the profile answer and lets its profile travel between Android components. A common status
 * block sits beside a ProfileInformation block, and validateCustomerProfile guards against a
 * missing profile before callers read it. ProfileInformation is Parcelable and flattens its nested
 * ContactInformation, which is not Parcelable itself, into the same parcel behind a one-byte
 * presence flag. writeToParcel and the Parcel constructor must therefore list the same fields in
 * the same order.
 */
package com.selnonia.generic.myaccountlibrary.restpojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.selnonia.generic.myaccountlibrary.MyAccountServiceException;

/**
 * Answer of the profile request: the account holder's contact information and sign-in email.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseCustomerProfile {
    private ResponseStatus common;
    private ProfileInformation response;

    public ResponseStatus getCommon() { return common; }
    public void setCommon(ResponseStatus common) { this.common = common; }

    public ProfileInformation getResponse() { return response; }
    public void setResponse(ProfileInformation response) { this.response = response; }

    /** A successful answer must carry the profile; otherwise this throws. */
    public void validateCustomerProfile() throws MyAccountServiceException {
        // Only a null profile fails. A profile with every field null still passes, and the common
        // status is not looked at.
        if (response == null) {
            throw new MyAccountServiceException("My Account Exception: SERVER RESPONSE FAILED VALIDATION");
        }
    }

    /**
     * Name, address, contact phone and email of the account holder.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ProfileInformation implements Parcelable {
        private String firstName;
        private String lastName;
        private String email;
        private String address1;
        private String address2;
        private String city;
        private String state;
        private String zipcode;
        private String phone;
        private String phoneType;
        /**
         * Holds the holder's contact details a second time, with a contact phone number in place
         * of email and phone type. It is filled only from JSON or a setter and is never derived
         * from the fields above.
         */
        private ContactInformation contactInfo;

        /**
         * Needed by Jackson and by callers, because declaring the Parcel constructor removes
         * Java's implicit no-argument constructor.
         */
        public ProfileInformation() {
        }

        protected ProfileInformation(Parcel in) {
            // Reads the ten top-level strings in exactly the order writeToParcel wrote them; a
            // field added to one method at a different position shifts every later read.
            firstName = in.readString();
            lastName = in.readString();
            email = in.readString();
            address1 = in.readString();
            address2 = in.readString();
            city = in.readString();
            state = in.readString();
            zipcode = in.readString();
            phone = in.readString();
            phoneType = in.readString();
            // A nonzero byte means writeToParcel found contactInfo present and wrote its eight
            // strings next; a zero byte means nothing follows, so contactInfo stays null. For
            // example, a profile without contact info is written as ten strings and a 0 byte, and
            // reading stops there.
            if (in.readByte() != 0) {
                contactInfo = new ContactInformation();
                // The outer class may set ContactInformation's private fields directly, because
                // Java lets an enclosing class reach its nested class's private members.
                contactInfo.firstName = in.readString();
                contactInfo.lastName = in.readString();
                contactInfo.address1 = in.readString();
                contactInfo.address2 = in.readString();
                contactInfo.city = in.readString();
                contactInfo.state = in.readString();
                contactInfo.zipcode = in.readString();
                // The parcel value replaces the "" default, so a null written on one side arrives
                // as null here.
                contactInfo.contactPhoneNumber = in.readString();
            }
        }

        /**
         * Android looks up this static CREATOR field to rebuild ProfileInformation objects from a
         * parcel.
         */
        public static final Creator<ProfileInformation> CREATOR = new Creator<ProfileInformation>() {
            @Override
            public ProfileInformation createFromParcel(Parcel in) {
                return new ProfileInformation(in);
            }

            @Override
            public ProfileInformation[] newArray(int size) {
                return new ProfileInformation[size];
            }
        };

        public String getFirstName() { return firstName; }
        public void setFirstName(String firstName) { this.firstName = firstName; }
        public String getLastName() { return lastName; }
        public void setLastName(String lastName) { this.lastName = lastName; }
        public String getEmail() { return email; }
        public void setEmail(String email) { this.email = email; }
        public String getAddress1() { return address1; }
        public void setAddress1(String address1) { this.address1 = address1; }
        public String getAddress2() { return address2; }
        public void setAddress2(String address2) { this.address2 = address2; }
        public String getCity() { return city; }
        public void setCity(String city) { this.city = city; }
        public String getState() { return state; }
        public void setState(String state) { this.state = state; }
        public String getZipcode() { return zipcode; }
        public void setZipcode(String zipcode) { this.zipcode = zipcode; }
        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
        public String getPhoneType() { return phoneType; }
        public void setPhoneType(String phoneType) { this.phoneType = phoneType; }
        /** The same contact details in the shape the payment screens read. */
        public ContactInformation getContactInfo() { return contactInfo; }
        public void setContactInfo(ContactInformation contactInfo) { this.contactInfo = contactInfo; }

        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class ContactInformation {
            private String firstName;
            private String lastName;
            private String address1;
            private String address2;
            private String city;
            private String state;
            private String zipcode;
            /**
             * Starts as an empty string, so a ContactInformation built without this key gives ""
             * instead of null; the other fields default to null.
             */
            private String contactPhoneNumber = "";
            public String getFirstName() { return firstName; }
            public void setFirstName(String firstName) { this.firstName = firstName; }
            public String getLastName() { return lastName; }
            public void setLastName(String lastName) { this.lastName = lastName; }
            public String getAddress1() { return address1; }
            public void setAddress1(String address1) { this.address1 = address1; }
            public String getAddress2() { return address2; }
            public void setAddress2(String address2) { this.address2 = address2; }
            public String getCity() { return city; }
            public void setCity(String city) { this.city = city; }
            public String getState() { return state; }
            public void setState(String state) { this.state = state; }
            public String getZipcode() { return zipcode; }
            public void setZipcode(String zipcode) { this.zipcode = zipcode; }
            public String getContactPhoneNumber() { return contactPhoneNumber; }
            public void setContactPhoneNumber(String contactPhoneNumber) { this.contactPhoneNumber = contactPhoneNumber; }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(firstName);
            dest.writeString(lastName);
            dest.writeString(email);
            dest.writeString(address1);
            dest.writeString(address2);
            dest.writeString(city);
            dest.writeString(state);
            dest.writeString(zipcode);
            dest.writeString(phone);
            dest.writeString(phoneType);
            // The flag lets a null contactInfo be written without dereferencing it; its value and
            // the block after it must match the reader's check.
            dest.writeByte((byte) (contactInfo != null ? 1 : 0));
            if (contactInfo != null) {
                dest.writeString(contactInfo.firstName);
                dest.writeString(contactInfo.lastName);
                dest.writeString(contactInfo.address1);
                dest.writeString(contactInfo.address2);
                dest.writeString(contactInfo.city);
                dest.writeString(contactInfo.state);
                dest.writeString(contactInfo.zipcode);
                dest.writeString(contactInfo.contactPhoneNumber);
            }
        }
    }
}
