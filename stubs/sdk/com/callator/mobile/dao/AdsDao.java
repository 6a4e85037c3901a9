// Stand-in for the Callator ad SDK class AdsDao (not served here): only the members this app calls. See README.
package com.callator.mobile.dao;

import com.callator.mobile.model.Ad;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The ads held in memory for this process (no campaign server is served here). */
public class AdsDao {

    private static final List<Ad> ADS = new CopyOnWriteArrayList<>();

    /** The live list: adding or removing here adds or removes stored ads. */
    public List<Ad> getAds() {
        return ADS;
    }

    public List<Ad> getAdsByCampaignIds(List<Long> campaignIds) {
        List<Ad> found = new ArrayList<>();
        for (Ad ad : ADS) {
            if (campaignIds.contains(ad.getCampaignId())) found.add(ad);
        }
        return found;
    }

    public List<Ad> getAdsByRealCampaignIds(List<Long> realCampaignIds) {
        List<Ad> found = new ArrayList<>();
        for (Ad ad : ADS) {
            if (realCampaignIds.contains(ad.getRealCampaignId())) found.add(ad);
        }
        return found;
    }
}
