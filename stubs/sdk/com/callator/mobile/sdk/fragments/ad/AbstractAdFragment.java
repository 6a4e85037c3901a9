// Stand-in for the Callator ad SDK class AbstractAdFragment (not served here): only the members this app calls. See README.
package com.callator.mobile.sdk.fragments.ad;

import com.callator.mobile.sdk.fragments.FullScreenFragment;

/** Base of the ad fragments: keeps the ad to show and the host activity's lifecycle records. */
public abstract class AbstractAdFragment extends FullScreenFragment {

    protected ShowAdContext showAdContext;

    protected String activityLifeCycleRecords;

    /** Called before the fragment's view is created; the view shows this ad. */
    public void showAd(ShowAdContext showAdContext) {
        this.showAdContext = showAdContext;
    }

    public void setActivityLifeCycleRecords(String activityLifeCycleRecords) {
        this.activityLifeCycleRecords = activityLifeCycleRecords;
    }
}
