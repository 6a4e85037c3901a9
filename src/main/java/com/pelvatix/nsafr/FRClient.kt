/*
 * Posts a URL-encoded form to one fixed URL and reports the answer to an FRListener without
 * blocking the caller. The call is queued on one OkHttpClient shared by all instances. Its
 * callback runs on an OkHttp worker thread, not the main thread. A network error, a non-2xx status
 * or a body that is not a JSON object goes to onException, and a JSON object goes to onSuccess.
 */
package com.pelvatix.nsafr

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.forgerock.android.auth.FRListener
import java.io.IOException

/**
 * Posts a form to [url] and hands the JSON answer to the listener; a non-2xx answer or an
 * unreadable body reaches the listener as an exception.
 */
class FRClient(private val url: String) {

    fun makeRequest(formData: Map<String, String>, headers: Map<String, String>, listener: FRListener<JsonObject>) {
        val form = FormBody.Builder().apply { formData.forEach { (k, v) -> add(k, v) } }.build()
        val request = Request.Builder().url(url).post(form).apply {
            // Content-Type is skipped in any letter case because the FormBody already carries the
            // form media type, which OkHttp sends as the request's Content-Type.
            headers.filterKeys { !it.equals("Content-Type", true) }.forEach { (k, v) -> header(k, v) }
        }.build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = listener.onException(e)

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    // The body is read before the status check so the error message can include
                    // it; for example, a 404 becomes "HTTP 404: <body>". A missing body reads as
                    // an empty string.
                    val body = it.body?.string().orEmpty()
                    if (!it.isSuccessful) {
                        listener.onException(IOException("HTTP ${it.code}: $body"))
                        return
                    }
                    val json = try {
                        JsonParser.parseString(body).asJsonObject
                    } catch (e: Exception) {
                        listener.onException(e)
                        return
                    }
                    listener.onSuccess(json)
                }
            }
        })
    }

    private companion object {
        val client = OkHttpClient()
    }
}
