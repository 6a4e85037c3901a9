/*
 * Carries one amount with its currency code for Jackson; unknown JSON keys are skipped, and
 * Serializable allows Java serialization.
 */
package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * An amount and its currency (USD, or POINTS for reward points).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Price implements Serializable {
    /**
     * A primitive double, so an amount missing from the JSON stays 0.0.
     */
    private double amount;
    private String currencyCode;

    public double getAmount() { return amount; }
    public void setAmount(double amount) { this.amount = amount; }
    public String getCurrencyCode() { return currencyCode; }
    public void setCurrencyCode(String currencyCode) { this.currencyCode = currencyCode; }
}
