// Stand-in for the Callator ad SDK class FullScreenFragment (not served here): only the members this app calls. See README.
package com.callator.mobile.sdk.fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;

/** A fragment shown full screen by AbstractFragmentActivity: no action bar, back allowed. */
public class FullScreenFragment extends Fragment {

    public boolean allowBackPressed() {
        return true;
    }

    public FullScreenFragmentInfo getFragmentInfo(Context context) {
        return new FullScreenFragmentInfo(null, false, false);
    }
}
