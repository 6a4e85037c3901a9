/*
 * Wraps the send-code body in an object with two keys. The first, twoStepVerificationCodeRequest,
 * holds the parties and the resources to reach; the second, common, holds the shared request
 * block. Unknown keys are skipped on reading, and nothing here sets a default.
 */
package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * Body of the send-code call.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TwoStepVerificationRequestCodeObj {
    private TwoStepVerificationCodeRequest twoStepVerificationCodeRequest;
    /**
     * Fully qualified because RequestCommon lives in the parent restpojos package.
     */
    private com.selnonia.generic.myaccountlibrary.restpojos.RequestCommon common;

    public TwoStepVerificationCodeRequest getTwoStepVerificationCodeRequest() { return twoStepVerificationCodeRequest; }
    public void setTwoStepVerificationCodeRequest(TwoStepVerificationCodeRequest twoStepVerificationCodeRequest) { this.twoStepVerificationCodeRequest = twoStepVerificationCodeRequest; }

    public com.selnonia.generic.myaccountlibrary.restpojos.RequestCommon getCommon() { return common; }
    public void setCommon(com.selnonia.generic.myaccountlibrary.restpojos.RequestCommon common) { this.common = common; }

    /**
     * The parties and the resource to send a code to.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class TwoStepVerificationCodeRequest {
        /**
         * Both lists start null until a caller sets them; a RelatedParties entry can also travel
         * as a Parcelable.
         */
        private List<RelatedParties> relatedParties;
        private List<Resource> resource;

        public List<RelatedParties> getRelatedParties() { return relatedParties; }
        public void setRelatedParties(List<RelatedParties> relatedParties) { this.relatedParties = relatedParties; }

        public List<Resource> getResource() { return resource; }
        public void setResource(List<Resource> resource) { this.resource = resource; }
    }
}
