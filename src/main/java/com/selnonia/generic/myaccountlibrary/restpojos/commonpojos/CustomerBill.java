/*
 * Jackson fills the tax and the list of discounts from a bill's JSON and ignores unknown keys. A
 * missing discounts key leaves the list null, not empty.
 */
package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

/**
 * The bill of an order: its taxes and the discounts applied.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomerBill {
    private Tax tax;
    private ArrayList<Discounts> discounts;

    public Tax getTax() { return tax; }
    public void setTax(Tax tax) { this.tax = tax; }
    public ArrayList<Discounts> getDiscounts() { return discounts; }
    public void setDiscounts(ArrayList<Discounts> discounts) { this.discounts = discounts; }
}
