/*
 * Builds the whole JSON body for saving a card once, in the constructor, and posts it when
 * Robospice runs the request. The response comes back as a raw string. The body has four groups:
 * top-level flags plus nested creditCard, accountHolder and billingAccount objects. The parameters
 * map onto JSON keys whose names sometimes differ from the parameter names.
 */
package com.selnonia.generic.myaccountlibrary.restrequest;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.octo.android.robospice.request.SpiceRequest;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection;

/**
 * Saves a card on the account: the card (number and security code protected when the secure
 * sheet is on), its holder and billing address. Returns the raw response string.
 */
public class AddPaymentSourceRequest extends SpiceRequest<String> {

    /**
     * Built once per request object and read on each network call, so a retry posts the same JSON.
     */
    private final ObjectNode body = new ObjectMapper().createObjectNode();

    /**
     * The type parameter goes into creditCard.type, and paymentSourceType goes to the top level.
     */
    public AddPaymentSourceRequest(String accountId, String nickName, String type, String paymentSourceType,
                                   String number, String expirationMonth, String expirationYear,
                                   String firstName, String lastName, String addressLine1, String addressLine2,
                                   String city, String state, String zipCode, String country,
                                   String contactNumber, boolean isDefault, boolean secureSheet, String securityCode) {
        super(String.class);
        // ObjectNode.put with a null String stores a JSON null, so a missing value is still sent
        // as a key.
        body.put("accountId", accountId);
        body.put("nickName", nickName);
        body.put("paymentSourceType", paymentSourceType);
        // Written as JSON booleans, not strings.
        body.put("isDefault", isDefault);
        body.put("secureSheet", secureSheet);
        // putObject attaches a new empty object and returns it, so the puts after it land inside
        // creditCard.
        ObjectNode card = body.putObject("creditCard");
        card.put("type", type);
        card.put("accountNumber", number);
        card.put("securityCode", securityCode);
        card.put("expirationMonth", expirationMonth);
        card.put("expirationYear", expirationYear);
        ObjectNode holder = body.putObject("accountHolder");
        holder.put("firstName", firstName);
        holder.put("lastName", lastName);
        holder.put("contactNumber", contactNumber);
        ObjectNode address = body.putObject("billingAddress");
        address.put("addressLine1", addressLine1);
        address.put("addressLine2", addressLine2);
        address.put("city", city);
        // The state parameter goes under the key stateOrProvince, and zipCode goes under zipcode.
        address.put("stateOrProvince", state);
        address.put("zipcode", zipCode);
        address.put("country", country);
    }

    @Override
    public String loadDataFromNetwork() throws Exception {
        // Slot 14 is used as is, with no formatting, so nothing is put into this URL.
        String url = RestfulURL.getUrl(14, GlobalLibraryValues.getBrand());
        // A POST carrying the serialized body, authorized as OAUTH_TYPE_RO.
        return new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_RO, url, "POST", body.toString(), this.getClass().toString()).executeRequest();
    }
}
