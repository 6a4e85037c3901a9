// Stand-in for the Callator ad SDK class TrackingService (not served here): only the members this app calls. See README.
package com.callator.mobile.sdk.service;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;

import com.callator.mobile.obfclss.Logger;
import com.callator.mobile.sdk.service.AdStorageDbHelper.AdStorageContract.Tracking;

import org.json.JSONException;
import org.json.JSONObject;

/** Stores each event, with its data as JSON, in the tracking table of the ad storage database. */
public final class TrackingService {

    private TrackingService() {
    }

    public static void track(Context context, String event, Bundle data) {
        JSONObject json = new JSONObject();
        try {
            json.put("event", event);
            for (String key : data.keySet()) json.put(key, data.get(key));
        } catch (JSONException e) {
            Logger.logException(e);
            return;
        }
        ContentValues values = new ContentValues();
        values.put(Tracking.COLUMN_NAME_CREATION_DATE, System.currentTimeMillis());
        values.put(Tracking.COLUMN_NAME_DATA, json.toString());
        AdStorageDbHelper helper = new AdStorageDbHelper(context);
        try {
            helper.getWritableDatabase().insert(Tracking.TABLE_NAME, null, values);
        } finally {
            helper.close();
        }
    }
}
