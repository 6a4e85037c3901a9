/*
 * Robolectric tests of the ad SQLite helper's schema. A fresh database and one upgraded from a
 * hand-built version 1 must both reach version 10 with the same six tables, thirteen indexes and
 * added columns. The upgrade test also seeds rows and files: survey responses stay, failing
 * downloads go, and files under the old offer naming are deleted while a res_ directory is kept.
 */
package com.callator.mobile.sdk.service

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AdStorageDbHelperTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Reads names of one object type from sqlite_master, skipping SQLite's internal sqlite_
     * entries. Rows are read until moveToNext is false, and use closes the cursor.
     */
    private fun SQLiteDatabase.names(type: String) =
        rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name NOT LIKE ?", arrayOf(type, "sqlite_%"))
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toSet() }

    /**
     * The table name is spliced into the SQL because identifiers cannot be bound as arguments.
     */
    private fun SQLiteDatabase.count(table: String) = rawQuery("SELECT COUNT(*) FROM $table", null)
        .use { it.moveToFirst(); it.getInt(0) }

    private fun assertSchemaAtVersion10(db: SQLiteDatabase) {
        assertEquals(10, db.version)
        // Android's SQLiteDatabase creates android_metadata itself, so it is removed before
        // comparing with the helper's tables.
        assertEquals(setOf("surveyresponse", "failingdownload", "tracking", "resources", "cresources", "cdncampaign"), db.names("table") - "android_metadata")
        // Every non-internal index counts, so an index added or dropped by the helper changes 13
        // and fails the test.
        assertEquals(13, db.names("index").size)
        // Columns added by ALTER TABLE: reset and realtimestatus default to 0, headersize stays NULL.
        db.insert("cdncampaign", null, ContentValues().apply {
            put("creationdate", 1L); put("link", "l"); put("cid", "c"); put("chk", "k"); put("chkformat", "md5")
        })
        db.rawQuery("SELECT reset FROM cdncampaign", null).use { it.moveToFirst(); assertEquals(0, it.getInt(0)) }
        // The query only has to compile across the three tables. A missing column makes rawQuery
        // throw, and otherwise the cursor is just closed.
        db.rawQuery("SELECT realtimestatus, headersize, correlationid FROM failingdownload, resources, tracking", null).close()
    }

    @Test
    fun createsTheSchemaAtVersion10() {
        AdStorageDbHelper(context).use { assertSchemaAtVersion10(it.writableDatabase) }
    }

    @Test
    fun upgradeFromVersion1KeepsSurveyResponsesAndDropsFailingDownloadsAndStaleResourceFiles() {
        // The helper opens this path by name. Its directory may not exist yet in a fresh test,
        // hence mkdirs.
        val path = context.getDatabasePath(AdStorageDbHelper.DATABASE_NAME).apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(path, null).use { db ->
            db.execSQL("CREATE TABLE surveyresponse (responseid TEXT PRIMARY KEY, surveyid TEXT, json TEXT)")
            db.execSQL("CREATE TABLE failingdownload (failureid INTEGER PRIMARY KEY AUTOINCREMENT, creationdate INTEGER, addata BLOB)")
            db.execSQL("CREATE INDEX srv_resp_srv_id_idx ON surveyresponse (surveyid)")
            db.execSQL("CREATE INDEX srv_failing_date_idx ON failingdownload (creationdate)")
            db.insert("surveyresponse", null, ContentValues().apply { put("responseid", "r1"); put("surveyid", "s1"); put("json", "{}") })
            db.insert("failingdownload", null, ContentValues().apply { put("creationdate", 1L); put("addata", byteArrayOf(1)) })
            // Marks the hand-built file as version 1, so the helper sees an older database and
            // upgrades it.
            db.version = 1
        }
        val files = context.filesDir
        // A directory with a file inside, meant to be removed recursively along with the two
        // offer_77 files.
        val stale = File(files, "res_offer_77").apply { mkdirs(); File(this, "image.png").writeText("x") }
        File(files, "offer_77").writeText("x")
        File(files, "offer_77_tcs.html").writeText("x")
        val kept = File(files, "res_77").apply { mkdirs() }

        AdStorageDbHelper(context).use { helper ->
            val db = helper.writableDatabase
            assertEquals(1, db.count("surveyresponse"))
            assertEquals(0, db.count("failingdownload"))
            assertSchemaAtVersion10(db)
        }
        // Checked after the helper is closed, so the files must be gone as a result of the
        // upgrade.
        assertFalse(stale.exists() || File(files, "offer_77").exists() || File(files, "offer_77_tcs.html").exists())
        assertTrue(kept.exists())
    }
}
