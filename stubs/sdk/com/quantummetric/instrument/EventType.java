// Stand-in for the Quantum Metric Android SDK enum EventType (not served here): only the members this app calls. See README.
package com.quantummetric.instrument;

/** Kind of a sent event; Encrypted asks for the value to be encrypted. */
public enum EventType {
    Encrypted
}
