// Stand-in for the Callator ad SDK class AdTriggerEventsJobService (not served here): only the members this app calls. See README.
package com.callator.mobile.sdk.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.app.job.JobWorkItem;

/** Runs the work that AdTriggerEventsService.track queues with the job scheduler. */
public class AdTriggerEventsJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        TriggerEventsHandler handler = new TriggerEventsHandler();
        JobWorkItem work;
        while ((work = params.dequeueWork()) != null) {
            handler.handle(work.getIntent());
            params.completeWork(work);
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
