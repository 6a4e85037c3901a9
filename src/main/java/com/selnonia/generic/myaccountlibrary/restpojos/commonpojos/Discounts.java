/*
 * Jackson fills name and amount. Because amount is a primitive double, a missing amount key leaves
 * it at 0.0.
 */
package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One discount of a bill: its name and amount.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Discounts {
    private String name;
    private double amount;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public double getAmount() { return amount; }
    public void setAmount(double amount) { this.amount = amount; }
}
