/*
 * Creates an account by POSTing a RequestCreateNewAccount, made of a request part and a common
 * part, to endpoint 134 under a client-credentials (CCU) token. The email address is URL-encoded
 * into the path. All input is fixed in the constructor. loadDataFromNetwork decides which optional
 * identifiers enter the request part, serializes the whole object with a NON_NULL mapper, and
 * returns the answer unparsed.
 */
package com.selnonia.generic.myaccountlibrary.restrequest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.octo.android.robospice.request.SpiceRequest;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restpojos.RequestCommon;
import com.selnonia.generic.myaccountlibrary.restpojos.RequestCreateNewAccount;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection;

import java.net.URLEncoder;

/**
 * Creates the account for the email address on the given line (MIN, ESN or SIM) or account, with
 * its password and security PIN. Returns the raw answer (ResponseCreateAccount).
 */
public class CreateAccountRequest extends SpiceRequest<String> {

    /**
     * Held as an int, so it is sent as its decimal text. -1 is the only value that leaves it out.
     */
    private final int accountId;
    private final String email;
    private final String min;
    private final String esn;
    private final String sim;
    private final String zipCode;
    private final String password;
    private final String dob;
    private final String securityPin;
    private final String contactMin;

    /**
     * contactMin is the number the user typed as contact number; it is sent as the line when no
     * MIN is known. An account id of -1 means none.
     */
    public CreateAccountRequest(int accountId, String email, String min, String esn, String sim, String zipCode,
                                String password, String dob, String securityPin, String contactMin) {
        super(String.class);
        this.accountId = accountId;
        this.email = email;
        this.min = min;
        this.esn = esn;
        this.sim = sim;
        this.zipCode = zipCode;
        this.password = password;
        this.dob = dob;
        this.securityPin = securityPin;
        this.contactMin = contactMin;
    }

    @Override
    public String loadDataFromNetwork() throws Exception {
        RequestCreateNewAccount.CreateAcctRequest req = new RequestCreateNewAccount.CreateAcctRequest();
        if (accountId != -1) req.setAccountId(String.valueOf(accountId));
        // A non-empty MIN takes precedence. contactMin is used only when MIN is null or empty, and
        // when both are, no min is set. For example, an empty min with contactMin C sends C.
        if (min != null && !min.isEmpty()) {
            req.setMin(min);
        } else if (contactMin != null && !contactMin.isEmpty()) {
            req.setMin(contactMin);
        }
        // ESN, SIM and zip code are set only when non-empty, so an empty string is treated like a
        // missing value.
        if (esn != null && !esn.isEmpty()) req.setEsn(esn);
        if (sim != null && !sim.isEmpty()) req.setSim(sim);
        if (zipCode != null && !zipCode.isEmpty()) req.setZipcode(zipCode);
        // Password, dob and security PIN are set unconditionally, even when null or empty.
        req.setPassword(password);
        req.setDob(dob);
        req.setSecurity_code(securityPin);

        RequestCommon common = new RequestCommon();
        common.setAll();
        RequestCreateNewAccount body = new RequestCreateNewAccount();
        body.setRequest(req);
        body.setCommon(common);

        ObjectMapper mapper = new ObjectMapper();
        // Properties of the request object that are null are left out of the JSON instead of being
        // sent as null.
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        // The email is URL-encoded as UTF-8 before it fills /pep/createNewAccount/%s. Characters
        // such as @ and + are therefore escaped, and a space becomes +.
        String url = String.format(RestfulURL.getUrl(134, GlobalLibraryValues.getBrand()), URLEncoder.encode(email, "UTF-8"));
        SetupHttpURLConnection request = new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_CCU, url, "POST",
                mapper.writeValueAsString(body), this.getClass().toString());
        return request.executeRequest();
    }
}
