// Stand-in for the Tealium Kotlin SDK class TealiumView (not served here): only the members this app calls. See README.
package com.tealium.dispatcher;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** A tracked screen view with its data layer (key/value pairs). */
public class TealiumView implements Dispatch {
    private final String viewName;
    private final Map<String, Object> data;

    public TealiumView(String viewName, Map<String, ?> data) {
        this.viewName = viewName;
        this.data = data == null
                ? Collections.<String, Object>emptyMap()
                : Collections.unmodifiableMap(new LinkedHashMap<String, Object>(data));
    }
}
