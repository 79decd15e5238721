package com.tools.screenshot.ui.fragments;

import ab.androidcommons.image.ImageTarget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

/**
 * Load target for the canvas bitmap. On success the canvas is sized to the bitmap and centered; a
 * null bitmap or a failed load finishes the activity.
 */
class CanvasFragment$2 extends ImageTarget<Bitmap> {
	final CanvasFragment owner;
	final Activity activity2;

	CanvasFragment$2(CanvasFragment fragment, Activity activity, int width, int height, Activity activity2) {
        super(activity, width, height);
        this.owner = fragment;
        this.activity2 = activity2;
	}

	@Override
	public void onResourceReady(Bitmap resource,
								com.bumptech.glide.g.a.d<? super Bitmap> glideAnimation) {
		super.onResourceReady(resource, glideAnimation);
		if (resource == null)
			activity2.finish();
		else {
			// Uses the bitmap's own pixel size, so the canvas matches the image exactly.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					resource.getWidth(), resource.getHeight());
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			owner.canvasView.setLayoutParams(params);
			owner.canvasView.setBitmap(resource);
		}
	}

	@Override
	public void onLoadFailed(Exception e, Drawable errorDrawable) {
		// Wraps the cause with the image path, or "null" when imageFile is unset, before passing
		// it on.
		super.onLoadFailed(new RuntimeException(String.format(
				"CanvasFragment.onLoadFailed(): mFileImage=%s",
				owner.imageFile == null ? "null" : owner.imageFile
						.getAbsolutePath()), e), errorDrawable);
		activity2.finish();
	}
}
