/*
 * A Jackson bean for the product part of an order item, written with NON_NULL so unset fields are
 * dropped. CommonProductOrderEstimateRequest's activation estimate fills only the category
 * (HANDSET) and the serial number (the ESN). That leaves relatedServices and productSpecification
 * null, and neither is sent.
 */
package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;

/**
 * The product of an order item: its category (LINE), the line it is for (productSerialNumber, a
 * MIN or ESN) and the services it carries.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProductRequest {
    private String productCategory;
    private String productSerialNumber;
    /**
     * Declared as ArrayList rather than List, so the setter needs an ArrayList. It has no
     * initializer and stays null until set, so check it before iterating.
     */
    private ArrayList<RelatedServicesV1> relatedServices;
    private ProductSpecification productSpecification;

    public String getProductCategory() { return productCategory; }
    public void setProductCategory(String productCategory) { this.productCategory = productCategory; }
    public String getProductSerialNumber() { return productSerialNumber; }
    public void setProductSerialNumber(String productSerialNumber) { this.productSerialNumber = productSerialNumber; }
    public ArrayList<RelatedServicesV1> getRelatedServices() { return relatedServices; }
    public void setRelatedServices(ArrayList<RelatedServicesV1> relatedServices) { this.relatedServices = relatedServices; }
    public ProductSpecification getProductSpecification() { return productSpecification; }
    public void setProductSpecification(ProductSpecification productSpecification) { this.productSpecification = productSpecification; }
}
