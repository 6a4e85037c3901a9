/*
 * Maps the older account-recovery status answer, which can carry its result in two shapes. One is
 * the short AccountRecovery block under "response"; the other is the fuller
 * AccRecoveryStatusResponse with status names, recovery info and devices. The two status blocks,
 * status and common, share the ResponseStatus type. Every level ignores unknown JSON properties,
 * and any part absent from the answer stays null, so readers check each part before use.
 */
package com.selnonia.generic.myaccountlibrary.restpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.Devices;
import com.selnonia.generic.myaccountlibrary.utils.AccountRecoveryParser;

import java.util.List;

/**
 * Answer of the older account-recovery status call.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseAccRecoveryAccountStatus {
    private ResponseStatus status;
    private AccountRecovery response;
    /**
     * Same type as status; which of the two the answer fills depends on the server's JSON, not on
     * this class.
     */
    private ResponseStatus common;
    private AccRecoveryStatusResponse accRecoveryStatusResponse;

    public ResponseStatus getStatus() { return status; }
    public void setStatus(ResponseStatus status) { this.status = status; }

    public AccountRecovery getResponse() { return response; }
    public void setResponse(AccountRecovery response) { this.response = response; }

    public ResponseStatus getCommon() { return common; }
    public void setCommon(ResponseStatus common) { this.common = common; }

    public AccRecoveryStatusResponse getAccRecoveryStatusResponse() { return accRecoveryStatusResponse; }
    public void setAccRecoveryStatusResponse(AccRecoveryStatusResponse accRecoveryStatusResponse) { this.accRecoveryStatusResponse = accRecoveryStatusResponse; }

    /**
     * Account status in plain words (older shape): status names, recovery info and the devices.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AccRecoveryStatusResponse {
        private String accountId;
        private String accountStatus;
        private String status;
        private String email;
        /**
         * Kept as a String rather than a boolean, so it holds whatever text the server sends;
         * getIsAccountVerified maps to the JSON key "isAccountVerified".
         */
        private String isAccountVerified;
        /**
         * Its shape is defined by AccountRecoveryParser.RecoveryInfo; this class only holds it.
         */
        private AccountRecoveryParser.RecoveryInfo recoveryInfo;
        /**
         * Unlike the device list in ResponseAccountDetails, this has no default, so a missing key
         * leaves it null rather than empty.
         */
        private List<Devices> deviceSummary;

        public String getAccountId() { return accountId; }
        public void setAccountId(String accountId) { this.accountId = accountId; }

        public String getAccountStatus() { return accountStatus; }
        public void setAccountStatus(String accountStatus) { this.accountStatus = accountStatus; }

        public String getStatus() { return status; }
        public void setStatus(String status) { this.status = status; }

        public String getEmail() { return email; }
        public void setEmail(String email) { this.email = email; }

        public String getIsAccountVerified() { return isAccountVerified; }
        public void setIsAccountVerified(String isAccountVerified) { this.isAccountVerified = isAccountVerified; }

        public AccountRecoveryParser.RecoveryInfo getRecoveryInfo() { return recoveryInfo; }
        public void setRecoveryInfo(AccountRecoveryParser.RecoveryInfo recoveryInfo) { this.recoveryInfo = recoveryInfo; }

        public List<Devices> getDeviceSummary() { return deviceSummary; }
        public void setDeviceSummary(List<Devices> deviceSummary) { this.deviceSummary = deviceSummary; }
    }

    /**
     * Recovery data of the account found.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AccountRecovery {
        private String accountId;
        private String accountStatus;
        private String email;
        /**
         * AccountRecovery is the slimmer shape: id, status, email and min, with no device list or
         * recovery info.
         */
        private String min;

        public String getAccountId() { return accountId; }
        public void setAccountId(String accountId) { this.accountId = accountId; }

        public String getAccountStatus() { return accountStatus; }
        public void setAccountStatus(String accountStatus) { this.accountStatus = accountStatus; }

        public String getEmail() { return email; }
        public void setEmail(String email) { this.email = email; }

        public String getMin() { return min; }
        public void setMin(String min) { this.min = min; }
    }
}
