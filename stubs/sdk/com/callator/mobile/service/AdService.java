// Stand-in for the Callator ad SDK class AdService (not served here): only the members this app calls. See README.
package com.callator.mobile.service;

import android.content.Context;

import com.callator.mobile.dao.AdsDao;
import com.callator.mobile.model.Ad;

public class AdService {

    public AdService(Context context) {
    }

    /** The stored ad with this local id, or null. */
    public Ad findAdByLocalId(long localId) {
        for (Ad ad : new AdsDao().getAds()) {
            if (ad.getLocalId() == localId) return ad;
        }
        return null;
    }
}
