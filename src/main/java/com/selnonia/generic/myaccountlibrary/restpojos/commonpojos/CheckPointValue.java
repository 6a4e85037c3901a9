package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One verification check point: its type (SMS or EMAIL) and the code entered.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckPointValue {
    private String checkPointType;
    private String verificationCode;

    public String getCheckPointType() { return checkPointType; }
    public void setCheckPointType(String checkPointType) { this.checkPointType = checkPointType; }

    public String getVerificationCode() { return verificationCode; }
    public void setVerificationCode(String verificationCode) { this.verificationCode = verificationCode; }
}
