/*
 * Robolectric tests of CampaignHelperService commands, each passed as an intent extra to
 * onHandleWorkImpl and run directly on the test thread. Before each test the DAO is reset to two
 * known entries. The tests check that dic starts AdActivity, tcs removes an entry, and mwsp reads
 * a local file and stores a wifi_speed tracking event. They also cover the static cache lookups.
 */
package com.callator.mobile.sdk.service

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.callator.mobile.dao.AdsDao
import com.callator.mobile.model.Ad
import com.callator.mobile.sdk.activity.AdActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CampaignHelperServiceTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val dao = AdsDao()
    /**
     * The two entries differ in each argument but the last, so each lookup below can match only
     * one of them.
     */
    private val first = Ad(1, 7, 70, "First", 5)
    private val second = Ad(2, 8, 80, "Second", 5)
    private lateinit var service: CampaignHelperService

    @Before
    fun setUp() {
        dao.ads.apply { clear(); add(first); add(second) }
        // Only create() runs, because the tests call onHandleWorkImpl themselves instead of
        // enqueuing work.
        service = Robolectric.buildService(CampaignHelperService::class.java).create().get()
    }

    /**
     * Sets only the command key. Each test adds the extras its command reads.
     */
    private fun command(cmd: String) = Intent().putExtra(CampaignHelperService.EXTRA_KEY_COMMAND, cmd)

    @Test
    fun displaysTheAdOfTheCampaign() {
        // cids holds 8, which appears only in the second entry, so the started AdActivity must get
        // 2 as extra_ad_local_id.
        service.onHandleWorkImpl(command("dic").putExtra("cids", longArrayOf(8)))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(AdActivity::class.java.name, started.component!!.className)
        assertEquals(2L, started.getLongExtra("extra_ad_local_id", -1))
    }

    @Test
    fun terminatesTheCampaigns() {
        service.onHandleWorkImpl(command("tcs").putExtra("cids", longArrayOf(7)))
        // Passing 7 must remove only the entry built with 7, leaving just second.
        assertEquals(listOf(second), dao.ads)
    }

    @Test
    fun measuresTheDownloadSpeedAndTracksIt() {
        // A local file of 20000 zero bytes, read through a file: URI, keeps the measurement off
        // the network. That byte count must show up in the tracked JSON.
        val file = File(app.cacheDir, "speed.bin").apply { writeBytes(ByteArray(20000)) }
        service.onHandleWorkImpl(command("mwsp").putExtra("url", file.toURI().toString()).putExtra("corrid", "c-1"))
        val json = AdStorageDbHelper(app).use { helper ->
            helper.readableDatabase.query("tracking", arrayOf("json"), null, null, null, null, null)
                .use { it.moveToFirst(); it.getString(0) }
        }
        assertTrue(json, json.contains("\"event\":\"wifi_speed\"") && json.contains("\"bytes\":20000") && json.contains("\"corrid\":\"c-1\""))
    }

    @Test
    fun findsCachedAdsByCampaignOrRealCampaignId() {
        assertEquals(second, CampaignHelperService.getAdFromCache(dao, "8"))
        assertEquals(first, CampaignHelperService.getAdFromCacheByRealCampaignId(dao, "70"))
        // The same lookup is given a String above and a Long here. 70 finds nothing by campaign
        // id, even though it matches the first entry as a real campaign id.
        assertNull(CampaignHelperService.getAdFromCache(dao, 70L))
    }
}
