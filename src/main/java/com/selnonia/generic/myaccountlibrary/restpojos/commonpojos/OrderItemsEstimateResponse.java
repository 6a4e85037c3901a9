/*
 * Jackson reads an estimated item from JSON. The same shared ObjectMapper turns the whole object
 * into one JSON string to cross a Parcel and back, so the nested types need no Parcel code of
 * their own. A failure in either direction is rethrown as IllegalStateException.
 */
package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseEstimateOrder.OrderProductInfo;

/**
 * One item of an estimated order: the line (MIN) and service it is for, the offering it buys and
 * its price with taxes. It travels between screens as a Parcelable holding its own JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderItemsEstimateResponse implements Parcelable {
    /**
     * One static mapper serves every parcel read and write. Unknown properties are skipped, so
     * JSON keys with no matching property do not fail the read.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

    private OrderProductInfo orderProductInfo;
    private ProductOffering productOffering;
    private OrderItemPrice orderPrice;

    public OrderItemsEstimateResponse() {
    }

    public OrderProductInfo getOrderProductInfo() { return orderProductInfo; }
    public void setOrderProductInfo(OrderProductInfo orderProductInfo) { this.orderProductInfo = orderProductInfo; }
    public ProductOffering getProductOffering() { return productOffering; }
    public void setProductOffering(ProductOffering productOffering) { this.productOffering = productOffering; }
    public OrderItemPrice getOrderPrice() { return orderPrice; }
    public void setOrderPrice(OrderItemPrice orderPrice) { this.orderPrice = orderPrice; }

    public static final Creator<OrderItemsEstimateResponse> CREATOR = new Creator<OrderItemsEstimateResponse>() {
        @Override
        public OrderItemsEstimateResponse createFromParcel(Parcel in) {
            try {
                // Parses the single string that writeToParcel wrote. A null or malformed string
                // ends in an IllegalStateException that wraps the underlying Jackson error.
                return MAPPER.readValue(in.readString(), OrderItemsEstimateResponse.class);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public OrderItemsEstimateResponse[] newArray(int size) {
            return new OrderItemsEstimateResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            // Serializes through the getters, so only what Jackson can both write and read back
            // for each field survives the trip.
            dest.writeString(MAPPER.writeValueAsString(this));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
