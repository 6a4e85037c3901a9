package com.selnonia.generic.myaccountlibrary.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers kept in memory by key, each with the time it was saved. An entry is good for the
 * duration a reader asks for; a negative duration treats every entry as expired.
 */
public class MyAccountCacheManager {

    private static final Map<String, Entry> entries = new ConcurrentHashMap<>();

    private static final class Entry {
        final String data;
        final long savedAt;

        Entry(String data, long savedAt) {
            this.data = data;
            this.savedAt = savedAt;
        }
    }

    public static boolean isDataInCache(String key, long duration) {
        Entry entry = entries.get(key);
        return entry != null && duration >= 0 && System.currentTimeMillis() - entry.savedAt <= duration;
    }

    public static String loadDataFromCache(String key, long duration) {
        return isDataInCache(key, duration) ? entries.get(key).data : null;
    }

    public static void saveDataToCache(String data, String key) {
        entries.put(key, new Entry(data, System.currentTimeMillis()));
    }
}
