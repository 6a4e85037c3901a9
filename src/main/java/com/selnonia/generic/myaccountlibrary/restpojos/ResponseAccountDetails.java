/*
 * Maps the account details answer: a status block and an AccountDetails block with the account's
 * ids, email, zip code, rewards enrolment flag and device list. Unknown JSON properties are
 * skipped at both levels.
 */
package com.selnonia.generic.myaccountlibrary.restpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the account details call: the account and its devices.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseAccountDetails {
    private ResponseStatus status;
    /**
     * Null when the answer omits it; nothing in this class checks for that.
     */
    private AccountDetails response;

    public ResponseStatus getStatus() { return status; }
    public void setStatus(ResponseStatus status) { this.status = status; }
    public AccountDetails getResponse() { return response; }
    public void setResponse(AccountDetails response) { this.response = response; }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AccountDetails {
        private String accountId;
        private String email;
        private String billingAccountId;
        private String zipcode;
        /**
         * Starts as an empty list, so a missing "devices" key yields no devices rather than null;
         * an explicit JSON null still reaches the setter and replaces it.
         */
        private List<Device> devices = new ArrayList<>();
        /**
         * A primitive, so an absent key reads as false; the getter isLoyaltyRewardsEnrolled maps
         * to the property "loyaltyRewardsEnrolled".
         */
        private boolean loyaltyRewardsEnrolled;

        public String getAccountId() { return accountId; }
        public void setAccountId(String accountId) { this.accountId = accountId; }
        public String getEmail() { return email; }
        public void setEmail(String email) { this.email = email; }
        /** The billing account (BAN) of the account's multi-line group. */
        public String getBillingAccountId() { return billingAccountId; }
        public void setBillingAccountId(String billingAccountId) { this.billingAccountId = billingAccountId; }
        public String getZipcode() { return zipcode; }
        public void setZipcode(String zipcode) { this.zipcode = zipcode; }
        public List<Device> getDevices() { return devices; }
        public void setDevices(List<Device> devices) { this.devices = devices; }
        public boolean isLoyaltyRewardsEnrolled() { return loyaltyRewardsEnrolled; }
        public void setLoyaltyRewardsEnrolled(boolean loyaltyRewardsEnrolled) { this.loyaltyRewardsEnrolled = loyaltyRewardsEnrolled; }
    }
}
