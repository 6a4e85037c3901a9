package com.selnonia.generic.myaccountlibrary.pega

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Body of the offer request: the customer (MIN) and the context values, e.g. Language.
 */
class RequestPegaOffer {
    @JsonProperty("CustomerID") var customerID: String? = null
    @JsonProperty("ContainerName") var containerName: String? = "TF_NBA"
    @JsonProperty("Contexts") var contexts: List<PegaContext>? = null

    class PegaContext {
        @JsonProperty("Type") var type: String? = null
        @JsonProperty("Key") var key: String? = null
        @JsonProperty("Value") var value: String? = null
    }
}
