package com.selnonia.generic.myaccountcommonui.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A modal spinner shown while a request runs. It cannot be cancelled by the user; the caller
 * stops it when the response arrives.
 */
public class CustomProgressView extends Dialog {

    private final Context hostContext;

    /**
     * @param blocking the callers pass true for the account-creation request and false elsewhere;
     *                 the spinner is modal either way, so both give the same view.
     */
    public CustomProgressView(Context context, boolean blocking) {
        super(context);
        hostContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Shows the spinner unless it is already showing or its activity is going away.
     */
    public void startCustomProgressDialog() {
        if (hostContext instanceof Activity
                && (((Activity) hostContext).isFinishing() || ((Activity) hostContext).isDestroyed())) {
            return;
        }
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Hides the spinner. A window that is already gone is ignored.
     */
    public void stopCustomProgressDialog() {
        if (isShowing()) {
            try {
                dismiss();
            } catch (IllegalArgumentException e) {
                // The activity's window was removed before the response arrived.
            }
        }
    }
}
