package com.selnonia.generic.myaccountlibrary.pega.workmanager

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selnonia.generic.myaccountlibrary.pega.Offer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull
import org.json.JSONObject
import java.util.UUID

/**
 * WorkManager utility class for managing Pega-related background work.
 * 
 * This class provides convenient methods to enqueue Pega operations as background work
 * using WorkManager.
 */
object PegaWorkManager {
    
    /**
     * Creates common constraints for Pega work requests.
     * 
     * @return Constraints configured for network connectivity
     */
    private fun createConstraints(): Constraints {
        // Work waits in ENQUEUED until a network connection exists, so an offline device only
        // delays these requests and does not fail them.
        return Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
    }
    
    /**
     * Enqueues work to get Pega offers for a specific MIN.
     * 
     * @param context Application context
     * @param min The MIN to get offers for
     * @return OneTimeWorkRequest for the enqueued work
     */
    fun enqueueGetPegaOffer(
        context: Context,
        min: String
    ): OneTimeWorkRequest {
        val inputData = Data.Builder()
            .putString("action", "Action_Get_Pega_Offer")
            .putString("min", min)
            .build()
        
        // Every request carries "pega_offers" so cancelAllPegaWork reaches it, and "min_$min" so
        // cancelWorkForMin can target this MIN.
        val workRequest = OneTimeWorkRequestBuilder<PegaOfferWorker>()
            .setInputData(inputData)
            .setConstraints(createConstraints())
            .addTag("pega_offers")
            .addTag("get_pega_offer")
            .addTag("min_$min")
            .build()
        
        // This is a plain enqueue, so calling it twice queues two independent requests. The
        // returned request's id is what observeWorkResult needs.
        WorkManager.getInstance(context).enqueue(workRequest)
        return workRequest
    }
    
    /**
     * Enqueues work to reject a Pega offer for a specific MIN.
     * 
     * @param context Application context
     * @param min The MIN to reject offer for
     * @return OneTimeWorkRequest for the enqueued work
     */
    fun enqueueRejectPegaOffer(
        context: Context,
        min: String
    ): OneTimeWorkRequest {
        val inputData = Data.Builder()
            .putString("action", "Action_Reject_Pega_Offer")
            .putString("min", min)
            .build()
        
        val workRequest = OneTimeWorkRequestBuilder<PegaOfferWorker>()
            .setInputData(inputData)
            .setConstraints(createConstraints())
            .addTag("pega_offers")
            .addTag("reject_pega_offer")
            .addTag("min_$min")
            .build()
        
        WorkManager.getInstance(context).enqueue(workRequest)
        return workRequest
    }
    
    /**
     * Enqueues work to log click or reject events for Pega offers.
     * 
     * @param context Application context
     * @param min The MIN associated with the offer
     * @param captureName Capture name for the offer
     * @param captureIssue Capture issue for the offer
     * @param captureGroup Capture group for the offer
     * @param captureInteractionID Capture interaction ID for the offer
     * @param captureTreatment Capture treatment for the offer
     * @param captureCampaignID Capture campaign ID for the offer
     * @param rank Offer rank
     * @param action Action type (click_pega_offer or reject_pega_offer)
     * @return OneTimeWorkRequest for the enqueued work
     */
    fun enqueueClickPegaOffer(
        context: Context,
        min: String,
        captureName: String,
        captureIssue: String,
        captureGroup: String,
        captureInteractionID: String,
        captureTreatment: String,
        captureCampaignID: String,
        rank: Int,
        action: String
    ): OneTimeWorkRequest {
        // Only the exact string "click_pega_offer" maps to a click. Any other value, including a
        // typo, is sent as a reject.
        val inputData = Data.Builder()
            .putString("action", if (action == "click_pega_offer") 
                "Action_Click_Pega_Offer" else "Action_Reject_Pega_Offer")
            .putString("min", min)
            .putString("name", captureName)
            .putString("issue", captureIssue)
            .putString("group", captureGroup)
            .putString("interaction_id", captureInteractionID)
            .putString("treatment", captureTreatment)
            .putString("campaign_id", captureCampaignID)
            .putInt("rank", rank)
            .build()
        
        // Unlike the other enqueue methods, the action tag here is the "Action_..." constant and
        // not a lowercase name.
        val workRequest = OneTimeWorkRequestBuilder<PegaOfferWorker>()
            .setInputData(inputData)
            .setConstraints(createConstraints())
            .addTag("pega_offers")
            .addTag(if (action == "click_pega_offer") 
                "Action_Click_Pega_Offer" else "Action_Reject_Pega_Offer")
            .addTag("min_$min")
            .build()
        
        WorkManager.getInstance(context).enqueue(workRequest)
        return workRequest
    }
    
    /**
     * Enqueues work to accept a Pega offer by action.
     * 
     * @param context Application context
     * @param pegaOfferAction Action for the offer
     * @param pegaOfferSubaction Sub-action for the offer
     * @return OneTimeWorkRequest for the enqueued work
     */
    fun enqueueAcceptPegaOfferByAction(
        context: Context,
        pegaOfferAction: String,
        pegaOfferSubaction: String
    ): OneTimeWorkRequest {
        val inputData = Data.Builder()
            .putString("action", "Action_Accept_Pega_Offer_Action")
            .putString("pega_offer_action", pegaOfferAction)
            .putString("pega_offer_subaction", pegaOfferSubaction)
            .build()
        
        // There is no "min_" tag here, so cancelWorkForMin never cancels this request. Only
        // cancelAllPegaWork reaches it.
        val workRequest = OneTimeWorkRequestBuilder<PegaOfferWorker>()
            .setInputData(inputData)
            .setConstraints(createConstraints())
            .addTag("pega_offers")
            .addTag("accept_pega_offer")
            .addTag("action_${pegaOfferAction}_${pegaOfferSubaction}")
            .build()
        
        WorkManager.getInstance(context).enqueue(workRequest)
        return workRequest
    }
    
    /**
     * Enqueues work to accept a Pega offer by MIN and action.
     * 
     * @param context Application context
     * @param min The MIN to accept offer for
     * @param pegaOfferAction Action for the offer
     * @param pegaOfferSubaction Sub-action for the offer
     * @return OneTimeWorkRequest for the enqueued work
     */
    fun enqueueAcceptPegaOfferByMinAndAction(
        context: Context,
        min: String,
        pegaOfferAction: String,
        pegaOfferSubaction: String
    ): OneTimeWorkRequest {
        val inputData = Data.Builder()
            .putString("action", "Action_Accept_Pega_Offer_Min_And_Action")
            .putString("min", min)
            .putString("pega_offer_action", pegaOfferAction)
            .putString("pega_offer_subaction", pegaOfferSubaction)
            .build()
        
        // The MIN is embedded in a combined tag, not a bare "min_$min" tag. Because of that,
        // cancelWorkForMin does not match this request.
        val workRequest = OneTimeWorkRequestBuilder<PegaOfferWorker>()
            .setInputData(inputData)
            .setConstraints(createConstraints())
            .addTag("pega_offers")
            .addTag("accept_pega_offer")
            .addTag("min_${min}_action_${pegaOfferAction}_${pegaOfferSubaction}")
            .build()
        
        WorkManager.getInstance(context).enqueue(workRequest)
        return workRequest
    }
    
    /**
     * Observes work result for a specific work request and extracts meaningful data.
     *
     * @param context Application context
     * @param workRequestId The work request ID to observe
     * @param workActionTag the tag for the type of work to be run (get/reject/click)
     * @return Flow of PegaWorkResult containing state and parsed data
     */
    fun observeWorkResult(
        context: Context,
        workRequestId: UUID,
        workActionTag: String
    ): Flow<PegaWorkResult> {
        return WorkManager.getInstance(context)
            .getWorkInfoByIdFlow(workRequestId)
            .distinctUntilChanged()
            .mapNotNull { workInfo ->
                workInfo?.let { info ->
                    when (info.state) {
                        WorkInfo.State.SUCCEEDED -> {
                            val outputData = info.outputData
                            // A missing "success" key counts as failure, because the default is
                            // false.
                            if (outputData.getBoolean("success", false)) {
                                // A missing payload becomes "", which every branch below treats as
                                // "no data" and not as an error.
                                val result = outputData.getString("result_pega_offer_json") ?: ""

                                // The tag is matched only against these literal strings. Any other
                                // tag gets a success result with no parsed payload.
                                when (workActionTag) {
                                    "get_pega_offer" -> {
                                        // A blank or unparsable payload yields an empty list and
                                        // never null. An empty pegaOffers can therefore mean
                                        // either no offers or an unreadable response.
                                        val offerList = if (result.isNotBlank()) {
                                            try {
                                                val gson = Gson()
                                                // The anonymous TypeToken subclass keeps the
                                                // List<Offer> element type at runtime, which Gson
                                                // needs to build Offer objects.
                                                val type = object : TypeToken<List<Offer>>() {}.type
                                                // Gson returns null for input such as "null", so
                                                // this falls back to an empty list.
                                                gson.fromJson<List<Offer>>(result, type) ?: emptyList()
                                            } catch (e: Exception) {
                                                emptyList()
                                            }
                                        } else {
                                            emptyList()
                                        }
                                        PegaWorkResult(
                                            state = info.state,
                                            pegaOffers = offerList,
                                            isSuccess = true
                                        )
                                    }
                                    "reject_pega_offer", "click_pega_offer" -> {
                                        // result is never null here, so this block always runs. A
                                        // blank string, a parse error or a missing "Message" key
                                        // all give "".
                                        val message = result?.let {
                                            if (it.isBlank()) "" else try {
                                                JSONObject(it).optString("Message", "")
                                            } catch (e: Exception) {
                                                ""
                                            }
                                        } ?: ""
                                        PegaWorkResult(
                                            state = info.state,
                                            pegaMessage = message,
                                            isSuccess = true
                                        )
                                    }
                                    else -> {
                                        PegaWorkResult(
                                            state = info.state,
                                            isSuccess = true
                                        )
                                    }
                                }
                            } else {
                                // The work finished but reported failure in its output
                                val errorMessage = outputData.getString("error_message")
                                // The worker finished but flagged failure, so it is reported as
                                // FAILED with isSuccess false. errorMessage may be null here,
                                // unlike the FAILED branch below.
                                PegaWorkResult(
                                    state = WorkInfo.State.FAILED,
                                    errorMessage = errorMessage
                                )
                            }
                        }
                        WorkInfo.State.FAILED -> {
                            // A failed worker that set no output still gets a non-null message.
                            val errorMessage = info.outputData.getString("error_message")
                                ?: "Unknown error occurred"
                            PegaWorkResult(
                                state = info.state,
                                errorMessage = errorMessage
                            )
                        }
                        // Interim states carry only the state. Collectors should keep waiting for
                        // SUCCEEDED, FAILED or CANCELLED.
                        WorkInfo.State.RUNNING -> PegaWorkResult(state = info.state)
                        WorkInfo.State.ENQUEUED -> PegaWorkResult(state = info.state)
                        WorkInfo.State.BLOCKED -> PegaWorkResult(state = info.state)
                        // Cancellation is reported with a fixed message and isSuccess false, just
                        // like a failure.
                        WorkInfo.State.CANCELLED -> PegaWorkResult(
                            state = info.state,
                            errorMessage = "Work was cancelled"
                        )
                    }
                }
            }
    }

    /**
     * Observes work status for all work requests with the given tag.
     * 
     * @param context Application context
     * @param tag The tag to observe
     * @return Flow of WorkInfo lists containing state and output data
     */
    fun observeWorkByTag(context: Context, tag: String): Flow<List<WorkInfo>> {
        // The flow emits the full list on every change, and an empty list when no work has the
        // tag.
        return WorkManager.getInstance(context).getWorkInfosByTagFlow(tag)
    }

    /**
     * Cancels all Pega work.
     * 
     * @param context Application context
     */
    fun cancelAllPegaWork(context: Context) {
        val workManager = WorkManager.getInstance(context)
        // This only reaches requests carrying "pega_offers". A request built elsewhere and passed
        // to enqueueUniqueWork without that tag is left running.
        workManager.cancelAllWorkByTag("pega_offers")
    }
    
    /**
     * Cancels all Pega work for a specific MIN.
     * 
     * @param context Application context
     * @param min The MIN to cancel work for
     */
    fun cancelWorkForMin(context: Context, min: String) {
        val workManager = WorkManager.getInstance(context)
        workManager.cancelAllWorkByTag("min_$min")
    }
    
    /**
     * Enqueues unique work.
     * 
     * @param context Application context
     * @param uniqueWorkName Unique name for the work
     * @param workRequest The work request to enqueue
     * @param existingWorkPolicy Policy for handling existing work
     */
    fun enqueueUniqueWork(
        context: Context,
        uniqueWorkName: String,
        workRequest: OneTimeWorkRequest,
        existingWorkPolicy: ExistingWorkPolicy = ExistingWorkPolicy.REPLACE
    ) {
        // With the default REPLACE, any pending or running work under the same name is cancelled
        // before this request is queued.
        WorkManager.getInstance(context).enqueueUniqueWork(
            uniqueWorkName,
            existingWorkPolicy,
            workRequest
        )
    }

    /**
     * Data class representing the result of a Pega work operation.
     */
    data class PegaWorkResult(
        val state: WorkInfo.State,
        val pegaOffers: List<Offer>? = null,
        val pegaMessage: String? = null,
        val errorMessage: String? = null,
        val isSuccess: Boolean = false
    )
}
