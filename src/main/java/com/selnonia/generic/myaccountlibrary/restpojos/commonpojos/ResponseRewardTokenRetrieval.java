package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseStatus;

/**
 * Answer of a reward token retrieval: its status and the token answer. The app keeps the answer
 * (NavigationDrawerItemCalls) but reads none of its fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseRewardTokenRetrieval {
    private ResponseStatus status;
    private RewardTokenRetrievalResponse response;

    public ResponseStatus getStatus() { return status; }
    public void setStatus(ResponseStatus status) { this.status = status; }
    public RewardTokenRetrievalResponse getResponse() { return response; }
    public void setResponse(RewardTokenRetrievalResponse response) { this.response = response; }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RewardTokenRetrievalResponse {
    }
}
