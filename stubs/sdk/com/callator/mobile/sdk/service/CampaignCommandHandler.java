// Stand-in for the Callator ad SDK class CampaignCommandHandler (not served here): only the members this app calls. See README.
package com.callator.mobile.sdk.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.callator.mobile.dao.AdsDao;
import com.callator.mobile.model.Ad;
import com.callator.mobile.obfclss.Logger;
import com.callator.mobile.sdk.CallatorService;
import com.callator.mobile.sdk.activity.AbstractFragmentActivity;
import com.callator.mobile.sdk.activity.AdActivity;
import com.callator.mobile.sdk.fragments.ad.ImageAdFragment;
import com.callator.mobile.sdk.service.ad.AdTriggerContext;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the command in CampaignHelperService.EXTRA_KEY_COMMAND: terminate the campaigns in
 * EXTRA_KEY_CAMPAIGN_IDS, display the ad of the first of them, or time a download of EXTRA_KEY_URL.
 */
public class CampaignCommandHandler {

    public void handle(Intent intent) {
        Context context = CallatorService.getContext();
        AdsDao adsDao = new AdsDao();
        String command = intent.getStringExtra(CampaignHelperService.EXTRA_KEY_COMMAND);
        long[] campaignIds = intent.getLongArrayExtra(CampaignHelperService.EXTRA_KEY_CAMPAIGN_IDS);

        if (CampaignHelperService.COMMAND_TERMINATE_CAMPAIGNS.equals(command)) {
            List<Long> ids = new ArrayList<>();
            for (long id : campaignIds) ids.add(id);
            adsDao.getAds().removeAll(adsDao.getAdsByCampaignIds(ids));
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(CampaignHelperService.BROADCAST_EVENT_REFRESH_AD_LIST_DISPLAY));
        } else if (CampaignHelperService.COMMAND_DISPLAY_IN_APP_CAMPAIGN.equals(command)) {
            Ad ad = CampaignHelperService.getAdFromCache(adsDao, campaignIds[0]);
            if (ad == null) return;
            context.startActivity(new Intent(context, AdActivity.class)
                    .setAction(AbstractFragmentActivity.ACTION_SHOW_FRAGMENT)
                    .putExtra(AbstractFragmentActivity.EXTRA_FRAGMENT_CLASS_NAME, ImageAdFragment.class.getName())
                    .putExtra("extra_ad_local_id", ad.getLocalId())
                    .putExtra("extra_ad_trigger_context", new AdTriggerContext())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (CampaignHelperService.COMMAND_MEASURE_WIFI_SPEED.equals(command)) {
            long bytes = 0;
            long start = System.nanoTime();
            try (InputStream in = new URL(intent.getStringExtra(CampaignHelperService.EXTRA_KEY_URL)).openStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) bytes += n;
            } catch (Exception e) {
                Logger.logException(e);
                return;
            }
            Bundle result = new Bundle();
            result.putString(CampaignHelperService.EXTRA_KEY_CORRELATION_ID, intent.getStringExtra(CampaignHelperService.EXTRA_KEY_CORRELATION_ID));
            result.putLong("bytes", bytes);
            result.putLong("millis", Math.max(1, (System.nanoTime() - start) / 1000000));
            TrackingService.track(context, "wifi_speed", result);
        }
    }
}
