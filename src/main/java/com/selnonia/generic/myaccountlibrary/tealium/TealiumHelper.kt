/*
 * Sends analytics page views and click events through one Tealium instance. init builds the config
 * with the visitor and lifecycle modules, the app and device collectors, and the tag management
 * and remote command dispatchers, then stores the instance in tealium. init must run before
 * trackView, trackEvent or visitorId, because tealium is lateinit. Both track methods merge their
 * own keys with the shared map from mapCommonVariables, which reads traceId and login state at
 * call time.
 */
package com.selnonia.generic.myaccountlibrary.tealium

import android.app.Application
import com.tealium.core.Collectors
import com.tealium.core.DispatcherFactory
import com.tealium.core.Dispatchers
import com.tealium.core.Environment
import com.tealium.core.LogLevel
import com.tealium.core.ModuleFactory
import com.tealium.core.Tealium
import com.tealium.core.TealiumConfig
import com.tealium.core.collection.App
import com.tealium.core.collection.Device
import com.tealium.core.settings.Batching
import com.tealium.core.settings.LibrarySettings
import com.tealium.dispatcher.TealiumEvent
import com.tealium.dispatcher.TealiumView
import com.tealium.lifecycle.Lifecycle
import com.tealium.remotecommanddispatcher.RemoteCommands
import com.tealium.tagmanagementdispatcher.TagManagement
import com.tealium.visitorservice.VisitorService
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import kotlin.jvm.JvmStatic

/**
 * As a singleton, the Tealium instance and traceId are shared by every caller in the process.
 */
object TealiumHelper {
    /**
     * Reads through to the live instance on each access and is also sent as sessionId in the
     * common map.
     */
    val visitorId: String
        get() = tealium.visitorId

    // Track a view
    fun trackView(
        description: String,
        pageName: String,
        flowName: String,
        hashedUserEmail: String? = null,
        hashedUserMin: String? = null,
        accountId: String? = null,
        autoPayEnrollSelected: Boolean? = null
    ) {
        // Pageview variables
        val pageviewVariables = mapOf(
            "description" to description,
            "page_name" to pageName,
            "tealium_event" to DEFAULT_TEALIUM_VIEW_EVENT,
            "adtech_event" to DEFAULT_TEALIUM_VIEW_EVENT,
            "flow_name" to flowName
        )
        // The page keys and the common keys never overlap, so the merged map holds five view keys
        // plus eleven or twelve common keys.
        val trackView = TealiumView(
            DEFAULT_TEALIUM_VIEW_EVENT, pageviewVariables + mapCommonVariables(
                hashedUserEmail,
                hashedUserMin,
                accountId,
                autoPayEnrollSelected
            )
        )
        tealium.track(trackView)
    }

    // Track an event
    fun trackEvent(
        description: String,
        pageName: String,
        flowName: String,
        linkLocation: String,
        linkType: String,
        linkValue: String,
        hashedUserEmail: String? = null,
        hashedUserMin: String? = null,
        accountId: String? = null,
        autoPayEnrollSelected: Boolean? = null

    ) {
        // Event variables
        val eventVariables = mapOf(
            "description" to description,
            "page_name" to pageName,
            "tealium_event" to DEFAULT_TEALIUM_EVENT,
            "adtech_event" to DEFAULT_TEALIUM_EVENT,
            "flow_name" to flowName,
            "link_location" to linkLocation,
            "link_type" to linkType,
            "link_value" to linkValue
        )
        // Merges the same way as trackView, but with eight click keys, and tealium_event and
        // adtech_event carry click instead of pageview.
        val trackEvent = TealiumEvent(
            DEFAULT_TEALIUM_EVENT, eventVariables + mapCommonVariables(
                hashedUserEmail,
                hashedUserMin,
                accountId,
                autoPayEnrollSelected
            )
        )
        tealium.track(trackEvent)
    }

    /**
     * A null argument becomes an empty string, except accountId, which falls back to
     * GlobalOauthValues.getAccountId().
     */
    private fun mapCommonVariables(
        hashedUserEmail: String? = null,
        hashedUserMin: String? = null,
        accountId: String? = null,
        autoPayEnrollSelected: Boolean? = null
    ): Map<String, String> {
        // These values are read on every call, so a change to traceId, the language or login state
        // appears in the next tracked hit; for example, a user who is not logged in is sent as
        // auth_type guest.
        val commonVariables = mapOf(
            "brand_name" to "TOTAL_WIRELESS",
            "sessionId" to visitorId,
            "sourceSystem" to SOURCE_SYSTEM,
            "language" to (if (GlobalLibraryValues.isSpanish()) "spanish" else "english"),
            "customerMinHashed" to (hashedUserMin ?: ""),
            "trace_id" to traceId,
            "tealium_environment" to tealium.config.environment.toString(),
            "tealium_version_id" to TEALIUM_SDK_VERSION,
            "account_id" to (accountId ?: GlobalOauthValues.getAccountId()),
            "auth_type" to if (GlobalOauthValues.isLoggedIn()) "signed-in" else "guest",
            "autopay_enroll_selected" to (autoPayEnrollSelected?.toString() ?: "")
        )
        // The email key is added only when the value is present and not blank: null or "  " leaves
        // it out, while "abc" adds customerEmailHashed=abc.
        return if (hashedUserEmail != null && hashedUserEmail.isNotBlank()) {
            commonVariables + ("customerEmailHashed" to hashedUserEmail)
        } else {
            commonVariables
        }
    }

    /**
     * Only init assigns this, and reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var tealium: Tealium

    /**
     * Sent as trace_id in every common map. It starts empty and only changes when callers assign
     * it, because joinTrace does not touch it.
     */
    @JvmStatic
    var traceId = ""

    @JvmStatic
    fun init(application: Application) {
        // Fixed to production, so tealium_environment reports this value in every build.
        val environment = Environment.PROD
        val modules = mutableSetOf<ModuleFactory>(
            VisitorService,
            Lifecycle
        )
        val collectors = mutableSetOf(
            Collectors.App,
            Collectors.Device
        )
        val dispatchers: MutableSet<DispatcherFactory> = mutableSetOf(
            Dispatchers.TagManagement,
            Dispatchers.RemoteCommands
        )
        val config = TealiumConfig(
            application,
            ACCOUNT_NAME,
            PROFILE_NAME,
            environment,
            collectors = collectors,
            dispatchers = dispatchers,
            modules = modules
        )
        // Overrides the default library settings with a batching value of 10 before the config is
        // handed to create.
        config.apply {
            logLevel = LogLevel.PROD
            overrideDefaultLibrarySettings = LibrarySettings(
                batching = Batching(10)
            )
        }
        tealium = Tealium.create(TEALIUM_INSTANCE_NAME, config)
    }

    // Currently a no-op
    @JvmStatic
    fun joinTrace(traceId: String){
    }

    private const val TEALIUM_INSTANCE_NAME = "tealium_instance"
    private const val PROFILE_NAME = "YOUR_TEALIUM_PROFILE"
    private const val SOURCE_SYSTEM = "tw-native-android"
    private const val ACCOUNT_NAME = "YOUR_TEALIUM_ACCOUNT"
    /**
     * Reported as tealium_version_id; it is a literal and is not read from the linked SDK.
     */
    const val TEALIUM_SDK_VERSION = "1.9.3"

    /**
     * Page names and descriptions for callers to pass to trackView and trackEvent.
     */
    const val HOME_TEALIUM_PAGE_NAME = "account:home"
    const val DEFAULT_TEALIUM_HOME_PAGE_DESCRIPTION = "account home"
    const val MY_LINES_TEALIUM_PAGE_NAME = "account:my lines"
    const val DEFAULT_TEALIUM_MY_LINES_PAGE_DESCRIPTION = "my lines"
    const val MORE_MENU_TEALIUM_PAGE_NAME = "menu:more"
    const val DEFAULT_TEALIUM_MORE_NEMU_PAGE_DESCRIPTION = "menu"
    const val SUPPORT_TEALIUM_PAGE_NAME = "account:support"
    const val SUPPORT_TEALIUM_DESCRIPTION = "support"

    /**
     * Link types and flow names for the linkType and flowName arguments.
     */
    const val LINK_TYPE_BUTTON = "button"
    const val LINK_TYPE_LINK = "link"
    const val DEFAULT_TEALIUM_FLOW_NAME = "my account"
    const val MENU_TEALIUM_FLOW_NAME = "menu"
    /**
     * Used as tealium_event and adtech_event, and also as the event name passed to TealiumView or
     * TealiumEvent.
     */
    const val DEFAULT_TEALIUM_VIEW_EVENT = "pageview"
    const val DEFAULT_TEALIUM_EVENT = "click"
}
