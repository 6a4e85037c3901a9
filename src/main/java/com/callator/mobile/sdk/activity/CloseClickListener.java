/*
 * Finishes the given BrowserActivity when the view it is set on is clicked.
 */
package com.callator.mobile.sdk.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final BrowserActivity activity;
	
	CloseClickListener(BrowserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
