/*
 * Runs campaign background work by forwarding each queued Intent to a CampaignCommandHandler
 * created in onCreate, and defines string constants for command codes, a broadcast event name and
 * Intent extra keys. Static helpers fetch a single cached Ad through an AdsDao by campaign id or
 * by real campaign id, with String overloads that parse the id first.
 */
package com.callator.mobile.sdk.service;

import android.content.Intent;

import com.callator.mobile.dao.AdsDao;
import com.callator.mobile.model.Ad;
import com.callator.mobile.service.CallatorJobIntentService;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper services for all campaign background tasks.
 */
public class CampaignHelperService extends CallatorJobIntentService {

    /**
     * Message tag for logging
     */
    final static String TAG = "CampaignHelperService";

    /**
     * Message tag for logging
     */
    final static String LOG_TAG = "CampaignHelperService";


    //region intent commands, broadcast events and extras
    public static final String COMMAND_TERMINATE_CAMPAIGNS = "tcs";
    public static final String COMMAND_MEASURE_WIFI_SPEED = "mwsp";
    public static final String COMMAND_DISPLAY_IN_APP_CAMPAIGN = "dic";

    public static final String BROADCAST_EVENT_REFRESH_AD_LIST_DISPLAY = "refreshAdListDisplay";

    public static final String EXTRA_KEY_COMMAND = "cmd";
    public static final String EXTRA_KEY_CAMPAIGN_IDS = "cids";
    public static final String EXTRA_KEY_URL = "url";
    public static final String EXTRA_KEY_THREAD_COUNT = "thrcn";
    public static final String EXTRA_KEY_EXPECTED_FULL_SIZE = "efsz";
    public static final String EXTRA_KEY_CORRELATION_ID = "corrid";
    //endregion

    public static Ad getAdFromCacheByRealCampaignId(AdsDao dao, String adRealCampaignId) {
        // Long.valueOf throws NumberFormatException for null or non-numeric text such as "12a";
        // the parsed value is unboxed to call the long overload.
        return getAdFromCacheByRealCampaignId(dao, Long.valueOf(adRealCampaignId));
    }

    public static Ad getAdFromCache(AdsDao dao, String adCampaignId) {
        return getAdFromCache(dao, Long.valueOf(adCampaignId));
    }

    //region fields
    private CampaignCommandHandler commandHandler;
    //endregion

    @Override
    public void onCreate() {
        super.onCreate();
        commandHandler = new CampaignCommandHandler();
    }

    @Override
    public void onHandleWorkImpl(Intent intent) {
        commandHandler.handle(intent);
    }

    /**
     * Wraps the id in a one-element list for the DAO's batch lookup and returns the first Ad
     * found, or null when the DAO returns null or an empty list.
     */
    public static Ad getAdFromCache(AdsDao adsDao, long adCampaignId) {
        List<Long> campaignIds = new ArrayList<>();
        campaignIds.add(adCampaignId);
        List<Ad> foundAds = adsDao.getAdsByCampaignIds(campaignIds);
        if (foundAds != null && foundAds.size() > 0) {
            return foundAds.get(0);
        } else {
            return null;
        }
    }

    /**
     * Works like getAdFromCache but queries through getAdsByRealCampaignIds.
     */
    public static Ad getAdFromCacheByRealCampaignId(AdsDao adsDao, long adRealCampaignId) {
        List<Long> campaignIds = new ArrayList<>();
        campaignIds.add(adRealCampaignId);
        List<Ad> foundAds = adsDao.getAdsByRealCampaignIds(campaignIds);
        if (foundAds != null && foundAds.size() > 0) {
            return foundAds.get(0);
        } else {
            return null;
        }
    }
}
