package com.tools.screenshot.ui.fragments;

import ab.androidcommons.analytics.AnalyticsLogger;
import ab.androidcommons.util.MessageUtils;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import java.util.Locale;

class CropFragment$2 implements DialogInterface.OnClickListener {

    final CropFragment owner;

    final EditText xInput;

    final Activity activity;

    final EditText yInput;

    CropFragment$2(CropFragment owner, EditText xInput, Activity activity, EditText yInput) {
        this.owner = owner;
        this.xInput = xInput;
        this.activity = activity;
        this.yInput = yInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A non-number shows a message and leaves ratioX at 0. y is then never parsed.
        int ratioX = 0;
        try {
            ratioX = Integer.parseInt(xInput.getText().toString());
        }
        catch (NumberFormatException ex) {
            MessageUtils.showMessage(activity, "Please enter a valid number for x value");
        }

        int ratioY = 0;
        if (ratioX > 0) {
            try {
                ratioY = Integer.parseInt(yInput.getText().toString());
            }
            catch (NumberFormatException ex) {
                MessageUtils.showMessage(activity, "Please enter a valid number for y value");
            }
            // The ratio is applied only when both values are above 0. Zero or negative input is
            // ignored without a message.
            if (ratioY > 0) {
                owner.cropImageView.setCustomRatio(ratioX, ratioY);
            }
        }
        CropFragment.log.debug(String.format(Locale.getDefault(),
                        "showCustomRatioInput(): ratioX=%d, ratioY=%d", ratioX, ratioY)
        );

        // Logs even when the input was rejected. For example, "abc" for x is logged as "0 x 0".
        AnalyticsLogger analyticsLogger = AnalyticsLogger.getInstance(owner.getContext());
        analyticsLogger.logSelectContent("crop_aspect_ratio", String.format(Locale.getDefault(), "%d x %d", ratioX, ratioY));
    }
}
