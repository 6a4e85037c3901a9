package com.selnonia.sdui.network

import android.content.Context
import android.util.Log
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.selnonia.sdui.models.Action
import com.selnonia.sdui.models.ApiCallParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Singleton to execute dynamic API calls triggered by SDUI actions.
 * Uses WorkManager to run the calls in the background.
 *
 * Handles dynamic action objects like:
 * {
 *   "type": "api_call",
 *   "url": "/some/path",
 *   "params": {
 *     "primaryMdn": "<mdn>",
 *     "containerName": "<container>",
 *     "Name": "<name>",
 *     ...
 *   }
 * }
 *
 * All raw params are passed through to preserve any unknown fields.
 */
object SduiApiCallManager {
    private const val TAG = "SduiApiCallManager"

    // GSON instance configured with our custom adapter for handling unknown properties
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(ApiCallParams::class.java, ApiCallParamsTypeAdapter())
        .create()

    /**
     * Execute a typed Action parsed from the server response.
     * @param context Android context
     * @param action The parsed Action with url and params
     */
    fun executeApiCall(context: Context, action: Action) {
        // With no params, nothing is enqueued and nothing is logged.
        val params = action.params ?: return
        executeApiCallFromParams(context, params, action.url)
    }

    /**
     * Execute a dynamic action parsed from raw JSON map.
     * Use this for actions with unknown/dynamic fields.
     * @param context Android context
     * @param actionJson Raw JSON map representing the action
     */
    fun executeApiCallFromJson(context: Context, actionJson: Map<String, Any?>) {
        try {
            // Extract type to verify it's an api_call action
            val actionType = actionJson["type"] as? String

            // A missing type or any other type is ignored without logging.
            if (actionType != "api_call") {
                return
            }

            // The url comes from the raw map, not from ApiCallAction.url. A non-string url becomes
            // "", and executeApiCallFromParams then returns without enqueuing.
            val url = actionJson["url"] as? String ?: ""

            // Use Gson to parse the JSON map into ApiCallAction
            val jsonString = gson.toJson(actionJson)
            // The map is round-tripped through JSON so that ApiCallParamsTypeAdapter parses params
            // and keeps unknown keys in extraFields.
            val apiCallAction = gson.fromJson(jsonString, ApiCallAction::class.java)

            if (apiCallAction?.params != null) {
                executeApiCallFromParams(context, apiCallAction.params, url)
            }
        } catch (e: Exception) {
            // Parse errors, such as params that is not an object, are logged and swallowed, so the
            // caller gets no signal.
            Log.e(TAG, "Failed to parse/execute api_call action", e)
        }
    }

    /**
     * Execute an API call from ApiCallParams.
     * Internal method used by both executeApiCall and executeApiCallFromJson.
     * Missing param values are passed as empty strings.
     *
     * @param context Android context
     * @param params The parsed API call parameters
     * @param url The URL for the API call
     */
    fun executeApiCallFromParams(context: Context, params: ApiCallParams, url: String?) {
        // A null or empty url drops the call silently.
        if (url.isNullOrEmpty()) {
            return
        }

        // Serialize the full params to JSON to preserve all fields (including unknown ones)
        val rawParamsJson = gson.toJson(params)

        // Work Data holds no nulls here, so missing values become "". The known fields travel both
        // as separate keys and inside rawParamsJson.
        enqueueWork(
            context = context,
            primaryMdn = params.primaryMdn ?: "",
            containerName = params.containerName ?: "",
            campaignId = params.campaignId ?: "",
            channel = params.channel ?: "",
            direction = params.direction ?: "",
            group = params.group ?: "",
            interactionId = params.interactionId ?: "",
            issue = params.issue ?: "",
            name = params.name ?: "",
            outcome = params.outcome ?: "",
            rank = params.rank ?: "",
            treatment = params.treatment ?: "",
            url = url,
            rawParamsJson = rawParamsJson
        )
    }

    /**
     * Execute an API call asynchronously using coroutines.
     * Use this when you need the result of the API call.
     *
     * @param context Android context
     * @param params The parsed API call parameters
     * @param urlPath URL path of the API call
     * @param onComplete Callback with success status and the response or error message
     */
    fun executeApiCallAsync(
        context: Context,
        params: ApiCallParams,
        urlPath: String? = null,
        onComplete: ((success: Boolean, error: String?) -> Unit)? = null
    ) {
        // This failure path invokes the callback on the caller's thread, while the other paths
        // invoke it on an IO thread.
        if (urlPath.isNullOrEmpty()) {
            onComplete?.invoke(false, "URL path not provided")
            return
        }

        // Each call starts a new scope that nothing cancels, and onComplete runs off the main
        // thread.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Serialize the full params to JSON to preserve all fields
                val rawParamsJson = gson.toJson(params)

                val request = SduiApiCallRequest(rawParamsJson, urlPath)

                val result = request.loadDataFromNetwork()
                // Success means a non-null result. On failure the second argument is null, so no
                // error text is given.
                onComplete?.invoke(result != null, result)
            } catch (e: Exception) {
                Log.e(TAG, "API call failed", e)
                onComplete?.invoke(false, e.message)
            }
        }
    }

    private fun enqueueWork(
        context: Context,
        primaryMdn: String,
        containerName: String,
        campaignId: String,
        channel: String,
        direction: String,
        group: String,
        interactionId: String,
        issue: String,
        name: String,
        outcome: String,
        rank: String,
        treatment: String,
        url: String,
        rawParamsJson: String = ""
    ) {
        try {
            // Data enforces a size limit, so a large rawParamsJson makes build() throw. The catch
            // below then logs it and no work is enqueued.
            val inputData = Data.Builder()
                .putString(SduiApiCallWorker.KEY_CUSTOMER_ID, primaryMdn)
                .putString(SduiApiCallWorker.KEY_CONTAINER_NAME, containerName)
                .putString(SduiApiCallWorker.KEY_NAME, name)
                .putString(SduiApiCallWorker.KEY_ISSUE, issue)
                .putString(SduiApiCallWorker.KEY_GROUP, group)
                .putString(SduiApiCallWorker.KEY_INTERACTION_ID, interactionId)
                .putString(SduiApiCallWorker.KEY_OUTCOME, outcome)
                .putString(SduiApiCallWorker.KEY_DIRECTION, direction)
                .putString(SduiApiCallWorker.KEY_CHANNEL, channel)
                .putString(SduiApiCallWorker.KEY_RANK, rank)
                .putString(SduiApiCallWorker.KEY_TREATMENT, treatment)
                .putString(SduiApiCallWorker.KEY_CAMPAIGN_ID, campaignId)
                .putString(SduiApiCallWorker.KEY_URL, url)
                .putString(SduiApiCallWorker.KEY_RAW_PARAMS, rawParamsJson)
                .build()

            // Tagged both as an SDUI api call and as a pega capture
            val workRequest = OneTimeWorkRequest.Builder(SduiApiCallWorker::class.java)
                .setInputData(inputData)
                .addTag("sdui_api_call")
                .addTag("pega_capture")
                .build()

            // The timestamp makes each name distinct. Only two calls in the same millisecond with
            // equal interactionId and outcome share a name; the second is appended after the
            // first, or replaces it if the first failed or was cancelled.
            val uniqueName = "sdui_api_call_${interactionId}_${outcome}_${System.currentTimeMillis()}"
            WorkManager.getInstance(context).enqueueUniqueWork(
                uniqueName,
                ExistingWorkPolicy.APPEND_OR_REPLACE,
                workRequest
            )
        } catch (e: Exception) {
            // The caller is not told that enqueueing failed.
            android.util.Log.e(TAG, "Failed to enqueue api_call work", e)
        }
    }
}
