// Stand-in for the Tealium Kotlin SDK class TealiumEvent (not served here): only the members this app calls. See README.
package com.tealium.dispatcher;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** A tracked event with its data layer (key/value pairs). */
public class TealiumEvent implements Dispatch {
    private final String eventName;
    private final Map<String, Object> data;

    public TealiumEvent(String eventName, Map<String, ?> data) {
        this.eventName = eventName;
        this.data = data == null
                ? Collections.<String, Object>emptyMap()
                : Collections.unmodifiableMap(new LinkedHashMap<String, Object>(data));
    }
}
