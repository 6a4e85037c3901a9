/*
 * Jackson maps the JSON list of resources onto this holder, and incoming keys with no matching
 * field are dropped instead of failing the read.
 */
package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * Resources of a verification check.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckPointsResources {
    private List<Resource> resource;

    public List<Resource> getResource() { return resource; }
    public void setResource(List<Resource> resource) { this.resource = resource; }
}
