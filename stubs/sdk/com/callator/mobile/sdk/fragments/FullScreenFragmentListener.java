// Stand-in for the Callator ad SDK class FullScreenFragmentListener (not served here): only the members this app calls. See README.
package com.callator.mobile.sdk.fragments;

import android.os.Bundle;

public interface FullScreenFragmentListener {

    void onCloseMeRequest();

    void showFragment(String fragmentClassName);

    void showFragment(String fragmentClassName, Bundle arguments);
}
