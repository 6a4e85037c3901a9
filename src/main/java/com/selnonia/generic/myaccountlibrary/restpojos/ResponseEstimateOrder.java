/*
 * Maps a product order estimate answer: a status block and an EstimateOrderResponse holding the
 * order's price and a list of per-item estimates, both typed in commonpojos. Beside it sits a
 * separate chain of nested types: OrderProductInfo holds RelatedServices, which holds
 * Specifications. Nothing in this file links that chain to EstimateOrderResponse. Unknown JSON
 * properties are ignored at every level.
 */
package com.selnonia.generic.myaccountlibrary.restpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.OrderItemsEstimateResponse;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.OrderPrice;

import java.util.ArrayList;

/**
 * Answer of a product order estimate: the order's total and balance, and each item's line,
 * offering and price.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseEstimateOrder {
    private ResponseStatus status;
    private EstimateOrderResponse estimateOrderResponse;

    public ResponseStatus getStatus() { return status; }
    public void setStatus(ResponseStatus status) { this.status = status; }
    public EstimateOrderResponse getEstimateOrderResponse() { return estimateOrderResponse; }
    public void setEstimateOrderResponse(EstimateOrderResponse estimateOrderResponse) { this.estimateOrderResponse = estimateOrderResponse; }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class EstimateOrderResponse {
        /**
         * No default, so a missing "orderPrice" leaves it null.
         */
        private OrderPrice orderPrice;
        /**
         * Declared as the concrete ArrayList and started empty, so a missing "orderItems" key
         * gives an empty list; an explicit JSON null replaces it through the setter.
         */
        private ArrayList<OrderItemsEstimateResponse> orderItems = new ArrayList<>();

        public OrderPrice getOrderPrice() { return orderPrice; }
        public void setOrderPrice(OrderPrice orderPrice) { this.orderPrice = orderPrice; }
        public ArrayList<OrderItemsEstimateResponse> getOrderItems() { return orderItems; }
        public void setOrderItems(ArrayList<OrderItemsEstimateResponse> orderItems) { this.orderItems = orderItems; }
    }

    /** The line of an item (its MIN) and the service put on it. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class OrderProductInfo {
        private String productSerialNumber;
        /**
         * Null when absent, in which case the product has no specifications to read.
         */
        private RelatedServices relatedServices;

        public String getProductSerialNumber() { return productSerialNumber; }
        public void setProductSerialNumber(String productSerialNumber) { this.productSerialNumber = productSerialNumber; }
        public RelatedServices getRelatedServices() { return relatedServices; }
        public void setRelatedServices(RelatedServices relatedServices) { this.relatedServices = relatedServices; }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RelatedServices {
        private String category;
        private Specifications specifications;

        public String getCategory() { return category; }
        public void setCategory(String category) { this.category = category; }
        public Specifications getSpecifications() { return specifications; }
        public void setSpecifications(Specifications specifications) { this.specifications = specifications; }
    }

    /** Billing plan type (MLD for multi-line), whether its price includes taxes, its part class. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Specifications {
        /**
         * Plain text rather than an enum, so any value the server sends is kept unchanged.
         */
        private String billingPlanType;
        /**
         * A primitive, so an absent key reads as false. The getter is named getTaxInclusive rather
         * than isTaxInclusive, and Jackson still maps it to the property "taxInclusive".
         */
        private boolean taxInclusive;
        private String billingPartClass;

        public String getBillingPlanType() { return billingPlanType; }
        public void setBillingPlanType(String billingPlanType) { this.billingPlanType = billingPlanType; }
        public boolean getTaxInclusive() { return taxInclusive; }
        public void setTaxInclusive(boolean taxInclusive) { this.taxInclusive = taxInclusive; }
        public String getBillingPartClass() { return billingPartClass; }
        public void setBillingPartClass(String billingPartClass) { this.billingPartClass = billingPartClass; }
    }
}
