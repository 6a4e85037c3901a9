/*
 * Shows one stored ad. afterViews reads the trigger context and the local ad id from the start
 * intent, loads the Ad through AdService, and builds a ShowAdContext that it gives to the fragment
 * created by showInitFragment. onCreate also copies an overlay value and a ratio string from the
 * extras into static fields.
 */
package com.callator.mobile.sdk.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;

import com.callator.mobile.configuration.AppConfiguration;
import com.callator.mobile.model.Ad;
import com.callator.mobile.obfclss.Logger;
import com.callator.mobile.sdk.dao.SubscriberSettingsDao;
import com.callator.mobile.sdk.fragments.FullScreenFragmentListener;
import com.callator.mobile.sdk.fragments.ad.AbstractAdFragment;
import com.callator.mobile.sdk.fragments.ad.AnimatedGifFragment;
import com.callator.mobile.sdk.fragments.ad.ShowAdContext;
import com.callator.mobile.sdk.fragments.ad.WebmFragment;
import com.callator.mobile.sdk.service.ad.AdTriggerContext;
import com.callator.mobile.service.AdLogService;
import com.callator.mobile.service.AdService;

/**
 * Activity used to show ad.
 */
public class AdActivity extends AbstractFragmentActivity implements FullScreenFragmentListener {

    /**
     * Tag used for logging.
     */
    static private final String LOG_TAG2 = AdActivity.class.getName();

    protected AdService adService;
    /**
     * Static, so each onCreate overwrites the value for all instances; it becomes an empty string
     * when the extra is absent.
     */
    private static String adRatio;
    private static int adOverlay;
    protected AdLogService adLogService;
    protected SubscriberSettingsDao subscriberSettingsDao;

    /**
     * This is necessary for backward compatible animated vector icons drawing
     */
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    protected AbstractAdFragment adFragment = null;
    protected AnimatedGifFragment gifFragment = null;
    protected WebmFragment webmFragment = null;

    @Override
    protected void afterViews() {

        adService = new AdService(this);
        adLogService = new AdLogService(this);
        subscriberSettingsDao = new SubscriberSettingsDao();

        // Without a trigger context the activity stays open with no ad; the case is only logged.
        if (!getIntent().hasExtra("extra_ad_trigger_context")) {
            Logger.warn(LOG_TAG2, "EXTRA_AD_TRIGGER_CONTEXT is not present in the intent. No ad will be shown.");
            return;
        }

        AdTriggerContext adTriggerContext;
        try {
            // A value that is not an AdTriggerContext, or that fails to load, makes afterViews
            // return silently without finishing.
            adTriggerContext = (AdTriggerContext) getIntent().getSerializableExtra("extra_ad_trigger_context");
        }
        catch(Exception ex){
            return;
        }

        if(getIntent().hasExtra("extra_ad_local_id")){
            final long adLocalId = getIntent().getLongExtra("extra_ad_local_id", -1);
            if (adLocalId <= 0) this.finish();
            // Looks up the locally stored ad; showAd2 finishes the activity when none is found.
            final Ad ad = adService.findAdByLocalId(adLocalId);

            showAd2(ad, adTriggerContext);
        }
        else if(getIntent().hasExtra("extra_animated_gif_name")){

        }
        else if(getIntent().hasExtra("extra_webm_url")){

        }
    }

    private void showAd2(Ad ad, AdTriggerContext adTriggerContext) {
        if ( ad == null ) {
            this.finish();
            return;
        }

        // Create context of ad for showing
        final ShowAdContext showAdContext = new ShowAdContext(ad, adTriggerContext);
        showAdContext.setTimeout(ad.getTimeout());
        showAdContext.setEnableAdClick(true);
        showAdContext.setEnableOptoutButton(AppConfiguration.getInstance().isOptoutButtonEnabled());
        showAdContext.setShowTCs(AppConfiguration.getInstance().isShowTCsEnabled());
        showAdContext.setShowDeleteButton(false);

        // Show init page
        showInitFragment();

        // show ad
        this.adFragment = (AbstractAdFragment) this.currentFragment;
        this.adFragment.showAd(showAdContext);
    }

    @Override
    public void onAttachedToWindow() {
        // Flags and mask are the same value, so exactly those bits are turned on and the other
        // window flags keep their state.
        getWindow().setFlags(6816768, 6816768);
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = this.getIntent().getExtras();
        // getExtras returns null when the intent has no extras, so this expects the start intent
        // to carry some; a missing overlay extra stores 0.
        AdActivity.adOverlay = (extras.containsKey("extra_ad_overlay")?extras.getInt("extra_ad_overlay"):0);
        AdActivity.adRatio = (extras.containsKey("extra_ad_ratio")?extras.getString("extra_ad_ratio"):"");
	}

    @Override
    protected void onStart() {
        Logger.log(LOG_TAG2, "Starting AdActivity.");
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
