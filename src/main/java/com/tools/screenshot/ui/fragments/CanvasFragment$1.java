package com.tools.screenshot.ui.fragments;

import ab.androidcommons.util.ViewUtils;

import android.view.ViewTreeObserver;

/**
 * One-shot layout listener. It records the canvas size after layout and then calls loadImage.
 */
class CanvasFragment$1 implements ViewTreeObserver.OnGlobalLayoutListener {
	final CanvasFragment owner;

	CanvasFragment$1(CanvasFragment fragment) {
        this.owner = fragment;
	}

	@Override
	public void onGlobalLayout() {
		// Removed first, so that later layout passes don't reload the image.
		ViewUtils.removeGlobalLayoutListener(owner.canvasView, this);
		owner.imageWidth = owner.canvasView.getWidth();
		owner.imageHeight = owner.canvasView.getHeight();
		owner.loadImage();
	}
}
