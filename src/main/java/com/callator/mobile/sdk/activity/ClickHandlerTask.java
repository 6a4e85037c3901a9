/*
 * Handles a notification ad click for CallatorCmClickActivity. run checks the SDK and account
 * state, then either passes a raw click to NotificationActionReceiver or resolves the ad URL,
 * tracks an ad_notification_click event and opens the URL. Every outcome ends by finishing the
 * activity. The finish is posted to the UI thread through FinishRunnable or OpenUrlRunnable, which
 * read the package-level activity field.
 */
package com.callator.mobile.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.URLUtil;

import com.callator.mobile.obfclss.SdkState;
import com.callator.mobile.sdk.AccountStatus;
import com.callator.mobile.sdk.CallatorService;
import com.callator.mobile.sdk.broadcast.NotificationActionReceiver;
import com.callator.mobile.sdk.dao.SubscriberSettingsDao;
import com.callator.mobile.sdk.service.CdnCampaignDownloadLogic;
import com.callator.mobile.sdk.service.TrackingService;
import com.callator.mobile.sdk.utils.AdUiHelper;
import com.callator.mobile.sdk.utils.PersistanceService;

import java.util.Date;

class ClickHandlerTask implements Runnable {

    final CallatorCmClickActivity activity;
    final boolean raw;
    final Intent intent;
    final String url;
    final Bundle extras;

    ClickHandlerTask(CallatorCmClickActivity activity, boolean raw, Intent intent, String url, Bundle extras) {
        this.activity = activity;
        this.raw = raw;
        this.intent = intent;
        this.url = url;
        this.extras = extras;
    }

    private void finishOnUiThread() {
        activity.runOnUiThread(new FinishRunnable(this));
    }

    @Override
    public void run() {
        try {
            Context context = CallatorService.getContext();

            // If any condition fails (SDK disabled or blocked, account not ACTIVE, user not logged
            // in), the click ends with no tracking and nothing opened.
            if ( !CallatorService.isEnabled() || SdkState.isBlocked() ||
                    !CallatorService.getStatus(context).getAccountStatus().equals(AccountStatus.ACTIVE) ||
                    !new PersistanceService().isUserLogged()) {
                finishOnUiThread();
                return;
            }

            if (this.raw) {
                // handle raw ad click event, finish the activity
                NotificationActionReceiver.handleRawAdEvent(this.intent, CallatorService.getContext(), ".callator.ACTION_NOTIFICATION_CLICK");
                finishOnUiThread();
                return;
            }

            String r = this.url;
    		// Replacements apply only to http or https URLs; other schemes pass through unchanged.
    		if(URLUtil.isNetworkUrl(url)){		
				r = CdnCampaignDownloadLogic.applyReplacements(context, new SubscriberSettingsDao(), url, "0");
            }
            final Date refDate = AdUiHelper.getRefDate();

            Bundle bundle = new Bundle();
            // Copies each non-null extra as its string form; a null extras bundle throws here and,
            // through the catch, just finishes the activity.
            for (String key : extras.keySet()) {
                Object object = extras.get(key);
                if (object != null) {
                    bundle.putString(key, object.toString());
                }
            }
            bundle.putString("deliveryChannel", "FCM");
            // Click time in epoch milliseconds, from the same reference date that is later passed
            // to OpenUrlRunnable.
            bundle.putString("tsOfClick", String.valueOf(refDate.getTime()));
            TrackingService.track(context, "ad_notification_click", bundle);

            activity.runOnUiThread(new OpenUrlRunnable(this, r, refDate));
        }
        catch (Exception e){
            finishOnUiThread();
        }
    }
}
