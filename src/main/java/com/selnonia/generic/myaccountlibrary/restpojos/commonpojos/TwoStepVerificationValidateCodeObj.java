/*
 * Wraps the validate-code body: the verification request, the check-point resources and a common
 * block. The nested VerificationCodeRequest also has its own common field, so a RequestCommon can
 * be set at either level.
 */
package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Validate-code request with its common block.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TwoStepVerificationValidateCodeObj {
    /**
     * Starts null; until it is set, no parties or resources are carried.
     */
    private VerificationCodeRequest verificationCodeRequest;
    private CheckPointsResources checkPointsResources;
    private com.selnonia.generic.myaccountlibrary.restpojos.RequestCommon common;

    public VerificationCodeRequest getVerificationCodeRequest() { return verificationCodeRequest; }
    public void setVerificationCodeRequest(VerificationCodeRequest verificationCodeRequest) { this.verificationCodeRequest = verificationCodeRequest; }

    public CheckPointsResources getCheckPointsResources() { return checkPointsResources; }
    public void setCheckPointsResources(CheckPointsResources checkPointsResources) { this.checkPointsResources = checkPointsResources; }

    public com.selnonia.generic.myaccountlibrary.restpojos.RequestCommon getCommon() { return common; }
    public void setCommon(com.selnonia.generic.myaccountlibrary.restpojos.RequestCommon common) { this.common = common; }
}
