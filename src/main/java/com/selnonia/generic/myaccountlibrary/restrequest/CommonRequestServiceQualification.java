/*
 * Sends a service-qualification query for a list of resources to endpoint 10 under a
 * client-credentials (CCU) token, and returns the unparsed answer. Before loadDataFromNetwork
 * runs, the caller sets the type and optional ESN through requestBuilderforServiceQualification,
 * and the resources through setRelatedResources. loadDataFromNetwork nests every resource as a
 * type/value pair inside a single qualification item. cacheKey derives its key from the same type
 * and resources.
 */
package com.selnonia.generic.myaccountlibrary.restrequest;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.octo.android.robospice.request.SpiceRequest;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.RelatedResources;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection;

import java.util.ArrayList;

/**
 * Asks what a resource (a PIN card) is good for and returns the raw response string.
 */
public class CommonRequestServiceQualification extends SpiceRequest<String> {

    private String esn;
    private String qualificationType;
    /**
     * Starts empty. Without setRelatedResources, the represents array is sent empty and the cache
     * key is only the prefix plus the type.
     */
    private ArrayList<RelatedResources> relatedResources = new ArrayList<>();

    public CommonRequestServiceQualification() {
        super(String.class);
    }

    /** The line asked about (may be null) and the kind of qualification. */
    public void requestBuilderforServiceQualification(String esn, String qualificationType) {
        this.esn = esn;
        this.qualificationType = qualificationType;
    }

    public ArrayList<RelatedResources> getRelatedResources() { return relatedResources; }
    public void setRelatedResources(ArrayList<RelatedResources> relatedResources) { this.relatedResources = relatedResources; }

    @Override
    public String loadDataFromNetwork() throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        ObjectNode body = mapper.createObjectNode();
        ObjectNode qualification = body.putObject("serviceQualification");
        qualification.put("type", qualificationType);
        // When no ESN is given, the esn field is left out entirely rather than sent as null.
        if (esn != null) qualification.put("esn", esn);
        // Builds
        // serviceQualification.serviceQualificationItem[0].resource.relatedService[0].represents,
        // with exactly one item and one related service. represents is the array the loop below
        // fills.
        ArrayNode represents = qualification.putArray("serviceQualificationItem").addObject()
                .putObject("resource").putArray("relatedService").addObject().putArray("represents");
        for (RelatedResources resource : relatedResources) {
            // Each resource becomes an object with its type and, as value, its product identifier,
            // in list order.
            represents.addObject().put("type", resource.getType()).put("value", resource.getProductIdentifier());
        }
        String url = RestfulURL.getUrl(10, GlobalLibraryValues.getBrand());
        return new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_CCU, url, "POST", mapper.writeValueAsString(body), this.getClass().toString()).executeRequest();
    }

    public String cacheKey() {
        // Built from the type and each product identifier in list order, with no separators. The
        // ESN is not included. For example, type PIN with identifiers A and B gives
        // SERVICE_QUALIFICATIONPINAB.
        StringBuilder key = new StringBuilder("SERVICE_QUALIFICATION" + qualificationType);
        for (RelatedResources resource : relatedResources) key.append(resource.getProductIdentifier());
        return key.toString();
    }
}
