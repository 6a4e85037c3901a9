/*
 * Builds a product order as JSON, POSTs it to endpoint 8 under a user (RO) token, and returns the
 * server's answer unparsed. The caller configures an instance before RoboSpice runs
 * loadDataFromNetwork. requestBuilderforProductOrderRedemption stores the purchase holder.
 * buildOrderItemsMultiLineRedemption turns the holder's lines into order items, which the caller
 * then hands to setOrderItems. The setters supply the identifiers. loadDataFromNetwork reads all
 * of this state only when it runs, and assembles the top-level fields, a nested payment object
 * drawn from the holder, and the item list.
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
 * Places an order (orderType REDEMPTION or ENROLLMENT; a modified enrollment changes the
 * auto-pay card) for the lines of a purchase, paid as the purchase's holder says, and returns the
 * raw response string.
 */
public class CommonProductOrderRequestV2 extends SpiceRequest<String> {

    /**
     * Fixed at construction. It is sent as the top-level orderType, used as the type of each item
     * from buildOrderItemsMultiLineRedemption, and is part of cacheKey.
     */
    private final String orderType;
    private final boolean isModifyEnrollment;
    private final boolean isBraintreePayment;
    private String type;
    private String accountId;
    private String deviceId;
    private String externalID;
    private String orderDate;
    private ArrayList<OrderItemsRequest> orderItems = new ArrayList<>();
    /**
     * Starts as an empty holder, so loadDataFromNetwork never dereferences a null holder even when
     * requestBuilderforProductOrderRedemption was not called.
     */
    private RedemptionRequestDataHolder holder = new RedemptionRequestDataHolder();

    public CommonProductOrderRequestV2(String orderType, boolean isModifyEnrollment, boolean isBraintreePayment) {
        super(String.class);
        this.orderType = orderType;
        this.isModifyEnrollment = isModifyEnrollment;
        this.isBraintreePayment = isBraintreePayment;
    }

    /** Takes the billing account and the payment of the purchase. */
    public void requestBuilderforProductOrderRedemption(RedemptionRequestDataHolder holder) {
        // Keeps the reference, not a copy, so the holder's values are read only when
        // loadDataFromNetwork runs, and changes made to it in between are sent.
        this.holder = holder;
    }

    /** One item per line of the purchase, for the plan bought on it. */
    public ArrayList<OrderItemsRequest> buildOrderItemsMultiLineRedemption(RedemptionRequestDataHolder holder) {
        // Returns the list without storing it. Until the caller passes it to setOrderItems, the
        // request still holds the empty list it started with.
        return OrderItemsRequest.lineItems(holder.getOrderItems(), orderType);
    }

    public void setAccountId(String accountId) { this.accountId = accountId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getExternalID() { return externalID; }
    public void setExternalID(String externalID) { this.externalID = externalID; }
    public String getOrderDate() { return orderDate; }
    public void setOrderDate(String orderDate) { this.orderDate = orderDate; }
    public ArrayList<OrderItemsRequest> getOrderItems() { return orderItems; }
    public void setOrderItems(ArrayList<OrderItemsRequest> orderItems) { this.orderItems = orderItems; }

    @Override
    public String loadDataFromNetwork() throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        // Applies when valueToTree converts the item objects and the encrypted card into nodes, so
        // their null properties are left out.
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        ObjectNode body = mapper.createObjectNode();
        body.put("externalID", externalID);
        body.put("orderDate", orderDate);
        body.put("orderType", orderType);
        body.put("type", type);
        body.put("isModifyEnrollment", isModifyEnrollment);
        body.put("isBraintreePayment", isBraintreePayment);
        body.put("isRedeemNow", holder.isRedeemNow());
        body.put("accountId", accountId);
        body.put("deviceId", deviceId);
        body.put("billingAccountId", holder.getBillingAccountId());
        ObjectNode payment = body.putObject("payment");
        // The id of a full payment-method object takes precedence over the bare paymentMethodId.
        // When both are null, no paymentMethodId field is added at all.
        if (holder.getPaymentMethod() != null) payment.put("paymentMethodId", holder.getPaymentMethod().getId());
        else if (holder.getPaymentMethodId() != null) payment.put("paymentMethodId", holder.getPaymentMethodId());
        payment.put("cvv", holder.getStoredCreditCardCVV());
        // The encrypted card is nested only when present, and it is converted with the same mapper
        // and inclusion setting.
        if (holder.getPieEncryptedCreditCard() != null) payment.set("pieEncryptedCreditCard", mapper.valueToTree(holder.getPieEncryptedCreditCard()));
        payment.put("airTimeCardSerialNumber", holder.getAirTimeCardSerialNumber());
        payment.put("rewardPoints", holder.isRewardPointsPayment());
        payment.put("walletBalance", holder.isWalletBalancePayment());
        payment.put("paymentNonce", holder.getPaymentNonce());
        payment.put("paypalDeviceData", holder.getPaypalDeviceData());
        // Taken from the orderItems field set through setOrderItems, not from the holder. An empty
        // list is sent as an empty JSON array.
        body.set("orderItems", mapper.valueToTree(orderItems));
        // Endpoint 8 is the base URL plus /api/order-mgmt/productorder. The brand does not change
        // the URL.
        String url = RestfulURL.getUrl(8, GlobalLibraryValues.getBrand());
        return new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_RO, url, "POST", mapper.writeValueAsString(body), this.getClass().toString()).executeRequest();
    }

    /** Orders are never answered from the cache; each one gets its own key. */
    public String cacheKey() {
        // The parts are joined without separators, and a null part prints as null. For example,
        // type REDEMPTION, externalID X1 and date D give PRODUCT_ORDERREDEMPTIONX1D.
        return "PRODUCT_ORDER" + orderType + externalID + orderDate;
    }
}
