/*
 * The three constructor values are written into a Jackson ObjectNode when loadDataFromNetwork
 * runs. The node is then POSTed to endpoint 11, /api/order-mgmt/de-enrollment, under a user (RO)
 * token, and the answer is returned unparsed. cacheKey joins the two ids.
 */
package com.selnonia.generic.myaccountlibrary.restrequest

import com.fasterxml.jackson.databind.ObjectMapper
import com.octo.android.robospice.request.SpiceRequest
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection

/**
 * Takes a billing account (or one device) out of auto pay and returns the raw response string.
 */
class DeEnrollPlanRequest(
    private val deviceId: String?,
    private val accountId: String?,
    private val deEnrollFromPlan: Boolean
) : SpiceRequest<String>(String::class.java) {

    override fun loadDataFromNetwork(): String {
        val mapper = ObjectMapper()
        val body = mapper.createObjectNode()
        // Both ids may be null. ObjectNode.put stores a null as a JSON null node, so the field is
        // still present.
        body.put("deviceId", deviceId)
        body.put("accountId", accountId)
        body.put("deEnrollFromPlan", deEnrollFromPlan)
        val url = RestfulURL.getUrl(11, GlobalLibraryValues.getBrand())
        return SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_RO, url, "POST", mapper.writeValueAsString(body), javaClass.toString()).executeRequest()
    }

    /**
     * The flag is not part of the key. The ids are joined without a separator, and a null prints
     * as null, so accountId A with no deviceId gives DE_ENROLLAnull.
     */
    fun cacheKey(): String = "DE_ENROLL$accountId$deviceId"
}
