// Stand-in for the Callator ad SDK class ShowAdContext (not served here): only the members this app calls. See README.
package com.callator.mobile.sdk.fragments.ad;

import com.callator.mobile.model.Ad;
import com.callator.mobile.sdk.service.ad.AdTriggerContext;

/** The ad to show, what triggered it, and how it is shown. */
public class ShowAdContext {

    private final Ad ad;
    private final AdTriggerContext adTriggerContext;
    private int timeout;
    private boolean enableAdClick;
    private boolean enableOptoutButton;
    private boolean showTCs;
    private boolean showDeleteButton;

    public ShowAdContext(Ad ad, AdTriggerContext adTriggerContext) {
        this.ad = ad;
        this.adTriggerContext = adTriggerContext;
    }

    public Ad getAd() {
        return ad;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setEnableAdClick(boolean enableAdClick) {
        this.enableAdClick = enableAdClick;
    }

    public void setEnableOptoutButton(boolean enableOptoutButton) {
        this.enableOptoutButton = enableOptoutButton;
    }

    public void setShowTCs(boolean showTCs) {
        this.showTCs = showTCs;
    }

    public void setShowDeleteButton(boolean showDeleteButton) {
        this.showDeleteButton = showDeleteButton;
    }
}
