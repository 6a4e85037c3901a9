// Stand-in for the Callator ad SDK class CallatorDebugInfoFragment (not served here): only the members this app calls. See README.
package com.callator.mobile.sdk.fragments.debug;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.callator.mobile.dao.AdsDao;
import com.callator.mobile.sdk.CallatorService;
import com.callator.mobile.sdk.utils.PersistanceService;

/** The SDK's state: enabled, user logged in, number of stored ads. */
public class CallatorDebugInfoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        text.setText("SDK enabled: " + CallatorService.isEnabled()
                + "\nUser logged in: " + new PersistanceService().isUserLogged()
                + "\nAds: " + new AdsDao().getAds().size());
        return text;
    }
}
