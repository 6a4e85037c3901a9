// Stand-in for the Airship (Urban Airship) Android SDK class CustomEvent (not served here): only the members this app calls. See README.
package com.urbanairship.analytics;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** A named event with string properties; track() does nothing. */
public final class CustomEvent {
    private final String eventName;
    private final Map<String, String> properties;

    private CustomEvent(String eventName, Map<String, String> properties) {
        this.eventName = eventName;
        this.properties = Collections.unmodifiableMap(new LinkedHashMap<>(properties));
    }

    public void track() {
    }

    public static final class Builder {
        private final String eventName;
        private final Map<String, String> properties = new LinkedHashMap<>();

        public Builder(String eventName) {
            this.eventName = eventName;
        }

        public Builder addProperty(String name, String value) {
            properties.put(name, value);
            return this;
        }

        public CustomEvent build() {
            return new CustomEvent(eventName, properties);
        }
    }
}
