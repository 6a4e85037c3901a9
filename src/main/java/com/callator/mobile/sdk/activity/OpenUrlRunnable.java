/*
 * Opens the resolved ad URL from a ClickHandlerTask through AdUiHelper, passing the click's
 * reference date, then finishes the task's activity.
 */
package com.callator.mobile.sdk.activity;

import com.callator.mobile.sdk.utils.AdUiHelper;

import java.util.Date;

class OpenUrlRunnable implements Runnable {

	final ClickHandlerTask clickHandlerTask;
	final String url;
	final Date refDate;
	
	OpenUrlRunnable(ClickHandlerTask clickHandlerTask, String url, Date refDate) {
		this.clickHandlerTask = clickHandlerTask;
		this.url = url;
		this.refDate = refDate;
	}

	@Override
	public void run() {
		AdUiHelper.openAdURL(clickHandlerTask.activity, url, false, null, null, null, refDate, false);
		// Finishing right after the URL is handed off closes the click-handling activity.
		clickHandlerTask.activity.finish();
	}

}
