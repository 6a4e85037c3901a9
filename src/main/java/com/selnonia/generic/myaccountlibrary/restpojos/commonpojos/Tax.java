package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Taxes of a price: the total with discounts and taxes, the total tax, and the sales tax part.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Tax {
    private double totalAmountWithDiscountAndTax;
    private double totalTax;
    private double salesTaxTaxes;

    public double getTotalAmountWithDiscountAndTax() { return totalAmountWithDiscountAndTax; }
    public void setTotalAmountWithDiscountAndTax(double value) { this.totalAmountWithDiscountAndTax = value; }
    public double getTotalTax() { return totalTax; }
    public void setTotalTax(double totalTax) { this.totalTax = totalTax; }
    public double getSalesTaxTaxes() { return salesTaxTaxes; }
    public void setSalesTaxTaxes(double salesTaxTaxes) { this.salesTaxTaxes = salesTaxTaxes; }
}
