// Stand-in for the Tealium Kotlin SDK interface Dispatch (not served here): only the members this app calls. See README.
package com.tealium.dispatcher;

/** Something that Tealium.track() accepts: a view or an event. */
public interface Dispatch {
}
