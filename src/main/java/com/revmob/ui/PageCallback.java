/*
 * Hooks that AdWebViewClient calls on each URL navigation and each finished page.
 */
package com.revmob.ui;

public interface PageCallback
{

	public boolean shouldOverrideUrl(String url);

	public void onPageLoaded();
}
