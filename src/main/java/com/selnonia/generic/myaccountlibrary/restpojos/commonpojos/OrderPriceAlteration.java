/*
 * Jackson reads a named adjustment with its Price. Being Serializable lets it travel inside an
 * OrderPrice written with Java serialization, which also needs the Price to be serializable at
 * runtime.
 */
package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * An adjustment of an order's price, e.g. "ProrationAdjustment" with its amount.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderPriceAlteration implements Serializable {
    private String name;
    private Price price;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public Price getPrice() { return price; }
    public void setPrice(Price price) { this.price = price; }
}
