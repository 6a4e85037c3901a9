/*
 * A Jackson bean for the offering an order item names. NON_NULL leaves any unset field out of the
 * written JSON, and ignoreUnknown skips extra keys when reading.
 */
package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * What an order item buys: its part number (id), name and specification.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProductOffering {
    private String id;
    private String name;
    /**
     * A nested object; while it is null its key is left out of the JSON entirely.
     */
    private ProductSpecification productSpecification;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public ProductSpecification getProductSpecification() { return productSpecification; }
    public void setProductSpecification(ProductSpecification productSpecification) { this.productSpecification = productSpecification; }
}
