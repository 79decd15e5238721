package com.tools.screenshot.ui.fragments;

import ab.core.error.ErrorUtils;
import ab.androidcommons.util.MessageUtils;

import android.graphics.Bitmap;

import com.bumptech.glide.g.b.k;
import com.tools.screenshot.ui.activities.ImageDetailsActivity;
import com.tools.screenshot_pro.R;

import java.io.File;

/**
 * Retries a failed load of the same file. Up to 19 retries run; the 20th consecutive failure shows
 * a message and finishes the activity.
 */
class RetryRequestListener
		implements com.bumptech.glide.g.e<File, Bitmap>
{
	final ImageDetailsFragment fragment;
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
			final k<Bitmap> target,
			final boolean isFromMemoryCache,
			final boolean isFirstResource)
	{
		ImageDetailsFragment.log.debug(String.format(
				"RetryRequestListener.onResourceReady(): model=%s isFromMem=%s isFirstRes=%s, resource=%s",
				model == null ? "null" : model.getAbsolutePath(),
				isFromMemoryCache, isFirstResource,
				resource != null ? resource.toString() : null));

		// A success resets the count, so the limit applies only to consecutive failures.
		retryCount = 0;

		return false;
	}

	@Override
	public
	boolean onException(
			final Exception e,
			final File model,
			final k<Bitmap> target,
			final boolean isFirstResource)
	{
		ImageDetailsFragment.log.error(String.format(
				"RetryRequestListener.onException(): e=%s",
				ErrorUtils.getStackTrace(e)));

		++retryCount;

		if(retryCount < 20)
		{
			fragment.loadImage(model);
		}
		else
		{
			// Assumes the fragment is hosted by an ImageDetailsActivity.
			final ImageDetailsActivity activity = (ImageDetailsActivity) fragment.i();
			MessageUtils.showMessage(activity, fragment.a(R.string.failed_loading_image));
			if(!activity.isFinishing())
			{
				activity.finish();
			}
		}

		return false;
	}
}
