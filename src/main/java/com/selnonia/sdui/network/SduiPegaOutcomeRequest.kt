/*
 * Gson request body that sends a customer ID, a container name defaulting to "TF_NBA", and ranked
 * results under capitalized JSON keys.
 */
package com.selnonia.sdui.network

import com.google.gson.annotations.SerializedName

data class SduiPegaOutcomeRequest(
    @SerializedName("CustomerID")
    val customerId: String,
    
    @SerializedName("ContainerName")
    val containerName: String = "TF_NBA",
    
    @SerializedName("RankedResults")
    val rankedResults: List<SduiRankedResult>
)
