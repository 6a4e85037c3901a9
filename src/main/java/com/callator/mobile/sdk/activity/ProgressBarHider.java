/*
 * Hides BrowserActivity's R.id.callator_browser_progress_bar when run; the activity's layout must
 * contain that view.
 */
package com.callator.mobile.sdk.activity;

import android.view.View;

import com.callator.sdk.R;

class ProgressBarHider implements Runnable {

	final BrowserActivity activity;
	
	ProgressBarHider(BrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.findViewById(R.id.callator_browser_progress_bar).setVisibility(View.GONE);
	}

}
