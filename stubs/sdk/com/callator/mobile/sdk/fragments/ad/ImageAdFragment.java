// Stand-in for the Callator ad SDK class ImageAdFragment (not served here): only the members this app calls. See README.
package com.callator.mobile.sdk.fragments.ad;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callator.sdk.R;

/** Shows the ad's text over a solid placeholder for its image. */
public class ImageAdFragment extends AbstractAdFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(context);
        text.setText(showAdContext.getAd().getText());
        layout.addView(text);
        View image = new View(context);
        image.setBackgroundColor(context.getColor(R.color.callator_primary_color));
        layout.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return layout;
    }
}
