/*
 * Runs one SDUI API POST as WorkManager background work. It reads string inputs from inputData and
 * either forwards a raw JSON body or serializes the individual fields into ApiCallParams with
 * Gson. It then calls SduiApiCallRequest on the IO dispatcher. Outcomes go out as Data: a missing
 * URL or a null network result ends as Result.success with success=false, while a thrown exception
 * ends as Result.failure with an error message. The companion keys form the contract between the
 * code that enqueues the work and the code that reads its output.
 */
package com.selnonia.sdui.network

import android.content.Context
import android.util.Log

import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters

import com.google.gson.Gson
import com.selnonia.sdui.models.ApiCallParams

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * WorkManager Worker for SDUI API Call requests.
 * Handles making HTTP requests to the SDUI API endpoint.
 */
class SduiApiCallWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    /**
     * Perform the API call in the background.
     */
    override suspend fun doWork(): Result {
        // Every exception from parsing, serialization or the network lands in the catch below, and
        // no path returns Result.retry.
        return try {
            // Extract parameters from WorkData
            val customerId = inputData.getString(KEY_CUSTOMER_ID) ?: ""
            val containerName = inputData.getString(KEY_CONTAINER_NAME) ?: ""
            val name = inputData.getString(KEY_NAME) ?: ""
            val issue = inputData.getString(KEY_ISSUE) ?: ""
            val group = inputData.getString(KEY_GROUP) ?: ""
            val interactionId = inputData.getString(KEY_INTERACTION_ID) ?: ""
            val outcome = inputData.getString(KEY_OUTCOME) ?: ""
            val direction = inputData.getString(KEY_DIRECTION) ?: ""
            val channel = inputData.getString(KEY_CHANNEL) ?: ""
            val rank = inputData.getString(KEY_RANK) ?: ""
            val treatment = inputData.getString(KEY_TREATMENT) ?: ""
            val campaignId = inputData.getString(KEY_CAMPAIGN_ID) ?: ""
            val urlPath = inputData.getString(KEY_URL) ?: ""

            // urlPath is required - return error if missing
            if (urlPath.isEmpty()) {
                // Reported as success so WorkManager does not treat it as failed; observers must
                // check KEY_SUCCESS rather than the work state.
                return Result.success(
                    Data.Builder()
                        .putBoolean(KEY_SUCCESS, false)
                        .putString(KEY_ERROR_MESSAGE, "URL path not provided")
                        .build()
                )
            }

            // Build JSON request body
            // If raw request JSON provided (from Pega capture), use it directly
            val rawParams = inputData.getString(KEY_RAW_PARAMS)
            // A non-blank raw body replaces all the individual fields, but the URL is still
            // required above.
            val jsonBody = if (!rawParams.isNullOrBlank()) {
                rawParams
            } else {
                // Gson omits null fields by default, so only non-empty inputs appear in the JSON,
                // under the names ApiCallParams defines.
                val apiParams = ApiCallParams(
                    primaryMdn = customerId.takeIf { it.isNotEmpty() },
                    containerName = containerName.takeIf { it.isNotEmpty() },
                    name = name.takeIf { it.isNotEmpty() },
                    issue = issue.takeIf { it.isNotEmpty() },
                    group = group.takeIf { it.isNotEmpty() },
                    interactionId = interactionId.takeIf { it.isNotEmpty() },
                    outcome = outcome.takeIf { it.isNotEmpty() },
                    direction = direction.takeIf { it.isNotEmpty() },
                    channel = channel.takeIf { it.isNotEmpty() },
                    rank = rank.takeIf { it.isNotEmpty() },
                    treatment = treatment.takeIf { it.isNotEmpty() },
                    campaignId = campaignId.takeIf { it.isNotEmpty() }
                )
                Gson().toJson(apiParams)
            }

            // Make HTTP request for any urlPath value
            val responseData = withContext(Dispatchers.IO) {
                // The blocking HttpURLConnection call runs on Dispatchers.IO so it does not occupy
                // the worker's default dispatcher.
                SduiApiCallRequest(jsonBody, urlPath).loadDataFromNetwork()
            }

            // Return result
            Result.success(
                Data.Builder()
                    .putString(KEY_RESULT_JSON, responseData ?: "")
                    .putBoolean(KEY_SUCCESS, responseData != null)
                    .build()
            )
        } catch (e: Exception) {
            Log.e(TAG, "API call failed", e)
            // Failure ends the work without retry, and this Data is delivered with the failed
            // WorkInfo.
            Result.failure(
                Data.Builder()
                    .putBoolean(KEY_SUCCESS, false)
                    .putString(KEY_ERROR_MESSAGE, e.message ?: "Unknown error")
                    .build()
            )
        }
    }

    companion object {
        // Work input and output keys
        val KEY_CUSTOMER_ID = "customer_id"
        val KEY_CONTAINER_NAME = "container_name"
        val KEY_NAME = "name"
        val KEY_ISSUE = "issue"
        val KEY_GROUP = "group"
        val KEY_INTERACTION_ID = "interaction_id"
        val KEY_OUTCOME = "outcome"
        val KEY_DIRECTION = "direction"
        val KEY_CHANNEL = "channel"
        val KEY_RANK = "rank"
        val KEY_TREATMENT = "treatment"
        val KEY_CAMPAIGN_ID = "campaign_id"
        val KEY_URL = "url"
        val KEY_RESULT_JSON = "result_json"
        val KEY_SUCCESS = "success"
        val KEY_ERROR_MESSAGE = "error_message"
        val KEY_RAW_PARAMS = "raw_params_json"

        // Work tags for identifying this worker
        val WORK_TAG_SDUI_API_CALL = "sdui_api_call"
        val WORK_TAG_PEGA_CAPTURE = "pega_capture"

        private val TAG = "SduiApiCallWorker"
    }
}
