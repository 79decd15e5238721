/*
 * Glide request listener that retries an ImageDetailsFragment image load after each failure by
 * asking the fragment to refresh the same file. A success resets the failure count; after too many
 * consecutive failures it shows a message and closes the host activity. Both callbacks return
 * false, so Glide still runs its default handling.
 */
package com.tools.screenshot.ui.fragments;

import ab.commons.error.ExceptionUtils;
import ab.androidcommons.util.MessageUtils;

import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tools.screenshot.ui.activities.ImageDetailsActivity;
import com.tools.screenshot_pro.R;

import java.io.File;

class RetryRequestListener
		implements RequestListener<File, Bitmap>
{
	final ImageDetailsFragment fragment;
	/**
	 * Consecutive failures since the last success.
	 */
	private int retryCount;
	RetryRequestListener(final ImageDetailsFragment fragment)
	{
		this.fragment = fragment;
		retryCount = 0;
	}

	@Override
	public
	boolean onResourceReady(
			final Bitmap resource,
			final File model,
			final Target<Bitmap> target,
			final boolean isFromMemoryCache,
			final boolean isFirstResource)
	{
		ImageDetailsFragment.LOG.debug(String.format(
				"RetryRequestListener.onResourceReady(): model=%s isFromMem=%s isFirstRes=%s, resource=%s",
				model == null ? "null" : model.getAbsolutePath(),
				isFromMemoryCache, isFirstResource,
				resource != null ? resource.toString() : null));

		retryCount = 0;

		return false;
	}

	@Override
	public
	boolean onException(
			final Exception e,
			final File model,
			final Target<Bitmap> target,
			final boolean isFirstResource)
	{
		ImageDetailsFragment.LOG.error(String.format(
				"RetryRequestListener.onException(): e=%s",
				ExceptionUtils.getStackTrace(e)));

		++retryCount;

		// Example: failures 1 to 19 each trigger a refresh; the 20th gives up.
		if(retryCount < 20)
		{
			fragment.refreshView(model);
		}
		else
		{
			// The cast requires the host to be an ImageDetailsActivity.
			final ImageDetailsActivity activity = (ImageDetailsActivity) fragment.getActivity();
			MessageUtils.showMessage(activity, fragment.getString(R.string.failed_loading_image));
			if(!activity.isFinishing())
			{
				activity.finish();
			}
		}

		return false;
	}
}
