/*
 * Holds one nullable biometrics flag that Gson maps from the JSON key of the same name.
 */
package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NSAPreference {

    @SerializedName("biometrics")
    @Expose
    private Boolean biometrics;

    public Boolean getBiometrics() {
        return biometrics;
    }

    public void setBiometrics(Boolean biometrics) {
        this.biometrics = biometrics;
    }
}
