/*
 * Queues trigger-event work only when the callator_enable_trs boolean resource is true, and passes
 * each queued Intent to a TriggerEventsHandler created in onCreate.
 */
package com.callator.mobile.sdk.service;

import android.content.Context;
import android.content.Intent;

import com.callator.mobile.obfclss.Logger;
import com.callator.mobile.service.CallatorJobIntentService;
import com.callator.sdk.R;

public class AdTriggerEventsService extends CallatorJobIntentService {

    static final String TAG = "AdTriggerEventsService";

    private TriggerEventsHandler triggerEventsHandler;

    /**
     * When the callator_enable_trs resource is false, nothing is enqueued and only a log line is
     * written.
     */
    public static void track(final Context context) {
        // The flag is read from resources on every call. When it is true, enqueueWork gets job id
        // 40, an Intent for this service, and both this class and AdTriggerEventsJobService.
        if (context.getResources().getBoolean(R.bool.callator_enable_trs)) {
            // delegate work to triggerEventsHandler
            CallatorJobIntentService.enqueueWork(40,
                    new Intent(context, AdTriggerEventsService.class),
                    AdTriggerEventsService.class, AdTriggerEventsJobService.class);
        } else {
            Logger.log(TAG, "Skipping TRS - disabled");
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created once per service instance, before onHandleWorkImpl receives any work.
        triggerEventsHandler = new TriggerEventsHandler();
    }

    @Override
    public void onHandleWorkImpl(Intent intent) {
        triggerEventsHandler.handle(intent);
    }
}
