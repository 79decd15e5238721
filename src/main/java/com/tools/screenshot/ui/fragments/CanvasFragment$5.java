package com.tools.screenshot.ui.fragments;

import android.content.DialogInterface;

import com.tools.screenshot_pro.R;

/**
 * Confirm handler that clears the canvas and restores its label to the draw string.
 */
class CanvasFragment$5 implements DialogInterface.OnClickListener {
    final CanvasFragment owner;

    CanvasFragment$5(CanvasFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.canvasView.reset();
        owner.canvasView.setLabel(owner.getString(R.string.draw));
    }
}
