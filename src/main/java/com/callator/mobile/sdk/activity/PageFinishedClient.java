package com.callator.mobile.sdk.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.callator.sdk.R;

/**
 * Hides the browser progress bar after each finished load. The activity must contain
 * R.id.callator_browser_progress_bar, or this throws.
 */
class PageFinishedClient extends WebViewClient {

	final BrowserActivity activity;
	
	PageFinishedClient(BrowserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.findViewById(R.id.callator_browser_progress_bar).setVisibility(View.GONE);
	}

}
