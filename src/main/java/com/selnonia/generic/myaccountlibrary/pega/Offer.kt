/*
 * Jackson and Gson both map the offer's capitalised JSON keys onto these properties, so either
 * library yields the same object, and Jackson skips keys it does not know. Name, Issue, Group,
 * InteractionID, Treatment, CampaignID and Rank share their keys with
 * RequestPegaOutcome.RankedResult; Label, ShortDescription, ImageURL, ClickThroughURL and TermsURL
 * describe the offer for display. Rank is 0 when the answer lacks it, every other property null.
 */
package com.selnonia.generic.myaccountlibrary.pega

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName

/**
 * One offer ranked for the customer: what it is (Label, ShortDescription, ImageURL,
 * ClickThroughURL) and the keys that its Clicked or Rejected outcome must carry back.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class Offer {
    @JsonProperty("Name") @SerializedName("Name") var name: String? = null
    @JsonProperty("Issue") @SerializedName("Issue") var issue: String? = null
    @JsonProperty("Group") @SerializedName("Group") var group: String? = null
    @JsonProperty("InteractionID") @SerializedName("InteractionID") var interactionId: String? = null
    @JsonProperty("Treatment") @SerializedName("Treatment") var treatment: String? = null
    @JsonProperty("CampaignID") @SerializedName("CampaignID") var campaignID: String? = null
    @JsonProperty("Rank") @SerializedName("Rank") var rank: Int = 0
    @JsonProperty("Label") @SerializedName("Label") var label: String? = null
    @JsonProperty("ShortDescription") @SerializedName("ShortDescription") var shortDescription: String? = null
    @JsonProperty("ImageURL") @SerializedName("ImageURL") var imageURL: String? = null
    @JsonProperty("ClickThroughURL") @SerializedName("ClickThroughURL") var clickThroughURL: String? = null
    @JsonProperty("TermsURL") @SerializedName("TermsURL") var termsURL: String? = null
}
