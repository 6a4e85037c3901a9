/*
 * Order items are sent as JSON with null fields omitted, so an item built without a product or
 * offering simply has no key for it. lineItems maps each purchase line, in list order, to one item
 * filled from that line's device and plan.
 */
package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.selnonia.generic.myaccountlibrary.restpojos.RedemptionRequestOrderItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One item of an order request: its number, quantity, action (ESTIMATE, ...), the product it is
 * for and the offering it buys.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class OrderItemsRequest {
    private String id;
    private String quantity;
    private String action;
    private ProductRequest product;
    private ProductOffering productOffering;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getQuantity() { return quantity; }
    public void setQuantity(String quantity) { this.quantity = quantity; }
    public String getAction() { return action; }
    public void setAction(String action) { this.action = action; }
    public ProductRequest getProduct() { return product; }
    public void setProduct(ProductRequest product) { this.product = product; }
    public ProductOffering getProductOffering() { return productOffering; }
    public void setProductOffering(ProductOffering productOffering) { this.productOffering = productOffering; }

    /** One item with the given action per line of a purchase, for the plan bought on it, numbered from 1. */
    public static ArrayList<OrderItemsRequest> lineItems(List<RedemptionRequestOrderItem> orderItems, String action) {
        ArrayList<OrderItemsRequest> items = new ArrayList<>();
        for (RedemptionRequestOrderItem orderItem : orderItems) {
            OrderItemsRequest item = new OrderItemsRequest();
            // Ids come from the size of the list being built, so they run "1", "2", "3" in the
            // order of orderItems. An empty input gives an empty list.
            item.setId(String.valueOf(items.size() + 1));
            // Quantity is always the string "1", so each purchase line becomes exactly one item.
            item.setQuantity("1");
            item.setAction(action);
            // Each product is a LINE whose serial number is the device MIN. A null device or plan
            // on any order item throws NullPointerException here or just below.
            ProductRequest product = new ProductRequest();
            product.setProductCategory("LINE");
            product.setProductSerialNumber(orderItem.getDevice().getDeviceMin());
            item.setProduct(product);
            // The offering id is the plan's part number and its name is the plan name; a plan with
            // part number P1 gives offering id "P1".
            ProductOffering offering = new ProductOffering();
            offering.setId(orderItem.getPlan().getPlanPartNumber());
            offering.setName(orderItem.getPlan().getPlanName());
            item.setProductOffering(offering);
            items.add(item);
        }
        return items;
    }
}
