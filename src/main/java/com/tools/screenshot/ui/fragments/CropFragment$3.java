package com.tools.screenshot.ui.fragments;

import ab.androidcommons.analytics.AnalyticsLogger;

import android.content.DialogInterface;

import com.isseiaoki.simplecropview.a_2;

class CropFragment$3 implements DialogInterface.OnClickListener {

    final CropFragment owner;

    CropFragment$3(CropFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped item's index. The dialog items must be in a_2.values() order.
        a_2 cropMode = a_2.values()[which];
        if (cropMode == a_2.RATIO_CUSTOM) {
            // Custom ratio closes this dialog and opens the ratio input. The mode is not applied
            // here.
            dialog.dismiss();
            owner.showCustomRatioInput();
        } else {
            owner.cropImageView.a(cropMode);
            dialog.dismiss();
        }

        // Logs every choice, including RATIO_CUSTOM, before any ratio is entered.
        AnalyticsLogger analyticsLogger = AnalyticsLogger.getInstance(owner.getContext());
        analyticsLogger.logSelectContent("crop_mode", cropMode.toString());
    }
}
