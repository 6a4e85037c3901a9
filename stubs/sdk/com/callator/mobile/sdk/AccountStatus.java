// Stand-in for the Callator ad SDK class AccountStatus (not served here): only the members this app calls. See README.
package com.callator.mobile.sdk;

public enum AccountStatus {
    ACTIVE
}
