/*
 * Builds a WebView for ad content, with scrolling off, JavaScript and automatic image loading on,
 * and form and password saving off. It then loads either inline HTML or a URL. Inline HTML goes
 * through the overridden loadData, which percent-escapes characters before passing the text to
 * WebView.
 */
package com.revmob.ui;

import android.content.Context;
import android.webkit.WebView;

public class SafeWebView extends WebView
{

	public SafeWebView(Context context, AdWebViewClient client)
	{
		this(context, null, null, client);
	}

	public SafeWebView(Context context, String url, String data, AdWebViewClient client)
	{
		super(context);

		this.setScrollContainer(false);
		this.setHorizontalScrollBarEnabled(false);
		this.setVerticalScrollBarEnabled(false);

		this.getSettings().setJavaScriptEnabled(true);
		this.getSettings().setLoadsImagesAutomatically(true);
		this.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		this.getSettings().setSaveFormData(false);
		this.getSettings().setSavePassword(false);

		if (client != null)
		{
			this.setWebViewClient(client);
		}

		// Non-empty data takes priority over url; when both are missing, as with the two-argument
		// constructor, nothing is loaded.
		if (data != null && !data.equals(""))
		{
			this.loadData(data, "text/html; charset=UTF-8", "utf-8");
		} else if (url != null)
		{
			this.loadUrl(url);
		}
	}

	// Escapes characters that would otherwise break the data URL.
	@Override
	public void loadData(String data, String mimeType, String encoding)
	{

		// The extra 100 leaves room for escapes, each of which turns one character into three:
		// "50% #1" becomes "50%25 %231".
		StringBuilder builder = new StringBuilder(data.length() + 100);
		char ch;
		char[] chars = data.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{

			ch = data.charAt(i);
			switch (ch)
			{
			case '%':
				builder.append("%25");
				break;
			case '#':
				builder.append("%23");
				break;
			case '\'':
				builder.append("%27");
				break;
			default:
				builder.append(ch);
				break;
			}
		}
		super.loadData(builder.toString(), mimeType, encoding);
	}
}
