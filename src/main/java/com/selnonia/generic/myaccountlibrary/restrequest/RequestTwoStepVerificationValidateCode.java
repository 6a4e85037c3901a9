/*
 * Submits a two-step verification code the user received, so the service can check it against a
 * line or a handset. The constructor turns the verification type into a serial number, resource
 * category and checkpoint type. The shared private method builds a verification request with party
 * metadata, one resource and the code, serializes that request to JSON and POSTs it. The two
 * public entry points differ only in URL template and token type.
 */
package com.selnonia.generic.myaccountlibrary.restrequest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restpojos.RequestCommon;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.CheckPointValue;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.CheckPointsResources;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.Party;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.PartyExtension;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.RelatedParties;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.Resource;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.TwoStepVerificationValidateCodeObj;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.VerificationCodeRequest;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection;

import java.util.ArrayList;

public class RequestTwoStepVerificationValidateCode {

    /**
     * Raw inputs; which of them reaches the body depends on verificationType.
     */
    String selectedMin;
    String defaultMin;
    String defaultEsn;

    /**
     * Derived in the constructor; all three stay null if verificationType is neither EMAIL nor
     * PHONE.
     */
    String serialNumber;
    String resourceCategory;
    public static final String RESOURCE_CATEGORY_LINE = "LINE";
    public static final String HANDSET = "HANDSET";
    String checkPointType;
    public static final String SMS = "SMS";
    public static final String EMAIL = "EMAIL";

    public static final String BRAND = "brand";
    String verificationCodeRequestType;
    public static final String VERIFICATION_REQUEST_TYPE_VALIDATE = "validate";
    String verificationCode;

    ArrayList<CheckPointsResources> checkPointsResources;
    String verificationType;

    /**
     * verificationType must be non-null, because equals is called on it directly. The match is
     * case-sensitive, so "email" matches neither branch.
     */
    public RequestTwoStepVerificationValidateCode(String verificationCode,
                                                  String selectedMin, String defaultMin, String defaultEsn, String verificationType) {

        this.verificationCode = verificationCode;
        this.selectedMin = selectedMin;
        this.defaultMin = defaultMin;
        this.defaultEsn = defaultEsn;
        this.verificationType = verificationType;

        if (verificationType.equals(EMAIL)) {

            checkPointType = EMAIL;

            // An empty defaultMin is treated like a missing one. Example: EMAIL with defaultMin ""
            // and defaultEsn set sends defaultEsn as a HANDSET.
            if (defaultMin != null && !defaultMin.isEmpty()) {
                serialNumber = defaultMin;
                resourceCategory = RESOURCE_CATEGORY_LINE;

            } else {

                serialNumber = defaultEsn;
                resourceCategory = HANDSET;


            }

        } else if (verificationType.equals("PHONE")) {
            // PHONE verifies over SMS against the selected line, not the default one.
            serialNumber = selectedMin;
            resourceCategory = RESOURCE_CATEGORY_LINE;
            checkPointType = SMS;
        }

    }

    /**
     * Set only by the six-argument constructor; otherwise it is null when passed to the
     * connection.
     */
    String flow;

    /** As above, for the flow named (sent in the X-Flowname header), e.g. "LineUnlock". */
    public RequestTwoStepVerificationValidateCode(String verificationCode, String selectedMin, String defaultMin,
                                                  String defaultEsn, String verificationType, String flow) {
        this(verificationCode, selectedMin, defaultMin, defaultEsn, verificationType);
        this.flow = flow;
    }

    public String loadDataFromNetwork() throws Exception {
        // Uses the CCU token type rather than one from the caller.
        return loadDataFromNetwork(RestfulURL.getUrl(117, GlobalLibraryValues.getBrand()), SetupHttpURLConnection.OAUTH_TYPE_CCU);
    }

    /**
     * The same request to the line service of the signed-in account. oauthType picks the token;
     * "" sends the user's own (RO) token.
     */
    public String loadDataFromNetwork_Line(String oauthType) throws Exception {
        return loadDataFromNetwork(RestfulURL.getUrl(119, GlobalLibraryValues.getBrand()), oauthType);
    }

    /**
     * A new object graph is built per call, and the timestamp inside it makes bodies from
     * different seconds differ.
     */
    private String loadDataFromNetwork(String url, String oauthType) throws Exception {

        TwoStepVerificationValidateCodeObj two = new TwoStepVerificationValidateCodeObj();

        VerificationCodeRequest verificationCodeRequest = new VerificationCodeRequest();
        ArrayList<RelatedParties> relatedParties = new ArrayList<>();
        ArrayList<PartyExtension> partyExtensions = new ArrayList<>();
        ArrayList<Resource> resources = new ArrayList<>();


        PartyExtension partyExtension1 = new PartyExtension();
        partyExtension1.setName("sourceSystem");
        partyExtension1.setValue("APP");

        PartyExtension partyExtension2 = new PartyExtension();
        partyExtension2.setName("partyTransactionID");
        // Integer division truncates to whole seconds. Example: device ID "d1" at 1234567890123 ms
        // gives "d11234567890", so two calls within the same second get the same ID.
        Long epochSeconds = System.currentTimeMillis() / 1000;
        partyExtension2.setValue(GlobalLibraryValues.getDeviceId() + epochSeconds.toString());

        PartyExtension partyExtension3 = new PartyExtension();
        partyExtension3.setName(BRAND);
        partyExtension3.setValue(GlobalLibraryValues.getBrand());


        // Extensions are added in a fixed order (source system, transaction ID, brand), and the
        // list is serialized in that order.
        partyExtensions.add(partyExtension1);
        partyExtensions.add(partyExtension2);
        partyExtensions.add(partyExtension3);


        // The party ID, language and internal role are constants; only the extensions vary per
        // call.
        Party party = new Party();
        party.setPartyID(Party.PARTY_ID_TFAPP_BRAND);
        party.setLanguageAbility("ENG");
        party.setPartyExtension(partyExtensions);

        RelatedParties relatedParty = new RelatedParties();
        relatedParty.setParty(party);
        relatedParty.setRoleType("internal");
        relatedParties.add(relatedParty);
        verificationCodeRequest.setRelatedParties(relatedParties);


        Resource resource = new Resource();
        resource.setResourceCategory(resourceCategory);
        resource.setSerialNumber(serialNumber);

        // The code and checkpoint type share one checkpoint value, attached singly rather than as
        // a list as in the send request.
        CheckPointValue checkPointValue = new CheckPointValue();
        checkPointValue.setVerificationCode(verificationCode);
        checkPointValue.setCheckPointType(checkPointType);

        resource.setCheckPointValue(checkPointValue);


        resources.add(resource);

        verificationCodeRequest.setResource(resources);


        RequestCommon common = new RequestCommon();
        common.setAll();
        two.setCommon(common);


        // Only the verification request itself is sent as the body
        ObjectMapper objectWriter = new ObjectMapper();
        // Null properties are left out of the JSON, so fields the constructor left null produce no
        // keys.
        objectWriter.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        String jsonInString = objectWriter.writeValueAsString(verificationCodeRequest);


        // Flow is handed to the connection alongside the body and the class name.
        SetupHttpURLConnection request = new SetupHttpURLConnection(oauthType, url, "POST", jsonInString, this.getClass().toString(), flow);
        return request.executeRequest();
    }
}
