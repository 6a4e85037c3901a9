/*
 * Turns network results into one string state and hands them to subclass handlers on the owner's
 * lifecycle. onResponse packs a tag, response code, description and an exception flag into a JSON
 * string and publishes it through updateNetworkState. Nothing is dispatched until
 * observeNetworkStateUpdates is called; it collects that state while the owner is at least
 * STARTED, parses it and offers it first to onNetworkHandler. When that returns false, a few known
 * actions are mapped to onUnhandledError with localized titles. After each non-blank value is
 * processed, the state returns to blank unless a newer value has replaced it.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.handlers

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

abstract class NetworkManager(var owner: LifecycleOwner, var ctx: Context) {
    // =============================================================
    // ---------------Start Region, Network Updates ---------------
    // =============================================================

    private val _networkState = MutableStateFlow("")
    /**
     * An empty string means no pending result; the collector skips blank values.
     */
    internal val networkState: StateFlow<String> = _networkState
    /**
     * These strings are resolved once, at construction, from the resources of ctx.
     */
    protected val msgInvalidServerResponse = ctx.resources.getString(R.string.ci_invalid_server_response)
    protected val msgServerFailure = ctx.resources.getString(R.string.ci_response_failure_server_response)
    protected val msgServerFailureTitle = ctx.resources.getString(R.string.ci_something_went_wrong)
    protected val msgSorry = ctx.resources.getString(R.string.ci_sorry)
    protected val msgInvalidPassword = ctx.resources.getString(R.string.ci_invalid_password)
    protected val msgInvalidPasswordDesc = ctx.resources.getString(R.string.ci_invalid_password_desc)
    protected val msgError = ctx.resources.getString(R.string.ci_error)
    protected val msgErrorDesc = ctx.resources.getString(R.string.ci_error_desc)

    fun updateNetworkState(state: String) {
        // StateFlow keeps only the latest value, so a result published before the collector reads
        // the previous one replaces it.
        _networkState.update { state }
    }

    /**
     * Each call launches its own collector, so calling this twice would handle every value twice.
     */
    fun observeNetworkStateUpdates() {
        owner.lifecycleScope.launch {
            // Collection is cancelled below STARTED and restarted on return; the StateFlow then
            // replays its current value, so a result left unprocessed while stopped is handled
            // then.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                networkState.collect { value ->
                    if (value.isNotBlank()) {
                        try {
                            // A payload that is not a JSON object, or that lacks a string
                            // "action", throws here and ends in the generic server-failure branch.
                            val json = JsonParser.parseString(value).asJsonObject
                            val action = json.get("action").asString
                            // An absent respCode becomes -1 and an absent respDescr becomes an
                            // empty string.
                            val respCode = json.get("respCode")?.asInt ?: -1
                            val respDescr = json.get("respDescr")?.asString ?: ""

                            // The subclass returns true to claim the result; false falls through
                            // to the default mapping below.
                            if (!onNetworkHandler(
                                    value, json, action, respCode, respDescr
                                )
                            ) {
                                when (action) {
                                    "INVALID_PASSWORD" -> {
                                        // An empty respDescr shows msgInvalidPasswordDesc;
                                        // otherwise the server's own text is the body.
                                        onUnhandledError(
                                            msgInvalidPassword,
                                            respDescr.ifEmpty { msgInvalidPasswordDesc }
                                        )
                                    }
                                    "ERROR" -> {
                                        onUnhandledError(
                                            msgError,
                                            respDescr.ifEmpty { msgErrorDesc }
                                        )
                                    }
                                    else -> {
                                        // A reported exception falls through to the generic server failure below
                                        if (json.get("isexceptionthrown")?.asBoolean == true) {
                                            throw Exception()
                                        } else {
                                            onUnhandledError(
                                                msgInvalidServerResponse,
                                                respDescr
                                            )
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // This catches parse failures, exceptions from onNetworkHandler and
                            // the deliberate throw above, and shows one generic title and body for
                            // all of them.
                            onUnhandledError(
                                msgServerFailureTitle,
                                msgServerFailure
                            )
                        } finally {
                            // Clearing the handled result lets an identical payload be emitted
                            // again; a newer result is kept, and the blank value is skipped above.
                            _networkState.compareAndSet(value, "")
                        }
                    }
                }
            }
        }
    }

    /**
     * Only whether ex is null is recorded; its message is not carried. For example,
     * onResponse("ERROR", 500, "", null) publishes action ERROR, respCode 500, an empty respDescr
     * and isexceptionthrown false, which becomes onUnhandledError(msgError, msgErrorDesc) if the
     * handler returns false.
     */
    fun onResponse(tag: String, respCode: Int, respDescr: String, ex:Exception?) {
        val jsonStr: JsonObject = JsonObject()

        jsonStr.addProperty("action", tag)
        jsonStr.addProperty("respCode", respCode)
        jsonStr.addProperty("respDescr", respDescr)
        if (ex != null) {
            jsonStr.addProperty("isexceptionthrown", true)
        } else {
            jsonStr.addProperty("isexceptionthrown", false)
        }

        updateNetworkState(jsonStr.toString())
    }

    /**
     * It runs in lifecycleScope, which uses the main dispatcher, so heavy work here blocks the UI
     * thread.
     */
    abstract fun onNetworkHandler(
        state: String,
        respPayload: JsonObject,
        action: String,
        respCode: Int,
        respDescr: String
    ) : Boolean

    abstract fun onUnhandledError(title: String, body: String)

    // =============================================================
    // --------------- END   Region, Network Updates ---------------
    // =============================================================
}
