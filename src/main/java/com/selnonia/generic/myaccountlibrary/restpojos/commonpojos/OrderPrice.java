package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Total of the order and the account balance that it leaves (negative when owed), with the
 * order's named totals (extensions, e.g. "totalPriceAfterDiscount" in POINTS) and its
 * adjustments (alterations, e.g. "ProrationAdjustment").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderPrice implements Serializable {
    private double totalAmount;
    private double balanceAmount;
    private ArrayList<OrderPriceExtension> orderPriceExtensions;
    private ArrayList<OrderPriceAlteration> orderPriceAlteration;

    public double getTotalAmount() { return totalAmount; }
    public void setTotalAmount(double totalAmount) { this.totalAmount = totalAmount; }
    public double getBalanceAmount() { return balanceAmount; }
    public void setBalanceAmount(double balanceAmount) { this.balanceAmount = balanceAmount; }
    public ArrayList<OrderPriceExtension> getOrderPriceExtensions() { return orderPriceExtensions; }
    public void setOrderPriceExtensions(ArrayList<OrderPriceExtension> orderPriceExtensions) { this.orderPriceExtensions = orderPriceExtensions; }
    public ArrayList<OrderPriceAlteration> getOrderPriceAlteration() { return orderPriceAlteration; }
    public void setOrderPriceAlteration(ArrayList<OrderPriceAlteration> orderPriceAlteration) { this.orderPriceAlteration = orderPriceAlteration; }
}
