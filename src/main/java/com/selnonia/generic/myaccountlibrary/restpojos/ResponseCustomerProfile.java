package com.selnonia.generic.myaccountlibrary.restpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The customer's profile: the common status and the contact information.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseCustomerProfile {
    private ResponseStatus common;
    private ProfileInformation response;

    public ResponseStatus getCommon() { return common; }
    public void setCommon(ResponseStatus common) { this.common = common; }
    public ProfileInformation getResponse() { return response; }
    public void setResponse(ProfileInformation response) { this.response = response; }

    /** A successful answer must carry the contact information. */
    public void validateCustomerProfile() throws Exception {
        if (response == null || response.contactInfo == null) throw new Exception("No contact information in the profile");
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ProfileInformation {
        private ContactInformation contactInfo;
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
    }
}
