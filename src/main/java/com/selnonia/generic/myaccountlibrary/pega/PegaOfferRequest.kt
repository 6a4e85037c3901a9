package com.selnonia.generic.myaccountlibrary.pega

import com.octo.android.robospice.request.SpiceRequest
import com.selnonia.generic.myaccountlibrary.getPegaContainerApiUrl
import com.selnonia.generic.myaccountlibrary.restrequest.GlobalRestRequestValues
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection

/**
 * Gets the offers ranked for a customer; the body is a RequestPegaOffer, the answer a
 * PegaOfferResponse. The endpoint is the one in the remote configuration, else /pega/container on
 * the REST base URL.
 */
class PegaOfferRequest(private val body: String) : SpiceRequest<String>(String::class.java) {

    @Throws(Exception::class)
    override fun loadDataFromNetwork(): String {
        val url = getPegaContainerApiUrl().ifEmpty { GlobalRestRequestValues.getBaseUrlV2() + "/pega/container" }
        return SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_CCU, url, "POST", body, javaClass.toString()).executeRequest()
    }
}
