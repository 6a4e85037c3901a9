package com.selnonia.generic.myaccountlibrary.restpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of the renewal inquiry: when the lines of a billing account renew (yyyy-MM-dd), what the
 * renewal costs, the balance held toward it and what is left to pay.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseRenewalEnquiry {
    private ResponseStatus status;
    private RenewalEnquiry response;

    public ResponseStatus getStatus() { return status; }
    public void setStatus(ResponseStatus status) { this.status = status; }
    public RenewalEnquiry getResponse() { return response; }
    public void setResponse(RenewalEnquiry response) { this.response = response; }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RenewalEnquiry {
        private String renewalDate;
        private double totalAmount;
        private double balanceAmount;
        private double amountDue;

        public String getRenewalDate() { return renewalDate; }
        public void setRenewalDate(String renewalDate) { this.renewalDate = renewalDate; }
        public double getTotalAmount() { return totalAmount; }
        public void setTotalAmount(double totalAmount) { this.totalAmount = totalAmount; }
        public double getBalanceAmount() { return balanceAmount; }
        public void setBalanceAmount(double balanceAmount) { this.balanceAmount = balanceAmount; }
        public double getAmountDue() { return amountDue; }
        public void setAmountDue(double amountDue) { this.amountDue = amountDue; }
    }
}
