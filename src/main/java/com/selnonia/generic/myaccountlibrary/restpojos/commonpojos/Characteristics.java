package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A named value of a product, e.g. "portUnfreezeEffectTime" with the time a line's lock ends.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Characteristics {
    private String name;
    private String value;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}
