/*
 * Robolectric test that AdTriggerEventsService.track schedules a pending JobScheduler job with id
 * 40 that runs AdTriggerEventsJobService.
 */
package com.callator.mobile.sdk.service

import android.app.job.JobScheduler
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdTriggerEventsServiceTest {

    @Test
    fun trackQueuesTheTriggerEventsJob() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        AdTriggerEventsService.track(context)
        // getPendingJob returns null when nothing was scheduled under 40, so a changed id fails at
        // job!!.
        val job = context.getSystemService(JobScheduler::class.java)!!.getPendingJob(40)
        assertEquals(AdTriggerEventsJobService::class.java.name, job!!.service.className)
    }
}
