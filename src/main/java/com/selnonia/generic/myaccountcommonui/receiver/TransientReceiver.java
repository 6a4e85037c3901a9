/*
 * Handles broadcasts carrying a new NSA flag value. If the value differs from the one cached in
 * GlobalLibraryValues, it forces the user back through LoginPopupActivity. It then stores the
 * incoming value either way.
 */
package com.selnonia.generic.myaccountcommonui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selnonia.generic.myaccountcommonui.activity.login.LoginPopupActivity;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;

public class TransientReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        if(intentAction != null) {
            if (intentAction.equalsIgnoreCase("com.selnonia.generic.nsa_flag_updated")) {
                // A missing extra reads as false, so a broadcast without it turns the flag off.
                boolean incomingFlag = intent.getBooleanExtra("incomingFRFeatureFlag", false);

                boolean currentCacheFlag = GlobalLibraryValues.isNSAEnabled();
                if (currentCacheFlag != incomingFlag) {
                    // Flag changed: force the user back through the login popup
                    Intent redirect = new Intent(context, LoginPopupActivity.class);
                    redirect.putExtra("isforcefullyredirect", true);
                    // NEW_TASK is needed because a receiver's context need not be an activity;
                    // CLEAR_TOP removes activities above an existing login popup.
                    redirect.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(redirect);
                }
                // Save the new value to GlobalLibraryValues for future checks
                GlobalLibraryValues.setNSAEnabled(incomingFlag);
            }
        }
    }
}
