package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * A product of the customer, here a line with its lock: the line (related resource), whether it
 * is locked (preferences) and when a pending unlock takes effect (characteristics).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Product {
    private String id;
    private List<Resource> relatedResources = new ArrayList<>();
    private List<Preference> preferences = new ArrayList<>();
    private List<Characteristics> characteristics = new ArrayList<>();

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public List<Resource> getRelatedResources() { return relatedResources; }
    public void setRelatedResources(List<Resource> relatedResources) { this.relatedResources = relatedResources; }
    public List<Preference> getPreferences() { return preferences; }
    public void setPreferences(List<Preference> preferences) { this.preferences = preferences; }
    public List<Characteristics> getCharacteristics() { return characteristics; }
    public void setCharacteristics(List<Characteristics> characteristics) { this.characteristics = characteristics; }

    /** The line's lock: SIM changes (simFreeze) and port-outs (portFreeze) blocked. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Preference {
        private boolean simFreeze;
        private boolean portFreeze;

        public boolean isSimFreeze() { return simFreeze; }
        public void setSimFreeze(boolean simFreeze) { this.simFreeze = simFreeze; }
        public boolean isPortFreeze() { return portFreeze; }
        public void setPortFreeze(boolean portFreeze) { this.portFreeze = portFreeze; }
    }
}
