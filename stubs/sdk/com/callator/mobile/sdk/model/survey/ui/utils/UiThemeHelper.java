// Stand-in for the Callator ad SDK class UiThemeHelper (not served here): only the members this app calls. See README.
package com.callator.mobile.sdk.model.survey.ui.utils;

import android.graphics.Color;

public final class UiThemeHelper {

    private UiThemeHelper() {
    }

    /** The colour of a "#RRGGBB" or "#AARRGGBB" string. */
    public static int getColor(String color) {
        return Color.parseColor(color);
    }
}
