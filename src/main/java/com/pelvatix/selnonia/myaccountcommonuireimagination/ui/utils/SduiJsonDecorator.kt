package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.utils

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation
import org.json.JSONArray
import org.json.JSONObject

/**
 * Injects the inbox notification count into the raw SDUI JSON string
 * received from the REST API, before it gets parsed into components.
 *
 * The last result is cached so that repeated calls with the same JSON
 * and notification count return immediately.
 *
 * A singleton, so the cache is shared across all usages.
 */
class SduiJsonDecorator private constructor() {
    
    companion object {
        private const val INBOX_NOTIFICATION_ID = "inboxNotification"
        private const val PROPERTIES_KEY = "properties"
        private const val CONTENT_KEY = "content"
        private const val ID_KEY = "id"
        
        @Volatile
        private var instance: SduiJsonDecorator? = null
        private val lock = Any()
        
        /**
         * Get the shared singleton instance
         */
        fun getInstance(): SduiJsonDecorator {
            // Double-checked locking: the @Volatile instance is read without the lock, and only a
            // null result takes the lock and checks again, so at most one instance is created.
            return instance ?: synchronized(lock) {
                instance ?: SduiJsonDecorator().also { instance = it }
            }
        }
    }
    
    // Last computed result, keyed by JSON hash and notification count
    @Volatile
    private var notificationCache: CacheEntry? = null
    
    private data class CacheEntry(
        val originalJsonHash: Int,
        val notificationCount: Int,
        val resultJson: String
    )
    
    /**
     * Injects the notification count into the inbox notification component.
     *
     * @param jsonString The original JSON string from REST API
     * @param notificationCount The notification count to inject
     * @return Modified JSON string with notification count injected
     */
    fun injectNotificationCount(jsonString: String?, notificationCount: Int): String {
        /**
         * Null and empty input are returned as "" or unchanged, and never touch the cache.
         */
        if (jsonString.isNullOrEmpty()) {
            return jsonString ?: ""
        }
        
        val jsonHash = jsonString.hashCode()
        /**
         * A hit needs an equal String.hashCode and an equal count; the strings themselves are not
         * compared.
         */
        notificationCache?.let { cache ->
            if (cache.originalJsonHash == jsonHash && cache.notificationCount == notificationCount) {
                return cache.resultJson
            }
        }
        
        /**
         * A parse or update failure yields the original string, which is still cached below, so
         * the same bad input is not parsed again.
         */
        val resultJson: String = try {
            val jsonObject = JSONObject(jsonString)

            updateNotificationComponentOptimized(jsonObject, notificationCount)
            
            JSONObjectInstrumentation.toString(jsonObject)
        } catch (e: Exception) {
            // Fallback: return original JSON unchanged
            jsonString
        }
        
        /**
         * Only one entry is kept, so any other JSON or count replaces it.
         */
        notificationCache = CacheEntry(jsonHash, notificationCount, resultJson)
        
        return resultJson
    }
    
    /**
     * Recursively searches for the notification component and updates its content.
     *
     * @param jsonObject The JSON object to search
     * @param notificationCount The notification count to inject
     * @return true if notification component was found
     */
    private fun updateNotificationComponentOptimized(jsonObject: JSONObject, notificationCount: Int): Boolean {
        // Check if this is the notification component first
        if (jsonObject.optString(ID_KEY) == INBOX_NOTIFICATION_ID) {
            // Found notification component - update the content in properties
            val properties = jsonObject.optJSONObject(PROPERTIES_KEY)
            if (properties != null) {
                val content = when {
                    // Badge text: 0 or negative gives "", 12 gives "9+", 5 gives "5".
                    notificationCount <= 0 -> ""
                    notificationCount > 9 -> "9+"
                    else -> notificationCount.toString()
                }
                properties.put(CONTENT_KEY, content)
            }
            // Returns true even without a properties object, so the search stops at the first
            // matching id whether or not it was updated.
            return true
        }
        
        // Depth-first in key order; only the first match is updated.
        val keys = jsonObject.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val value = jsonObject.opt(key)
            
            when (value) {
                is JSONObject -> {
                    if (updateNotificationComponentOptimized(value, notificationCount)) {
                        return true // Found and updated, stop searching
                    }
                }
                is JSONArray -> {
                    if (searchArrayForNotification(value, notificationCount)) {
                        return true // Found and updated, stop searching
                    }
                }
            }
        }
        
        return false
    }
    
    /**
     * Searches the elements of a JSON array, including nested arrays, for the notification component.
     */
    private fun searchArrayForNotification(jsonArray: JSONArray, notificationCount: Int): Boolean {
        for (i in 0 until jsonArray.length()) {
            val item = jsonArray.opt(i)
            
            when (item) {
                is JSONObject -> {
                    if (updateNotificationComponentOptimized(item, notificationCount)) {
                        return true
                    }
                }
                is JSONArray -> {
                    if (searchArrayForNotification(item, notificationCount)) {
                        return true
                    }
                }
            }
        }
        
        return false
    }
    
    /**
     * Clears the cached result
     */
    fun clearCache() {
        notificationCache = null
    }
    
    /**
     * Checks whether the cached result matches the given JSON and notification count
     */
    fun isCacheValid(jsonString: String?, notificationCount: Int): Boolean {
        // Null never matches, even though injectNotificationCount returns "" for it.
        if (jsonString == null) {
            return false
        }
        
        val cache = notificationCache ?: return false
        return (cache.originalJsonHash == jsonString.hashCode() && 
                cache.notificationCount == notificationCount)
    }
}
