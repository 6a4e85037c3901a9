/*
 * Builds the create-account body from two parts: the new account's data and the common sender
 * block, with the holder's name nested one level deeper in SocialMediaJson. Every field starts
 * null and is filled through setters. The class carries no Jackson annotations, so its JSON
 * property names come from the getters.
 */
package com.selnonia.generic.myaccountlibrary.restpojos;


/**
 * Body of the create-account call.
 */
public class RequestCreateNewAccount {
    private CreateAcctRequest request;
    /**
     * Nothing in this class fills this block; RequestCommon.setAll is the shown way to populate it
     * before sending.
     */
    private RequestCommon common;

    public CreateAcctRequest getRequest() { return request; }
    public void setRequest(CreateAcctRequest request) { this.request = request; }

    public RequestCommon getCommon() { return common; }
    public void setCommon(RequestCommon common) { this.common = common; }

    /**
     * The new account: its id and line identifiers, password, birth date and security PIN.
     */
    public static class CreateAcctRequest {
        private String accountId;
        /**
         * min, esn and sim are plain strings with no format check here.
         */
        private String min;
        private String esn;
        private String sim;
        private String zipcode;
        private String password;
        private String dob;
        /**
         * Because the getter is named getSecurity_code, Jackson's bean naming yields the property
         * "security_code", so renaming the getter changes the JSON key.
         */
        private String security_code;
        private String accountCreationType;
        /**
         * Holds only a first and last name, and stays null unless a caller sets it.
         */
        private SocialMediaJson socialMediaJson;

        public String getAccountId() { return accountId; }
        public void setAccountId(String accountId) { this.accountId = accountId; }

        public String getMin() { return min; }
        public void setMin(String min) { this.min = min; }

        public String getEsn() { return esn; }
        public void setEsn(String esn) { this.esn = esn; }

        public String getSim() { return sim; }
        public void setSim(String sim) { this.sim = sim; }

        public String getZipcode() { return zipcode; }
        public void setZipcode(String zipcode) { this.zipcode = zipcode; }

        public String getPassword() { return password; }
        public void setPassword(String password) { this.password = password; }

        public String getDob() { return dob; }
        public void setDob(String dob) { this.dob = dob; }

        public String getSecurity_code() { return security_code; }
        public void setSecurity_code(String security_code) { this.security_code = security_code; }

        public String getAccountCreationType() { return accountCreationType; }
        public void setAccountCreationType(String accountCreationType) { this.accountCreationType = accountCreationType; }

        public SocialMediaJson getSocialMediaJson() { return socialMediaJson; }
        public void setSocialMediaJson(SocialMediaJson socialMediaJson) { this.socialMediaJson = socialMediaJson; }

        /**
         * Name of the new account holder.
         */
        public static class SocialMediaJson {
            private String firstName;
            private String lastName;

            public String getFirstName() { return firstName; }
            public void setFirstName(String firstName) { this.firstName = firstName; }

            public String getLastName() { return lastName; }
            public void setLastName(String lastName) { this.lastName = lastName; }
        }
    }
}
