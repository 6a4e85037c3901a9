// Stand-in for the Callator ad SDK class CallatorJobIntentService (not served here): only the members this app calls. See README.
package com.callator.mobile.service;

import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.callator.mobile.sdk.CallatorService;

/** A started service whose work runs on its own thread; enqueued work goes to the job service twin. */
public abstract class CallatorJobIntentService extends Service {

    /** From Android O on (the app's minimum) the work runs in jobServiceClass; serviceClass is the pre-O target. */
    public static void enqueueWork(int jobId, Intent work, Class<? extends CallatorJobIntentService> serviceClass,
                                   Class<? extends JobService> jobServiceClass) {
        Context context = CallatorService.getContext();
        JobInfo job = new JobInfo.Builder(jobId, new ComponentName(context, jobServiceClass)).setOverrideDeadline(0).build();
        context.getSystemService(JobScheduler.class).enqueue(job, new JobWorkItem(work));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(() -> {
            onHandleWorkImpl(intent);
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract void onHandleWorkImpl(Intent intent);
}
