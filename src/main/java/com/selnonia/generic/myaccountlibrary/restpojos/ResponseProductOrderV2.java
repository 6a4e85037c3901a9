/*
 * Jackson reads an order answer into a status block and a response holding the order id, its
 * items, the order price and the billing account part, which says how the order is paid. Each item
 * carries its own price and a list of extensions. The price, extension and billing shapes come
 * from the commonpojos types.
 */
package com.selnonia.generic.myaccountlibrary.restpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.BillingAccountResponseV2;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.Extension;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.OrderItemPrice;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.OrderPrice;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of a product order (purchase, enrollment): status, the order items with their prices and
 * the order's total.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseProductOrderV2 {
    private ResponseStatus status;
    private Response response;

    public ResponseStatus getStatus() { return status; }
    public void setStatus(ResponseStatus status) { this.status = status; }
    public Response getResponse() { return response; }
    public void setResponse(Response response) { this.response = response; }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Response {
        private String id;
        /**
         * Has no default, unlike orderItemExtension, so an answer without orderItems leaves this
         * null and a loop over it must check first.
         */
        private List<OrderItem> orderItems;
        private OrderPrice orderPrice;
        private BillingAccountResponseV2 billingAccountResponseV2;
        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public List<OrderItem> getOrderItems() { return orderItems; }
        public void setOrderItems(List<OrderItem> orderItems) { this.orderItems = orderItems; }
        public OrderPrice getOrderPrice() { return orderPrice; }
        public void setOrderPrice(OrderPrice orderPrice) { this.orderPrice = orderPrice; }
        public BillingAccountResponseV2 getBillingAccountResponseV2() { return billingAccountResponseV2; }
        public void setBillingAccountResponseV2(BillingAccountResponseV2 value) { this.billingAccountResponseV2 = value; }
    }

    /**
     * Declared beside Response rather than inside it, and static, so Jackson builds it without an
     * enclosing instance.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class OrderItem {
        private OrderItemPrice orderItemPrice;
        /**
         * Starts empty: an absent key keeps the empty list, while an explicit JSON null passes
         * through the setter and leaves null.
         */
        private List<Extension> orderItemExtension = new ArrayList<>();
        public OrderItemPrice getOrderItemPrice() { return orderItemPrice; }
        public void setOrderItemPrice(OrderItemPrice orderItemPrice) { this.orderItemPrice = orderItemPrice; }
        public List<Extension> getOrderItemExtension() { return orderItemExtension; }
        public void setOrderItemExtension(List<Extension> orderItemExtension) { this.orderItemExtension = orderItemExtension; }
    }
}
