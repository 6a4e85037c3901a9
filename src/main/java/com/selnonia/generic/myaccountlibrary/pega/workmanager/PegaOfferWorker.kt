/*
 * Fetches ranked Pega offers for a customer, or reports a "Clicked" or "Rejected" outcome for one
 * offer, as a WorkManager coroutine job picked by an action string in the input data. doWork first
 * copies every input value into the lateinit fields, then dispatches on the action. Each network
 * path builds a request object, serializes it to JSON with Jackson (null fields dropped), runs the
 * blocking call on the io scheduler and suspends until it returns. Offers go out as Gson JSON and
 * outcomes as the raw response string, each with a success flag. Any exception becomes a failure
 * result after being logged to the file logger and Crashlytics.
 */
package com.selnonia.generic.myaccountlibrary.pega.workmanager

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.gson.Gson
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger
import com.selnonia.generic.myaccountlibrary.pega.Offer
import com.selnonia.generic.myaccountlibrary.pega.PegaOfferRequest
import com.selnonia.generic.myaccountlibrary.pega.PegaOfferResponse
import com.selnonia.generic.myaccountlibrary.pega.PegaOutcomeRequest
import com.selnonia.generic.myaccountlibrary.pega.RequestPegaOffer
import com.selnonia.generic.myaccountlibrary.pega.RequestPegaOutcome
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.await

class PegaOfferWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    /**
     * Whoever enqueues this worker must use these keys and action values, because doWork matches
     * actions by exact string equality.
     */
    companion object {
        private val tfLogger = SelnoniaLogger("MyAccount.txt")
        
        // Work manager tags
        const val WORK_TAG_GET_OFFER = "get_pega_offer"
        const val WORK_TAG_ACCEPT_OFFER = "accept_pega_offer"
        const val WORK_TAG_REJECT_OFFER = "reject_pega_offer"
        const val WORK_TAG_CLICK_OFFER = "click_pega_offer"
        const val WORK_TAG_PEGA_OFFERS = "pega_offers"

        // Input data keys
        const val KEY_MIN = "min"
        const val KEY_ACTION = "action"
        const val KEY_PEGA_OFFER_ACTION = "pega_offer_action"
        const val KEY_PEGA_OFFER_SUBACTION = "pega_offer_subaction"
        
        // Output data keys
        const val KEY_RESULT_PEGA_OFFER_JSON = "result_pega_offer_json"
        const val KEY_ERROR_MESSAGE = "error_message"
        const val KEY_SUCCESS = "success"

        // Pega offer actions
        const val ACTION_GET_PEGA_OFFER = "Action_Get_Pega_Offer"
        const val ACTION_ACCEPT_PEGA_OFFER_ACTION = "Action_Accept_Pega_Offer_Action"
        const val ACTION_ACCEPT_PEGA_OFFER_MIN_AND_ACTION = "Action_Accept_Pega_Offer_Min_And_Action"
        const val ACTION_REJECT_PEGA_OFFER = "Action_Reject_Pega_Offer"
        const val ACTION_CLICK_PEGA_OFFER = "Action_Click_Pega_Offer"

        // Offer constants for Outcome request
        const val KEY_NAME = "name"
        const val KEY_ISSUE = "issue"
        const val KEY_GROUP = "group"
        const val KEY_INTERACTION_ID = "interaction_id"
        const val KEY_TREATMENT = "treatment"
        const val KEY_CAMPAIGN_ID = "campaign_id"
        const val RANK = "rank"
    }

    /**
     * These fields are set only in extractInputParameters, so it must run before anything reads
     * them; otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var mMin: String
    private lateinit var mPegaAction: String
    private lateinit var mPegaOfferAction: String
    private lateinit var mPegaOfferSubaction: String

    private lateinit var cName: String
    private lateinit var cIssue: String
    private lateinit var cGroup: String
    private lateinit var cInteractionID: String
    private lateinit var cTreatment: String
    private lateinit var cCampaignID: String
    /**
     * Stays 0 when the input has no rank key, because getInt also defaults to 0.
     */
    private var rankOffer: Int = 0

    override suspend fun doWork(): Result {
        try {
            // Extract input parameters
            extractInputParameters()
            
            tfLogger.add(javaClass.toString(), "Pega Worker Params:", "Min:$mMin Action:$mPegaAction")
            
            // Execute the appropriate action
            return when (mPegaAction) {
                ACTION_GET_PEGA_OFFER -> {
                    createSuccessResult(getOffer())
                }
                ACTION_CLICK_PEGA_OFFER -> {
                    createSuccessResult(clickOrRejectOffer(ACTION_CLICK_PEGA_OFFER))
                }
                ACTION_REJECT_PEGA_OFFER -> {
                    createSuccessResult(clickOrRejectOffer(ACTION_REJECT_PEGA_OFFER))
                }
                else -> {
                    // This is thrown inside the try, so the catch below turns it into a failure
                    // result with the message "Unknown action: <value>".
                    throw IllegalArgumentException("Unknown action: $mPegaAction")
                }
            }
        } catch (e: Exception) {
            // A missing action, a parse error, a network error or an unknown action all end up
            // here.
            tfLogger.add(javaClass.toString(), "Pega Worker Error", e.message ?: "Unknown error")
            MyAccountFirebaseLogs.crashlyticsSetString(javaClass.toString(), e.toString())
            MyAccountFirebaseLogs.crashlyticsLogException(e)
            // Result.failure ends the work without a retry; the output carries the message and
            // success=false.
            return createFailureResult(e.message ?: "Unknown error occurred")
        }
    }

    private fun extractInputParameters() {
        // Action is the only required key; every other string defaults to "" so a request can
        // still be built.
        mPegaAction = inputData.getString(KEY_ACTION) ?: throw IllegalArgumentException("Action is required")
        // An absent customer key leaves an empty customerID in the request body, not an error.
        mMin = inputData.getString(KEY_MIN) ?: ""
        mPegaOfferAction = inputData.getString(KEY_PEGA_OFFER_ACTION) ?: ""
        mPegaOfferSubaction = inputData.getString(KEY_PEGA_OFFER_SUBACTION) ?: ""

        // Extract offer constants
        cName = inputData.getString(KEY_NAME) ?: ""
        cIssue = inputData.getString(KEY_ISSUE) ?: ""
        cGroup = inputData.getString(KEY_GROUP) ?: ""
        cInteractionID = inputData.getString(KEY_INTERACTION_ID) ?: ""
        cTreatment = inputData.getString(KEY_TREATMENT) ?: ""
        cCampaignID = inputData.getString(KEY_CAMPAIGN_ID) ?: ""
        // The rank is read as an Int, so a rank stored under another type falls back to 0.
        rankOffer = inputData.getInt(RANK, 0)
    }

    /**
     * Uses mMin, so it must run after extractInputParameters.
     */
    private suspend fun getOffer(): List<Offer> = performGetPegaOffer(mMin)

    /**
     * Any action other than reject is reported as "Clicked".
     */
    private suspend fun clickOrRejectOffer(action: String): String {
        return if (action == ACTION_REJECT_PEGA_OFFER) {
            performPegaOfferOutcome("Rejected")
        } else {
            performPegaOfferOutcome("Clicked")
        }
    }

    private suspend fun performGetPegaOffer(min: String): List<Offer> {
        val requestPegaOffer = RequestPegaOffer().apply {
            customerID = min
        }
        val language = GlobalLibraryValues.getLanguage()
        val contexts = mutableListOf<RequestPegaOffer.PegaContext>()
        val context = RequestPegaOffer.PegaContext().apply {
            type = "Context"
            key = "Language"
            // Only the library's SPANISH value maps to "ES"; every other language value sends
            // "EN".
            value = if (language == GlobalLibraryValues.SPANISH) "ES" else "EN"
        }
        contexts.add(context)
        requestPegaOffer.contexts = contexts

        // NON_NULL leaves unset request properties out of the JSON body entirely.
        val objectMapper = ObjectMapper().setSerializationInclusion(JsonInclude.Include.NON_NULL)
        val body = objectMapper.writeValueAsString(requestPegaOffer)
        val offerRequest = PegaOfferRequest(body)

        tfLogger.add(javaClass.toString(), "performGetPegaOffer", "min: $min")
        tfLogger.add(javaClass.toString(), "Pega Get Offer body:", " $body")

        // The callable runs on an io thread. An exception from loadDataFromNetwork comes back
        // through await as a thrown exception and reaches doWork's catch. observeOn only moves
        // delivery to the main thread before the coroutine resumes.
        val result = Single.fromCallable { offerRequest.loadDataFromNetwork() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .await()

        tfLogger.add(javaClass.toString(), "Pega Offer onSuccess", "Result = $result")

        // Ignoring unknown properties keeps extra response fields from failing the parse.
        val mapper = ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
        val pegaOfferResponse = mapper.readValue(result, PegaOfferResponse::class.java)

        // A "no offer" message counts as a failure even when the container status is OK
        if (pegaOfferResponse.status != PegaOfferResponse.STATUS_OK ||
            pegaOfferResponse.containerList[0].status != PegaOfferResponse.Container.STATUS_OK ||
            (pegaOfferResponse.containerList[0].message != null &&
                pegaOfferResponse.containerList[0].message == PegaOfferResponse.Container.MESSAGE_NO_OFFER)) {
            throw IllegalStateException("Failed to get Pega offer: ${pegaOfferResponse.status}")
        }
        // Only the first container is checked and returned. An empty containerList throws
        // IndexOutOfBoundsException in the check above, which doWork also turns into a failure.
        return pegaOfferResponse.containerList[0].rankedResults
    }

    /**
     * Echoes back the offer fields the caller supplied in the input data, as one ranked result
     * tagged with the given outcome. The response string is returned unparsed.
     */
    private suspend fun performPegaOfferOutcome(outcome: String): String {
        val requestPegaOutcome = RequestPegaOutcome().apply {
            customerID = mMin
        }
        val rankedResults = mutableListOf<RequestPegaOutcome.RankedResult>()
        val rankedResult = RequestPegaOutcome.RankedResult().apply {
            name = cName
            issue = cIssue
            group = cGroup
            interactionId = cInteractionID
            // this. is needed because the parameter named outcome shadows the property inside
            // apply.
            this.outcome = outcome
            treatment = cTreatment
            campaignID = cCampaignID
            rank = rankOffer
        }
        rankedResults.add(rankedResult)
        requestPegaOutcome.rankedResults = rankedResults

        val objectMapper = ObjectMapper().setSerializationInclusion(JsonInclude.Include.NON_NULL)
        val body = objectMapper.writeValueAsString(requestPegaOutcome)
        val outcomeRequest = PegaOutcomeRequest(body)

        tfLogger.add(javaClass.toString(), "performPegaOfferOutcome", "outcome: $outcome")
        tfLogger.add(javaClass.toString(), "Pega Outcome body:", " $body")

        // The same threading and error path as the get-offer call: failures propagate out of await
        // into doWork's catch.
        val result = Single.fromCallable { outcomeRequest.loadDataFromNetwork() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .await()

        tfLogger.add(javaClass.toString(), "Pega Outcome onSuccess", "Result = $result")
        return result
    }

    /**
     * A null or empty offer list still gives Result.success, but with success=false and no JSON.
     * Callers must check KEY_SUCCESS, not just the work state.
     */
    private fun createSuccessResult(pegaOffer: List<Offer>?): Result {
        val outputData = if (!pegaOffer.isNullOrEmpty()) {
            val gson = Gson()
            Data.Builder()
                .putString(KEY_RESULT_PEGA_OFFER_JSON, gson.toJson(pegaOffer))
                .putBoolean(KEY_SUCCESS, true)
                .build()
        } else {
            Data.Builder()
                .putBoolean(KEY_SUCCESS, false)
                .build()
        }
        return Result.success(outputData)
    }

    /**
     * An empty response body gives a success result with success=false, the same as an empty offer
     * list.
     */
    private fun createSuccessResult(pegaResult: String): Result {
        val outputData = if (pegaResult.isNotEmpty()) {
            Data.Builder()
                .putString(KEY_RESULT_PEGA_OFFER_JSON, pegaResult)
                .putBoolean(KEY_SUCCESS, true)
                .build()
        } else {
            Data.Builder()
                .putBoolean(KEY_SUCCESS, false)
                .build()
        }
        return Result.success(outputData)
    }

    /**
     * This is the only path that returns Result.failure, and the only one that sets
     * KEY_ERROR_MESSAGE.
     */
    private fun createFailureResult(errorMessage: String): Result {
        val outputData = Data.Builder()
            .putString(KEY_ERROR_MESSAGE, errorMessage)
            .putBoolean(KEY_SUCCESS, false)
            .build()
        return Result.failure(outputData)
    }
}
