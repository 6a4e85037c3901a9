// Stand-in for the Callator ad SDK class CallatorDebugAdsListFragment (not served here): only the members this app calls. See README.
package com.callator.mobile.sdk.fragments.debug;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.callator.mobile.dao.AdsDao;
import com.callator.mobile.model.Ad;

/** One line per stored ad: local id, campaign id and text. */
public class CallatorDebugAdsListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StringBuilder lines = new StringBuilder();
        for (Ad ad : new AdsDao().getAds()) {
            lines.append(ad.getLocalId()).append(" (campaign ").append(ad.getCampaignId()).append("): ").append(ad.getText()).append('\n');
        }
        TextView text = new TextView(inflater.getContext());
        text.setText(lines.length() == 0 ? "No ads" : lines);
        return text;
    }
}
