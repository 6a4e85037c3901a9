package com.selnonia.generic.myaccountlibrary.restrequest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.octo.android.robospice.request.SpiceRequest;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restpojos.ActivationRequestDataHolder;
import com.selnonia.generic.myaccountlibrary.restpojos.RedemptionRequestDataHolder;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.OrderItemsRequest;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.ProductRequest;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection;

import java.util.ArrayList;

/**
 * Asks the price of an order (its items, or every line of the billing account when it has none)
 * and returns the raw response string.
 */
public class CommonProductOrderEstimateRequest extends SpiceRequest<String> {

    private String type;
    private final boolean isRedeemNow;
    private String billingAccountId;
    private String deviceId;
    private String accountId;
    private String externalID;
    private String orderDate;
    private ArrayList<OrderItemsRequest> orderItems = new ArrayList<>();

    public CommonProductOrderEstimateRequest(String type, boolean isRedeemNow) {
        super(String.class);
        this.type = type;
        this.isRedeemNow = isRedeemNow;
    }

    public CommonProductOrderEstimateRequest(String type, boolean isRedeemNow, String billingAccountId, String deviceId, String accountId) {
        this(type, isRedeemNow);
        this.billingAccountId = billingAccountId;
        this.deviceId = deviceId;
        this.accountId = accountId;
    }

    /** Takes the billing account of the purchase when the request was built without one. */
    public void requestBuilderforProductOrderEstimate(RedemptionRequestDataHolder holder) {
        if (billingAccountId == null || billingAccountId.isEmpty()) billingAccountId = holder.getBillingAccountId();
        externalID = "APP" + System.currentTimeMillis();
    }

    /** One ESTIMATE item per line of the purchase, for the plan bought on it. */
    public ArrayList<OrderItemsRequest> buildOrderItemsMultiLineEstimate(RedemptionRequestDataHolder holder) {
        return OrderItemsRequest.lineItems(holder.getOrderItems(), "ESTIMATE");
    }

    /** A single-line purchase prices its order items the same way. */
    public ArrayList<OrderItemsRequest> buildOrderItemsEstimate(RedemptionRequestDataHolder holder) {
        return buildOrderItemsMultiLineEstimate(holder);
    }

    /** Takes the billing account of the activation when the request was built without one. */
    public void requestBuilderforProductOrderEstimate(ActivationRequestDataHolder holder) {
        if (billingAccountId == null || billingAccountId.isEmpty()) billingAccountId = holder.getBillingAccountId();
        externalID = "APP" + System.currentTimeMillis();
    }

    /** One ACTIVATE item for the device being activated (its ESN and SIM, and its number if kept). */
    public ArrayList<OrderItemsRequest> buildOrderItemsEstimate(ActivationRequestDataHolder holder) {
        ArrayList<OrderItemsRequest> items = new ArrayList<>();
        OrderItemsRequest item = new OrderItemsRequest();
        item.setId("1");
        item.setQuantity("1");
        item.setAction("ACTIVATE");
        ProductRequest product = new ProductRequest();
        product.setProductCategory("HANDSET");
        product.setProductSerialNumber(holder.getActivationElectronicSerialNumber());
        item.setProduct(product);
        items.add(item);
        return items;
    }

    public void setOrderItems(ArrayList<OrderItemsRequest> orderItems) { this.orderItems = orderItems; }
    public void setOrderDate(String orderDate) { this.orderDate = orderDate; }
    public void setType(String type) { this.type = type; }

    @Override
    public String loadDataFromNetwork() throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        ObjectNode body = mapper.createObjectNode();
        body.put("externalID", externalID);
        body.put("orderDate", orderDate);
        body.put("type", type);
        body.put("isRedeemNow", isRedeemNow);
        body.put("billingAccountId", billingAccountId);
        body.put("accountId", accountId);
        body.put("deviceId", deviceId);
        body.set("orderItems", mapper.valueToTree(orderItems));
        String url = RestfulURL.getUrl(5, GlobalLibraryValues.getBrand());
        return new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_RO, url, "POST", mapper.writeValueAsString(body), this.getClass().toString()).executeRequest();
    }

    /** Type, billing account and the line and offering of each item. */
    public String cacheKey() {
        StringBuilder key = new StringBuilder("ESTIMATE_ORDER" + type + billingAccountId);
        for (OrderItemsRequest item : orderItems) {
            key.append(item.getProduct() == null ? "" : item.getProduct().getProductSerialNumber());
            key.append(item.getProductOffering() == null ? "" : item.getProductOffering().getId());
        }
        return key.toString();
    }
}
