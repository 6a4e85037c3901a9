package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Body of the NSA code calls: channel type (EMAIL or SMS), the address or line, and the code.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NSAOtpRequest {
    private String type;
    private String identifier;
    private String verificationCode;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }

    public String getIdentifier() { return identifier; }
    public void setIdentifier(String identifier) { this.identifier = identifier; }

    public String getVerificationCode() { return verificationCode; }
    public void setVerificationCode(String verificationCode) { this.verificationCode = verificationCode; }
}
