/*
 * Builds a PIN-redemption service order and POSTs it as JSON to endpoint 9 under a user (RO)
 * token, returning the unparsed answer. Before loadDataFromNetwork runs,
 * requestBuilderforServiceOrderPinRedemption copies the billing account and card serial number out
 * of a purchase holder. buildOrderItemsPinRedemption turns the holder's lines into items, which
 * the caller passes to setOrderItems, and the setters supply externalID and orderDate. The body
 * combines these values with the type given to the constructor.
 */
package com.selnonia.generic.myaccountlibrary.restrequest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.octo.android.robospice.request.SpiceRequest;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restpojos.RedemptionRequestDataHolder;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.OrderItemsRequest;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection;

import java.util.ArrayList;

/**
 * Redeems a PIN card on the lines of a purchase and returns the raw response string.
 */
public class CommonServiceOrderRequestV2 extends SpiceRequest<String> {

    /**
     * Fixed at construction. It is sent as the top-level type, tags each item built by
     * buildOrderItemsPinRedemption, and is part of cacheKey.
     */
    private final String type;
    private String billingAccountId;
    private String airTimeCardSerialNumber;
    private String externalID;
    private String orderDate;
    private ArrayList<OrderItemsRequest> orderItems = new ArrayList<>();

    public CommonServiceOrderRequestV2(String type) {
        super(String.class);
        this.type = type;
    }

    /** Takes the billing account and the PIN of the purchase. */
    public void requestBuilderforServiceOrderPinRedemption(RedemptionRequestDataHolder holder) {
        // Copies both values immediately and keeps no holder reference, so later changes to the
        // holder do not reach this request.
        billingAccountId = holder.getBillingAccountId();
        airTimeCardSerialNumber = holder.getAirTimeCardSerialNumber();
    }

    /** One item per line of the purchase. */
    public ArrayList<OrderItemsRequest> buildOrderItemsPinRedemption(RedemptionRequestDataHolder holder) {
        // Returns the list without storing it. Until setOrderItems receives it, orderItems stays
        // the empty list it starts as.
        return OrderItemsRequest.lineItems(holder.getOrderItems(), type);
    }

    public String getExternalID() { return externalID; }
    public void setExternalID(String externalID) { this.externalID = externalID; }
    public String getOrderDate() { return orderDate; }
    public void setOrderDate(String orderDate) { this.orderDate = orderDate; }
    public ArrayList<OrderItemsRequest> getOrderItems() { return orderItems; }
    public void setOrderItems(ArrayList<OrderItemsRequest> orderItems) { this.orderItems = orderItems; }

    @Override
    public String loadDataFromNetwork() throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        // Governs how valueToTree turns the item objects into nodes, leaving their null properties
        // out.
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        ObjectNode body = mapper.createObjectNode();
        body.put("externalID", externalID);
        body.put("orderDate", orderDate);
        body.put("type", type);
        body.put("billingAccountId", billingAccountId);
        body.put("airTimeCardSerialNumber", airTimeCardSerialNumber);
        // An empty item list is sent as an empty JSON array.
        body.set("orderItems", mapper.valueToTree(orderItems));
        // Endpoint 9 is the base URL plus /api/order-mgmt/v2/serviceorder.
        String url = RestfulURL.getUrl(9, GlobalLibraryValues.getBrand());
        return new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_RO, url, "POST", mapper.writeValueAsString(body), this.getClass().toString()).executeRequest();
    }

    public String cacheKey() {
        // The parts are joined without separators, and a null part prints as null. For example,
        // type T, externalID E1 and date D give SERVICE_ORDERTE1D.
        return "SERVICE_ORDER" + type + externalID + orderDate;
    }
}
