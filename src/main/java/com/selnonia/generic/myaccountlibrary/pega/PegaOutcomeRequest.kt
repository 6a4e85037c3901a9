package com.selnonia.generic.myaccountlibrary.pega

import com.octo.android.robospice.request.SpiceRequest
import com.selnonia.generic.myaccountlibrary.getPegaCaptureResponseUrl
import com.selnonia.generic.myaccountlibrary.restrequest.GlobalRestRequestValues
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection

/**
 * Captures the outcome of an offer; the body is a RequestPegaOutcome, the answer
 * {"Status":...,"Message":...}. The endpoint is the one in the remote configuration, else
 * /pega/capture on the REST base URL.
 */
class PegaOutcomeRequest(private val body: String) : SpiceRequest<String>(String::class.java) {

    @Throws(Exception::class)
    override fun loadDataFromNetwork(): String {
        val url = getPegaCaptureResponseUrl().ifEmpty { GlobalRestRequestValues.getBaseUrlV2() + "/pega/capture" }
        return SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_CCU, url, "POST", body, javaClass.toString()).executeRequest()
    }
}
