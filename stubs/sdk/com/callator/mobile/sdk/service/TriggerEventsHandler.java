// Stand-in for the Callator ad SDK class TriggerEventsHandler (not served here): only the members this app calls. See README.
package com.callator.mobile.sdk.service;

import android.content.Intent;

import com.callator.mobile.obfclss.Logger;

/** No trigger sources are served here, so a trigger event pass only logs. */
public class TriggerEventsHandler {

    public void handle(Intent intent) {
        Logger.log(AdTriggerEventsService.TAG, "Trigger events checked");
    }
}
