package com.selnonia.generic.myaccountcommonui.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnonia.generic.myaccountcommonui.CommonUIUtilities;
import com.selnonia.generic.myaccountcommonui.R;

/**
 * A message bar shown for a few seconds at the bottom of the activity's screen.
 */
public class CustomSnackBar {

    /** How long the bar stays, in milliseconds. */
    static final long DURATION_MS = 3500;

    /**
     * Shows the message with an error icon, or the success icon when isError is false. A bar still
     * showing from an earlier call is replaced.
     */
    public static void setSnackBar(Activity activity, String message, boolean isError) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) return;
        View old = content.findViewById(R.id.custom_snackbar);
        if (old != null) content.removeView(old);

        final View bar = LayoutInflater.from(activity).inflate(R.layout.custom_snackbar, content, false);
        ((TextView) bar.findViewById(R.id.custom_snackbar_text)).setText(message);
        ((ImageView) bar.findViewById(R.id.custom_snackbar_icon))
                .setImageResource(isError ? R.drawable.ic_snackbar_error : R.drawable.ic_snackbar_success);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        content.addView(bar, params);
        CommonUIUtilities.fireAccessibilityEvent(activity, message);
        bar.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bar.getParent() instanceof ViewGroup) ((ViewGroup) bar.getParent()).removeView(bar);
            }
        }, DURATION_MS);
    }
}
