/*
 * Builds the target URL from a relative path or an absolute URL and sends the given JSON string as
 * a UTF-8 POST body with auth, client and device headers. It returns the response text only when
 * the server answers 200. loadDataFromNetwork is the single entry point, and it asks isSduiApiHost
 * whether the target matches the configured SDUI base URL before attaching account credentials. A
 * non-200 reply is logged together with any error body and yields null, as does a null or empty
 * path. Malformed URLs and I/O errors propagate to the caller, and an opened connection is
 * released in finally.
 */
package com.selnonia.sdui.network

import android.os.Build
import android.util.Log

import com.selnonia.generic.myaccountcommonlib.security.WelrorelUtilities
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import com.selnonia.generic.myaccountlibrary.getSduiBaseUrl

import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

/**
 * Performs a POST request to the SDUI API and returns the response body.
 */
class SduiApiCallRequest(private val requestBody: String, private val urlPath: String? = null) {

    @Throws(Exception::class)
    fun loadDataFromNetwork(): String? {
        var result: String? = null
        // A null or empty path skips the request entirely and returns null without throwing.
        if (urlPath != null && urlPath != "") {
            // If urlPath is a full URL (starts with http:// or https://), use it directly
            val fullUrl = when {
                urlPath.indexOf("http://") == 0 || urlPath.indexOf("https://") == 0 -> urlPath
                urlPath.indexOf("/") == 0 -> getSduiBaseUrl() + urlPath
                else -> getSduiBaseUrl() + "/" + urlPath
            }
            // A malformed URL throws here, before any connection exists, so the exception reaches
            // the worker's catch.
            val url = URL(fullUrl)            
            val urlConnection = url.openConnection() as HttpURLConnection
            try {
                urlConnection.requestMethod = "POST" // Should always be POST for SduiApiCall                
                urlConnection.setRequestProperty("Content-Type", "application/json")
                // Read authentication tokens
                val authTokenRONS = GlobalOauthValues.getAuthTokenRONS()
                val authTokenROorCCP = GlobalOauthValues.getAuthTokenROorCCP()
                // The RONS token wins; the other token is used only when RONS is null or blank,
                // and an empty string means no bearer value.
                val authToken = when {
                    !authTokenRONS.isNullOrBlank() -> "Bearer $authTokenRONS"
                    !authTokenROorCCP.isNullOrBlank() -> "Bearer $authTokenROorCCP"
                    else -> ""
                }
                // Account credentials are only sent to the SDUI API host
                val isSduiApiHost = isSduiApiHost(url)
                // The token header needs both a host match and a non-blank token.
                if (isSduiApiHost && authToken.isNotBlank()) {
                    urlConnection.setRequestProperty("vz-sso-token", authToken)
                }
                // Send the encrypted user name via the ParamSource header
                val esn = GlobalLibraryValues.getUserNameEncrypted()
                if (isSduiApiHost && !esn.isNullOrBlank()) {
                    urlConnection.setRequestProperty("ParamSource", esn)
                }
                // Set X-D-Token header
                val welrorelToken = WelrorelUtilities.getWelrorelToken()
                // A null Welrorel token leaves the header out rather than sending an empty value.
                if (welrorelToken != null) {
                    // This header is not gated by isSduiApiHost and is set for any target.
                    urlConnection.setRequestProperty("X-D-Token", welrorelToken)
                }
                // Client and device headers
                val brandName = GlobalLibraryValues.getBrand() ?: "TOTAL_WIRELESS"
                // The brand value fills two headers and is also the fallback for subBrandName.
                urlConnection.setRequestProperty("brandName", brandName)
                urlConnection.setRequestProperty("brand", brandName)
                urlConnection.setRequestProperty("clientAppName", GlobalLibraryValues.getClientAppName() ?: "")
                urlConnection.setRequestProperty("clientAppVersion", GlobalLibraryValues.getClientAppVersion() ?: "")
                urlConnection.setRequestProperty("clientAppType", "FULL")
                urlConnection.setRequestProperty("deviceModel", Build.MODEL ?: "")
                urlConnection.setRequestProperty("OSVersion", GlobalLibraryValues.getOSVersion() ?: "")
                urlConnection.setRequestProperty("language", GlobalLibraryValues.getLanguage() ?: "")
                urlConnection.setRequestProperty("sourceSystem", "APP")
                urlConnection.setRequestProperty("channelId", "MFA-ANDROID")
                urlConnection.setRequestProperty("deviceId", GlobalLibraryValues.getDeviceId() ?: "")
                urlConnection.setRequestProperty("subBrandName", GlobalLibraryValues.getLibSubBrand() ?: brandName)
                urlConnection.setRequestProperty("appVersionString", "Version " + (GlobalLibraryValues.getClientAppVersionName() ?: ""))
                // Both timeouts are 20 seconds, expressed in milliseconds.
                urlConnection.connectTimeout = CONNECT_TIMEOUT
                urlConnection.readTimeout = READ_TIMEOUT
                // doOutput must be true before getOutputStream, or no request body can be written.
                urlConnection.doOutput = true

                // Getting the output stream connects, and setRequestProperty throws
                // IllegalStateException after that, so every header must be set above this line.
                val outputStream = DataOutputStream(urlConnection.outputStream)
                outputStream.write(requestBody.toByteArray(Charsets.UTF_8))
                outputStream.flush()
                outputStream.close()

                val responseCode: Int = urlConnection.responseCode
                // Only exactly 200 counts as success, so 201 or 204 leave result null.
                if (responseCode == HttpURLConnection.HTTP_OK) {                    
                    val br = BufferedReader(InputStreamReader(urlConnection.inputStream, "utf-8"))
                    val sb = StringBuilder()
                    // readLine drops line terminators, so "{\n\"a\":1\n}" comes back as
                    // "{\"a\":1}".
                    var line: String? = br.readLine()
                    while (line != null) {
                        sb.append(line)
                        line = br.readLine()
                    }
                    br.close()
                    result = sb.toString()
                } else {
                    // result stays null on this path, which the worker reports as success=false.
                    Log.e(TAG, "API call failed with status: $responseCode")
                    // Try to read error response
                    try {
                        // errorStream can be null when there is no body, and the resulting
                        // exception is caught below so it never masks the null result.
                        val br = BufferedReader(InputStreamReader(urlConnection.errorStream, "utf-8"))
                        val sb = StringBuilder()
                        var line: String? = br.readLine()
                        while (line != null) {
                            sb.append(line)
                            line = br.readLine()
                        }
                        br.close()
                        Log.e(TAG, "Error response: $sb")
                    } catch (e: Exception) {
                        Log.e(TAG, "Could not read error response", e)
                    }
                }
            } finally {
                urlConnection.disconnect()
            }
        }

        return result
    }

    private fun isSduiApiHost(url: URL): Boolean {
        return try {
            val baseUrl = URL("${getSduiBaseUrl()}")
            url.protocol.equals("https", ignoreCase = true) &&
                url.host.equals(baseUrl.host, ignoreCase = true) &&
                (if (url.port == -1) url.defaultPort else url.port) ==
                (if (baseUrl.port == -1) baseUrl.defaultPort else baseUrl.port)
        } catch (e: Exception) {
            false
        }
    }

    companion object {
        private const val TAG = "SduiApiCallRequest"
        private const val CONNECT_TIMEOUT = 20 * 1000
        private const val READ_TIMEOUT = 20 * 1000
    }
}
