// Stand-in for the app's bridge to the Qualtrics survey SDK (not served here): plain, it shows no
// survey. Only the members this app calls. See README.
package com.selnonia.generic.myaccountcommonui.qualtrics;

import android.content.Context;

public class QualtricsDataHelper {

    public QualtricsDataHelper(Context context) {
    }

    /** Would set up the survey SDK when the application starts. */
    public static void initQualtricsSurveys(Context context) {
    }

    /** Would show the feedback survey for the line in QualtricsMetaData. */
    public void initQualtricsFeedback() {
    }
}
