// Stand-in for the Quantum Metric Android SDK enum ErrorType (not served here): only the members this app calls. See README.
package com.quantummetric.instrument;

/** Kind of a sent error; Encrypted asks for the value to be encrypted. */
public enum ErrorType {
    Encrypted
}
