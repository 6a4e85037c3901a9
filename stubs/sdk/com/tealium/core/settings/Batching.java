// Stand-in for the Tealium Kotlin SDK class Batching (not served here): only the members this app calls. See README.
package com.tealium.core.settings;

/** How many tracked calls are sent together. */
public class Batching {
    private final int batchSize;

    public Batching(int batchSize) {
        this.batchSize = batchSize;
    }
}
