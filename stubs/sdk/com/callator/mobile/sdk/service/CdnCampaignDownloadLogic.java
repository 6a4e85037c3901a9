// Stand-in for the Callator ad SDK class CdnCampaignDownloadLogic (not served here): only the members this app calls. See README.
package com.callator.mobile.sdk.service;

import android.content.Context;

import com.callator.mobile.sdk.dao.SubscriberSettingsDao;

public final class CdnCampaignDownloadLogic {

    private CdnCampaignDownloadLogic() {
    }

    /** No subscriber settings are kept here, so there is nothing to substitute: the URL is returned as is. */
    public static String applyReplacements(Context context, SubscriberSettingsDao subscriberSettingsDao, String url, String adId) {
        return url;
    }
}
