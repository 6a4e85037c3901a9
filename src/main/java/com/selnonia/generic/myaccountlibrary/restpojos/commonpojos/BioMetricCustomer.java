/*
 * Carries the customer id and the preferences Jackson binds for a biometric preference update.
 */
package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * The customer whose preferences are updated.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BioMetricCustomer {
    private String id;
    /**
     * Has no default, so a customer without preferences keeps null here.
     */
    private List<Preference> preferences;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public List<Preference> getPreferences() { return preferences; }
    public void setPreferences(List<Preference> preferences) { this.preferences = preferences; }
}
