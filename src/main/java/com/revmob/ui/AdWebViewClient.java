/*
 * Drives an ad WebView's page events. The first finished page is timed from construction and
 * reported to PageLoadTracker. Every finished page and every link click is forwarded to the
 * optional PageCallback, and any load error becomes a fixed message on the AdErrorListener.
 */
package com.revmob.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.revmob.AdErrorListener;
import com.revmob.analytics.PageLoadTracker;

public class AdWebViewClient extends WebViewClient
{

	private String url;
	private PageCallback callback;
	private boolean pageLoaded = false;
	/**
	 * Set when the client is built, so the measured load time also includes any wait before the
	 * WebView starts loading.
	 */
	private double startTime = System.currentTimeMillis();
	private AdErrorListener errorListener;

	public AdWebViewClient(AdErrorListener errorListener, PageCallback callback)
	{
		this.errorListener = errorListener;
		this.callback = callback;
	}

	public AdWebViewClient(AdErrorListener errorListener, PageCallback callback, String url)
	{
		this(errorListener, callback);
		this.url = url;
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		// The flag limits tracking to the first finished page; redirects and later pages skip it
		// but still reach the callback.
		if (!pageLoaded)
		{
			pageLoaded = true;
			double endTime = System.currentTimeMillis();
			// Converts milliseconds to seconds: a start of 1000 and an end of 3500 give 2.5.
			double seconds = (endTime - startTime) / 1000;
			// Reports the URL given to the constructor, not the finished page's URL; with the
			// two-argument constructor this is null.
			PageLoadTracker.trackPageLoad(this.url, seconds);
		}

		if (this.callback != null)
		{
			this.callback.onPageLoaded();
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		super.onReceivedError(view, errorCode, description, failingUrl);
		if (errorListener != null)
		{
			errorListener.onError("Content was not loaded");
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		if (this.callback != null)
		{
			return this.callback.shouldOverrideUrl(url);
		}

		return super.shouldOverrideUrlLoading(view, url);

	}
}
