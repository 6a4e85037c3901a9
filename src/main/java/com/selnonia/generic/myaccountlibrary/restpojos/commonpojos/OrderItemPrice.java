/*
 * Jackson builds an item's price, its tax and its per-line tax items from JSON, ignoring unknown
 * keys at both levels. The two totals are plain fields that are read or set as given; no code in
 * this class adds the tax items into them.
 */
package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * Price of one order item: its list price, its taxes, each tax line (an extension
 * "taxSurchargeInd" tells mandatory from other, "taxDescription" names it) and the totals of the
 * two kinds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderItemPrice {
    private Price price;
    private Tax tax;
    /**
     * Starts as an empty list, so callers can loop over it when the JSON has no taxItems key. An
     * explicit null in the JSON or passed to the setter replaces it with null.
     */
    private List<TaxItem> taxItems = new ArrayList<>();
    /**
     * Both totals are primitive doubles, so an absent key leaves 0.0, and a zero total cannot be
     * told apart from a missing one.
     */
    private double totalMandatoryTaxAmount;
    private double totalOtherTaxAmount;

    public Price getPrice() { return price; }
    public void setPrice(Price price) { this.price = price; }
    public Tax getTax() { return tax; }
    public void setTax(Tax tax) { this.tax = tax; }
    public List<TaxItem> getTaxItems() { return taxItems; }
    public void setTaxItems(List<TaxItem> taxItems) { this.taxItems = taxItems; }
    public double getTotalMandatoryTaxAmount() { return totalMandatoryTaxAmount; }
    public void setTotalMandatoryTaxAmount(double value) { this.totalMandatoryTaxAmount = value; }
    public double getTotalOtherTaxAmount() { return totalOtherTaxAmount; }
    public void setTotalOtherTaxAmount(double value) { this.totalOtherTaxAmount = value; }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class TaxItem {
        private double taxAmount;
        /**
         * Also starts empty, so a tax item without extensions gives an empty list rather than
         * null.
         */
        private List<Extension> taxItemExtension = new ArrayList<>();

        public double getTaxAmount() { return taxAmount; }
        public void setTaxAmount(double taxAmount) { this.taxAmount = taxAmount; }
        public List<Extension> getTaxItemExtension() { return taxItemExtension; }
        public void setTaxItemExtension(List<Extension> taxItemExtension) { this.taxItemExtension = taxItemExtension; }
    }
}
