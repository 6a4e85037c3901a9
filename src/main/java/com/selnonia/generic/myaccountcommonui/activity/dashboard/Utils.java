package com.selnonia.generic.myaccountcommonui.activity.dashboard;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public class Utils {

    /**
     * Gives the view a spoken description without its widget type, so a screen reader reads the
     * text alone instead of, for example, the text followed by "check box".
     */
    public static void setContentDescriptionWithoutType(View view, String description) {
        view.setContentDescription(description);
        ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(@NonNull View host, @NonNull AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName("");
            }
        });
    }
}
