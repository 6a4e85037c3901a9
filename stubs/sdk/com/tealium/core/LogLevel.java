// Stand-in for the Tealium Kotlin SDK enum LogLevel (not served here): only the members this app calls. See README.
package com.tealium.core;

/** How much the SDK logs. */
public enum LogLevel {
    PROD
}
