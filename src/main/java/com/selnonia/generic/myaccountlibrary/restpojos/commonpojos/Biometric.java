/*
 * Pairs the related parties with the customer whose preferences change, as the body Jackson binds
 * for the update.
 */
package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.ArrayList;

/**
 * Body of the biometric preference update.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Biometric {
    /**
     * Declared as ArrayList, not List, so a caller of the setter must pass an ArrayList; the field
     * stays null until set.
     */
    private ArrayList<RelatedParties> relatedParties;
    private BioMetricCustomer customer;

    public ArrayList<RelatedParties> getRelatedParties() { return relatedParties; }
    public void setRelatedParties(ArrayList<RelatedParties> relatedParties) { this.relatedParties = relatedParties; }

    public BioMetricCustomer getCustomer() { return customer; }
    public void setCustomer(BioMetricCustomer customer) { this.customer = customer; }
}
