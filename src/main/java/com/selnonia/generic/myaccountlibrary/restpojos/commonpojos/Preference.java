package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One preference of the customer, e.g. type security with biometrics \"true\".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Preference {
    private String type;
    private String biometrics;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }

    public String getBiometrics() { return biometrics; }
    public void setBiometrics(String biometrics) { this.biometrics = biometrics; }
}
