/*
 * Jackson reads all three strings as given. The value stays text even for numeric totals, so a
 * caller that needs a number must parse it and handle a null or non-numeric value.
 */
package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A named total of an order, e.g. "totalPriceAfterDiscount" with value "4000" of type "POINTS".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderPriceExtension implements Serializable {
    private String name;
    private String value;
    private String valueType;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public String getValueType() { return valueType; }
    public void setValueType(String valueType) { this.valueType = valueType; }
}
