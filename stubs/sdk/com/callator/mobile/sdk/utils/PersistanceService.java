// Stand-in for the Callator ad SDK class PersistanceService (not served here): only the members this app calls. See README.
package com.callator.mobile.sdk.utils;

import com.callator.mobile.sdk.CallatorService;

/** Whether the subscriber is logged in to the ad service: SDK preference "user_logged", off until set. */
public class PersistanceService {

    public boolean isUserLogged() {
        return CallatorService.preferences().getBoolean("user_logged", false);
    }
}
