package com.selnonia.generic.myaccountlibrary.restrequest;

import com.google.gson.Gson;
import com.octo.android.robospice.request.SpiceRequest;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection;

/**
 * Saves whether the account signs in with biometrics (its security preference), with the body the
 * login's biometric opt-in sends (login.models.BiometricStatusRequest). Returns the raw answer
 * (ResponseBiometric).
 */
public class BiometricStatusRequest extends SpiceRequest<String> {

    private final String loginId;
    private final boolean status;

    public BiometricStatusRequest(String loginId, boolean status) {
        super(String.class);
        this.loginId = loginId;
        this.status = status;
    }

    @Override
    public String loadDataFromNetwork() throws Exception {
        String body = new Gson().toJson(new com.selnonia.generic.myaccountlibrary.login.models.BiometricStatusRequest(loginId, status).toRequest());
        String url = String.format(RestfulURL.getUrl(138, GlobalLibraryValues.getBrand()), loginId);
        return new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_RONS, url, "PUT", body, this.getClass().toString()).executeRequest();
    }
}
