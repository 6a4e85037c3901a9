package com.selnonia.generic.myaccountlibrary.restpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of the older account-recovery status call.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseAccRecoveryAccountStatus {
    private ResponseStatus status;
    private AccountRecovery response;

    public ResponseStatus getStatus() { return status; }
    public void setStatus(ResponseStatus status) { this.status = status; }

    public AccountRecovery getResponse() { return response; }
    public void setResponse(AccountRecovery response) { this.response = response; }

    /**
     * Recovery data of the account found.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AccountRecovery {
        private String accountId;
        private String accountStatus;
        private String email;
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
