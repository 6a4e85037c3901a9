// Stand-in for the Callator ad SDK class AdLogService (not served here): only the members this app calls. See README.
package com.callator.mobile.service;

import android.content.Context;

public class AdLogService {

    public AdLogService(Context context) {
    }
}
