/*
 * Finishes the given ClickHandlerTask's activity; that task posts it to the UI thread.
 */
package com.callator.mobile.sdk.activity;

class FinishRunnable implements Runnable {
	final ClickHandlerTask clickHandlerTask;

	FinishRunnable(ClickHandlerTask clickHandlerTask) {
		this.clickHandlerTask = clickHandlerTask;
	}

	@Override
	public void run() {
		clickHandlerTask.activity.finish();
	}

}
