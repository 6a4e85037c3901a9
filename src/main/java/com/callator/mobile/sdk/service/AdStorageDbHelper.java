/*
 * Defines the SQLite schema for locally stored ad data (survey responses, failed downloads,
 * tracking records, resources with their campaign links, and CDN campaign entries) and builds or
 * migrates it through SQLiteOpenHelper. Each statement is assembled from shared type and
 * constraint fragments and the names in the nested AdStorageContract, and is run through the
 * SQLiteInstrumentation execSQL wrapper. onCreate creates the base tables and then applies the
 * same column additions the upgrade steps use, so a fresh install ends with the version 10 schema.
 * onUpgrade runs, in ascending order, every numbered step above the stored version. One of those
 * steps also deletes resource directories from the app's files directory through the stored
 * Context.
 */
package com.callator.mobile.sdk.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.io.File;

/**
 * Creates and upgrades the ad storage database.
 *
 * Whenever a table is added or changed, DATABASE_VERSION must be incremented
 * and the matching upgrade step must be added to onUpgrade().
 */

public class AdStorageDbHelper extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper opens the database file by this name, so changing it would open a new,
     * empty database and leave the old file in place.
     */
    public static final String DATABASE_NAME = "adstorage.db";

    /**
     * The database version.
     */
    public static final int DATABASE_VERSION = 10;

    /**
     * These fragments start with a space so they can be appended straight after a column name:
     * "surveyid" + " TEXT" + " NOT NULL" gives "surveyid TEXT NOT NULL".
     */
    private static final String columnTypeInteger = " INTEGER";
    private static final String columnTypeText = " TEXT";
    private static final String columnTypeBlob = " BLOB";
    private static final String notNullSuffix = " NOT NULL";
    /**
     * Goes between column definitions; the last column of each CREATE TABLE is followed by " )"
     * instead.
     */
    private static final String columnSeparator = ",";

    /**
     * DEFAULT 0 makes rows already in cdncampaign read 0 for reset after the upgrade, not NULL.
     */
    private static final String cdnCampaignResetColumnSql =
            "ALTER TABLE " + AdStorageContract.CdnCampaign.TABLE_NAME + " ADD COLUMN " +
                    AdStorageContract.CdnCampaign.COLUMN_NAME_RESET + columnTypeInteger + " DEFAULT 0";
    /**
     * Same pattern for failingdownload: existing rows get realtimestatus 0.
     */
    private static final String failingDownloadRealtimeStatusColumnSql =
            "ALTER TABLE " + AdStorageContract.FailingDownload.TABLE_NAME + " ADD COLUMN " +
                    AdStorageContract.FailingDownload.COLUMN_NAME_REALTIME_STATUS + columnTypeInteger + " DEFAULT 0";

    private static final String failingRealtimeStatusIndexSql = "CREATE INDEX srv_failing_rstatus_idx ON " + AdStorageContract.FailingDownload.TABLE_NAME +
            " (" + AdStorageContract.FailingDownload.COLUMN_NAME_REALTIME_STATUS + ')';
    /**
     * Has no default, so headersize is NULL for resource rows that existed before the column was
     * added.
     */
    private static final String resourcesHeaderSizeColumnSql =
            "ALTER TABLE " + AdStorageContract.Resources.TABLE_NAME + " ADD COLUMN " +
                    AdStorageContract.Resources.COLUMN_NAME_HEADER_SIZE + columnTypeInteger;
    /**
     * Index names are global within an SQLite database and these statements have no IF NOT EXISTS,
     * so each index statement can succeed only once per database.
     */
    private static final String cdnCampaignCidIndexSql = "CREATE INDEX srv_cdncampaign_cid_idx ON " + AdStorageContract.CdnCampaign.TABLE_NAME +
            " (" + AdStorageContract.CdnCampaign.COLUMN_NAME_CID + ')';
    //region surveyresponse
    private static final String surveyResponseTableSql =
            "CREATE TABLE " + AdStorageContract.SurveyResponse.TABLE_NAME + " (" +
                    AdStorageContract.SurveyResponse.COLUMN_NAME_RESPONSE_ID    + columnTypeText + notNullSuffix + " PRIMARY KEY ON CONFLICT REPLACE" + columnSeparator +
                    AdStorageContract.SurveyResponse.COLUMN_NAME_SURVEY_ID      + columnTypeText +  notNullSuffix + columnSeparator +
                    AdStorageContract.SurveyResponse.COLUMN_NAME_RESPONSE_URI   + columnTypeText + notNullSuffix + columnSeparator +
                    AdStorageContract.SurveyResponse.COLUMN_NAME_CORRELATION_ID + columnTypeText + columnSeparator +
                    AdStorageContract.SurveyResponse.COLUMN_NAME_IS_PARTIAL     + columnTypeInteger + notNullSuffix + columnSeparator +
                    AdStorageContract.SurveyResponse.COLUMN_NAME_JSON           + columnTypeText + notNullSuffix +
                    " )";

    /**
     * Only surveyid needs an explicit index; SQLite already keeps a unique index for the
     * non-integer responseid primary key.
     */
    private static final String surveyResponseSurveyIdIndexSql = "CREATE INDEX srv_resp_srv_id_idx ON " + AdStorageContract.SurveyResponse.TABLE_NAME +
                    " (" + AdStorageContract.SurveyResponse.COLUMN_NAME_SURVEY_ID + ')';
    //endregion

    private static final String failingDownloadTableSql =
            "CREATE TABLE " + AdStorageContract.FailingDownload.TABLE_NAME + " (" +
                    AdStorageContract.FailingDownload.COLUMN_NAME_FAILURE_ID   + columnTypeInteger + notNullSuffix + " PRIMARY KEY AUTOINCREMENT" + columnSeparator +
                    AdStorageContract.FailingDownload.COLUMN_NAME_CREATION_DATE + columnTypeInteger + notNullSuffix + columnSeparator +
                    AdStorageContract.FailingDownload.COLUMN_NAME_AD_DATA + columnTypeBlob + notNullSuffix +
                    " )";

    private static final String failingDownloadDateIndexSql = "CREATE INDEX srv_failing_date_idx ON " + AdStorageContract.FailingDownload.TABLE_NAME +
            " (" + AdStorageContract.FailingDownload.COLUMN_NAME_CREATION_DATE + ')';

    /**
     * Removes every row but keeps the table. AUTOINCREMENT ids issued afterwards still continue
     * above the highest id ever used.
     */
    private static final String failingDownloadDeleteSql = "DELETE FROM " + AdStorageContract.FailingDownload.TABLE_NAME;


    //region tracking
    private static final String trackingTableSql =
            "CREATE TABLE " + AdStorageContract.Tracking.TABLE_NAME + " (" +
                    AdStorageContract.Tracking.COLUMN_NAME_TRACKING_ID    + columnTypeInteger + notNullSuffix + " PRIMARY KEY AUTOINCREMENT" + columnSeparator +
                    AdStorageContract.Tracking.COLUMN_NAME_CREATION_DATE  + columnTypeInteger + notNullSuffix + columnSeparator +
                    AdStorageContract.Tracking.COLUMN_NAME_DATA           + columnTypeText    + notNullSuffix +
                    " )";

    private static final String trackingDateIndexSql = "CREATE INDEX srv_tracking_date_idx ON " + AdStorageContract.Tracking.TABLE_NAME +
            " (" + AdStorageContract.Tracking.COLUMN_NAME_CREATION_DATE + ')';

    /**
     * Used by upgrade steps 3, 6 and 9 to drop all tracking rows while keeping the table and its
     * index.
     */
    private static final String trackingDeleteSql = "DELETE FROM " + AdStorageContract.Tracking.TABLE_NAME;
    /**
     * Writes the type as lowercase " text" instead of columnTypeText; SQLite type names are
     * case-insensitive, so the column still gets TEXT affinity. It is nullable with no default, so
     * earlier rows get NULL.
     */
    private static final String trackingCorrelationIdColumnSql = "ALTER TABLE " + AdStorageContract.Tracking.TABLE_NAME + " ADD COLUMN " + AdStorageContract.Tracking.COLUMN_NAME_CORRELATION_ID + " text";
    //endregion


    //region resources
    private static final String resourcesTableSql = "CREATE TABLE " + AdStorageContract.Resources.TABLE_NAME + " (" +
            AdStorageContract.Resources.COLUMN_NAME_RESOURCE_ID           + columnTypeText    + notNullSuffix + " PRIMARY KEY" + columnSeparator +
            AdStorageContract.Resources.COLUMN_NAME_HAS_ADHOC_ID          + columnTypeInteger + notNullSuffix + columnSeparator +
            AdStorageContract.Resources.COLUMN_NAME_IS_DOWNLOADING        + columnTypeInteger + notNullSuffix + columnSeparator +
            AdStorageContract.Resources.COLUMN_NAME_DOWNLOADED_BY         + columnTypeInteger + notNullSuffix + columnSeparator +
            AdStorageContract.Resources.COLUMN_NAME_BECAME_UNUSED_DATE    + columnTypeInteger + // nullable
            " )";
    /**
     * Composite primary key on (campaignid, resourceid) allows one row per resource per campaign;
     * pkey is not part of the key. With no ON CONFLICT clause, inserting the same pair twice fails
     * with a constraint error. The column is defined through Resources.COLUMN_NAME_RESOURCE_ID but
     * the key uses CampaignResources.COLUMN_NAME_RESOURCE_ID, so both constants must stay equal.
     */
    private static final String campaignResourcesTableSql = "CREATE TABLE " + AdStorageContract.CampaignResources.TABLE_NAME + " (" +
            AdStorageContract.CampaignResources.COLUMN_NAME_CAMPAIGN_ID           + columnTypeInteger    + notNullSuffix + columnSeparator +
            AdStorageContract.Resources.COLUMN_NAME_RESOURCE_ID                    + columnTypeText  + notNullSuffix + columnSeparator +
            AdStorageContract.CampaignResources.COLUMN_NAME_PURPOSE_KEY           + columnTypeText    + notNullSuffix +
            columnSeparator + "PRIMARY KEY (" + AdStorageContract.CampaignResources.COLUMN_NAME_CAMPAIGN_ID + columnSeparator + AdStorageContract.CampaignResources.COLUMN_NAME_RESOURCE_ID + ')' +
            " )";
    /**
     * The four resources indexes cover isdownloading, downloadedby, hasadhocid and bunuseddate;
     * resourceid is the primary key and already indexed.
     */
    private static final String resourcesIsDownloadingIndexSql = "CREATE INDEX srv_res_is_dl_idx ON " + AdStorageContract.Resources.TABLE_NAME +
            " (" + AdStorageContract.Resources.COLUMN_NAME_IS_DOWNLOADING + ')';
    private static final String resourcesDownloadedByIndexSql = "CREATE INDEX srv_res_dl_by_idx ON " + AdStorageContract.Resources.TABLE_NAME +
            " (" + AdStorageContract.Resources.COLUMN_NAME_DOWNLOADED_BY + ')';
    private static final String resourcesAdhocIndexSql = "CREATE INDEX srv_res_adhoc_idx ON " + AdStorageContract.Resources.TABLE_NAME +
            " (" + AdStorageContract.Resources.COLUMN_NAME_HAS_ADHOC_ID + ')';
    /**
     * bunuseddate is nullable; SQLite indexes NULL entries too, so rows without a date are
     * included.
     */
    private static final String resourcesUnusedIndexSql = "CREATE INDEX srv_res_unused_idx ON " + AdStorageContract.Resources.TABLE_NAME +
            " (" + AdStorageContract.Resources.COLUMN_NAME_BECAME_UNUSED_DATE + ')';
    private static final String campaignResourcesCampaignIdIndexSql = "CREATE INDEX srv_cr_campaign_id_idx ON " + AdStorageContract.CampaignResources.TABLE_NAME +
            " (" + AdStorageContract.CampaignResources.COLUMN_NAME_CAMPAIGN_ID + ')';
    /**
     * resourceid is the second column of the composite primary key, so that key's index cannot
     * serve lookups on resourceid alone; this index can.
     */
    private static final String campaignResourcesResourceIdIndexSql = "CREATE INDEX srv_cr_resource_id_idx ON " + AdStorageContract.CampaignResources.TABLE_NAME +
            " (" + AdStorageContract.Resources.COLUMN_NAME_RESOURCE_ID + ')';
    private static final String campaignResourcesPurposeKeyIndexSql = "CREATE INDEX srv_cr_purpose_key_idx ON " + AdStorageContract.CampaignResources.TABLE_NAME +
            " (" + AdStorageContract.CampaignResources.COLUMN_NAME_PURPOSE_KEY + ')';
    /**
     * link, cid, chk and chkformat are NOT NULL, so inserts must supply them. correlationid is
     * nullable, and reset is added later by its own ALTER statement.
     */
    private static final String cdnCampaignTableSql = "CREATE TABLE " + AdStorageContract.CdnCampaign.TABLE_NAME + " (" +
            AdStorageContract.CdnCampaign.COLUMN_NAME_CDNCAMPAIGN_ID + columnTypeInteger + notNullSuffix + " PRIMARY KEY AUTOINCREMENT" + columnSeparator +
            AdStorageContract.CdnCampaign.COLUMN_NAME_CREATION_DATE + columnTypeInteger + notNullSuffix + columnSeparator +
            AdStorageContract.CdnCampaign.COLUMN_NAME_LINK + columnTypeText + notNullSuffix + columnSeparator +
            AdStorageContract.CdnCampaign.COLUMN_NAME_CID + columnTypeText + notNullSuffix + columnSeparator +
            AdStorageContract.CdnCampaign.COLUMN_NAME_CHECKSUM + columnTypeText + notNullSuffix + columnSeparator +
            AdStorageContract.CdnCampaign.COLUMN_NAME_CHECKSUM_FORMAT + columnTypeText + notNullSuffix + columnSeparator +
            AdStorageContract.CdnCampaign.COLUMN_NAME_CORRELATION_ID + columnTypeText +
            " )";

    private static final String cdnCampaignDateIndexSql = "CREATE INDEX srv_cdncampaign_date_idx ON " + AdStorageContract.CdnCampaign.TABLE_NAME +
            " (" + AdStorageContract.CdnCampaign.COLUMN_NAME_CREATION_DATE + ')';

    /**
     * Used only by deleteStaleResourceFiles, which needs the app's files directory during the
     * version 5 upgrade step.
     */
    private final Context context;

    /**
     * Only stores arguments; SQLiteOpenHelper opens the database lazily, so onCreate or onUpgrade
     * runs on the first getWritableDatabase or getReadableDatabase call, not here.
     */
    public AdStorageDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

        this.context = context;
    }

    //region column addition
    private void addTrackingCorrelationIdColumn(SQLiteDatabase db) {
        // ALTER TABLE needs the tracking table to exist. onCreate runs this after
        // createTrackingTable, and upgrade step 4 runs it after step 2 has created the table.
        SQLiteInstrumentation.execSQL(db, trackingCorrelationIdColumnSql);
    }
    private void addResourcesHeaderSizeColumn(SQLiteDatabase db) {
        SQLiteInstrumentation.execSQL(db, resourcesHeaderSizeColumnSql);
    }
    /**
     * Column first, then its index; in the reverse order CREATE INDEX would fail on an unknown
     * column.
     */
    private void addFailingDownloadRealtimeStatusColumn(SQLiteDatabase db) {
        SQLiteInstrumentation.execSQL(db, failingDownloadRealtimeStatusColumnSql);
        SQLiteInstrumentation.execSQL(db, failingRealtimeStatusIndexSql);
    }
    private void addCdnCampaignResetColumn(SQLiteDatabase db) {
        SQLiteInstrumentation.execSQL(db, cdnCampaignResetColumnSql);
    }
    /**
     * Create campaign-resources link table
     * @param db database
     */
    private void createCampaignResourcesTable(SQLiteDatabase db) {
        SQLiteInstrumentation.execSQL(db, campaignResourcesTableSql);
        SQLiteInstrumentation.execSQL(db, campaignResourcesCampaignIdIndexSql);
        SQLiteInstrumentation.execSQL(db, campaignResourcesResourceIdIndexSql);
        SQLiteInstrumentation.execSQL(db, campaignResourcesPurposeKeyIndexSql);
    }
    //region table creation

    /**
     *  Creates cdn campaign table
     * @param db database.
     */
    private void createCdnCampaignTable(SQLiteDatabase db) {
        SQLiteInstrumentation.execSQL(db, cdnCampaignTableSql);
        SQLiteInstrumentation.execSQL(db, cdnCampaignDateIndexSql);
        SQLiteInstrumentation.execSQL(db, cdnCampaignCidIndexSql);
    }

    private void createFailingDownloadTable(SQLiteDatabase db){
        SQLiteInstrumentation.execSQL(db, failingDownloadTableSql);
        SQLiteInstrumentation.execSQL(db, failingDownloadDateIndexSql);
    }
    /**
     * Creates resources table.
     */
    private void createResourcesTable(SQLiteDatabase db) {
        SQLiteInstrumentation.execSQL(db, resourcesTableSql);
        SQLiteInstrumentation.execSQL(db, resourcesIsDownloadingIndexSql);
        SQLiteInstrumentation.execSQL(db, resourcesDownloadedByIndexSql);
        SQLiteInstrumentation.execSQL(db, resourcesAdhocIndexSql);
        SQLiteInstrumentation.execSQL(db, resourcesUnusedIndexSql);
    }
    private void createSurveyResponseTable(SQLiteDatabase db){
        // responseid is PRIMARY KEY ON CONFLICT REPLACE, so inserting a response whose id is
        // already stored deletes the old row and writes the new one instead of failing.
        SQLiteInstrumentation.execSQL(db, surveyResponseTableSql);
        SQLiteInstrumentation.execSQL(db, surveyResponseSurveyIdIndexSql);
    }
    private void createTrackingTable(SQLiteDatabase db) {
        SQLiteInstrumentation.execSQL(db, trackingTableSql);
        SQLiteInstrumentation.execSQL(db, trackingDateIndexSql);
    }

    private void clearFailingDownloads(SQLiteDatabase db) {
        SQLiteInstrumentation.execSQL(db, failingDownloadDeleteSql);
    }
    private void clearTracking(SQLiteDatabase db) {
        SQLiteInstrumentation.execSQL(db, trackingDeleteSql);
    }
    //endregion

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Tables come first and the later column additions follow in upgrade order, so a fresh
        // database matches one upgraded step by step to version 10. Every ALTER comes after the
        // CREATE of its table. SQLiteOpenHelper runs this inside a transaction, so a failing
        // statement leaves no partial schema.
        createSurveyResponseTable(db);
        createFailingDownloadTable(db);
        createTrackingTable(db);
        addTrackingCorrelationIdColumn(db);
        createResourcesTable(db);
        createCampaignResourcesTable(db);
        createCdnCampaignTable(db);
        // The additions from versions 7, 8 and 10 run after all tables exist, mirroring the
        // upgrade order.
        addResourcesHeaderSizeColumn(db);
        addFailingDownloadRealtimeStatusColumn(db);
        addCdnCampaignResetColumn(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each block is gated on oldVersion alone and none is else-chained, so a database at
        // version k runs every step above k in ascending order. For example, oldVersion 6 runs
        // steps 7, 8, 9 and 10. A new version needs a new block here and the same change in
        // onCreate.
        if (oldVersion < 2) {
            createTrackingTable(db);
        }
        if (oldVersion < 3) {
            clearTracking(db);
        }
        if (oldVersion < 4) {
            addTrackingCorrelationIdColumn(db);
        }
        if (oldVersion < 5){
            //clearing failing downloads and deleting the resource files
            //stored in the old layout before creating the resource tables
            clearFailingDownloads(db);
            // Runs between clearing failed downloads and creating the resource tables. It changes
            // only files, not the database, so a rollback of the upgrade transaction does not
            // restore what it deleted.
            deleteStaleResourceFiles();

            createResourcesTable(db);
            createCampaignResourcesTable(db);
            }
        if (oldVersion < 6) {
            clearTracking(db);
        }
        if (oldVersion < 7){
            // Step 7 creates cdncampaign without reset; that column arrives at step 10, so
            // databases coming from below 7 get both.
            createCdnCampaignTable(db);
            addResourcesHeaderSizeColumn(db);
        }
        if (oldVersion < 8){
            addFailingDownloadRealtimeStatusColumn(db);
        }
        if (oldVersion < 9){
            //purging old tracking
            clearTracking(db);
        }
        if (oldVersion < 10){
            addCdnCampaignResetColumn(db);
        }
    }
    /**
     * Scans only the top level of the files directory. An entry counts only if it starts with
     * "res_", its last underscore sits beyond index 4, and it is a directory. "res_offer_42" (last
     * underscore at 9) qualifies, while "res_42" (last underscore at 3) is left alone. A
     * qualifying directory is emptied and removed. Then the text after "res_", here "offer_42",
     * names a sibling file to delete and a second one with "_tcs.html" appended, but only when
     * that text is longer than five characters.
     */
    private void deleteStaleResourceFiles(){
        File dir = context.getFilesDir();
        if (dir.exists() && dir.isDirectory()){

            for (File file : dir.listFiles()){
                String fileName = file.getName();
                if (fileName != null && fileName.startsWith("res_")){
                    //resource directories are named "res_<id>" and hold the resource files
                    int index = fileName.lastIndexOf("_");
                    if (index > 4) {
                        if (file.isDirectory()) {
                            clearDirectory(file);
                            file.delete();
                            String offerResourceId = fileName.substring(4);
                            if (offerResourceId != null && offerResourceId.length() > 5) {
                                new File(dir, offerResourceId).delete();
                                new File(dir, offerResourceId + "_tcs.html").delete();
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Deletes the direct entries of dir without recursing. File.delete does not remove a non-empty
     * subdirectory, and if one remains, the later delete of dir itself does not succeed either.
     */
    private void clearDirectory(File dir){
        if (dir.exists() && dir.isDirectory()){
            File[] files = dir.listFiles();
            for (File file : files){
                file.delete();
            }
        }
    }
    /**
     * This class defines all constants used in database.
     */
    public interface AdStorageContract {
        interface SurveyResponse {
            /**
             * Table name.
             */
            String TABLE_NAME = "surveyresponse";

            /**
             * Column name definitions.
             */
            String COLUMN_NAME_RESPONSE_ID = "responseid";
            String COLUMN_NAME_SURVEY_ID = "surveyid";
            String COLUMN_NAME_RESPONSE_URI = "responseuri";
            String COLUMN_NAME_CORRELATION_ID = "correlationid";
            String COLUMN_NAME_IS_PARTIAL = "ispartial";
            String COLUMN_NAME_JSON = "json";
            /**
             * Holds all six surveyresponse columns in an order different from the CREATE TABLE
             * order, so positional cursor reads over this projection must follow this array.
             */
            String[] ALL_COLUMN_NAMES = {COLUMN_NAME_SURVEY_ID, COLUMN_NAME_RESPONSE_URI, COLUMN_NAME_RESPONSE_ID
                    , COLUMN_NAME_CORRELATION_ID, COLUMN_NAME_IS_PARTIAL, COLUMN_NAME_JSON};
        }
        interface FailingDownload {
            /**
             * Table name.
             */
            String TABLE_NAME = "failingdownload";

            /**
             * Column name definitions.
             */
            String COLUMN_NAME_FAILURE_ID = "failureid";
            String COLUMN_NAME_CREATION_DATE = "creationdate";
            String COLUMN_NAME_REALTIME_STATUS = "realtimestatus";
            String COLUMN_NAME_AD_DATA = "addata";
            /**
             * Leaves out creationdate; only the id, data and realtime status are projected.
             */
            String[] PROJECTION_COLUMN_NAMES = {COLUMN_NAME_FAILURE_ID, COLUMN_NAME_AD_DATA, COLUMN_NAME_REALTIME_STATUS};
            /**
             * ORDER BY text "failureid DESC"; AUTOINCREMENT ids only grow, so the most recently
             * inserted row comes first.
             */
            String READ_ORDER = COLUMN_NAME_FAILURE_ID + " DESC";
        }

        interface CdnCampaign {
            String TABLE_NAME = "cdncampaign";
            String COLUMN_NAME_CDNCAMPAIGN_ID = "cdncampaignid";
            String COLUMN_NAME_LINK = "link";
            String COLUMN_NAME_CHECKSUM = "chk";
            String COLUMN_NAME_CHECKSUM_FORMAT = "chkformat";
            /**
             * "creationdate" is also the column name in failingdownload and tracking; each
             * constant belongs to its own table.
             */
            String COLUMN_NAME_CREATION_DATE = "creationdate";
            String COLUMN_NAME_CID = "cid";
            String COLUMN_NAME_RESET = "reset";
            String COLUMN_NAME_CORRELATION_ID = "correlationid";
            /**
             * Includes reset, so this projection matches the schema only once the version 10
             * column exists.
             */
            String[] PROJECTION_COLUMN_NAMES = {
                    COLUMN_NAME_CDNCAMPAIGN_ID, COLUMN_NAME_LINK, COLUMN_NAME_CID,
                    COLUMN_NAME_CHECKSUM, COLUMN_NAME_CHECKSUM_FORMAT, COLUMN_NAME_CREATION_DATE,
                    COLUMN_NAME_CORRELATION_ID, COLUMN_NAME_RESET
            };
        }
        interface Resources {
            String TABLE_NAME = "resources";
            String COLUMN_NAME_RESOURCE_ID = "resourceid";
            String COLUMN_NAME_HAS_ADHOC_ID = "hasadhocid";
            String COLUMN_NAME_IS_DOWNLOADING = "isdownloading";
            String COLUMN_NAME_DOWNLOADED_BY = "downloadedby";
            String COLUMN_NAME_BECAME_UNUSED_DATE = "bunuseddate";
            String COLUMN_NAME_HEADER_SIZE = "headersize";
            /**
             * Includes headersize, which upgrade step 7 adds.
             */
            String[] PROJECTION_COLUMN_NAMES = {
                    Resources.COLUMN_NAME_RESOURCE_ID, COLUMN_NAME_HAS_ADHOC_ID, COLUMN_NAME_IS_DOWNLOADING,
                    COLUMN_NAME_DOWNLOADED_BY, COLUMN_NAME_BECAME_UNUSED_DATE, COLUMN_NAME_HEADER_SIZE
            };
        }

        interface CampaignResources {
            String TABLE_NAME = "cresources";
            String COLUMN_NAME_CAMPAIGN_ID = "campaignid";
            /**
             * Must equal Resources.COLUMN_NAME_RESOURCE_ID, because the link table's DDL and
             * projection name this column through Resources.
             */
            String COLUMN_NAME_RESOURCE_ID = "resourceid";
            String COLUMN_NAME_PURPOSE_KEY = "pkey";
            String[] PROJECTION_COLUMN_NAMES = { COLUMN_NAME_CAMPAIGN_ID, Resources.COLUMN_NAME_RESOURCE_ID, COLUMN_NAME_PURPOSE_KEY };
        }

        interface Tracking {
            /**
             * Table name.
             */
            String TABLE_NAME = "tracking";

            /**
             * Column name definitions.
             */
            String COLUMN_NAME_TRACKING_ID = "trackingid";
            /**
             * The tracking data column is stored under the name "json".
             */
            String COLUMN_NAME_DATA = "json";
            String COLUMN_NAME_CREATION_DATE = "creationdate";
            String COLUMN_NAME_CORRELATION_ID = "correlationid";
            String[] PROJECTION_COLUMN_NAMES = {COLUMN_NAME_TRACKING_ID, COLUMN_NAME_DATA, COLUMN_NAME_CREATION_DATE, COLUMN_NAME_CORRELATION_ID};
        }
    }
}
