/*
 * Asks the service to send a two-step verification code by email or SMS, for either a line or a
 * handset. The constructor settles which serial number, resource category and checkpoint type to
 * use. The shared private method wraps these in a request object, serializes it to JSON and POSTs
 * it. The two public entry points differ only in URL template and token type, and flow, if set,
 * travels with the request.
 */
package com.selnonia.generic.myaccountlibrary.restrequest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restpojos.RequestCommon;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.CheckPointValue;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.Party;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.PartyExtension;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.RelatedParties;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.Resource;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.TwoStepVerificationRequestCodeObj;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection;

import java.util.ArrayList;

public class RequestTwoStepVerificationCodeSend {

    /**
     * Email and min pick the channel; defaultMin and defaultEsn matter only on the email path.
     */
    String email;
    String min;
    String defaultMin;
    String defaultEsn;

    /**
     * Derived by the constructor and read only when the body is built; they stay null if both
     * email and min are null.
     */
    String serialNumber;
    String resourceCategory;
    public static final String RESOURCE_CATEGORY_LINE = "LINE";
    public static final String HANDSET = "HANDSET";
    String checkPointType;
    public static final String SMS = "SMS";
    public static final String EMAIL = "EMAIL";
    /**
     * Null unless given by the five-argument constructor or setFlow; it is passed to the
     * connection with each POST.
     */
    String flow;

    public void setFlow(String flow) {
        this.flow = flow;
    }

    public String getFlow() {
        return flow;
    }


    public RequestTwoStepVerificationCodeSend( String email, String min, String defaultMin, String defaultEsn) {

        this.email = email;
        this.min = min;
        this.defaultMin = defaultMin;
        this.defaultEsn = defaultEsn;

        // Email wins over min: when both are non-null the code goes by email and ignores min.
        // Example: with email set and defaultMin "", the else branch runs and defaultEsn is sent
        // as a HANDSET.
        if (email != null) {

            checkPointType = EMAIL;
            if (defaultMin != null && !defaultMin.isEmpty()) {
                serialNumber = defaultMin;
                resourceCategory = RESOURCE_CATEGORY_LINE;
            } else {

                serialNumber = defaultEsn;
                resourceCategory = HANDSET;
            }

        } else if (min != null) {
            // SMS goes to the given min; defaultMin and defaultEsn play no part here.
            serialNumber = min;
            resourceCategory = RESOURCE_CATEGORY_LINE;
            checkPointType = SMS;
        }

    }

    /** As above, for the flow named (sent in the X-Flowname header), e.g. "LineUnlock". */
    public RequestTwoStepVerificationCodeSend(String email, String min, String defaultMin, String defaultEsn, String flow) {
        this(email, min, defaultMin, defaultEsn);
        this.flow = flow;
    }

    public String loadDataFromNetwork() throws Exception {
        // Uses the CCU token type rather than one the caller chooses.
        return loadDataFromNetwork(RestfulURL.getUrl(116, GlobalLibraryValues.getBrand()), SetupHttpURLConnection.OAUTH_TYPE_CCU);
    }

    /**
     * The same request to the line service of the signed-in account. oauthType picks the token;
     * "" sends the user's own (RO) token.
     */
    public String loadDataFromNetwork_Line(String oauthType) throws Exception {
        return loadDataFromNetwork(RestfulURL.getUrl(118, GlobalLibraryValues.getBrand()), oauthType);
    }

    /**
     * Builds a fresh object graph on every call. Exceptions from Jackson or the connection
     * propagate to the caller.
     */
    private String loadDataFromNetwork(String url, String oauthType) throws Exception {

        TwoStepVerificationRequestCodeObj two = new TwoStepVerificationRequestCodeObj();

        ArrayList<RelatedParties> relatedParties = new ArrayList<>();
        ArrayList<PartyExtension> partyExtensions = new ArrayList<PartyExtension>();
        ArrayList<CheckPointValue> checkPoints = new ArrayList<>();
        ArrayList<Resource> resources = new ArrayList<>();


        // The single party extension carries only a name; no value is set on it here.
        PartyExtension partyExtension3 = new PartyExtension();
        partyExtension3.setName("productSerialNumber");
        partyExtensions.add(partyExtension3);

        Party party = new Party();
        party.setPartyExtension(partyExtensions);

        RelatedParties relatedParty = new RelatedParties();
        relatedParty.setParty(party);
        relatedParties.add(relatedParty);


        // One resource holds the derived serial number and category, with one checkpoint naming
        // the delivery channel.
        Resource resource = new Resource();
        resource.setSerialNumber(serialNumber);
        resource.setResourceCategory(resourceCategory);

        CheckPointValue checkPointValue = new CheckPointValue();
        checkPointValue.setCheckPointType(checkPointType);
        checkPoints.add(checkPointValue);

        resource.setCheckPoint(checkPoints);


        resources.add(resource);

        TwoStepVerificationRequestCodeObj.TwoStepVerificationCodeRequest twoStepVerificationCodeRequest =
                new TwoStepVerificationRequestCodeObj.TwoStepVerificationCodeRequest();

        twoStepVerificationCodeRequest.setRelatedParties(relatedParties);
        twoStepVerificationCodeRequest.setResource(resources);

        two.setTwoStepVerificationCodeRequest(twoStepVerificationCodeRequest);

        RequestCommon common = new RequestCommon();
        common.setAll();
        two.setCommon(common);

        ObjectMapper mapper = new ObjectMapper();
        // With NON_NULL, any property whose value is null is left out of the JSON instead of being
        // written as null.
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        String jsonInString = mapper.writeValueAsString(two);

        // The six-argument connection constructor carries flow, and a null flow is passed on as
        // is.
        SetupHttpURLConnection request = new SetupHttpURLConnection(oauthType, url, "POST", jsonInString, this.getClass().toString(), flow);
        return request.executeRequest();
    }
}
