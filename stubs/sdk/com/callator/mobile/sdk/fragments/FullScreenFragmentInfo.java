// Stand-in for the Callator ad SDK class FullScreenFragmentInfo (not served here): only the members this app calls. See README.
package com.callator.mobile.sdk.fragments;

public class FullScreenFragmentInfo {

    private final String actionBarTitle;
    private final boolean actionBarMenuVisibility;
    private final boolean actionBarVisible;

    public FullScreenFragmentInfo(String actionBarTitle, boolean actionBarMenuVisibility, boolean actionBarVisible) {
        this.actionBarTitle = actionBarTitle;
        this.actionBarMenuVisibility = actionBarMenuVisibility;
        this.actionBarVisible = actionBarVisible;
    }

    public String getActionBarTitle() {
        return actionBarTitle;
    }

    public boolean isActionBarMenuVisibility() {
        return actionBarMenuVisibility;
    }

    public boolean isActionBarVisible() {
        return actionBarVisible;
    }
}
