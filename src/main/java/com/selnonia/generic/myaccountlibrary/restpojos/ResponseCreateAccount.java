/*
 * Maps the create-account answer: a common status block plus the new account's id, session tokens
 * and email. Callers run validateCreateAccountData after parsing and before reading getResponse,
 * which turns a missing account block into a MyAccountServiceException.
 */
package com.selnonia.generic.myaccountlibrary.restpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.selnonia.generic.myaccountlibrary.MyAccountServiceException;

/**
 * Answer of the create-account call.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseCreateAccount {
    private ResponseStatus common;
    private CreateAcctResponse response;

    public ResponseStatus getCommon() { return common; }
    public void setCommon(ResponseStatus common) { this.common = common; }

    public CreateAcctResponse getResponse() { return response; }
    public void setResponse(CreateAcctResponse response) { this.response = response; }

    /**
     * A successful answer must carry the created account's block; otherwise this throws.
     */
    public void validateCreateAccountData() throws MyAccountServiceException {
        // Only the block's presence is checked. An answer whose response has a null accountId or
        // null tokens still passes, and the common status is not examined.
        if (response == null) {
            throw new MyAccountServiceException("My Account Exception: SERVER RESPONSE FAILED VALIDATION");
        }
    }

    /**
     * The created account and the tokens of its first session.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class CreateAcctResponse {
        private String accountId;
        private String accessToken;
        private String refreshToken;
        /**
         * A String, so it holds the server's text unchanged; no conversion to a time span happens
         * here.
         */
        private String expiresIn;
        private String email;

        public String getAccountId() { return accountId; }
        public void setAccountId(String accountId) { this.accountId = accountId; }

        public String getAccessToken() { return accessToken; }
        public void setAccessToken(String accessToken) { this.accessToken = accessToken; }

        public String getRefreshToken() { return refreshToken; }
        public void setRefreshToken(String refreshToken) { this.refreshToken = refreshToken; }

        public String getExpiresIn() { return expiresIn; }
        public void setExpiresIn(String expiresIn) { this.expiresIn = expiresIn; }

        public String getEmail() { return email; }
        public void setEmail(String email) { this.email = email; }
    }
}
