/*
 * Jackson reads the offer answer into this shape, ignoring unknown keys at both levels, and each
 * Container's RankedResults holds the Offer objects. Absent lists stay empty rather than null.
 * STATUS_OK and MESSAGE_NO_OFFER are the Status and Message values to match against.
 */
package com.selnonia.generic.myaccountlibrary.pega

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Answer of the offer request: its status and one container per offer container asked for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class PegaOfferResponse {
    @JsonProperty("Status") var status: String? = null
    @JsonProperty("ContainerList") var containerList: List<Container> = emptyList()

    @JsonIgnoreProperties(ignoreUnknown = true)
    class Container {
        @JsonProperty("Status") var status: String? = null
        @JsonProperty("Message") var message: String? = null
        @JsonProperty("RankedResults") var rankedResults: List<Offer> = emptyList()

        companion object {
            const val STATUS_OK = "OK"
            const val MESSAGE_NO_OFFER = "No offers available"
        }
    }

    companion object {
        const val STATUS_OK = "OK"
    }
}
