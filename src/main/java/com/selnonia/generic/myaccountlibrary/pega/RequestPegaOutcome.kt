/*
 * Jackson writes this outcome body under the capitalised keys shown, and ContainerName defaults to
 * TF_NBA, as in RequestPegaOffer. Each RankedResult repeats an Offer's identifying keys plus
 * Outcome; Rank defaults to 0 and the rest to null.
 */
package com.selnonia.generic.myaccountlibrary.pega

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Body of the outcome capture: the customer (MIN) and the offer with its outcome (Clicked or
 * Rejected).
 */
class RequestPegaOutcome {
    @JsonProperty("CustomerID") var customerID: String? = null
    @JsonProperty("ContainerName") var containerName: String? = "TF_NBA"
    @JsonProperty("RankedResults") var rankedResults: List<RankedResult>? = null

    class RankedResult {
        @JsonProperty("Name") var name: String? = null
        @JsonProperty("Issue") var issue: String? = null
        @JsonProperty("Group") var group: String? = null
        @JsonProperty("InteractionID") var interactionId: String? = null
        @JsonProperty("Outcome") var outcome: String? = null
        @JsonProperty("Treatment") var treatment: String? = null
        @JsonProperty("CampaignID") var campaignID: String? = null
        @JsonProperty("Rank") var rank: Int = 0
    }
}
