/*
 * The parties and resources of a code check, with its common block, as a Jackson bean. It is
 * shaped like the send-code request plus common, and none of its fields has a default.
 */
package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * Body of the validate-code call: the parties, the resource with the code, and the common block.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VerificationCodeRequest {
    private List<RelatedParties> relatedParties;
    /**
     * Each Resource here names the line or handset by serial number and carries its check points.
     */
    private List<Resource> resource;
    private com.selnonia.generic.myaccountlibrary.restpojos.RequestCommon common;

    public List<RelatedParties> getRelatedParties() { return relatedParties; }
    public void setRelatedParties(List<RelatedParties> relatedParties) { this.relatedParties = relatedParties; }

    public List<Resource> getResource() { return resource; }
    public void setResource(List<Resource> resource) { this.resource = resource; }

    public com.selnonia.generic.myaccountlibrary.restpojos.RequestCommon getCommon() { return common; }
    public void setCommon(com.selnonia.generic.myaccountlibrary.restpojos.RequestCommon common) { this.common = common; }
}
