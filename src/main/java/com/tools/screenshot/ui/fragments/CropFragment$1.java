package com.tools.screenshot.ui.fragments;

import ab.androidcommons.analytics.AnalyticsLogger;

import android.content.DialogInterface;

import com.isseiaoki.simplecropview.c;

class CropFragment$1 implements DialogInterface.OnClickListener {

    final CropFragment owner;

    CropFragment$1(CropFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Set guide mode
        c guideMode = c.values()[which];
        owner.cropImageView.a(guideMode);

        dialog.dismiss();

        // Logs the mode that was just applied.
        AnalyticsLogger analyticsLogger = AnalyticsLogger.getInstance(owner.getContext());
        analyticsLogger.logSelectContent("cropper_guide_mode", guideMode.toString());
    }
}
