/*
 * enqueueWork packs every argument into intent extras, and onHandleWork reads them back on the
 * JobIntentService worker thread. Saved answers live in the private SharedPreferences file
 * UBI_CACHE, keyed by the caller's key. The request URL is URL template 6 for the current brand,
 * filled with the line's min and esn. Each outcome is reported once to the ResultReceiver, with
 * RESULT_SUCCESS or RESULT_FAILURE and a Bundle holding KEY_RESPONSE or KEY_ERROR.
 */
package com.selnonia.generic.myaccountlibrary;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.selnonia.generic.myaccountlibrary.restrequest.RestfulURL;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection;

/**
 * Fetches the data usage (UBI) of a line in the background. A failed call is tried again after
 * the given delays (in seconds; the fourth is used for every later try) until the retry count is
 * used up; the answer, or the last error, goes to the receiver. A saved answer is kept under the
 * caller's key and served when the caller asks for the cache.
 */
public class UBIRetryJobIntentService extends JobIntentService {

    /**
     * JobIntentService expects every piece of work enqueued for this class to use this same job
     * id.
     */
    static final int JOB_ID = 4107;
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILURE = 2;
    public static final String KEY_RESPONSE = "ubi_response";
    public static final String KEY_ERROR = "ubi_error";
    private static final String CACHE_PREFS = "UBI_CACHE";

    public static void enqueueWork(Context context, int retryIndex, int retryOneDelay, int retryTwoDelay,
                                   int retryThreeDelay, int retryFourDelay, int retryCount, String min,
                                   String esn, String key, boolean saveResults, boolean isFromCache,
                                   boolean isFromDashboard, ResultReceiver receiver) {
        // The four delays travel as one array, which onHandleWork indexes by attempt number.
        Intent work = new Intent(context, UBIRetryJobIntentService.class)
                .putExtra("retryIndex", retryIndex)
                .putExtra("delays", new int[]{retryOneDelay, retryTwoDelay, retryThreeDelay, retryFourDelay})
                .putExtra("retryCount", retryCount)
                .putExtra("min", min)
                .putExtra("esn", esn)
                .putExtra("key", key)
                .putExtra("saveResults", saveResults)
                .putExtra("isFromCache", isFromCache)
                .putExtra("isFromDashboard", isFromDashboard)
                .putExtra("receiver", receiver);
        enqueueWork(context, UBIRetryJobIntentService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        ResultReceiver receiver = intent.getParcelableExtra("receiver");
        String key = intent.getStringExtra("key");
        SharedPreferences cache = getSharedPreferences(CACHE_PREFS, MODE_PRIVATE);
        Bundle answer = new Bundle();
        String cached = cache.getString(key, null);
        // The cache is used only when isFromCache is set and an entry exists. Without an entry,
        // the call goes to the network even if isFromCache is set.
        if (intent.getBooleanExtra("isFromCache", false) && cached != null) {
            answer.putString(KEY_RESPONSE, cached);
            receiver.send(RESULT_SUCCESS, answer);
            return;
        }
        int[] delays = intent.getIntArrayExtra("delays");
        int retryCount = intent.getIntExtra("retryCount", 0);
        String url = String.format(RestfulURL.getUrl(6, GlobalLibraryValues.getBrand()),
                intent.getStringExtra("min"), intent.getStringExtra("esn"));
        // Counting starts at retryIndex, not 0, so a later start leaves fewer retries. With
        // retryIndex 0 and retryCount 2, up to three requests are made, with waits of delays[0]
        // and then delays[1] between them.
        for (int attempt = intent.getIntExtra("retryIndex", 0); ; attempt++) {
            try {
                String usage = new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_RO, url, "GET", null,
                        getClass().toString()).executeRequest();
                // Only a successful answer is saved, and only when saveResults is set. apply()
                // writes the entry in the background.
                if (intent.getBooleanExtra("saveResults", false)) cache.edit().putString(key, usage).apply();
                answer.putString(KEY_RESPONSE, usage);
                receiver.send(RESULT_SUCCESS, answer);
                return;
            } catch (Exception e) {
                // With retryCount 0, or retryIndex already at retryCount or above, the first
                // failure is final.
                if (attempt >= retryCount) {
                    answer.putString(KEY_ERROR, e.toString());
                    receiver.send(RESULT_FAILURE, answer);
                    return;
                }
                try {
                    // The index is capped at the last delay, so attempt 5 waits delays[3] seconds,
                    // converted to milliseconds.
                    Thread.sleep(delays[Math.min(attempt, delays.length - 1)] * 1000L);
                } catch (InterruptedException interrupted) {
                    // After an interrupt, the flag is restored and the method returns without
                    // notifying the receiver.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }
}
